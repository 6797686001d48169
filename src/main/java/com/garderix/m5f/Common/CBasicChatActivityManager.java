package com.garderix.m5f.Common;

import android.util.SparseArray;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Utils.CChatActivityObserver;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.HashSet;

/**
 * Keeps, for each chat activity, the parts of the application that use it (the chat screen,
 * the chat notification). A chat is marked visible to the engine while a screen uses it (a user
 * other than the notification bar, which keeps the chat without showing it): its messages are then
 * read and raise no notification. Usages of deleted chats are dropped.
 */
public class CBasicChatActivityManager
{
	private final SparseArray<HashSet<String>> m_mapChatUsers = new SparseArray<HashSet<String>>();

	private CChatActivityObserver m_chatActivityObserver = new CChatActivityObserver()
	{
		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			if (pActivity != null)
				m_mapChatUsers.remove(pActivity.GetId());
		}
	};

	public void Start()
	{
		m_chatActivityObserver.Start();
	}

	public void Finalize()
	{
		m_chatActivityObserver.Stop();
		m_mapChatUsers.clear();
	}

	/**
	 * Marks the chat used or released by one user.
	 * @param opqActId Id of the chat activity.
	 * @param strUser Name of the user (its class name).
	 * @param bUsed True when the user opens the chat, false when it closes it.
	 */
	public void SetChatUsage(int opqActId, String strUser, boolean bUsed)
	{
		CTrace.Entry(this, "SetChatUsage", opqActId, strUser, bUsed);

		HashSet<String> setUsers = m_mapChatUsers.get(opqActId);
		if (setUsers == null)
		{
			setUsers = new HashSet<String>();
			m_mapChatUsers.put(opqActId, setUsers);
		}

		if (bUsed)
			setUsers.add(strUser);
		else
			setUsers.remove(strUser);

		CChatActivity chat = CActivityList.Instance().GetChatFromOpaque(opqActId);
		if (chat != null)
		{
			HashSet<String> setScreens = new HashSet<String>(setUsers);
			setScreens.remove(CNotificationBar.class.getName());
			chat.SetChatSessionVisible(!setScreens.isEmpty());
		}

		if (setUsers.isEmpty())
		{
			m_mapChatUsers.remove(opqActId);
		}

		CTrace.Exit(this, "SetChatUsage");
	}
}
