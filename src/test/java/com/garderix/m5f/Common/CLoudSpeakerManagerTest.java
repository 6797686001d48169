package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.garderix.m5f.Common.Library.CSfoneNetwork;

import org.junit.Test;

/**
 * Job 145: a video call goes to the loudspeaker unless a headset takes its audio; the speaker goes off with the
 * last call.
 */
public class CLoudSpeakerManagerTest extends CInCallTestBase
{
	private int AnsweredVideoCall()
	{
		int nId = CSfoneNetwork.IncomingCall(ms_strPEER, "Alice", true);
		m_host.Run(500);
		assertFalse(Audio().isSpeakerphoneOn());
		Tap(R.id.Button_Answer);
		return nId;
	}

	/** Job 145: the video call answered turns the speaker on, in call mode; the call's end turns it off. */
	@Test
	public void LoudSpeakerForVideoCall()
	{
		LaunchToMain();
		int nId = AnsweredVideoCall();
		assertTrue(Audio().isSpeakerphoneOn());
		assertTrue(Find(R.id.Button_Feature_Speaker).isSelected());
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, Audio().getMode());
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		assertFalse(Audio().isSpeakerphoneOn());
		assertEquals(AudioManager.MODE_NORMAL, Audio().getMode());
	}

	/** Job 145: with a wired headset plugged in, the video call stays off the speaker; unplugged, the speaker comes on. */
	@Test
	public void VideoCallWithHeadset()
	{
		LaunchToMain();
		CHeadsetManagerTest.Plug(m_host, 1);
		AnsweredVideoCall();
		assertFalse(Audio().isSpeakerphoneOn());
		CHeadsetManagerTest.Plug(m_host, 0);
		assertTrue(Audio().isSpeakerphoneOn());
	}
}
