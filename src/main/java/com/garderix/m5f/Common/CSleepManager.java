/*
 * Decides whether the client should be in sleep mode and tells registered listeners when that
 * state changes. Sleep requires four things: no foreground activity, no current call, background
 * operation not allowed or Doze possible, and the handset on. ReevaluateSleep recomputes this
 * whenever an activity resumes or pauses, a call activity is created or deleted, or the grace
 * timer fires. Entering sleep waits for that timer, 10 minutes or 15 when waiting for Doze, while
 * leaving sleep is reported at once. FactoryInitialize must run before AddListener, because the
 * listener list is created there.
 */
package com.garderix.m5f.Common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CPowerHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CSleepManager implements CFactory.IFactoryInitialization, CActivityManager.IActivityListener
{	
	/**
	 * Created in FactoryInitialize and set back to null in FactoryFinalize.
	 */
	private CSleepTimeout m_sleepTimeout = null;
	/**
	 * The sleep state most recently decided; it moves to true only after the grace timer has
	 * elapsed.
	 */
	private boolean m_bPendingSleep = false;
	/**
	 * The value reported by IsSleeping; ReevaluateSleep copies it from m_bPendingSleep whenever
	 * the decided state changes.
	 */
	private boolean m_bEffectiveSleep = false;
	private boolean m_bFirstReevaluate = true;
	/**
	 * Listeners are kept in notification order; high-priority ones are inserted at the front.
	 */
	private ArrayList<ISleepListener> m_lstListener = null;

	// ---------------------------------------------------------------------------------------------------------------
	// CONSTRUCTOR / SINGLETON
	// ---------------------------------------------------------------------------------------------------------------
	public CSleepManager()
	{
	}

	public static CSleepManager Instance()
	{
		return (CSleepManager)CFactory.Get(CFactory.EClass.eSLEEP_MANAGER);
	}
		
	// ---------------------------------------------------------------------------------------------------------------
	// CLASSES & INTERFACES
	// ---------------------------------------------------------------------------------------------------------------
	private class CSleepTimeout implements Runnable
	{
		private static final int ms_nDELAY_MS = 10 * 60 * 1000;  // 10 minutes
		private static final int ms_nDOZE_DELAY_MS = 15 * 60 * 1000;  // 15 minutes
		
		private boolean m_bStarted = false;
		@SuppressLint("HandlerLeak")
		private Handler m_handlerTimer = new Handler();
		private boolean m_bElapsed = false;

		public void Start(boolean bWaitUntilDoze)
		{
			CTrace.Entry(this,"Start",bWaitUntilDoze);

			// A running timer is not restarted, so repeated reevaluations during the grace period
			// do not push the deadline further back.
			if ( !m_bStarted )
			{
				m_handlerTimer.postDelayed(this, bWaitUntilDoze ? ms_nDOZE_DELAY_MS : ms_nDELAY_MS);
				m_bStarted = true;
				m_bElapsed = false;
			}
			
			CTrace.Exit(this,"Start");
		}

		public void Stop()
		{
			CTrace.Entry(this,"Stop");

			if ( m_bStarted )
			{
				m_handlerTimer.removeCallbacks(this);
				m_bStarted = false;
			}
			// Clearing the elapsed flag even when the timer is not running means a later sleep
			// candidate has to wait a full grace period again.
			m_bElapsed = false;
			
			CTrace.Exit(this,"Stop");
		}
		
		public boolean IsElapsed()
		{
			return m_bElapsed;
		}
		
		@Override
		public void run()
		{
			CTrace.Entry(this,"run");

			// Ignores a post that fires after Stop has already cleared m_bStarted.
			if ( m_bStarted )
			{
				m_bStarted = false;
				// The elapsed flag lets the following ReevaluateSleep skip the postpone branch and
				// commit the sleep state.
				m_bElapsed = true;
				ReevaluateSleep();
			}
			
			CTrace.Exit(this,"run");
		}
	};

	public enum ESleepType
	{
		eSLEEP_TYPE_FULL,
		eSLEEP_TYPE_PARTIAL
	}
	
	public interface ISleepListener
	{
		public void EventSleepOn(ESleepType eSleepType);		
		public void EventSleepOff();		
	}
	
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		public void EvNewActivity(CActivity pActivity)
		{
			ReevaluateSleep();
		}
		
		public void EvDeleteActivity(CActivity pActivity)
		{
			ReevaluateSleep();
		}
	};
	
	// ---------------------------------------------------------------------------------------------------------------
	// METHODS
	// ---------------------------------------------------------------------------------------------------------------
	public void AddListener(ISleepListener listener, boolean bHighPriority)
	{
		// This relies on FactoryInitialize having created the list; until then m_lstListener is
		// null.
		if ( bHighPriority )
			m_lstListener.add(0, listener);
		else
			m_lstListener.add(listener);
	}
	
	public void RemoveListener(ISleepListener listener)
	{
		m_lstListener.remove(listener);
	}

	public boolean IsSleeping()
	{
		return m_bEffectiveSleep;
	}
	
	@Override
	public void FactoryInitialize(Context ctx)
	{
		// Paired with m_bFirstReevaluate, so the first ReevaluateSleep below overwrites this value
		// with the opposite of its result.
		m_bPendingSleep = true;
		m_sleepTimeout = new CSleepTimeout();
		m_lstListener = new ArrayList<ISleepListener>();
		m_callActivityObserver.Start();
		CActivityManager.Instance().AddListener(this);
		// The listener list is still empty here, so this first evaluation notifies no one.
		ReevaluateSleep();
	}

	@Override
	public void FactoryFinalize()
	{
		m_callActivityObserver.Stop();
		CActivityManager.Instance().RemoveListener(this);
		m_sleepTimeout.Stop();
		m_sleepTimeout = null;
		
		m_lstListener.clear();
		m_lstListener = null;
	}

	@Override
	public void ActivityStateChanged(Activity activity, CActivityManager.EEvent event)
	{
		switch ( event )
		{
			case eRESUME:
			case ePAUSE:
				ReevaluateSleep();
				break;
			default:
				break;
		}
	}
	
	private void ReevaluateSleep()
	{
		CTrace.Entry(this, "ReevaluateSleep");

		boolean bCanSleepWithDoze = false;
		
		// Check if there is Doze/App standby mode, if yes, we need get in a Doze mode
		if ( CDeviceInfo.ApiLevelCompatible(23) )
			bCanSleepWithDoze = CDefinesList.Instance().IsBackgroundAllowed() && !CPowerHelper.IsInteractiveMode(CWakeManager.GetPowerManager()) && CPowerHelper.IsNativeBatteryOptimizationEnabled();

		boolean bSleep =
			(CActivityManager.Instance().GetActive() == null) &&
			(CCallActivityWrapper.GetCurrentCall() == null) &&
			(!CDefinesList.Instance().IsBackgroundAllowed() || bCanSleepWithDoze) &&
			(CHandsetManager.Instance() != null) && CHandsetManager.Instance().IsHandsetOn();

		// First call: if bSleep is false, pending becomes true, and the else branch flips it back
		// to false and sends EventSleepOff. If bSleep is true, pending becomes false and the grace
		// timer starts.
		if ( m_bFirstReevaluate )
		{
			m_bFirstReevaluate = false;
			
			// Normally,this method is called at startup to force the client to sleep mode
			// If resulting mode is sleep mode, assume the mode is already effective
			m_bPendingSleep = !bSleep;
		}
		
		// Example: the last activity pauses and no call is active, so bSleep is true and pending
		// is false, and the timer starts. Ten minutes later run sets elapsed and calls back in,
		// this test fails, and the else branch sets pending and effective sleep to true and sends
		// EventSleepOn.
		if ( bSleep && !m_bPendingSleep && !m_sleepTimeout.IsElapsed() )
		{
			// Wait a grace time in case user is just checking its screen.
			boolean bWaitUntilDoze = CDefinesList.Instance().IsBackgroundAllowed() && bCanSleepWithDoze;
			CTrace.L4(this, "ReevaluateSleep-Postpone sleep event. WaitUntilDoze=" + bWaitUntilDoze);			
			m_sleepTimeout.Start(bWaitUntilDoze);
		}
		else
		{
			// Make sure be have no delayed "sleep on" to fire.
			m_sleepTimeout.Stop();

			// If bSleep turned false during the grace time, the timer is stopped, and pending is
			// still false, so nothing is reported.
			if ( bSleep != m_bPendingSleep )
			{
				m_bPendingSleep = bSleep;
				m_bEffectiveSleep = m_bPendingSleep;
				CTrace.L4(this, "ReevaluateSleep-" + (bSleep ? "EventSleepOn" : "EventSleepOff"));
				// The listeners receive the doze flag from this same evaluation, which picks a
				// partial or a full sleep type.
				NotifySleepStateChanged(bCanSleepWithDoze);
			}
		}

		CTrace.Exit(this, "ReevaluateSleep");
	}
	
	private void NotifySleepStateChanged(boolean bCanSleepWithDoze)
	{
		CTrace.Entry(this, "NotifySleepStateChanged",bCanSleepWithDoze);

		for ( int i=0; i<m_lstListener.size(); i++ )
		{
			if ( m_bEffectiveSleep )
				m_lstListener.get(i).EventSleepOn(bCanSleepWithDoze ? ESleepType.eSLEEP_TYPE_PARTIAL : ESleepType.eSLEEP_TYPE_FULL);
			else
				m_lstListener.get(i).EventSleepOff();
		}
		
		CTrace.Exit(this, "NotifySleepStateChanged");
	}
}
