/*
 * Plays call progress tones through a CNormalizedToneManager. Update runs on every call status
 * change and on SetInBandMedia. It plays the supervisory ringtone while the current call is
 * ringing or reconnecting and no in-band media is present, and stops it otherwise. m_bTonePlaying
 * records that ringback state, so the generator is started or stopped only when the state changes.
 * PlayTone separately plays a 5-second busy or congestion tone, and IsTonePlaying does not reflect
 * it.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.media.ToneGenerator;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CNormalizedToneManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CToneManager implements CFactory.IFactoryInitialization
{
	/**
	 * Exists only between FactoryInitialize and FactoryFinalize; Update calls it without a null
	 * check, so call events must not arrive outside that window.
	 */
	private CNormalizedToneManager m_toneGenerator;	
	private boolean m_bTonePlaying;
	/**
	 * When true, the network supplies the ringback audio itself, so Update never plays a local
	 * one.
	 */
	private boolean m_bInBandMedia;
	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			Update();
		}		
	};

	// ---------------------------------------------------------------------------------------------------------------
	// CONSTRUCTOR / SINGLETON
	// ---------------------------------------------------------------------------------------------------------------
	public CToneManager()
	{
		m_toneGenerator = null;
	}

	public static CToneManager Instance()
	{
		return (CToneManager)CFactory.Get(CFactory.EClass.eTONE_MANAGER);
	}

	// ---------------------------------------------------------------------------------------------------------------
	// METHODS
	// ---------------------------------------------------------------------------------------------------------------
	public boolean IsTonePlaying()
	{
		return m_bTonePlaying;
	}
	
	public void SetInBandMedia(boolean bInBandMedia)
	{
		CTrace.Entry(this, "SetInBandMedia", bInBandMedia);

		m_bInBandMedia = bInBandMedia;
		Update();
				
		CTrace.Exit(this, "SetInBandMedia");
	}
	
	public void PlayTone(int nReason)
	{
		CTrace.Entry(this, "PlayTone",nReason);
		
		// Set default to congestion tone.
		int nToneType = ToneGenerator.TONE_SUP_CONGESTION;
		// Example: reason 486 gives TONE_SUP_BUSY; any other value, such as 480 or 503, keeps the
		// congestion tone.
		if ( nReason == 486 )
		{
			// 486 Busy Here: busy tone
			nToneType = ToneGenerator.TONE_SUP_BUSY;
		}
		
		if ( m_toneGenerator != null )
		{
			// This tone is not recorded in m_bTonePlaying, so a later Update can still start or
			// stop the generator independently.
			m_toneGenerator.StartTone(nToneType, 5000); // 5 sec
		}
		
		CTrace.Exit(this, "PlayTone");
	}
	
	public void StopTone()
	{
		CTrace.Entry(this, "StopTone");
		
		if(m_toneGenerator != null)
		{
			m_toneGenerator.StopTone();
		}
		
		CTrace.Exit(this, "StopTone");
	}

	// ---------------------------------------------------------------------------------------------------------------
	// IMPLEMENTATION OF INTERFACES
	// ---------------------------------------------------------------------------------------------------------------
	public void FactoryInitialize(Context ctx)
	{
		CTrace.Entry(this, "FactoryInitialize",ctx);
		
		m_toneGenerator = new CNormalizedToneManager(0);
		m_bTonePlaying = false;
	
		// Register for call-activity events.
		m_callActivityObserver.Start();

		CTrace.Exit(this, "FactoryInitialize");
	}

	public void FactoryFinalize()
	{
		CTrace.Entry(this, "FactoryFinalize");
		
		// Unregister for call-activity events.
		m_callActivityObserver.Stop();

		if ( m_toneGenerator != null )
		{
			// The tone is stopped before Release, and the reference is cleared so later PlayTone
			// or StopTone calls do nothing.
			m_toneGenerator.StopTone();
			m_toneGenerator.Release();
			m_toneGenerator = null;
		}
		
		CTrace.Exit(this, "FactoryFinalize");
	}

	// ---------------------------------------------------------------------------------------------------------------
	// HELPER
	// ---------------------------------------------------------------------------------------------------------------
	private void Update()
	{
		CTrace.Entry(this, "Update");

		boolean bPlayTone = false;
		
		CCallActivity call = CCallActivityWrapper.GetCurrentCall();
		// With no current call, or with in-band media, bPlayTone stays false, so any ringback that
		// is playing is stopped.
		if ( !m_bInBandMedia && (call != null) )
		{
			// Set if ringing or reconnecting status
			bPlayTone = call.GetStatus().equals(EActivityStatus.eAS_RINGING) ||
						call.GetStatus().equals(EActivityStatus.eAS_RECONNECTING);
		}
		
		// Example: a call enters ringing with no in-band media, so bPlayTone is true and the flag
		// is false, and the ringtone starts. When the call connects, bPlayTone becomes false and
		// the tone stops.
		if ( m_bTonePlaying != bPlayTone )
		{
			if ( bPlayTone )
				m_toneGenerator.StartTone(ToneGenerator.TONE_SUP_RINGTONE);
			else
				m_toneGenerator.StopTone();
			
			m_bTonePlaying = bPlayTone;
		}
			
		CTrace.Exit(this, "Update");
	}
}
