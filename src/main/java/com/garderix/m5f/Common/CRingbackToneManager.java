/*
 * Plays a ringback tone on the voice-call stream while the main call is in one particular state,
 * and stops it otherwise. It listens to CCallManager: every call state change checks the main call
 * again and starts or stops the tone only when the wanted state differs from the current one.
 * VolumeChanged restarts a playing tone so a new volume takes effect.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.media.AudioManager;

import com.garderix.m5f.Common.Utils.CNormalizedToneManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CRingbackToneManager implements CFactory.IFactoryInitialization, CCallManager.ICallListener
{
	public static CRingbackToneManager Instance()
	{
		return (CRingbackToneManager)CFactory.Get(CFactory.EClass.eRINGBACK_TONE_MANAGER);
	}

	private CNormalizedToneManager m_toneGenerator = null;
	/**
	 * Mirrors whether the tone generator is playing, so repeated state events do not restart or
	 * stop the tone again.
	 */
	private boolean m_bTonePlaying = false;

	public void VolumeChanged()
	{
		// Restarts only when a tone is playing and volume override is on; otherwise the change is
		// ignored here.
		if (m_bTonePlaying == true && CSfoneAndroidSettings.Instance().GetVolumeOverrideEnabled() == true)
		{
			CTrace.L4(this, "VolumeChanged()-Restarting ringback with new volume.");
			// Ringback tone
			m_toneGenerator.RestartTone(23);
		}
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_toneGenerator = new CNormalizedToneManager(AudioManager.STREAM_VOICE_CALL);
		m_bTonePlaying = false;
		CCallManager.Instance().AddListener(this);
	}

	@Override
	public void FactoryFinalize()
	{
		// The listener is removed before the generator is released, so no later call event reaches
		// a null generator.
		CCallManager.Instance().RemoveListener(this);
		m_toneGenerator.StopTone();
		m_toneGenerator.Release();
		m_toneGenerator = null;
	}

	@Override
	public void EventCallStateChanged(CCallManager.CCall call)
	{
		boolean bPlayTone = false;
		// Only the main call is checked, not the call passed in, so a change on any call checks
		// the tone against the main call again.
		CCallManager.CCall mainCall = CCallManager.Instance().GetMainCall();
		// Play the ringback while the main call is in state 3
		if ((mainCall != null) && (mainCall.GetState() == 3))
		{
			bPlayTone = true;
		}
		if (m_bTonePlaying != bPlayTone)
		{
			if (bPlayTone)
			{
				m_toneGenerator.StartTone(23);
			}
			else
			{
				m_toneGenerator.StopTone();
			}
			m_bTonePlaying = bPlayTone;
		}
	}

	@Override
	public void EventCallMediaChanged(CCallManager.CCall call)
	{
	}

	@Override
	public void EventCallCallerIdChanged(CCallManager.CCall call)
	{
	}
}
