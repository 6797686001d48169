/*
 * Shows the engine's call forward list as contacts. It keeps the buddy id strings in m_lstBuddyIds
 * and, for each one, a resolved contact id in m_lstContactIds. SetBuddyIds, AddBuddyId and
 * RemoveBuddyId change the ids and then call RefreshContactTypes to rebuild the contact ids.
 * QueryContacts walks both lists by index and gets names from the database that
 * GetDatabaseForContact returns for each contact id. Change events are posted to the main looper,
 * and the list methods synchronize on the single instance.
 */
package com.garderix.m5f.Common.Contacts;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;

import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EPresenceBuddyType;

import java.util.ArrayList;

/**
 * The call forward list (buddy ids kept by the engine), shown as contacts: each buddy id is
 * matched to a native contact, else to a network contact, else to a volatile one. Rows carry
 * _id, display_name and type (the EContactType ordinal).
 */
public class CDatabaseForwardListContacts extends CDatabaseContacts
{
	public static final String ms_strTYPE = "type";

	private static CDatabaseForwardListContacts ms_instance = null;

	private final ArrayList<String> m_lstBuddyIds = new ArrayList<String>();
	/**
	 * Parallel to m_lstBuddyIds: entry i is the contact resolved for buddy id i, so both lists
	 * must keep the same length and order.
	 */
	private final ArrayList<CContactId> m_lstContactIds = new ArrayList<CContactId>();
	/**
	 * Bound to the main looper, so posted notifications run on the UI thread whatever thread
	 * changed the list.
	 */
	private final Handler m_handlerUi = new Handler(Looper.getMainLooper());

	synchronized public static CDatabaseForwardListContacts Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CDatabaseForwardListContacts();
		}
		return ms_instance;
	}

	/**
	 * Matches every buddy id of the list to the contact that has it.
	 */
	public synchronized void RefreshContactTypes()
	{
		// Rebuilt from scratch so every index lines up with m_lstBuddyIds again after an insert or
		// a removal.
		m_lstContactIds.clear();
		for (String strBuddyId : m_lstBuddyIds)
		{
			CContactId contactId = null;
			// Native contacts come first. A null instance or a null look-up result means no native
			// match, and then the first entry of a non-null list gives the contact.
			ArrayList<CEntry> lstNative = CDatabaseNativeContacts.Instance() != null ? CDatabaseNativeContacts.Instance().LookUpList(strBuddyId) : null;
			if (lstNative != null)
			{
				contactId = lstNative.get(0).GetContactId();
			}
			if (contactId == null)
			{
				// Second choice: a network buddy whose buddy id has the same digits.
				contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromPhoneNumber(strBuddyId);
			}
			if (contactId == null)
			{
				CSFoneBuddyId buddyId = new CSFoneBuddyId(strBuddyId);
				// InsertBuddyA adds nothing when the id is already present, so later refreshes
				// find the same volatile record and its contact id stays stable.
				CDatabaseVolatileNetworkContacts.Instance().InsertBuddyA(buddyId);
				contactId = CDatabaseVolatileNetworkContacts.Instance().GetContactIdFromBuddyId(buddyId);
			}
			m_lstContactIds.add(contactId);
		}
		// Posted even when the list is empty, so an emptied forward list clears the screen.
		PostDatabaseChanged();
	}

	/**
	 * Asks the presence of the entries that are volatile contacts, so their names get known.
	 */
	public synchronized void GetPresenceNetworkVolatileContacts()
	{
		for (int i = 0; i < m_lstContactIds.size(); i++)
		{
			if (m_lstContactIds.get(i).GetType() == CContactId.EContactType.eVOLATILE)
			{
				// Uses index i in both lists; this is only valid because RefreshContactTypes keeps
				// them parallel.
				CSFoneClientManager.Instance().RefreshBuddyPresenceA(new CSFoneBuddyId(m_lstBuddyIds.get(i)),
						EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_VOLATILE);
			}
		}
	}

	public synchronized CSFoneBuddyId GetBuddyIdFromContactId(CContactId contactId)
	{
		int nIndex = m_lstContactIds.indexOf(contactId);
		// The buddy id at the same index as the first equal contact id, or null when the contact
		// is not in the list.
		return nIndex >= 0 ? new CSFoneBuddyId(m_lstBuddyIds.get(nIndex)) : null;
	}

	/**
	 * The list as the engine gave it.
	 */
	synchronized void SetBuddyIds(ArrayList<String> lstBuddyIds)
	{
		m_lstBuddyIds.clear();
		m_lstBuddyIds.addAll(lstBuddyIds);
		RefreshContactTypes();
	}

	synchronized void AddBuddyId(String strBuddyId)
	{
		// Duplicates are ignored and need no refresh.
		if (!m_lstBuddyIds.contains(strBuddyId))
		{
			m_lstBuddyIds.add(strBuddyId);
			RefreshContactTypes();
		}
	}

	synchronized void RemoveBuddyId(String strBuddyId)
	{
		// Only the first equal entry is removed, and the refresh runs only when something was
		// actually removed.
		if (m_lstBuddyIds.remove(strBuddyId))
		{
			RefreshContactTypes();
		}
	}

	@Override
	public synchronized Cursor QueryContacts(String strSearchPattern)
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name", ms_strTYPE });
		for (int i = 0; i < m_lstContactIds.size(); i++)
		{
			CContactId contactId = m_lstContactIds.get(i);
			String strName = GetContactDisplayName(contactId);
			// With no name from the owning database, the raw buddy id is shown and is also what
			// the search pattern is matched against.
			if (strName == null)
			{
				strName = m_lstBuddyIds.get(i);
			}
			if (CDatabaseNetworkContacts.MatchesPattern(strName, strSearchPattern))
			{
				// The type column holds the enum ordinal, which CForwardListContactsAdapterManager
				// turns back into a type through values(). Reordering EContactType would therefore
				// mistype rows.
				cursor.addRow(new Object[] { Long.valueOf(contactId.GetId()), strName, Integer.valueOf(contactId.GetType().ordinal()) });
			}
		}
		return cursor;
	}

	@Override
	public ArrayList<CPhoneNumber> GetContactPhoneNumbers(CContactId contactId)
	{
		CDatabaseContacts database = GetDatabaseForContact(contactId);
		return database != null ? database.GetContactPhoneNumbers(contactId) : new ArrayList<CPhoneNumber>();
	}

	@Override
	public String GetContactDisplayName(CContactId contactId)
	{
		CDatabaseContacts database = GetDatabaseForContact(contactId);
		return database != null ? database.GetContactDisplayName(contactId) : null;
	}

	@Override
	public boolean CanEdit(CContactId contactId)
	{
		return false;
	}

	@Override
	public boolean CanDelete(CContactId contactId)
	{
		return true;
	}

	private void PostDatabaseChanged()
	{
		m_handlerUi.post(new Runnable()
		{
			@Override
			public void run()
			{
				NotifyDatabaseChanged();
			}
		});
	}
}
