package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.garderix.m5f.Common.CCallManager.CCall;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.CSfoneSettings;
import com.garderix.m5f.Common.Library.ECallTerminatedReason;
import com.garderix.m5f.Common.Library.ESrtpMode;
import com.garderix.m5f.Common.Library.ETransferResult;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * Job 161: the older call layer (CCallManager, CCallServiceManager, CPhoneLookupDatabase) that the factory
 * creates and CRingbackToneManager listens to. Nothing in this version delivers the engine's call signals to
 * its handlers (CSysMgr gives them to CActivityList), so the tests deliver them as the older bridge did, each
 * after the network's part played by the engine stand-in.
 */
public class CCallManagerTest extends CAppTest
{
	private static final String ms_strPEER = "5551234";

	private static CCallManager Calls()
	{
		return CCallManager.Instance();
	}

	/** The engine's call of this id, as the app's binding sees it, or null once it ended. */
	private static CCallActivity Engine(int nId)
	{
		return CActivityList.Instance().GetCallFromOpaque(nId);
	}

	/** Ringback tones (ToneGenerator.TONE_SUP_RINGTONE) started so far. */
	private static long Ringbacks()
	{
		return ShadowToneGenerator.getPlayedTones().stream().filter(tone -> tone.type() == 23).count();
	}

