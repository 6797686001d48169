/*
 * Plays a call-waiting tone as a single on/off state reached through the factory singleton. It
 * holds a ringing wake lock while the tone runs and tells registered listeners each time the state
 * changes. FactoryInitialize must run before Start, because it creates the tone generator and the
 * listener list; FactoryFinalize stops any running tone before releasing both. Start and Stop are
 * guarded by the playing flag, so repeated calls do nothing and each wake-lock Start is matched by
 * one Stop.
 */
package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Utils.CNormalizedToneManager;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CCallWaitingToneManager implements CFactory.IFactoryInitialization
{
	// Interface
	public interface ICallWaitingToneManagerListener 
	{
		/**
		 * Called with true when the tone starts and false when it stops, and only on an actual
		 * change of state.
		 */
		void EvCallWaitingToneStateChanged(boolean bPlaying);
	}
	
	/* ##### Attributes */
	// Tone generator
	private CNormalizedToneManager m_toneGenerator = null;
	// Call waiting tone state
	private boolean m_bTonePlaying = false;
	// Listeners
	private CObserverManager<ICallWaitingToneManagerListener> m_lstListeners = null;
	
	/* ##### Singleton management */
	public static CCallWaitingToneManager Instance()
	{
		// Returns the instance that CFactory owns, cast from the generic factory lookup.
		return (CCallWaitingToneManager)CFactory.Get(CFactory.EClass.eCALLWAITING_TONE_MANAGER);
	}
	
	public void Start()
	{
		CTrace.Entry(this, "Start");
		
		// The guard makes a second Start a no-op: two Start calls followed by one Stop start the
		// wake lock once and release it once.
		if (!m_bTonePlaying) 
		{
			// Update state
			m_bTonePlaying = true;
			NotifyCallWaitingToneStateChanged(true);
			// Generate wake lock
			CWakeManager.Instance().Start(CWakeManager.EType.eTYPE_RINGING);
			
			// A null activity list falls through to the other branch, which plays the tone on the
			// current route.
			if (CActivityList.Instance() != null && CActivityList.Instance().IsAnyEmergency())
			{
				// Play tone on the speakers
				if (CAudioRouteManager.CanUseAudioRoute())
					CAudioRouteManager.ReportAudioRouteSelected(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE);
				
				m_toneGenerator.StartTone(23);
			}
			else
			{
				// Play tone on the current route
				m_toneGenerator.StartTone(22);
			}
		}
		
		CTrace.Exit(this, "Start");
	}
	
	public void Stop()
	{
		CTrace.Entry(this, "Stop");
		
		// Call-waiting tone playing
		if (m_bTonePlaying) 
		{
			// Release wake lock
			CWakeManager.Instance().Stop(CWakeManager.EType.eTYPE_RINGING);
			// Stop the call-waiting tone
			m_toneGenerator.StopTone();
			// Update state
			m_bTonePlaying = false;
			NotifyCallWaitingToneStateChanged(false);
		}
		
		CTrace.Exit(this, "Stop");
	}
	
	public void AddListener(ICallWaitingToneManagerListener listener)
	{
		// A listener added before FactoryInitialize or after FactoryFinalize is ignored, because
		// the list is null at those times.
		if(m_lstListeners != null)
			m_lstListeners.Add(listener);
	}

	public void RemoveListener(ICallWaitingToneManagerListener listener)
	{
		if(m_lstListeners != null)
			m_lstListeners.Remove(listener);
	}
	
	/* ##### CFactory.IFactoryInitialization implementation */
	public void FactoryInitialize(Context context)
	{
		CTrace.Entry(this, "FactoryInitialize", context);
		
		// Create tone generator
		m_toneGenerator = new CNormalizedToneManager(0);

		m_bTonePlaying = false;
		m_lstListeners = new CObserverManager<ICallWaitingToneManagerListener>();
		
		CTrace.Exit(this, "FactoryInitialize");
	}	
	
	public void FactoryFinalize()
	{
		CTrace.Entry(this, "FactoryFinalize");
		
		// Stop runs first so that the wake lock is released and listeners hear false while the
		// generator and the list still exist.
		Stop();
		
		if(m_toneGenerator != null)
		{
			m_toneGenerator.Release();
			m_toneGenerator = null;
		}
		
		if(m_lstListeners != null)
		{
			m_lstListeners.Clear();
			m_lstListeners = null;
		}
		
		CTrace.Exit(this, "FactoryFinalize");
	}		
	
	/* ##### Internal utils */
	private void NotifyCallWaitingToneStateChanged(boolean bPlaying)
	{
		CTrace.Entry(this, "NotifyCallWaitingToneStateChanged", bPlaying);
		
		if (m_lstListeners != null)
		{		
			for(ICallWaitingToneManagerListener listener : m_lstListeners)
			{
				// Null entries in the observer list are skipped rather than invoked.
				if(listener != null)
					listener.EvCallWaitingToneStateChanged(bPlaying);
			}
		}
		
		CTrace.Exit(this, "NotifyCallWaitingToneStateChanged");
	}	

}
