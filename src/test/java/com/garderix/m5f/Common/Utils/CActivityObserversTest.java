/*
 * Records every event that two activity observer subclasses and an endpoint observer receive while
 * a simulated call arrives, is answered, held, muted and hung up. Each observer appends a short
 * string per event to its own list, so each test can compare the whole ordered sequence in one
 * assertion. Start must come before the call and Stop after it; the first test also starts one
 * observer twice and expects single events, then checks that stopped observers record nothing for
 * a second call.
 */
package com.garderix.m5f.Common.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garderix.m5f.Common.CAppTest;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The observer helpers of Utils, subclassed as the app subclasses them, receive the engine's events for a call.
 */
public class CActivityObserversTest extends CAppTest
{
	/**
	 * Event logs of the two observers, one string per callback, in arrival order.
	 */
	private final List<String> m_lstAll = new ArrayList<>();
	private final List<String> m_lstCalls = new ArrayList<>();

	/**
	 * Maps a null activity to "none", so the current-call event after the last call ends is logged
	 * as "Current none".
	 */
	private static String Id(CActivity activity)
	{
		return activity == null ? "none" : Integer.toString(activity.GetId());
	}

	/**
	 * Logs each status change by its new status name, so the expected list reads, for example,
	 * "eAS_ESTABLISHED 7" for call 7.
	 */
	private final CActivityObserver m_observerAll = new CActivityObserver()
	{
		@Override
		public void EvNewActivity(CActivity pActivity)
		{
			m_lstAll.add("New " + Id(pActivity));
		}

		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			m_lstAll.add(eNewStatus + " " + Id(pActivity));
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			m_lstAll.add("Delete " + Id(pActivity));
		}
	};

	/**
	 * Logs only call events: the current call and its held state, besides creation and deletion.
	 */
	private final CCallActivityObserver m_observerCalls = new CCallActivityObserver()
	{
		@Override
		public void EvNewActivity(CActivity pActivity)
		{
			m_lstCalls.add("New " + Id(pActivity));
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			m_lstCalls.add("Delete " + Id(pActivity));
		}

		@Override
		public void EvNewCurrentCall(CCallActivity pCall)
		{
			m_lstCalls.add("Current " + Id(pCall));
		}

		@Override
		public void EvHeldStatusChanged(CCallActivity pCall)
		{
			m_lstCalls.add("Held " + pCall.IsHeld());
		}
	};

	/** Taps the first view showing this text (or its clickable parent). */
	private static boolean Click(View view, String strText)
	{
		// A matching text must also be shown on screen, so hidden views with the same label are
		// skipped.
		if (view instanceof TextView && ((TextView)view).getText().toString().equals(strText) && view.isShown())
		{
			// Climbs to the nearest clickable ancestor; if none is clickable, it stops at the
			// topmost view and clicks that.
			while (!view.isClickable() && view.getParent() instanceof View)
			{
				view = (View)view.getParent();
			}
			// Returns true whenever a matching view was found, whether or not performClick
			// reported a handler, so the search stops at the first match.
			return view.performClick() || true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			if (Click(((ViewGroup)view).getChildAt(i), strText))
			{
				return true;
			}
		}
		return false;
	}

	/** The activity and call observers get a call's arrival, changes and end, once each, until stopped. */
	@Test
	public void CallEventsReachObservers()
	{
		LaunchToMain();
		m_observerAll.Start();
		// The second Start is expected to add nothing: the assertions below require exactly one of
		// each event.
		m_observerAll.Start();
		m_observerCalls.Start();
		// The returned number is the call's opaque id, used to find the call and as the id in the
		// logged strings.
		int nCall = CSfoneNetwork.IncomingCall("5550100", "Bob", false);
		m_host.Run(500);
		CCallActivityWrapper wrapper = CCallActivityWrapper.CreateSpecificCallWrapper(CActivityList.Instance().GetCallFromOpaque(nCall));
		// The only call, while ringing, is already the current call.
		assertTrue(CCallActivityWrapper.CreateCurrentCallWrapper().Match(wrapper.Get()));
		Click(m_host.Top().getWindow().getDecorView(), "Answer");
		m_host.Run(500);
		Click(m_host.Top().getWindow().getDecorView(), "Hold");
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(500);

		String strId = Integer.toString(nCall);
		// Answering gives ESTABLISHED, and the remote hangup gives TERMINATING, TERMINATED and
		// then deletion; holding adds no status entry here.
		assertEquals(Arrays.asList("New " + strId, "eAS_ESTABLISHED " + strId, "eAS_TERMINATING " + strId, "eAS_TERMINATED " + strId, "Delete " + strId), m_lstAll);
		assertEquals(Arrays.asList("New " + strId, "Current " + strId, "Held true", "Delete " + strId, "Current none"), m_lstCalls);
		// The specific wrapper empties once its call is deleted.
		assertNull(wrapper.Get());

		// Stopped observers hear of no further call.
		m_observerAll.Stop();
		m_observerCalls.Stop();
		m_lstAll.clear();
		m_lstCalls.clear();
		CSfoneNetwork.IncomingCall("5550111", null, false);
		m_host.Run(500);
		// The second call does exist in the engine, so the empty logs show the stopped observers
		// were not called.
		assertEquals(1, CActivityList.Instance().GetCallCount());
		assertEquals(0, m_lstAll.size() + m_lstCalls.size());
	}

	/** The endpoint observer hears the microphone muted and unmuted from the call screen. */
	@Test
	public void EndpointObserverHearsMute()
	{
		final List<Boolean> lstMuted = new ArrayList<>();
		CSFoneUiEndpointObserver observer = new CSFoneUiEndpointObserver()
		{
			@Override
			public void EvMicrophoneMuted(boolean bMuted)
			{
				lstMuted.add(bMuted);
			}
		};
		LaunchToMain();
		observer.Start();
		int nCall = CSfoneNetwork.IncomingCall("5550100", "Bob", false);
		m_host.Run(500);
		Click(m_host.Top().getWindow().getDecorView(), "Answer");
		m_host.Run(500);
		assertNotNull(CActivityList.Instance().GetCallFromOpaque(nCall));
		Click(m_host.Top().getWindow().getDecorView(), "Mute");
		m_host.Run(500);
		// The second tap on Mute unmutes, so the log must read true and then false.
		Click(m_host.Top().getWindow().getDecorView(), "Mute");
		m_host.Run(500);
		assertEquals(Arrays.asList(true, false), lstMuted);
		observer.Stop();
	}
}
