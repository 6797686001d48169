package com.garderix.m5f.Common.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garderix.m5f.Common.CAppTest;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVListSActivityLogEvent;

import java.util.Calendar;

import org.junit.Test;

/**
 * The older session log (CSessionLog, read through CSfoneLibrary) is a view of the engine's call log, the one
 * that the app's recents show.
 */
public class CSessionLogTest extends CAppTest
{
	/** A missed call is in the view of missed calls only, dated as the call; erased there, it leaves the app's log. */
	@Test
	public void ViewAndEraseTheCallLog()
	{
		LaunchToMain();
		Calendar now = Calendar.getInstance();
		int nId = CSfoneNetwork.IncomingCall("5551234", "Alice", false);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nId);
		m_host.Run(1500);

		final int nMISSED_CALLS = CSessionLog.nMISSED_ACTIVITY_LOG | CSessionLog.nVOICE_CALL_ACTIVITY_LOG;
		assertEquals(0, CSessionLog.ApplyFilter(CSessionLog.nOUTBOUND_ACTIVITY_LOG | CSessionLog.nVOICE_CALL_ACTIVITY_LOG));
		assertEquals(1, CSessionLog.ApplyFilter(nMISSED_CALLS));
		assertEquals(nMISSED_CALLS, CSessionLog.GetCurrentFilter());
		CSessionLog.CSessionLogEvent event = CSessionLog.GetEvent(0);
		assertEquals("5551234", event.GetPeer());
		assertEquals(String.format("%tF %<tR", now), String.format("%tF %<tR", event.GetStartTime()));

		assertTrue(CSessionLog.Erase(0, true));
		assertEquals(0, CSessionLog.GetLogViewSize());
		CVListSActivityLogEvent lst = new CVListSActivityLogEvent();
		CSFoneClientManager.Instance().GetActivityLog().GetAllLogs(lst);
		assertEquals(0, lst.GetSize());
	}
}
