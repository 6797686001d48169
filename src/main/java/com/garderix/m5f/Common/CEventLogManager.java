package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;
import com.garderix.m5f.Common.Utils.CUriHelper;

import java.util.ArrayList;

/**
 * Follows the activity log (history): counts the missed calls the user has not seen yet, tells
 * listeners when the count or the entries change, and gives the texts shown for an entry.
 */
public class CEventLogManager implements CFactory.IFactoryInitialization
{
	public interface IEventLogListener
	{
		public void EventLogNewMissedCount();
	}

	public interface IEventUpdateLogListener
	{
		public void EventLogEntriesUpdated();
	}

	/**
	 * Kept in the application preferences, so the count survives a restart.
	 */
	private static final String ms_strSHAREDPREF_FILENAME = "M5FPREF";
	private static final String ms_strSHAREDPREF_NEW_MISSED_COUNT = "NewMissedCount";

	private final CObserverManager<IEventLogListener> m_lstListeners = new CObserverManager<IEventLogListener>();
	private final CObserverManager<IEventUpdateLogListener> m_lstUpdateListeners = new CObserverManager<IEventUpdateLogListener>();
	private int m_nNewMissedCount = 0;

	public static CEventLogManager Instance()
	{
		return (CEventLogManager)CFactory.Get(CFactory.EClass.eEVENT_LOG_MANAGER);
	}

	public void AddListener(IEventLogListener listener)
	{
		m_lstListeners.Add(listener);
	}

	public void RemoveListener(IEventLogListener listener)
	{
		m_lstListeners.Remove(listener);
	}

	public void AddUpdateListener(IEventUpdateLogListener listener)
	{
		m_lstUpdateListeners.Add(listener);
	}

	public void RemoveUpdateListener(IEventUpdateLogListener listener)
	{
		m_lstUpdateListeners.Remove(listener);
	}

	public int GetNewMissedCount()
	{
		return m_nNewMissedCount;
	}

	/**
	 * The user has seen the missed calls.
	 */
	public void ClearNewMissed()
	{
		SetNewMissedCount(0);
	}

	/**
	 * A new entry was written in the log; a missed call adds one to the new missed count.
	 */
	public void NewLogEntry(SActivityLogEvent logEntry)
	{
		CTrace.Entry(this, "NewLogEntry", logEntry);
		if (logEntry.IsEventType(SFoneEngine.getUMISSED_ACTIVITY_LOG()))
		{
			SetNewMissedCount(m_nNewMissedCount + 1);
		}
		LogEntriesUpdated();
		CTrace.Exit(this, "NewLogEntry");
	}

	/**
	 * The log entries changed.
	 */
	public void LogEntriesUpdated()
	{
		for (IEventUpdateLogListener listener : m_lstUpdateListeners)
		{
			listener.EventLogEntriesUpdated();
		}
	}

	private void SetNewMissedCount(int nCount)
	{
		if (nCount != m_nNewMissedCount)
		{
			m_nNewMissedCount = nCount;
			CAppSharedPreferences.StoreInt(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_NEW_MISSED_COUNT, nCount);
			for (IEventLogListener listener : m_lstListeners)
			{
				listener.EventLogNewMissedCount();
			}
		}
	}

	/**
	 * @return The address of the other party of the entry.
	 */
	public static String GetDestination(SActivityLogEvent logEvent)
	{
		return logEvent.getPeer().CStr();
	}

	/**
	 * @return The contact whose number is the entry's other party, or null.
	 */
	public static CDatabaseContacts.CEntry PhoneLookup(SActivityLogEvent logEvent)
	{
		final ArrayList<CDatabaseContacts.CEntry> lstEntries = CDatabaseContacts.LookUpAllList(CSFoneUiHelper.GetCleanPhoneNumber(GetDestination(logEvent), false, true).CStr());
		return (lstEntries == null || lstEntries.isEmpty()) ? null : lstEntries.get(0);
	}

	/**
	 * @return The name shown for the entry: the contact's name, else the name the entry carries,
	 * else its address.
	 */
	public static String GetCallerId(SActivityLogEvent logEvent, CDatabaseContacts.CEntry contactEntry, Context context)
	{
		String strCallerId = (contactEntry != null) ? contactEntry.GetName() : null;
		if (strCallerId == null || strCallerId.isEmpty())
		{
			strCallerId = logEvent.getFreeText().CStr();
		}
		if (strCallerId.isEmpty())
		{
			strCallerId = CUriHelper.UpdateUriForDisplay(GetDestination(logEvent));
		}
		if (strCallerId.isEmpty())
		{
			strCallerId = context.getString(R.string.GeneralUndefined);
		}
		return strCallerId;
	}

	/**
	 * @return The caller followed by the parties that forwarded the call, for example
	 * "Bob (Alice, Carol)".
	 */
	public static String GetCallerIdAndEnumeratedForwarders(String strCaller, SActivityLogEvent logEvent, Context context)
	{
		final StringBuilder strBuilder = new StringBuilder(strCaller);
		for (int i = 0; i < logEvent.GetForwarderCount(); i++)
		{
			strBuilder.append(i == 0 ? " (" : ", ");
			strBuilder.append(CUriHelper.UpdateUriForDisplay(logEvent.GetForwarder(i).CStr()));
		}
		if (logEvent.GetForwarderCount() > 0)
		{
			strBuilder.append(")");
		}
		return strBuilder.toString();
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_nNewMissedCount = CAppSharedPreferences.LoadInt(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_NEW_MISSED_COUNT);
	}

	@Override
	public void FactoryFinalize()
	{
		m_lstListeners.Clear();
		m_lstUpdateListeners.Clear();
	}
}
