package com.garderix.m5f.Common;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CStringHelper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Singleton obtained from CFactory. Follows call activity to set the AudioManager mode, and mutes
 * the music stream while calls exist.
 */
public class CAudioRoutingManager implements CFactory.IFactoryInitialization
{
	private Context m_context = null;
	private AudioManager m_audioManager = null;
	private boolean m_bMusicStreamMuted = false;

	public static CAudioRoutingManager Instance()
	{
		return (CAudioRoutingManager) CFactory.Get(CFactory.EClass.eAUDIO_ROUTING_MANAGER);
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		CTrace.Entry(this, "FactoryInitialize", context);

		// A second initialization is ignored, so the call observer is started only once.
		if (m_context == null)
		{
			m_context = context;
			m_audioManager = (AudioManager) m_context.getSystemService(Context.AUDIO_SERVICE);
			m_callActivityObserver.Start();
		}
		else
		{
			CTrace.L2(this, "Initialize-Already initialized");
		}

		CTrace.Exit(this, "FactoryInitialize");
	}

	@Override
	public void FactoryFinalize()
	{
		m_callActivityObserver.Stop();

		m_context = null;
		m_audioManager = null;
	}

	// Raise volume if bRaise is true else lower volume.
	public void AdjustVolume(boolean bRaise)
	{
		CTrace.Entry(this, "AdjustVolume", bRaise);

		m_audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, bRaise ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

		CTrace.Exit(this, "AdjustVolume");
	}

	// Return current volume in percentage of stream type nStreamType
	public int GetVolumeLevel(int nStreamType)
	{
		CTrace.Entry(this, "GetVolumeLevel", nStreamType);

		// Integer division truncates: a volume of 7 out of a maximum of 15 gives 46, not 46.7. A
		// maximum of zero would throw ArithmeticException.
		int nCallVolumePercentage = (m_audioManager.getStreamVolume(nStreamType) * 100) /
				m_audioManager.getStreamMaxVolume(nStreamType);

		CTrace.Exit(this, "GetVolumeLevel", nCallVolumePercentage);

		return nCallVolumePercentage;
	}

	// Do not mute audio if already muted.
	private void MuteMusicStream(boolean bMute)
	{
		CTrace.Entry(this, "MuteMusicStream", bMute);

		// We should not mute stream if already muted.
		if (bMute != m_bMusicStreamMuted)
		{
			if (Build.VERSION.SDK_INT < 23)
			{
				m_audioManager.setStreamMute(AudioManager.STREAM_MUSIC, bMute);
			}
			else
			{
				// From API 23 on, mute is simulated by lowering or raising the volume
				// by a large step instead of using setStreamMute.
				m_audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, bMute ? -100 : 100, AudioManager.FLAG_PLAY_SOUND);
			}

			// Records the last requested state, so repeated mutes from several new calls lower the
			// volume only once, and one unmute restores it.
			m_bMusicStreamMuted = bMute;
		}

		CTrace.Exit(this, "MuteMusicStream");
	}

	private void SetAudioManagerModeIfNotSet(int nMode)
	{
		CTrace.Entry(this, "SetAudioManagerModeIfNotSet", nMode);

		// The mode is only written when it differs, so repeated status events cause no redundant
		// mode changes.
		if (m_audioManager.getMode() != nMode)
		{
			m_audioManager.setMode(nMode);
			CTrace.L8(this, "SetAudioManagerModeIfNotSet-Audio manager mode set to: " + CStringHelper.GetAudioManagerMode(m_audioManager.getMode()));
		}

		CTrace.Exit(this, "SetAudioManagerModeIfNotSet");
	}

	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvStatusChange(CActivity activity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			CTrace.Entry(this, "EvStatusChange", activity, eOldStatus, eNewStatus);

			// An unanswered call rings in ringtone mode where a ringer is available, as in EvDeleteActivity; a
			// dialed call ringing at the far end stays in communication.
			// Any other status leaves the current mode unchanged.
			if (eNewStatus.equals(EActivityStatus.eAS_RINGING) && CRingerManager.Instance().IsRingerAvailable() &&
					CActivityList.Instance().GetCallFromOpaque(activity.GetId()) != null && CActivityList.Instance().GetCallFromOpaque(activity.GetId()).IsUnanswered())
			{
				SetAudioManagerModeIfNotSet(AudioManager.MODE_RINGTONE);
			}
			else if (eNewStatus.equals(EActivityStatus.eAS_RINGING) ||
					eNewStatus.equals(EActivityStatus.eAS_RECONNECTING) ||
					eNewStatus.equals(EActivityStatus.eAS_ESTABLISHED))
			{
				SetAudioManagerModeIfNotSet(AudioManager.MODE_IN_COMMUNICATION);
			}

			CTrace.Exit(this, "EvStatusChange");
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			CTrace.Entry(this, "EvDeleteActivity", pActivity);
			// With no call left, the mode returns to normal and music is unmuted. Otherwise an
			// unanswered call or an emergency reconnect selects ringtone mode if a ringer is
			// available, and in-communication mode applies in every other case.
			if (CCallActivityWrapper.GetCurrentCall() == null)
			{
				SetAudioManagerModeIfNotSet(AudioManager.MODE_NORMAL);
				// After a call terminates, unmute Android's music stream.
				MuteMusicStream(false);
			}
			else if (CRingerManager.Instance().IsRingerAvailable() && ((CCallActivityWrapper.GetCurrentCall() != null &&
					CCallActivityWrapper.GetCurrentCall().IsUnanswered()) ||
					(CActivityList.Instance() != null && CActivityList.Instance().IsAnyEmergencyReconnecting())))
			{
				SetAudioManagerModeIfNotSet(AudioManager.MODE_RINGTONE);
			}
			else
			{
				SetAudioManagerModeIfNotSet(AudioManager.MODE_IN_COMMUNICATION);
			}

			CTrace.Exit(this, "EvDeleteActivity");
		}

		@Override
		public void EvNewActivity(CActivity pActivity)
		{
			CTrace.Entry(this, "EvNewActivity", pActivity);
			// Mute Android's music stream while a call is active.
			MuteMusicStream(true);
			// Set the volume gain matching the current speaker.
			if (CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
			{
				// The gain is chosen once, when the activity is created.
				CSFoneUiEndpoint.Instance().SetVolumeScaleFactor(CSfoneAndroidSettings.Instance().GetVolumeGainLoudSpeaker());
			}
			else
			{
				CSFoneUiEndpoint.Instance().SetVolumeScaleFactor(CSfoneAndroidSettings.Instance().GetVolumeGainInternalSpeaker());
			}

			CTrace.Exit(this, "EvNewActivity");
		}

	};
}
