/*
 * Static front end to a session log kept by CSfoneLibrary: callers set a type filter, then read,
 * erase or save events by index. The filter value is kept locally so it can be read back without
 * asking the library. CSessionLogEvent is the record returned for each entry.
 */
package com.garderix.m5f.Common.Library;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CSessionLog
{
	//	Log type bitmask
	public static final int										nOUTBOUND_ACTIVITY_LOG = 1;
	public static final int										nINBOUND_ACTIVITY_LOG = 2;
	public static final int										nMISSED_ACTIVITY_LOG = 4;
	public static final int										nVOICE_CALL_ACTIVITY_LOG = 32;
	
	/**
	 * Holds the last mask passed to ApplyFilter and is 0 before any call; for example, 33 combines
	 * the outbound (1) and voice call (32) bits.
	 */
	private static int										m_nFilter = 0;	

	/**
	 * Every field is final, so an event cannot change after it is built.
	 */
	public static class CSessionLogEvent implements Serializable
	{
		private static final long serialVersionUID = 853494715023016907L;
		
		private final int								m_nType;
		private final String							m_strPeer;
		private final String							m_strPeerUri;
		private final GregorianCalendar						m_startTime;
		private final int								m_nLength;
		private final String							m_strFreeText;
		private final String							m_strContactId;
		private final String							m_strExtra;
		private final String							m_strCaption;
		private final int								m_nSessionId;
		
		@Override
		public String toString()
		{
			// Adds 1 back to the zero-based calendar month, so the printed month matches the one
			// given to the constructor.
			return "M5SessionLogEvent [" + "m_startTime=" + m_startTime.get(Calendar.YEAR) + "-" + (m_startTime.get(Calendar.MONTH) + 1) + "-" + m_startTime.get(Calendar.DAY_OF_MONTH) +" " + m_startTime.get(Calendar.HOUR_OF_DAY) + ":" + m_startTime.get(Calendar.MINUTE) + ":" + m_startTime.get(Calendar.SECOND) + 
						", m_nLength=" + m_nLength + 
						", m_nSessionId=" + m_nSessionId + 
						", m_nType=" + m_nType +
						", m_strFreeText=" + m_strFreeText + 
						", m_strContactId=" + m_strContactId + 
						", m_strExtra=" + m_strExtra + 
						", m_strCaption=" + m_strCaption + 
						", m_strPeer=" + m_strPeer + 
						", m_strPeerUri=" + m_strPeerUri + "]";
		}
		
		public CSessionLogEvent(int nType, String strPeer, String strPeerUri, int nStartTimeSecond, int nStartTimeMinute, int nStartTimeHour, int nStartTimeDay, int nStartTimeMonth, int nStartTimeYear, int nStartTimeDayOfWeek, int nLength, String strFreeText, String strContactId, String strExtra, String strCaption, int nSessionId)
		{
			m_nType = nType;
			m_strPeer = strPeer;
			m_strPeerUri = strPeerUri;
			// The month arrives one-based while GregorianCalendar counts from zero, so 3 becomes
			// 2, which is March.
			m_startTime = new GregorianCalendar(nStartTimeYear, nStartTimeMonth - 1, nStartTimeDay, nStartTimeHour, nStartTimeMinute, nStartTimeSecond);
			m_nLength = nLength;
			m_strFreeText = strFreeText;
			m_strContactId = strContactId;
			m_strExtra = strExtra;
			m_strCaption = strCaption;
			m_nSessionId = nSessionId;
		}
		
		public int GetType() { return m_nType; }
		public String GetPeer() { return m_strPeer; }
		public String GetPeerUri() { return m_strPeerUri; }
		public GregorianCalendar GetStartTime() { return m_startTime; }
		public int GetDurationS() { return m_nLength; }
		public String GetFreeText() { return m_strFreeText; }
		public String GetContactId() { return m_strContactId; }
		public String GetExtra() { return m_strExtra; }
		public String GetCaption() { return m_strCaption; }
	}
	
	/**
	 * Private, so the class is used only through its static members.
	 */
	private CSessionLog()
	{
	}
	
	/**
	 * Stores the mask before forwarding it, so GetCurrentFilter reports it whatever the library
	 * returns.
	 */
	public static int ApplyFilter(int nFilter)
	{
		m_nFilter = nFilter;
		return CSfoneLibrary.ApplyFilter(nFilter);
	}

	public static int GetCurrentFilter() { return m_nFilter; }
	
	public static int GetLogViewSize() { return CSfoneLibrary.GetLogViewSize(); }
	public static CSessionLogEvent GetEvent(int nIndex) { return CSfoneLibrary.GetEvent(nIndex); }
	public static boolean Erase(int nIndex, boolean bSave) { return CSfoneLibrary.Erase(nIndex, bSave); }
	public static boolean EraseAll() { return CSfoneLibrary.EraseAll(); }
	public static boolean Save() { return CSfoneLibrary.Save(); }
}
