package com.garderix.m5f.Common.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garderix.m5f.Common.CActInCall;
import com.garderix.m5f.Common.CAppSharedPreferences;
import com.garderix.m5f.Common.CAppTest;
import com.garderix.m5f.Common.CHost;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CActivityLog;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Utils.CFileHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The engine binding as the app uses it: the engine's start signal during start-up, the settings kept across an
 * engine restart, and calls listed in the activity list and then written to the activity log.
 */
public class CEngineBindingTest extends CAppTest
{
	/** The view showing this text (any window of the top activity), or its clickable parent. */
	static View Find(View view, String strText)
	{
		if (view instanceof TextView && ((TextView)view).getText().toString().equals(strText) && view.isShown())
		{
			while (!view.isClickable() && view.getParent() instanceof View)
			{
				view = (View)view.getParent();
			}
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			View found = Find(((ViewGroup)view).getChildAt(i), strText);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	static void Click(CHost host, String strText)
	{
		Find(host.Top().getWindow().getDecorView(), strText).performClick();
		host.Run(500);
	}

	/** The user dials a number on the main screen's dial tab. */
	static void Dial(CHost host, Activity main, int... anButtons)
	{
		Activity dial = ((ActivityGroup)main).getCurrentActivity();
		for (int nButton : anButtons)
		{
			dial.findViewById(nButton).performClick();
		}
		dial.findViewById(R.id.Button_Call).performClick();
		host.Run(500);
	}

	static SActivityLogEvent LogEntry(int nIndex)
	{
		CActivityLog log = CSFoneClientManager.Instance().GetActivityLog();
		SActivityLogEvent entry = new SActivityLogEvent();
		log.GetFilteredEntry(nIndex, entry);
		return entry;
	}

	/** The engine's eSOFTFONE_ENGINE_INITIALIZED reaches CSysMgr, and start-up goes past eSTART_ENGINE. */
	@Test
	public void EngineStartSignalCompletesStartUp()
	{
		LaunchToMain();
		// With sign-in active the eSTART_ENGINE step ends only on the engine's signal.
		assertTrue(CAppSharedPreferences.IsSignInActive());
		assertTrue(CSysMgr.Instance().IsApplicationInitialized());
		assertTrue(CSfoneNetwork.RegistrationResult(200));
	}

	/** What SaveSettings wrote is there once the engine starts again on the same folder, the password not in clear. */
	@Test
	public void SettingsSurviveEngineRestart() throws Exception
	{
		LaunchToMain();
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		settings.EnableCallWaiting(false);
		CSFoneAccountSettings account = settings.GetActiveAccount();
		account.SetUsername("alice");
		account.SetPassword("pw-4321");
		settings.SaveSettings();

		CSfoneLibrary.Initialize(CFileHelper.GetApplicationDataPath());
		settings = CSFoneClientManager.Instance().GetSettings();
		assertFalse(settings.IsCallWaitingEnabled());
		assertEquals("alice", settings.GetActiveAccount().GetUsername().CStr());
		assertEquals("pw-4321", settings.GetActiveAccount().GetPassword().CStr());
		String strFile = new String(Files.readAllBytes(new File(CFileHelper.GetApplicationDataPath(), CSfoneEngine.ms_strSETTINGS_FILE).toPath()), "UTF-8");
		assertTrue(strFile.contains("alice"));
		assertFalse(strFile.contains("pw-4321"));
	}

	/** A call dialed, answered by the far end and ended by the user is listed, then logged as outgoing. */
	@Test
	public void OutgoingCallListedThenLogged()
	{
		Activity main = LaunchToMain();
		Dial(m_host, main, R.id.Button_Dial_5, R.id.Button_Dial_5, R.id.Button_Dial_1, R.id.Button_Dial_2);
		assertEquals(CActInCall.class, m_host.Top().getClass());
		assertFalse(m_host.VisibleTexts().contains("Answer"));
		assertEquals(1, CActivityList.Instance().GetCallCount());
		CCallActivity call = CActivityList.Instance().GetCall(0);
		assertEquals(EActivityStatus.eAS_CALLING, call.GetStatus());
		assertEquals("5512", call.GetContactInfo().GetCallerId().CStr());

		CSfoneNetwork.RemoteAnswer(call.GetId());
		m_host.Run(500);
		assertEquals(EActivityStatus.eAS_ESTABLISHED, call.GetStatus());
		Click(m_host, "End call");

		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertEquals(1, CSFoneClientManager.Instance().GetActivityLog().GetFilteredLogSize());
		SActivityLogEvent entry = LogEntry(0);
		assertEquals("5512", entry.getPeer().CStr());
		assertTrue(entry.IsEventType(SFoneEngine.getUOUTBOUND_ACTIVITY_LOG()));
		assertTrue(entry.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()));
	}

	/** An incoming call answered here is logged as incoming; one the caller gives up as missed. */
	@Test
	public void IncomingCallsLoggedAsAnsweredOrMissed()
	{
		LaunchToMain();
		int nCall = CSfoneNetwork.IncomingCall("5550100", "Bob", false);
		m_host.Run(500);
		assertEquals(EActivityStatus.eAS_RINGING, CActivityList.Instance().GetCallFromOpaque(nCall).GetStatus());
		Click(m_host, "Answer");
		assertEquals(EActivityStatus.eAS_ESTABLISHED, CActivityList.Instance().GetCallFromOpaque(nCall).GetStatus());
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertTrue(LogEntry(0).IsEventType(SFoneEngine.getUINBOUND_ACTIVITY_LOG()));

		nCall = CSfoneNetwork.IncomingCall("5550111", null, false);
		m_host.Run(500);
		assertEquals(1, CActivityList.Instance().GetCallCount());
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(500);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		SActivityLogEvent entry = LogEntry(0);
		assertEquals("5550111", entry.getPeer().CStr());
		assertTrue(entry.IsEventType(SFoneEngine.getUMISSED_ACTIVITY_LOG()));
		assertEquals(2, CSFoneClientManager.Instance().GetActivityLog().GetFilteredLogSize());
	}
}
