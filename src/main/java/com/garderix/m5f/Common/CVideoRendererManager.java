package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Video renderers. Remote renderers are surfaces created for a call and bound to its id until
 * the call is deleted. The single local renderer is the capture preview surface given to the
 * engine; a screen that wants capture keeps it hidden in its action bar, and observers learn
 * when its owner releases it.
 */
public class CVideoRendererManager implements CFactory.IFactoryInitialization
{
	public interface IVideoRendererManagerObserver
	{
		public void EvLocalRendererReleased(Object requestOwner);
	}

	private Context m_context = null;
	private final SparseArray<SurfaceView> m_mapRemoteRenderers = new SparseArray<SurfaceView>();
	private SurfaceView m_viewLocalRenderer = null;
	private Object m_localRendererOwner = null;
	private CObserverManager<IVideoRendererManagerObserver> m_lstObservers = new CObserverManager<IVideoRendererManagerObserver>();

	/**
	 * Drops the remote renderer of each deleted call.
	 */
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			if (pActivity != null)
				m_mapRemoteRenderers.remove(pActivity.GetId());
		}
	};

	public static CVideoRendererManager Instance()
	{
		return (CVideoRendererManager)CFactory.Get(CFactory.EClass.eVIDEO_RENDERER_MANAGER);
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		if (m_context == null)
			m_context = context;
		else
			CTrace.L2(this, "FactoryInitialize-Already initialized");
	}

	@Override
	public void FactoryFinalize()
	{
		m_callActivityObserver.Stop();
		m_mapRemoteRenderers.clear();
		m_viewLocalRenderer = null;
		m_localRendererOwner = null;
		m_context = null;
	}

	/**
	 * Starts following the calls; needs the engine's activity list, so it runs once start-up is
	 * complete.
	 */
	public void Initialize()
	{
		CTrace.Entry(this, "Initialize");
		m_callActivityObserver.Start();
		CTrace.Exit(this, "Initialize");
	}

	public void AddObserver(IVideoRendererManagerObserver observer)
	{
		m_lstObservers.Add(observer);
	}

	public void RemoveObserver(IVideoRendererManagerObserver observer)
	{
		m_lstObservers.Remove(observer);
	}

	public SurfaceView CreateRemoteRendererView()
	{
		return new SurfaceView(m_context);
	}

	public void BindRemoteRendererView(SurfaceView view, int nCallId)
	{
		CTrace.Entry(this, "BindRemoteRendererView", view, nCallId);
		m_mapRemoteRenderers.put(nCallId, view);
		CTrace.Exit(this, "BindRemoteRendererView");
	}

	/**
	 * The remote renderer bound to the call, or null.
	 */
	public SurfaceView GetRemoteRendererView(int nCallId)
	{
		return m_mapRemoteRenderers.get(nCallId);
	}

	/**
	 * Gives up the local renderer if the owner holds it: the engine loses its capture surface and
	 * the observers are told who released it.
	 */
	public void ReleaseLocalRendererView(Object owner)
	{
		CTrace.Entry(this, "ReleaseLocalRendererView", owner);

		if (owner != null && owner == m_localRendererOwner)
		{
			DetachFromParent(m_viewLocalRenderer);
			CSFoneClientManager.Instance().SetCapturedStreamRenderingSurface(null);
			m_viewLocalRenderer = null;
			m_localRendererOwner = null;

			for (IVideoRendererManagerObserver observer : m_lstObservers)
				observer.EvLocalRendererReleased(owner);
		}

		CTrace.Exit(this, "ReleaseLocalRendererView");
	}

	/**
	 * Puts the local renderer, owned by the activity, hidden in the custom view of its action bar.
	 * The custom view must be a ViewGroup.
	 */
	public static void UpdateHiddenLocalRendererInActionBar(Activity activity, ActionBar actionBar)
	{
		CTrace.Entry(CVideoRendererManager.class, "UpdateHiddenLocalRendererInActionBar", activity, actionBar);

		if (actionBar != null && actionBar.getCustomView() instanceof ViewGroup)
		{
			ViewGroup container = (ViewGroup)actionBar.getCustomView();
			SurfaceView view = Instance().RequestLocalRendererView(activity);

			if (view.getParent() != container)
			{
				DetachFromParent(view);
				// One pixel: the surface must exist for capture, not be seen.
				container.addView(view, new ViewGroup.LayoutParams(1, 1));
			}
		}

		CTrace.Exit(CVideoRendererManager.class, "UpdateHiddenLocalRendererInActionBar");
	}

	/**
	 * Makes the activity the owner of the local renderer, creating a new surface in its window
	 * when another owner held it.
	 */
	private SurfaceView RequestLocalRendererView(Activity owner)
	{
		if (m_localRendererOwner != owner || m_viewLocalRenderer == null)
		{
			DetachFromParent(m_viewLocalRenderer);
			m_viewLocalRenderer = new SurfaceView(owner);
			m_localRendererOwner = owner;
			CSFoneClientManager.Instance().SetCapturedStreamRenderingSurface(m_viewLocalRenderer);
		}

		return m_viewLocalRenderer;
	}

	private static void DetachFromParent(View view)
	{
		if (view != null && view.getParent() instanceof ViewGroup)
			((ViewGroup)view.getParent()).removeView(view);
	}
}
