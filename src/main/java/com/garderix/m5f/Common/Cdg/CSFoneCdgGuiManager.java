package com.garderix.m5f.Common.Cdg;

import android.os.Handler;
import android.os.Looper;

import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorSSFoneCdgGroupEntry;
import com.garderix.m5f.Common.Library.Swig.ESFoneCdgUserState;
import com.garderix.m5f.Common.Library.Swig.SSFoneCdgGroupEntry;
import com.garderix.m5f.Common.Library.Swig.SSFoneCdgOperationResult;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * The user's call distribution groups (CDG) as the screens see them: the groups with the user's
 * state in each and the global state, asked of the engine for the active account's number and
 * kept until the next answer. Observers are told on the UI thread.
 */
public class CSFoneCdgGuiManager
{
	/**
	 * Told when the group list or the global state changed.
	 */
	public interface ISFoneCdgGuiManagerObserver
	{
		void EvCdgGroupListChanged();

		void EvCdgGlobalUserStateChanged();
	}

	/**
	 * One group and the user's state in it.
	 */
	public static class CCdgGroup
	{
		public final String m_strMsisdn;
		public final String m_strName;
		public final ESFoneCdgUserState m_eUserState;

		CCdgGroup(String strMsisdn, String strName, ESFoneCdgUserState eUserState)
		{
			m_strMsisdn = strMsisdn;
			m_strName = strName;
			m_eUserState = eUserState;
		}
	}

	private static CSFoneCdgGuiManager ms_instance = null;

	private final CObserverManager<ISFoneCdgGuiManagerObserver> m_observers = new CObserverManager<ISFoneCdgGuiManagerObserver>();
	private final Handler m_handlerUi = new Handler(Looper.getMainLooper());
	private ArrayList<CCdgGroup> m_lstGroups = new ArrayList<CCdgGroup>();
	private ESFoneCdgUserState m_eGlobalUserState = null;

	synchronized public static CSFoneCdgGuiManager Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CSFoneCdgGuiManager();
		}
		return ms_instance;
	}

	/**
	 * CDG is used when the active account enables it.
	 */
	public static boolean IsCdgEnabled()
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return account != null && account.IsCdgEnabled();
	}

	public void AddObserver(ISFoneCdgGuiManagerObserver observer)
	{
		m_observers.Add(observer);
	}

	public void RemoveObserver(ISFoneCdgGuiManagerObserver observer)
	{
		m_observers.Remove(observer);
	}

	/**
	 * Asks the engine for the groups and the global state of the user.
	 */
	public void RequestGetCdgList()
	{
		CString strMsisdn = GetUserMsisdn();
		if (strMsisdn != null)
		{
			CSFoneClientManager.Instance().GetCdgListA(0, strMsisdn);
			CSFoneClientManager.Instance().GetCdgGlobalUserStateA(0, strMsisdn);
		}
	}

	/**
	 * Asks the engine to log the user in or out of a group.
	 */
	public void SetUserState(CCdgGroup group, ESFoneCdgUserState eState)
	{
		CString strMsisdn = GetUserMsisdn();
		if (strMsisdn != null)
		{
			CSFoneClientManager.Instance().SetCdgUserStateA(0, strMsisdn, new CString(group.m_strMsisdn), eState);
		}
	}

	public synchronized ArrayList<CCdgGroup> GetGroups()
	{
		return new ArrayList<CCdgGroup>(m_lstGroups);
	}

	/**
	 * Global state of the user, null until the engine gave it.
	 */
	public synchronized ESFoneCdgUserState GetGlobalUserState()
	{
		return m_eGlobalUserState;
	}

	public void EvGetCdgListResult(int opqOpaque, SSFoneCdgOperationResult stOperationResult, CVectorSSFoneCdgGroupEntry vecGroupEntries)
	{
		ArrayList<CCdgGroup> lstGroups = new ArrayList<CCdgGroup>();
		if (vecGroupEntries != null)
		{
			for (int i = 0; i < vecGroupEntries.GetSize(); i++)
			{
				SSFoneCdgGroupEntry entry = vecGroupEntries.GetAt(i);
				lstGroups.add(new CCdgGroup(entry.getGroupMsisdn().CStr(), entry.getGroupName().CStr(), entry.getUserState()));
			}
		}
		CTrace.L4(this, "EvGetCdgListResult-groups=" + lstGroups.size());
		synchronized (this)
		{
			m_lstGroups = lstGroups;
		}
		m_handlerUi.post(new Runnable()
		{
			@Override
			public void run()
			{
				for (ISFoneCdgGuiManagerObserver observer : m_observers)
				{
					observer.EvCdgGroupListChanged();
				}
			}
		});
	}

	public void EvGetCdgGlobalUserStateResult(int opqOpaque, SSFoneCdgOperationResult stOperationResult, ESFoneCdgUserState eGlobalUserState)
	{
		synchronized (this)
		{
			m_eGlobalUserState = eGlobalUserState;
		}
		m_handlerUi.post(new Runnable()
		{
			@Override
			public void run()
			{
				for (ISFoneCdgGuiManagerObserver observer : m_observers)
				{
					observer.EvCdgGlobalUserStateChanged();
				}
			}
		});
	}

	/**
	 * A state change was done: the groups and global state are asked again.
	 */
	public void EvSetCdgUserStateResult(int opqOpaque, SSFoneCdgOperationResult stOperationResult)
	{
		RequestGetCdgList();
	}

	/**
	 * The user's number in the groups: the active account's user name.
	 */
	private static CString GetUserMsisdn()
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		return account != null ? account.GetUsername() : null;
	}
}
