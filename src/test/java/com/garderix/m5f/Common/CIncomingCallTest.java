package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.EBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs 37-52: the engine's call events, played by the engine stand-in as the network: an incoming call and its
 * ringing, the tones, the failure and loss messages, presence, remote updates, a GSM call, the call log, voicemail,
 * the microphone and the audio mode.
 */
public class CIncomingCallTest extends CInCallTestBase
{
	/** The ringtone the user picked in the settings, one the media player can play. */
	private static void PickRingtone()
	{
		Uri uri = Uri.parse("content://media/internal/audio/media/7");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Ctx(), uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
		PreferenceManager.getDefaultSharedPreferences(Ctx()).edit().putString(Ctx().getString(R.string.keyCActPrefSettingsRingtone), uri.toString()).commit();
	}

	private static boolean Vibrating()
	{
		return shadowOf((Vibrator)Ctx().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	/** Do-not-disturb chosen on the profile. */
	private static void DoNotDisturb(boolean bOn)
	{
		CPresenceManager.Instance().GetActiveBuddy().SetPresenceState(bOn ? EPresenceState.eDO_NOT_DISTURB : EPresenceState.eONLINE);
	}

	/** The presence manager is a static singleton that outlives the process here: back online for the next test. */
	@After
	public void BackOnline()
	{
		DoNotDisturb(false);
		m_host.Run(100);
	}

	/** Jobs 37, 39, 40, 49, 52: a call rings, opens the in-call screen, mutes music, and is logged inbound once ended. */
	@Test
	public void IncomingCallRingsOpensScreenAndIsLogged()
	{
		PickRingtone();
		LaunchToMain();
		int nId = Incoming(ms_strPEER, "Alice");
		assertEquals(CActInCall.class, m_host.Top().getClass());
		assertTrue(m_host.VisibleTexts().contains("Alice"));
		assertEquals(AudioManager.MODE_RINGTONE, Audio().getMode());
		assertTrue(Vibrating());
		assertTrue(Audio().isStreamMute(AudioManager.STREAM_MUSIC));

		Tap(R.id.Button_Answer);
		assertFalse(Vibrating());
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, Audio().getMode());

		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		assertNotEquals(CActInCall.class, m_host.Top().getClass());
		assertEquals(AudioManager.MODE_NORMAL, Audio().getMode());
		assertFalse(Audio().isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(ms_strPEER, LastLogEntry().getPeer().CStr());
		assertTrue(LastLogEntry().IsEventType(SFoneEngine.getUINBOUND_ACTIVITY_LOG() | SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()));
	}

	/** Job 37: a call is refused as busy during a GSM call and declined in do-not-disturb with the reject mode. */
	@Test
	public void IncomingCallRefusedDuringGsmCallOrDoNotDisturb()
	{
		LaunchToMain();
		TelephonyManager telephony = (TelephonyManager)Ctx().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		Incoming(ms_strPEER, "Alice");
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertTrue(LastLogEntry().IsEventType(SFoneEngine.getUMISSED_ACTIVITY_LOG()));

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Provision("<DndMode>" + CSFoneSettings.EDndMode.eDND_MODE_REJECT.swigValue() + "</DndMode>");
		DoNotDisturb(true);
		Incoming("5550000", "Bob");
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertEquals("5550000", LastLogEntry().getPeer().CStr());
		assertTrue(LastLogEntry().IsEventType(SFoneEngine.getUDECLINED_ACTIVITY_LOG()));
		assertNotEquals(CActInCall.class, m_host.Top().getClass());
	}

	/** Job 40: vibrate mode only vibrates; silent mode and do-not-disturb (silent) ring not at all. */
	@Test
	public void RingingFollowsRingerModeAndDoNotDisturb()
	{
		PickRingtone();
		LaunchToMain();
		Audio().setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		int nId = Incoming(ms_strPEER, "Alice");
		assertTrue(Vibrating());
		assertNotEquals(AudioManager.MODE_RINGTONE, Audio().getMode());
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		assertFalse(Vibrating());

		Audio().setRingerMode(AudioManager.RINGER_MODE_SILENT);
		nId = Incoming(ms_strPEER, "Alice");
		assertFalse(Vibrating());
		assertEquals(CActInCall.class, m_host.Top().getClass());
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);

		Audio().setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		DoNotDisturb(true);
		Incoming(ms_strPEER, "Alice");
		assertFalse(Vibrating());
		assertNotEquals(AudioManager.MODE_RINGTONE, Audio().getMode());
	}

	/** Job 38: an unsecure call to an SRTP account warns; "don't warn again" ends the warnings. */
	@Test
	public void UnsecureCallWarningDontWarnAgain()
	{
		LaunchToMain();
		Provision("<Account><SrtpMode>" + CSFoneAccountSettings.ESrtpMode.eSRTP_ENABLED_WITH_SDES.swigValue() + "</SrtpMode></Account>");
		CSfoneNetwork.SetCallersOfferSrtp(false);
		int nId = Incoming(ms_strPEER, "Alice");
		assertEquals(Ctx().getString(R.string.CallWindowUnsecureCallText), DialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		m_host.Run(300);
		assertFalse(CSFoneClientManager.Instance().GetSettings().IsUnsecureIncomingCallWarningEnabled());

		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		Incoming(ms_strPEER, "Alice");
		assertNull(DialogMessage());
	}

	/** Job 41: auto-answer is off in this product; turned on in the engine, a call is answered after a one-time beep. */
	@Test
	public void AutoAnswerBeep()
	{
		PickRingtone();
		LaunchToMain();
		assertFalse(CSFoneClientManager.Instance().GetSettings().IsIncomingCallAutoAnswerUserSettingEnabled());
		int nId = Incoming(ms_strPEER, "Alice");
		assertTrue(Call(nId).IsUnanswered());
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);

		CSFoneClientManager.Instance().GetSettings().SetIncomingCallAutoAnswerEnabled(true);
		nId = Incoming(ms_strPEER, "Alice");
		assertFalse(Call(nId).IsUnanswered());
		assertTrue(Vibrating());
		m_host.Run(4500);
		assertFalse(Vibrating());
	}

	/** Jobs 42, 52: a second call is refused while multiple calls are locked; unlocked, it plays the call-waiting tone. */
	@Test
	public void CallWaitingTone()
	{
		PickRingtone();
		int nFirst = InCall();
		Incoming("5550000", "Bob");
		assertEquals(1, CActivityList.Instance().GetCallCount());
		assertFalse(ShadowToneGenerator.getPlayedTones().stream().anyMatch(tone -> tone.type() == 22));

		CSfoneNetwork.SetPurchaseState(true, true, false);
		Incoming("5550000", "Bob");
		assertEquals(2, CActivityList.Instance().GetCallCount());
		assertTrue(ShadowToneGenerator.getPlayedTones().stream().anyMatch(tone -> tone.type() == 22));
		// Jobs 42, 52: the first call gone, the waiting call rings and the audio goes back to ringing.
		assertFalse(Vibrating());
		CSfoneNetwork.RemoteHangup(nFirst);
		m_host.Run(300);
		assertTrue(Vibrating());
		assertEquals(AudioManager.MODE_RINGTONE, Audio().getMode());
	}

	/** Purchase gate: while multiple calls are locked, a second call arriving before the app handled the first is refused. */
	@Test
	public void SecondCallBackToBackRefusedWhileLocked()
	{
		LaunchToMain();
		CSfoneNetwork.IncomingCall(ms_strPEER, "Alice", false);
		Incoming("5550000", "Bob");
		assertEquals(1, CActivityList.Instance().GetCallCount());
		assertEquals("5550000", LastLogEntry().getPeer().CStr());
	}

	/** Job 43: while the far end rings without early media, the local ringback tone plays. */
	@Test
	public void LocalRingbackTone()
	{
		LaunchToMain();
		int nId = Dial("5559876");
		CSfoneNetwork.RemoteRinging(nId, false);
		m_host.Run(300);
		assertTrue(ShadowToneGenerator.getPlayedTones().stream().anyMatch(tone -> tone.type() == 23));
	}

	/** Jobs 44, 45: a call refused with 488 shows its reason "Not Acceptable Here"; a call lost with the Wi-Fi says so. */
	@Test
	public void CallFailureAndWifiLossMessages()
	{
		ConnectivityWifi(true);
		LaunchToMain();
		int nId = Dial("5559876");
		CSfoneNetwork.RemoteReject(nId, 488);
		m_host.Run(1500);
		assertEquals("Not Acceptable Here (488)", DialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		ConnectivityWifi(false);
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertEquals(Ctx().getString(R.string.CallTerminatedNetworkLost), DialogMessage());
	}

	/** The Wi-Fi connected as the active network, or lost (NETWORK_STATE_CHANGED broadcast). */
	private void ConnectivityWifi(boolean bConnected)
	{
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = ShadowNetworkInfo.newInstance(bConnected ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
			android.net.ConnectivityManager.TYPE_WIFI, 0, true, bConnected ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(bConnected ? info : null);
		if (!bConnected)
		{
			Ctx().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
		}
	}

	/** Jobs 45, 46: an answered call publishes "on the phone" only where the provider allows activity visibility; the end of the last call withdraws it. */
	@Test
	public void OnThePhonePresence()
	{
		int nId = InCall();
		assertNull(CSfoneNetwork.GetPublishedPresence("Occupations"));
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);

		Provision("<CanDoActivityVisibilityBehavior>true</CanDoActivityVisibilityBehavior>");
		nId = Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		assertEquals("[" + EBuddyOccupation.eBO_ON_THE_PHONE.swigValue() + "]", String.valueOf(CSfoneNetwork.GetPublishedPresence("Occupations")));
		Tap(R.id.Button_HangUp);
		m_host.Run(1500);
		assertEquals("[]", String.valueOf(CSfoneNetwork.GetPublishedPresence("Occupations")));
	}

	/** Job 47: the far end changing during a call (a transfer on its side) renames the call on screen. */
	@Test
	public void RemotePartyUpdate()
	{
		int nId = InCall();
		CSfoneNetwork.RemotePartyUpdate(nId, "Carol");
		m_host.Run(300);
		assertTrue(m_host.VisibleTexts().contains("Carol"));
	}

	/** Jobs 48, 57: a GSM call holds the VoIP call, and the feature buttons then only tell of the GSM call. */
	@Test
	public void GsmCallHoldsCallsAndBlocksFeatures()
	{
		int nId = InCall();
		TelephonyManager telephony = (TelephonyManager)Ctx().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		m_host.Run(300);
		assertTrue(Call(nId).IsHeld());

		Tap(R.id.Button_Feature_Hold);
		assertTrue(Call(nId).IsHeld());
		assertEquals(Ctx().getString(R.string.GsmCallActiveFeatureButtonText), DialogMessage());
	}

	/** Job 50: a message-waiting notification from the network shows the voicemail notification. */
	@Test
	public void VoicemailWaiting()
	{
		LaunchToMain();
		CSfoneNetwork.Voicemail(2, 1);
		m_host.Run(300);
		android.app.NotificationManager notifications = (android.app.NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification notification = shadowOf(notifications).getNotification("general", 2);
		assertEquals(Ctx().getString(R.string.NotificationBarNewMessage, 2), shadowOf(notification).getContentText().toString());
	}

	/** Job 51: a call whose audio starts without a microphone shows the no-microphone message. */
	@Test
	public void NoMicrophone()
	{
		LaunchToMain();
		CSfoneNetwork.SetMicrophonePresent(false);
		Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		assertEquals(Ctx().getString(R.string.DeviceErrorNoAudioInputDevice), DialogMessage());
	}
}
