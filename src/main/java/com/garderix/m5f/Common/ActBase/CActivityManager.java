package com.garderix.m5f.Common.ActBase;

import android.app.Activity;
import android.content.Intent;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Keeps track of the application's Android activities (the ones built on the CSfone* bases): which
 * exist, which is in front, and tells listeners of every change of state.
 */
public class CActivityManager
{
	public enum EEvent
	{
		eCREATE,
		eRESUME,
		ePAUSE,
		eDESTROY;
	}

	public interface IActivityListener
	{
		public void ActivityStateChanged(Activity activity, EEvent event);
	}

	private final ArrayList<Activity> m_lstActivities = new ArrayList<Activity>();
	/**
	 * Resumed activities, the last resumed at the end. A tab activity and its current tab are both
	 * resumed.
	 */
	private final ArrayList<Activity> m_lstResumed = new ArrayList<Activity>();
	private final CObserverManager<IActivityListener> m_lstListeners = new CObserverManager<IActivityListener>();

	public static CActivityManager Instance()
	{
		return (CActivityManager)CFactory.Get(CFactory.EClass.eACTIVITY_MANAGER);
	}

	public void AddListener(IActivityListener listener)
	{
		m_lstListeners.Add(listener);
	}

	public void RemoveListener(IActivityListener listener)
	{
		m_lstListeners.Remove(listener);
	}

	/**
	 * @return The activity in front, or null when no activity of the application is resumed.
	 */
	public Activity GetActive()
	{
		return m_lstResumed.isEmpty() ? null : m_lstResumed.get(m_lstResumed.size() - 1);
	}

	/**
	 * @return The most recent living activity of the class, or null.
	 */
	public Activity GetActivity(Class<?> cls)
	{
		for (int i = m_lstActivities.size() - 1; i >= 0; i--)
		{
			if (cls.isInstance(m_lstActivities.get(i)))
			{
				return m_lstActivities.get(i);
			}
		}
		return null;
	}

	public boolean AreAllActivitiesDestroyed()
	{
		return m_lstActivities.isEmpty();
	}

	/**
	 * Finishes every living activity. Tab contents are finished with their tab activity.
	 */
	public void Finish()
	{
		CTrace.Entry(this, "Finish");
		for (Activity activity : new ArrayList<Activity>(m_lstActivities))
		{
			if (activity.getParent() == null && !activity.isFinishing())
			{
				activity.finish();
			}
		}
		CTrace.Exit(this, "Finish");
	}

	/**
	 * Called by the activity bases on each step of their life.
	 */
	void SetState(Activity activity, EEvent event)
	{
		CTrace.L8(this, "SetState-" + activity.getClass().getSimpleName() + " " + event);
		switch (event)
		{
			case eCREATE:
				m_lstActivities.add(activity);
				break;
			case eRESUME:
				m_lstResumed.remove(activity);
				m_lstResumed.add(activity);
				break;
			case ePAUSE:
				m_lstResumed.remove(activity);
				break;
			case eDESTROY:
				m_lstResumed.remove(activity);
				m_lstActivities.remove(activity);
				break;
		}

		for (IActivityListener listener : m_lstListeners)
		{
			// A listener removed during this loop comes as null.
			if (listener != null)
			{
				listener.ActivityStateChanged(activity, event);
			}
		}
	}

	/**
	 * An activity may only start once the application is launched, unless it is the one that
	 * launches it. Otherwise (a task restored after the process was killed) the start-up screen is
	 * opened in its place and the activity finishes.
	 * @return True when the activity may go on.
	 */
	boolean IsLaunchAllowed(Activity activity, boolean bCanHandleLaunch)
	{
		boolean bAllowed = bCanHandleLaunch || (CSysMgr.Instance() != null && CSysMgr.Instance().IsApplicationLaunched());
		if (!bAllowed)
		{
			CTrace.L4(this, "IsLaunchAllowed-Application not launched, start it before " + activity.getClass().getSimpleName());
			final Intent intent = CDefinesList.Instance().GetIntentStartUp();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			activity.startActivity(intent);
			activity.finish();
		}
		return bAllowed;
	}
}
