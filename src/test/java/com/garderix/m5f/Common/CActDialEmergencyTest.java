/*
 * Walks the emergency dialer through one scenario, opened from its intent. It must show over the
 * lock screen with the action button, suggestions and voicemail key hidden. It must refuse a
 * non-emergency number without placing a call and report a registration failure. It then calls
 * 911.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;

import java.util.List;

import org.junit.Test;

/**
 * Job 34: the emergency dialer (CActDialEmergency, CFragDial in emergency mode), which shows over the lock screen
 * and calls the account's emergency numbers only. In this product only its intent opens it.
 */
public class CActDialEmergencyTest extends CDialerTestBase
{
	/** Job 34. */
	@Test
	public void EmergencyDialer() throws Exception
	{
		Start();
		m_dial = m_host.StartActivity(CDefinesList.Instance().GetIntentDialEmergency());
		m_host.Run(100);
		int nFlags = m_dial.getWindow().getAttributes().flags;
		// Each window flag is masked on its own, so both must be set.
		assertTrue((nFlags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertTrue((nFlags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
		assertFalse(V(R.id.imgActionButton).isShown());
		assertFalse(V(R.id.Layout_Contact_Suggestion).isShown());
		assertEquals(View.INVISIBLE, V(R.id.imgVoiceMail).getVisibility());
		Type("123");
		Press(R.id.Button_Call);
		// "123" is not an emergency number, so a dialog refuses it and no call is placed.
		assertEquals(S(R.string.EmergencyCallNumberInvalid), shadowOf(Dialog()).getMessage().toString());
		assertEquals(0, CActivityList.Instance().GetCallCount());
		Dialog().cancel();
		// A 503 registration result must still raise its dialog over the emergency dialer.
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(100);
		assertEquals(S(R.string.RegistrationFailedTitle), Title(Dialog()));
		Dialog().cancel();
		Type("91");
		// Holding key 1 still appends "1", so "91" becomes "911".
		Hold(R.id.Button_Dial_1);
		assertEquals("911", Number());
		Press(R.id.Button_Call);
		assertNull(Dialog());
		// The call is started after the press, so the host must run before the call list is
		// checked.
		m_host.Run(300);
		assertEquals(List.of("911"), Calls());
		assertEquals(CActInCall.class, m_host.Top().getClass());
	}
}
