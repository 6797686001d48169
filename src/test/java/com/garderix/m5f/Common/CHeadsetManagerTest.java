package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;

import org.junit.Test;

/**
 * Jobs 141 and 142: the wired headset plugged in and out, and its button answering and ending a call.
 */
public class CHeadsetManagerTest extends CInCallTestBase
{
	/** The headset plugged in (1) or out (0): Android's sticky broadcast. */
	static void Plug(CHost host, int nState)
	{
		Ctx().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", nState));
		host.Run(100);
	}

	/** The system gives a media button key to the app's media button receiver. */
	static void MediaButton(int nAction, int nKeyCode)
	{
		Ctx().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(Ctx(), CGlobalBroadcastReceiverManager.CMediaButtonReceiver.class)
			.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(nAction, nKeyCode)));
	}

	/** One press of the headset button: the key's down, then its up. */
	private void PressHeadsetButton()
	{
		MediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
		MediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
		m_host.Run(300);
	}

	/** Job 141: a headset plugged in during a call turns the speaker off; unplugged, the voice call stays off the speaker. */
	@Test
	public void WiredHeadsetPlug()
	{
		InCall();
		Tap(R.id.Button_Feature_Speaker);
		assertTrue(Audio().isSpeakerphoneOn());
		Plug(m_host, 1);
		assertTrue(CHeadsetManager.Instance().IsHeadsetPluggedIn());
		assertFalse(Audio().isSpeakerphoneOn());
		assertFalse(Find(R.id.Button_Feature_Speaker).isSelected());
		Plug(m_host, 0);
		assertFalse(CHeadsetManager.Instance().IsHeadsetPluggedIn());
		assertFalse(Audio().isSpeakerphoneOn());
	}

	/** Job 141: a headset plugged in before the app starts is known from the start. */
	@Test
	public void HeadsetPluggedBeforeStart()
	{
		Ctx().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		LaunchToMain();
		assertTrue(CHeadsetManager.Instance().IsHeadsetPluggedIn());
	}

	/** Job 142: the headset button answers the ringing call, a second press ends it; with no call it does nothing. */
	@Test
	public void HeadsetButtonAnswersAndEnds()
	{
		LaunchToMain();
		PressHeadsetButton();
		assertEquals(0, CActivityList.Instance().GetCallCount());
		int nId = Incoming(ms_strPEER, "Alice");
		PressHeadsetButton();
		assertFalse(Call(nId).IsUnanswered());
		assertEquals(1, CActivityList.Instance().GetCallCount());
		PressHeadsetButton();
		m_host.Run(1500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertFalse(CSfoneNetwork.RemoteHangup(nId));
	}
}
