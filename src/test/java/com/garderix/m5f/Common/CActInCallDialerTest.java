package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.ETransferResult;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.List;

import org.junit.Test;

/**
 * Job 35: the in-call dialer (CActInCallDialer), opened by CInCallHelper from the in-call screen's Add call and
 * Transfer buttons; its dial tab picks the second call's or the transfer's destination. Both are locked until
 * the purchase that the test's own CSfoneNetwork.SetPurchaseState plays.
 */
public class CActInCallDialerTest extends CDialerTestBase
{
	/** Calls the number from the dial tab and lets the far end answer; gives the in-call screen. */
	private Activity Answered(String strNumber)
	{
		m_dial = m_main.getCurrentActivity();
		Type(strNumber);
		Press(R.id.Button_Call);
		m_host.Run(300);
		CSfoneNetwork.RemoteAnswer(CActivityList.Instance().GetCurrentCall().GetId());
		m_host.Run(300);
		return m_host.Top();
	}

	/** Taps the in-call screen's button; gives the in-call dialer that opens, its dial tab as m_dial. */
	private CActInCallDialer OpenDialer(Activity incall, int nButton)
	{
		View button = incall.findViewById(nButton);
		assertTrue(button.isEnabled());
		button.performClick();
		m_host.Run(300);
		CActInCallDialer dialer = (CActInCallDialer)m_host.Top();
		m_dial = dialer.getCurrentActivity();
		assertTrue(m_dial instanceof CActDial);
		return dialer;
	}

	/** Job 35: locked; not even a click that reached the disabled buttons opens the dialer. */
	@Test
	public void InCallDialerLocked() throws Exception
	{
		Start();
		Activity incall = Answered("123");
		for (int nButton : new int[] { R.id.Button_Feature_Add_Call, R.id.Button_Feature_Transfer })
		{
			assertFalse(incall.findViewById(nButton).isEnabled());
			incall.findViewById(nButton).performClick();
			m_host.Run(300);
			assertSame(incall, m_host.Top());
		}
		assertFalse(CActivityList.Instance().GetCall(0).IsHeld());
	}

	/** Job 35: the second call; "Return to call" leaves the dialer. */
	@Test
	public void InCallDialerSecondCall() throws Exception
	{
		Start();
		CSfoneNetwork.SetPurchaseState(true, true, false);
		Activity incall = Answered("123");
		CActInCallDialer dialer = OpenDialer(incall, R.id.Button_Feature_Add_Call);
		assertTrue(CActivityList.Instance().GetCall(0).IsHeld());
		dialer.findViewById(R.id.Button_ReturnToCall).performClick();
		m_host.Run(300);
		assertSame(incall, m_host.Top());
		dialer = OpenDialer(incall, R.id.Button_Feature_Add_Call);
		assertEquals(CActInCallDialer.ms_nINTENT_ACTION_TYPE_ADD_CALL, dialer.GetActionType());
		Type("456");
		Press(R.id.Button_Call);
		m_host.Run(300);
		assertSame(incall, m_host.Top());
		assertEquals(List.of("123", "456"), Calls());
		assertTrue(CActivityList.Instance().GetCall(0).IsHeld());
	}

	/** Job 35: the transfer; the dialer also closes when the call ends meanwhile. */
	@Test
	public void InCallDialerTransfer() throws Exception
	{
		Start();
		CSfoneNetwork.SetPurchaseState(true, false, true);
		Activity incall = Answered("123");
		CActInCallDialer dialer = OpenDialer(incall, R.id.Button_Feature_Transfer);
		CSfoneNetwork.RemoteHangup(CActivityList.Instance().GetCall(0).GetId());
		m_host.Run(3000);
		assertNotSame(dialer, m_host.Top());
		incall = Answered("456");
		CCallActivity call = CActivityList.Instance().GetCall(0);
		dialer = OpenDialer(incall, R.id.Button_Feature_Transfer);
		assertEquals(CActInCallDialer.ms_nINTENT_ACTION_TYPE_TRANSFER_TO, dialer.GetActionType());
		Type("789");
		Press(R.id.Button_Call);
		assertEquals(ETransferResult.eTRANSFER_SUCCESS, call.GetTransferStatus());
		m_host.Run(3000);
		assertEquals(0, CActivityList.Instance().GetCallCount());
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}
}
