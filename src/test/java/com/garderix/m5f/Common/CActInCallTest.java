package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.ECallQuality;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Jobs 53-55 and 67-69: the in-call screen, what it shows of one or two calls, answering, declining and
 * hanging up, the volume keys, the proximity sensor and the headset button.
 */
public class CActInCallTest extends CInCallTestBase
{
	private static boolean Shown(View view)
	{
		return view != null && view.isShown();
	}

	/** Job 53: without a call the screen goes to start-up; with one it shows when locked, ignores Back, times the answered call on the device's clock, closes 1 s after the end. */
	@Test
	public void InCallScreen()
	{
		LaunchToMain();
		m_host.StartActivity(CDefinesList.Instance().GetIntentCall(0));
		m_host.Run(3000);
		assertNotEquals(CActInCall.class, m_host.Top().getClass());

		int nId = Incoming(ms_strPEER, "Alice");
		int nFlags = m_host.Top().getWindow().getAttributes().flags;
		assertTrue((nFlags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		m_host.Top().onBackPressed();
		m_host.Run(300);
		assertEquals(CActInCall.class, m_host.Top().getClass());
		long lAnsweredMs = SystemClock.elapsedRealtime();
		Tap(R.id.Button_Answer);
		m_host.Run(65000);
		long lSeconds = (SystemClock.elapsedRealtime() - lAnsweredMs) / 1000;
		assertTrue(lSeconds >= 65 && ((TextView)Find(R.id.Layout_CallInfo_Main).findViewById(R.id.TextView_CallInfo_Status)).getText().toString().contains(String.format("%d:%02d", lSeconds / 60, lSeconds % 60)));

		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(500);
		assertEquals(CActInCall.class, m_host.Top().getClass());
		m_host.Run(1000);
		assertNotEquals(CActInCall.class, m_host.Top().getClass());
	}

	/** Job 54: incoming (caller, ringing, answer), answered (time), bad quality (badge and bubble), and two calls. */
	@Test
	public void CallDisplay()
	{
		LaunchToMain();
		CSfoneNetwork.SetPurchaseState(true, true, false);
		int nId = Incoming(ms_strPEER, "Alice");
		assertTrue(m_host.VisibleTexts().containsAll(java.util.Arrays.asList("Alice", Ctx().getString(R.string.CallWindowStatusRingingLabel))));
		assertTrue(Shown(Find(R.id.Button_Answer)));
		assertFalse(Shown(Find(R.id.View_CallQualityAlert)));

		Tap(R.id.Button_Answer);
		assertFalse(Shown(Find(R.id.Button_Answer)));
		assertTrue(((TextView)Find(R.id.Layout_CallInfo_Main).findViewById(R.id.TextView_CallInfo_Status)).getText().toString().contains("0:0"));

		CSfoneNetwork.CallQuality(nId, ECallQuality.eCQ_POOR);
		m_host.Run(300);
		assertTrue(Shown(Find(R.id.View_CallQualityAlert)));
		Tap(R.id.View_CallQualityAlert);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		Incoming("5550000", "Bob");
		assertFalse(Shown(Find(R.id.Layout_CallInfo_Main)));
		assertTrue(Shown(Find(R.id.Layout_CallInfo_First)) && Shown(Find(R.id.Layout_CallInfo_Second)));
		assertTrue(m_host.VisibleTexts().containsAll(java.util.Arrays.asList("Alice", "Bob")));
	}

	/** Job 55: the end button declines a ringing call; a waiting call is answered holding the first; end hangs up. */
	@Test
	public void AnswerDeclineAndHangUp()
	{
		LaunchToMain();
		Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_HangUp);
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertTrue(LastLogEntry().IsEventType(SFoneEngine.getUDECLINED_ACTIVITY_LOG()));

		CSfoneNetwork.SetPurchaseState(true, true, false);
		int nFirst = Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		int nSecond = Incoming("5550000", "Bob");
		TapRow(0);
		assertTrue(Call(nFirst).IsHeld());
		assertFalse(Call(nSecond).IsUnanswered());

		Tap(R.id.Button_HangUp);
		assertEquals(1, CActivityList.Instance().GetCallCount());
	}

	/** Job 55: without the video GUI, Answer takes a video call as a voice call. */
	@Test
	public void AnswerVideoCallAsVoice()
	{
		LaunchToMain();
		int nId = CSfoneNetwork.IncomingCall(ms_strPEER, "Alice", true);
		m_host.Run(500);
		Tap(R.id.Button_Answer);
		assertFalse(Call(nId).IsUnanswered());
		assertEquals(EActivityType.eAT_CALL, Call(nId).GetActivityType());
	}

	/** Job 67: a volume key silences the ringing call; during the call it changes the call volume. */
	@Test
	public void VolumeKeysInCall()
	{
		LaunchToMain();
		Incoming(ms_strPEER, "Alice");
		Vibrator vibrator = (Vibrator)Ctx().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		m_host.Top().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up);
		assertFalse(shadowOf(vibrator).isVibrating());

		Tap(R.id.Button_Answer);
		Audio().setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
		assertTrue(m_host.Top().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		assertEquals(4, Audio().getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}

	/** Job 68: during an established call, the phone near the ear blanks the screen; away, it comes back. */
	@Test
	public void ProximityScreenOff()
	{
		SensorManager sensors = (SensorManager)Ctx().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(proximity).setMaximumRange(5f);
		shadowOf(sensors).addSensor(proximity);
		InCall();
		View screen = Find(R.id.CProximityScreen);
		assertFalse(Shown(screen));

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
		m_host.Run(300);
		assertTrue(Shown(screen));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
		m_host.Run(300);
		assertFalse(Shown(screen));
	}

	/** Job 69: the headset (media) button hangs up the established call and the screen closes. */
	@Test
	public void HangUpByMediaButton()
	{
		InCall();
		Ctx().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertNotEquals(CActInCall.class, m_host.Top().getClass());
	}
}
