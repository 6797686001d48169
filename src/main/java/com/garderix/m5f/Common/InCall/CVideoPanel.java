/*
 * Keeps the video area of the in-call screen in step with the current call. Resume starts the
 * observer only when GUI video support is on, and every call event it hears reruns Update. Update
 * picks the remote renderer the call should show, swaps it into the panel when it differs from the
 * one shown and then calls ShowVideoChanged on the screen. Pause stops the observer; Destroy also
 * empties the panel and drops it, so any later Update does nothing.
 */
package com.garderix.m5f.Common.InCall;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.CVideoRendererManager;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Remote video of the current call. While the call receives video and a remote renderer is bound
 * to it, the renderer fills the video area; the screen is told each time video appears or goes,
 * and of every touch on it. Without video GUI support nothing is ever shown.
 */
public class CVideoPanel implements View.OnTouchListener
{
	private final CFragInCallBase m_fragInCall;
	private final CCallActivityWrapper m_callActivityWrapper;
	/**
	 * Not final because Destroy sets it to null, after which Update returns at once.
	 */
	private ViewGroup m_viewPanel;
	/**
	 * The renderer now in the panel, or null; both IsVideoShown and the change test in Update read
	 * it.
	 */
	private SurfaceView m_viewRenderer = null;

	/**
	 * Every event runs the same full Update, which touches the layout only when the chosen
	 * renderer changes, so repeated events cost little.
	 */
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			Update();
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			Update();
		}

		@Override
		public void EvNewCurrentCall(CCallActivity pCall)
		{
			Update();
		}

		@Override
		public void EvActivityTypeChange(CCallActivity pCall)
		{
			Update();
		}

		@Override
		public void EvMediaEncodingChange(CCallActivity pCall)
		{
			Update();
		}

		@Override
		public void EvHeldStatusChanged(CCallActivity pCall)
		{
			Update();
		}
	};

	public CVideoPanel(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		m_fragInCall = fragInCall;
		m_callActivityWrapper = callActivityWrapper;

		m_viewPanel = (ViewGroup)m_fragInCall.getView().findViewById(R.id.Layout_Video);
		m_viewPanel.setOnTouchListener(this);
	}

	public void Resume()
	{
		if (CDefinesList.Instance().GetGuiVideoSupportEnabled())
		{
			m_callActivityObserver.Start();
			Update();
		}
	}

	public void Pause()
	{
		m_callActivityObserver.Stop();
	}

	public boolean IsVideoShown()
	{
		return (m_viewRenderer != null);
	}

	/**
	 * Takes the renderer out of the screen; the renderer manager keeps it for its call.
	 */
	public void Destroy()
	{
		m_callActivityObserver.Stop();
		if (m_viewPanel != null)
		{
			m_viewPanel.removeAllViews();
			m_viewPanel.setOnTouchListener(null);
			m_viewPanel = null;
		}
		m_viewRenderer = null;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			m_fragInCall.OnTouchVideo();
		}
		// With no renderer shown the ACTION_DOWN is not consumed, so the rest of that gesture is
		// not delivered to this listener.
		return IsVideoShown();
	}

	private void Update()
	{
		CTrace.Entry(this, "Update");

		if (m_viewPanel != null)
		{
			CCallActivity call = m_callActivityWrapper.Get();
			SurfaceView viewRenderer = null;

			// A held call, or one that does not receive video, gets no renderer. Example: the call
			// goes on hold while video is shown; viewRenderer stays null, differs from
			// m_viewRenderer, and the block below empties and hides the panel and calls
			// ShowVideoChanged once.
			if (call != null && call.IsReceiveVideo() && !call.IsHeld())
			{
				viewRenderer = CVideoRendererManager.Instance().GetRemoteRendererView(call.GetId());
			}

			// Reference comparison: when the same renderer is picked again, nothing below runs.
			if (viewRenderer != m_viewRenderer)
			{
				m_viewPanel.removeAllViews();
				if (viewRenderer != null)
				{
					// A view can have only one parent and addView throws if it still has one, so
					// the surface is first detached from wherever it was.
					if (viewRenderer.getParent() instanceof ViewGroup)
						((ViewGroup)viewRenderer.getParent()).removeView(viewRenderer);
					m_viewPanel.addView(viewRenderer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				m_viewPanel.setVisibility(viewRenderer != null ? View.VISIBLE : View.GONE);
				m_viewRenderer = viewRenderer;

				m_fragInCall.ShowVideoChanged();
			}
		}

		CTrace.Exit(this, "Update");
	}
}
