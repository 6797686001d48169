package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.widget.ListView;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;

import org.junit.Test;

/**
 * Job 145: a video call goes to the loudspeaker unless a headset takes its audio; the speaker goes off with the
 * last call.
 */
public class CLoudSpeakerManagerTest extends CInCallTestBase
{
	/**
	 * Without the video GUI, the video call of this product is the one placed where the account offers video: here a
	 * missed video call called back from the history, answered by the far end.
	 */
	private int PlacedVideoCall(CActMain main)
	{
		Provision("<Account><VideoEnabled>true</VideoEnabled></Account>");
		int nId = CSfoneNetwork.IncomingCall(ms_strPEER, "Alice", true);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		main.getTabHost().setCurrentTab(EPanel.eCOMMON_RECENT.GetPosition());
		m_host.Run(300);
		assertFalse(Audio().isSpeakerphoneOn());
		((ListView)main.getCurrentActivity().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		m_host.Run(500);
		nId = CActivityList.Instance().GetCurrentCall().GetId();
		CSfoneNetwork.RemoteAnswer(nId);
		m_host.Run(300);
		return nId;
	}

	/** Job 145: the video call turns the speaker on, in call mode; the call's end turns it off. */
	@Test
	public void LoudSpeakerForVideoCall()
	{
		int nId = PlacedVideoCall((CActMain)LaunchToMain());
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
		CActMain main = (CActMain)LaunchToMain();
		CHeadsetManagerTest.Plug(m_host, 1);
		PlacedVideoCall(main);
		assertFalse(Audio().isSpeakerphoneOn());
		CHeadsetManagerTest.Plug(m_host, 0);
		assertTrue(Audio().isSpeakerphoneOn());
	}
}
