package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.garderix.m5f.Common.Library.CSfoneNetwork;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 143, 146 and 147: the handset and RJ9 hook keys, the audio-route engine and the device LED serve another
 * product; here they are created and joined, and stay idle.
 */
public class CAudioRouteManagerTest extends CAppTest
{
	/** Jobs 143, 146, 147: the hook keys change nothing, no route is set on the device and the LED is never driven. */
	@Test
	public void DormantInThisProduct()
	{
		LaunchToMain();
		assertNotNull(CHandsetManager.Instance());
		assertNotNull(CAudioRouteManager.Instance());
		assertNotNull(CLedManager.Instance());
		for (int nKey : new int[] {CKeycodeHookType.ms_nKEYCODE_WIRED_HANDSET_HOOK, CKeycodeHookType.ms_nKEYCODE_WIRED_HEADSET_HOOK})
		{
			CHeadsetManagerTest.MediaButton(KeyEvent.ACTION_UP, nKey);
		}
		m_host.Run(300);
		assertTrue(CHandsetManager.Instance().IsHandsetOn());

		CSfoneNetwork.IncomingCall("5551234", "Alice", false);
		CSfoneNetwork.Voicemail(1, 0);
		m_host.Run(500);
		assertEquals(CActInCall.class, m_host.Top().getClass());
		AudioManager audio = (AudioManager)Ctx().getSystemService(Context.AUDIO_SERVICE);
		assertNull(audio.getParameters("voice_device"));
		assertNull(audio.getParameters("AudioCodecType"));
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
		{
			assertFalse("com.avaya.endpoint.platform.LED_CONTROL".equals(intent.getAction()));
		}
	}
}