	private static AlertDialog Dialog()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return (dialog != null && dialog.isShowing()) ? dialog : null;
	}

	private static String DialogText()
	{
		return Dialog() == null ? null : shadowOf(Dialog()).getTitle() + ": " + shadowOf(Dialog()).getMessage();
	}

	/** A call of the older layer made to the number and answered by the far end. */
	private CCall Established(String strTo)
	{
		CCall call = Calls().MakeCall(strTo, "", null);
		m_host.Run(300);
		CSfoneNetwork.RemoteAnswer(call.GetOpaqueCallId());
		m_host.Run(300);
		Calls().EventCallEstablished(call.GetOpaqueCallId(), "", strTo);
		return call;
	}

	/** Job 161: an older-layer call through CSfoneLibrary, on the in-call screen: ringback, answer, hold, resume, DTMF, hangup. */
	@Test
	public void LegacyCallLayer()
	{
		Activity main = LaunchToMain();
		CCallServiceManager.Dial(main, ms_strPEER, null, "Bob", false);
		m_host.Run(500);
		CCall call = Calls().GetMainCall();
		int nId = call.GetOpaqueCallId();
		assertEquals(CActInCall.class, m_host.Top().getClass());
		assertTrue(m_host.VisibleTexts().contains("Bob"));
		assertNotNull(Engine(nId));
		assertEquals(CCall.ms_nSTATE_OUTGOING, call.GetState());
		assertEquals(ms_strPEER, Calls().GetLastDestination());

		Calls().EventCallProgress(nId, "", ms_strPEER, false, false);
		assertEquals(CCall.ms_nSTATE_PROGRESS_RINGING, call.GetState());
		assertEquals(1, Ringbacks());
		CSfoneNetwork.RemoteAnswer(nId);
		m_host.Run(300);
		Calls().EventCallEstablished(nId, "", ms_strPEER);
		assertTrue(call.IsEstablished());
		assertEquals(EActivityStatus.eAS_ESTABLISHED, Engine(nId).GetStatus());

		CCallServiceManager.ToggleHold();
		assertTrue(call.IsHeld() && Engine(nId).IsHeld());
		CCallServiceManager.ToggleHold();
		assertFalse(call.IsHeld() || Engine(nId).IsHeld());
		call.SendDtmf("12#");
		assertEquals("12#", CSfoneNetwork.GetSentDtmf(nId));

		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);
		Calls().EventCallTerminated(nId, "", ms_strPEER, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
		assertEquals(0, Calls().GetNbCalls());
		assertNotEquals(CActInCall.class, m_host.Top().getClass());
		assertEquals(1, Ringbacks());
	}

	/**
	 * The older dial is refused while not registered unless asked to ignore it; it names the call after the
	 * contact of its number (CPhoneLookupDatabase), or the voicemail with the keypad for the account's voicemail
	 * number; a remote party update names it anew.
	 */
	@Test
	public void DialNamesTheCall() throws Exception
	{
		CContactsHost.Install();
		CContactsHost.AddContact("Alice Smith", ms_strPEER);
		Activity main = LaunchToMain();
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(300);
		CCallServiceManager.Dial(main, ms_strPEER, null, null, false);
		assertEquals(0, Calls().GetNbCalls());
		assertEquals("Call cannot be established: The server cannot be reached. Check your connection and the server address.", DialogText());
		CCallServiceManager.Dial(main, ms_strPEER, null, null, true);
		m_host.Run(500);
		CCall call = Calls().GetMainCall();
		assertEquals("Alice Smith", call.GetCallerId());
		Calls().EventRemotePartyUpdate(call.GetOpaqueCallId(), "Bob");
		assertEquals("Bob", call.GetCallerId());
		CCallServiceManager.TerminateCall();
		m_host.Run(1500);

		CSfoneSettings.Instance().GetActiveAccount().SetVoicemailNumber("555");
		CCallServiceManager.Dial(main, "555", null, null, true);
		m_host.Run(500);
		assertEquals("Voicemail", Calls().GetMainCall().GetCallerId());
		assertTrue(m_host.Top().getIntent().hasExtra(CFragInCallBase.ms_strINTENT_SHOW_KEYPAD));
	}

	/**
	 * An incoming call handed to the older layer is answered through it; while one SIP call is all the
	 * free version allows, a second one is refused; a third, once alone, is declined.
	 */
	@Test
	public void IncomingCallAnsweredRefusedOrDeclined()
	{
		LaunchToMain();
		int nId = CSfoneNetwork.IncomingCall(ms_strPEER, "Alice", false);
		m_host.Run(500);
		Calls().EventReceiveNewCall(nId, false, ms_strPEER, ms_strPEER, "Alice");
		m_host.Run(300);
		assertTrue(CCallServiceManager.IsInIncomingCall());
		assertEquals("Alice", Calls().GetMainCall().GetCallerId());
		assertEquals(CActInCall.class, m_host.Top().getClass());
		CCallServiceManager.AnswerCall(false);
		m_host.Run(300);
		assertTrue(Calls().GetMainCall().IsEstablished());
		assertEquals(EActivityStatus.eAS_ESTABLISHED, Engine(nId).GetStatus());

		int nSecond = CSfoneNetwork.IncomingCall("5556789", "Carol", false);
		m_host.Run(500);
		Calls().EventReceiveNewCall(nSecond, false, "5556789", "5556789", "Carol");
		assertEquals(1, Calls().GetNbCalls());

		CCallServiceManager.TerminateCall();
		m_host.Run(1500);
		assertNull(Engine(nId));
		int nThird = CSfoneNetwork.IncomingCall("5556789", "Carol", false);
		m_host.Run(500);
		Calls().EventReceiveNewCall(nThird, false, "5556789", "5556789", "Carol");
		CCallServiceManager.DeclineCall();
		m_host.Run(1500);
		assertNull(Engine(nThird));
		assertEquals(0, Calls().GetNbCalls());
	}

	/**
	 * A failure gives the dialog of its SIP code (a code without a text of its own gives the engine's reason and
	 * the code), a call ended by the loss of Wi-Fi shows as the network lost; progress or establishment of a call
	 * the older layer does not hold ends that call in the engine.
	 */
	@Test
	public void FailuresAndUnknownCalls()
	{
		LaunchToMain();
		CCall call = Calls().MakeCall(ms_strPEER, "", null);
		m_host.Run(300);
		CSfoneNetwork.RemoteReject(call.GetOpaqueCallId(), 486);
		m_host.Run(300);
		Calls().EventCallFailed(call.GetOpaqueCallId(), "", ms_strPEER, 486, "Busy Here");
		assertEquals(CCall.ms_nSTATE_FAILED, call.GetState());
		assertEquals(0, Calls().GetNbCalls());
		assertEquals("Call failed: The line is busy.", DialogText());

		Calls().EventCallFailed(999, "", ms_strPEER, 408, "Request Timeout");
		assertEquals("Call failed: Request Timeout (408)", DialogText());
		call = Established(ms_strPEER);
		CSfoneNetwork.RemoteHangup(call.GetOpaqueCallId());
		m_host.Run(300);
		Calls().EventCallTerminated(call.GetOpaqueCallId(), "", ms_strPEER, ECallTerminatedReason.eCALL_TERMINATED_WIFI_LOST);
		assertEquals(CCall.ms_nSTATE_FAILED, call.GetState());
		assertEquals("Connection lost: The call ended because the network was lost.", DialogText());
		m_host.Run(1500);

		int nId = CSfoneNetwork.IncomingCall("5556789", "Carol", false);
		m_host.Run(500);
		Calls().EventCallEstablished(nId, "", "5556789");
		m_host.Run(1500);
		assertNull(Engine(nId));
	}

	/**
	 * The free version allows one SIP call and no transfer: a second call and a transfer are refused by the older
	 * layer; an unsecure call on an account that asks for SDES is warned of until "Do not show again", which the
	 * engine's settings keep.
	 */
	@Test
	public void FreeVersionLimitsAndUnsecureCallWarning()
	{
		Activity main = LaunchToMain();
		CCall call = Established(ms_strPEER);
		assertNull(Calls().MakeCall("5556789", "", null));
		CCallServiceManager.SelectSecondCallDestination(main);
		CCallServiceManager.TransferCallTo("5559999");
		m_host.Run(300);
		assertEquals(main.getClass(), m_host.Top().getClass());
		assertFalse(call.IsHeld());
		assertEquals(ETransferResult.eTRANSFER_NO_TRANSFER, call.GetTransferResult());
		CCallServiceManager.TerminateAllCalls();
		m_host.Run(1500);

		CSfoneSettings.Instance().GetActiveAccount().SetSrtpMode(ESrtpMode.eSRTP_ENABLED_WITH_SDES);
		int nId = CSfoneNetwork.IncomingCall("5556789", "Carol", false);
		m_host.Run(500);
		Calls().EventReceiveNewCall(nId, false, "5556789", "5556789", "Carol");
		m_host.Run(300);
		assertEquals("Call not secure: This call is not encrypted.", DialogText());
		Dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		m_host.Run(300);
		assertFalse(CSFoneClientManager.Instance().GetSettings().IsUnsecureIncomingCallWarningEnabled());
	}

	/**
	 * With the purchase that allows several calls and transfers: the second call's destination is picked on the
	 * in-call dialer while the first is held; both calls merge into a conference, then link (attended transfer);
	 * a blind transfer's result shows for five seconds.
	 */
	@Test
	public void SecondCallConferenceAndTransfers()
	{
		Activity main = LaunchToMain();
		CSfoneNetwork.SetPurchaseState(false, true, true);
		CCall first = Established(ms_strPEER);
		CCallServiceManager.SelectSecondCallDestination(main);
		m_host.Run(300);
		assertTrue(first.IsHeld() && Engine(first.GetOpaqueCallId()).IsHeld());
		assertEquals(CActInCallDialer.ms_nINTENT_ACTION_TYPE_ADD_CALL, ((CActInCallDialer)m_host.Top()).GetActionType());
		CCall second = Established("5556789");
		assertTrue(CCallServiceManager.IsInSecondCall());

		CCallServiceManager.MergeCalls();
		assertTrue(CCallServiceManager.IsInConference());
		assertFalse(first.IsHeld() || second.IsHeld());
		CCallServiceManager.LinkCalls();
		m_host.Run(1500);
		assertEquals(ETransferResult.eTRANSFER_PROGRESS, first.GetTransferResult());
		assertNull(Engine(first.GetOpaqueCallId()));
		assertNull(Engine(second.GetOpaqueCallId()));
		Calls().EventCallTerminated(first.GetOpaqueCallId(), "", ms_strPEER, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
		assertFalse(CCallServiceManager.IsInConference());
		Calls().EventCallTerminated(second.GetOpaqueCallId(), "", "5556789", ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);

		CCall call = Established("5550000");
		CCallServiceManager.TransferCallTo("5559999");
		assertEquals(ETransferResult.eTRANSFER_PROGRESS, call.GetTransferResult());
		Calls().EventTransferResult(call.GetOpaqueCallId(), ETransferResult.eTRANSFER_SUCCESS);
		assertEquals(ETransferResult.eTRANSFER_SUCCESS, call.GetTransferResult());
		m_host.Run(5000);
		assertEquals(ETransferResult.eTRANSFER_NO_TRANSFER, call.GetTransferResult());
	}

	/**
	 * A mobile call ends an older-layer call not yet answered and keeps the layer from calling out; an
	 * established call is held while it lasts, and resumed after it (the user did not hold it).
	 */
	@Test
	public void MobileCallEndsHoldsAndBlocks()
	{
		LaunchToMain();
		TelephonyManager telephony = (TelephonyManager)Ctx().getSystemService(Context.TELEPHONY_SERVICE);
		CCall call = Calls().MakeCall(ms_strPEER, "", null);
		m_host.Run(300);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		m_host.Run(1500);
		assertEquals(CCall.ms_nSTATE_TERMINATED, call.GetState());
		assertNull(Engine(call.GetOpaqueCallId()));
		assertNull(Calls().MakeCall("5556789", "", null));
		assertEquals("Mobile call in progress: End the mobile call before using this application.", DialogText());

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		call = Established(ms_strPEER);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		m_host.Run(300);
		assertEquals(CCall.ms_nSTATE_HOLD_GSM, call.GetState());
		assertTrue(Engine(call.GetOpaqueCallId()).IsHeld());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		m_host.Run(300);
		assertEquals(CCall.ms_nSTATE_ESTABLISHED, call.GetState());
		assertFalse(Engine(call.GetOpaqueCallId()).IsHeld());
	}
}
