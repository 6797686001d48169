/*
 * Holds presence buddies in memory as CBuddyRecord entries and gives each one a numeric id from a
 * counter that starts at 1. The contact id pairs that number with m_eType, so a subclass built
 * with another type reuses all of this logic with ids of its own kind. The engine callbacks ending
 * in A insert, remove or update records and post notifications to the main thread. The query and
 * look-up methods read the same list: by exact buddy id, by contact id after a type check, or by
 * the digits of a phone number. Both the callbacks and the queries synchronize on the instance.
 */
package com.garderix.m5f.Common.Contacts;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garderix.m5f.Common.Library.Swig.CSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CVectorPtrSFoneBuddy;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The user's presence buddies (RCS network contacts), kept in memory as the engine reports them:
 * buddy id, display name, mood and authorization. Each buddy gets a contact id of this database's
 * type; the engine holds the list itself and sends it again at start-up.
 */
public class CDatabaseNetworkContacts extends CDatabaseContacts
{
	/**
	 * Whether the buddy may see the user's presence.
	 */
	public enum EAuthorizationState
	{
		eAUTH_NONE,
		eAUTH_PENDING,
		eAUTH_WHITELISTED,
		eAUTH_BLACKLISTED
	}

	/**
	 * One buddy as stored.
	 */
	private static class CBuddyRecord
	{
		/**
		 * Set once by Insert and unique within this instance; it is the number inside every
		 * contact id given out for this buddy.
		 */
		long m_nId;
		String m_strBuddyId;
		String m_strDisplayName;
		String m_strMood;
		/**
		 * Stays eAUTH_NONE until SetAuthorizationState or the snapshot UpdateBuddyA sets it.
		 */
		EAuthorizationState m_eAuthorization = EAuthorizationState.eAUTH_NONE;
	}

	/**
	 * Contact view of a buddy: its name and its buddy id as main number.
	 */
	private static class CNetworkContact extends CContactBase
	{
		private final String m_strName;
		private final String m_strBuddyId;

		CNetworkContact(CContactId contactId, String strName, String strBuddyId)
		{
			super(contactId);
			m_strName = strName;
			m_strBuddyId = strBuddyId;
		}

		@Override
		public String GetAttribute(EAttributeType eAttribute)
		{
			String strValue = null;
			// Display and first name both return the name, and the main phone returns the buddy
			// id. Any other attribute gives null.
			switch (eAttribute)
			{
			case eNAME_DISPLAY:
			case eNAME_FIRST:
				strValue = m_strName;
				break;
			case ePHONE_MAIN:
				strValue = m_strBuddyId;
				break;
			default:
				break;
			}
			return strValue;
		}
	}

	private static CDatabaseNetworkContacts ms_instance = null;

	/**
	 * Becomes the type of every contact id this instance creates, and Find(CContactId) rejects ids
	 * of any other type.
	 */
	private final CContactId.EContactType m_eType;
	private final ArrayList<CBuddyRecord> m_lstRecords = new ArrayList<CBuddyRecord>();
	private final Handler m_handlerUi = new Handler(Looper.getMainLooper());
	/**
	 * Increments on each Insert and is never reset or reused after a removal, so a removed buddy's
	 * id cannot point to a newer buddy.
	 */
	private long m_nNextId = 1;
	/**
	 * Follows only the last UpdateStaticBuddyA call; a null buddy clears the flag but leaves the
	 * record in place.
	 */
	private boolean m_bStaticBuddy = false;

	synchronized public static CDatabaseNetworkContacts Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CDatabaseNetworkContacts(CContactId.EContactType.eNETWORK);
		}
		return ms_instance;
	}

	protected CDatabaseNetworkContacts(CContactId.EContactType eType)
	{
		m_eType = eType;
	}

	public synchronized CContactId GetContactIdFromPhoneNumber(String strPhone)
	{
		CContactId contactId = null;
		// Both sides are compared in their GetOnlyDigits form. Null or empty digits never match,
		// and the first matching record wins.
		String strDigits = CPhoneNumber.GetOnlyDigits(strPhone);
		for (CBuddyRecord record : m_lstRecords)
		{
			if (strDigits != null && strDigits.length() > 0 && strDigits.equals(CPhoneNumber.GetOnlyDigits(record.m_strBuddyId)))
			{
				contactId = new CContactId(record.m_nId, m_eType);
				break;
			}
		}
		return contactId;
	}

	public synchronized CContactId GetContactIdFromBuddyId(CSFoneBuddyId buddyId)
	{
		// Exact, case-sensitive match on the buddy id string.
		CBuddyRecord record = Find(buddyId.GetId().CStr());
		return record != null ? new CContactId(record.m_nId, m_eType) : null;
	}

	public synchronized CSFoneBuddyId GetBuddyIdFromContactId(CContactId contactId)
	{
		CBuddyRecord record = Find(contactId);
		return record != null ? new CSFoneBuddyId(record.m_strBuddyId) : null;
	}

	/**
	 * Snapshot of the buddy: its id and display name.
	 */
	public synchronized com.garderix.m5f.Common.Library.CSFoneBuddy GetBuddyFromContactId(CContactId contactId)
	{
		com.garderix.m5f.Common.Library.CSFoneBuddy buddy = null;
		CBuddyRecord record = Find(contactId);
		if (record != null)
		{
			// A detached copy of the id and name; later updates to the record do not reach it.
			buddy = new com.garderix.m5f.Common.Library.CSFoneBuddy();
			buddy.m_strBuddyId = record.m_strBuddyId;
			buddy.m_strDisplayName = record.m_strDisplayName;
		}
		return buddy;
	}

	public synchronized void InsertBuddyA(CSFoneBuddyId buddyId)
	{
		// Inserts only when the id is absent, so a repeated call keeps the existing id and posts
		// nothing.
		if (Find(buddyId.GetId().CStr()) == null)
		{
			Insert(buddyId.GetId().CStr());
			PostDatabaseChanged();
		}
	}

	public synchronized void RemoveBuddyA(CSFoneBuddyId buddyId)
	{
		CBuddyRecord record = Find(buddyId.GetId().CStr());
		if (record != null)
		{
			m_lstRecords.remove(record);
			PostDatabaseChanged();
		}
	}

	public synchronized void SetMoodA(CSFoneBuddyId buddyId, String strMood)
	{
		CBuddyRecord record = Find(buddyId.GetId().CStr());
		if (record != null)
		{
			record.m_strMood = strMood;
			PostContactChanged(record.m_nId);
		}
	}

	/**
	 * New data of a known buddy from the engine.
	 */
	public synchronized void UpdateBuddyA(CSFoneBuddy buddy)
	{
		// Buddies that are not yet stored are ignored. Only the display name is copied from the
		// engine's buddy.
		CBuddyRecord record = Find(buddy.GetKey().GetId().CStr());
		if (record != null)
		{
			record.m_strDisplayName = buddy.GetDisplayName().CStr();
			PostContactChanged(record.m_nId);
		}
	}

	/**
	 * New authorization of the buddy given by a snapshot from GetBuddyFromContactId.
	 */
	public synchronized void UpdateBuddyA(com.garderix.m5f.Common.Library.CSFoneBuddy buddy, EAuthorizationState eAuthorization)
	{
		// Found again by the snapshot's buddy id string, so a null snapshot or a buddy removed
		// since then changes nothing.
		CBuddyRecord record = buddy != null ? Find(buddy.m_strBuddyId) : null;
		if (record != null)
		{
			record.m_eAuthorization = eAuthorization;
			PostContactChanged(record.m_nId);
		}
	}

	/**
	 * The server's static buddy (static presence contact card).
	 */
	public synchronized void UpdateStaticBuddyA(int opqId, CSFoneBuddy buddy)
	{
		m_bStaticBuddy = buddy != null;
		if (buddy != null)
		{
			// Inserted first so that the UpdateBuddyA call just below finds a record and copies
			// the name.
			if (Find(buddy.GetKey().GetId().CStr()) == null)
			{
				Insert(buddy.GetKey().GetId().CStr());
			}
			UpdateBuddyA(buddy);
			PostDatabaseChanged();
		}
	}

	/**
	 * The whole buddy list from the engine: known buddies keep their contact id.
	 */
	public synchronized void UpdateBuddyListA(CVectorPtrSFoneBuddy vecBuddies)
	{
		// Old records are kept aside so known buddies keep their ids, while the new list follows
		// the vector's order. Example: old [A#1, B#2] and vector [B, C] give [B#2, C#3], and A is
		// dropped.
		ArrayList<CBuddyRecord> lstOld = new ArrayList<CBuddyRecord>(m_lstRecords);
		m_lstRecords.clear();
		for (int i = 0; i < vecBuddies.GetSize(); i++)
		{
			CSFoneBuddy buddy = vecBuddies.GetAt(i);
			String strBuddyId = buddy.GetKey().GetId().CStr();
			CBuddyRecord record = null;
			for (CBuddyRecord oldRecord : lstOld)
			{
				if (oldRecord.m_strBuddyId.equals(strBuddyId))
				{
					record = oldRecord;
					m_lstRecords.add(record);
					break;
				}
			}
			if (record == null)
			{
				// Insert appends to the list cleared above, so new buddies take their place in
				// vector order.
				record = Insert(strBuddyId);
			}
			record.m_strDisplayName = buddy.GetDisplayName().CStr();
		}
		PostDatabaseChanged();
	}

	synchronized void SetAuthorizationState(CSFoneBuddyId buddyId, EAuthorizationState eAuthorization)
	{
		CBuddyRecord record = Find(buddyId.GetId().CStr());
		if (record != null)
		{
			record.m_eAuthorization = eAuthorization;
			PostContactChanged(record.m_nId);
		}
	}

	synchronized boolean HasStaticBuddy()
	{
		return m_bStaticBuddy;
	}

	// ---------------------------------------------------------------------------------------------
	// CDatabaseContacts
	// ---------------------------------------------------------------------------------------------

	@Override
	public synchronized Cursor QueryContacts(String strSearchPattern)
	{
		// There is no type column, because every row of this cursor has this database's contact
		// type.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "display_name" });
		for (CBuddyRecord record : m_lstRecords)
		{
			String strName = GetName(record);
			// A row matches on its shown name or on its raw buddy id, so a pattern on the number
			// finds named buddies too.
			if (MatchesPattern(strName, strSearchPattern) || MatchesPattern(record.m_strBuddyId, strSearchPattern))
			{
				cursor.addRow(new Object[] { Long.valueOf(record.m_nId), strName });
			}
		}
		return cursor;
	}

	@Override
	public synchronized ArrayList<CPhoneNumber> GetContactPhoneNumbers(CContactId contactId)
	{
		ArrayList<CPhoneNumber> lstPhones = new ArrayList<CPhoneNumber>();
		CBuddyRecord record = Find(contactId);
		if (record != null)
		{
			// A buddy's only number is its buddy id, given the main phone type.
			CPhoneNumber phone = new CPhoneNumber();
			phone.SetNumber(record.m_strBuddyId);
			phone.SetType(Phone.TYPE_MAIN);
			lstPhones.add(phone);
		}
		return lstPhones;
	}

	@Override
	public synchronized String GetContactDisplayName(CContactId contactId)
	{
		CBuddyRecord record = Find(contactId);
		return record != null ? GetName(record) : null;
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

	@Override
	public synchronized IContact GetContact(CContactId contactId)
	{
		CBuddyRecord record = Find(contactId);
		// Built from the record's current name; it does not follow later changes.
		return record != null ? new CNetworkContact(contactId, GetName(record), record.m_strBuddyId) : null;
	}

	@Override
	public synchronized ArrayList<CEntry> LookUpList(String strPhone)
	{
		ArrayList<CEntry> lstEntries = null;
		// Returns null rather than an empty list when nothing matches;
		// CDatabaseForwardListContacts tests for null before taking entry 0.
		CContactId contactId = GetContactIdFromPhoneNumber(strPhone);
		if (contactId != null)
		{
			CBuddyRecord record = Find(contactId);
			lstEntries = new ArrayList<CEntry>();
			lstEntries.add(new CEntry(GetName(record), record.m_strBuddyId, contactId));
		}
		return lstEntries;
	}

	// ---------------------------------------------------------------------------------------------
	// Private
	// ---------------------------------------------------------------------------------------------

	/**
	 * Case-insensitive SQL LIKE match (% any text, _ one character); null or "" matches all.
	 */
	static boolean MatchesPattern(String strValue, String strPattern)
	{
		boolean bMatch = true;
		// Each pattern character becomes a regex piece, and other characters are quoted so regex
		// symbols match literally. Example: "jo%" matches "John" but not "Bjorn", because
		// matches() needs the whole value. A null value matches only an empty pattern.
		if (strPattern != null && strPattern.length() > 0)
		{
			StringBuilder regex = new StringBuilder();
			for (char c : strPattern.toCharArray())
			{
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
			bMatch = strValue != null && Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(strValue).matches();
		}
		return bMatch;
	}

	private static String GetName(CBuddyRecord record)
	{
		// A null or empty display name falls back to the buddy id, so rows always have a name to
		// show and search.
		return record.m_strDisplayName != null && record.m_strDisplayName.length() > 0 ? record.m_strDisplayName : record.m_strBuddyId;
	}

	private CBuddyRecord Insert(String strBuddyId)
	{
		CBuddyRecord record = new CBuddyRecord();
		// Post-increment: the first record gets 1 and the counter moves to 2.
		record.m_nId = m_nNextId++;
		record.m_strBuddyId = strBuddyId;
		m_lstRecords.add(record);
		return record;
	}

	private CBuddyRecord Find(String strBuddyId)
	{
		CBuddyRecord found = null;
		for (CBuddyRecord record : m_lstRecords)
		{
			if (record.m_strBuddyId.equals(strBuddyId))
			{
				found = record;
				break;
			}
		}
		return found;
	}

	private CBuddyRecord Find(CContactId contactId)
	{
		CBuddyRecord found = null;
		// The type check stops a contact id of another kind with the same number from finding a
		// record here.
		if (contactId != null && contactId.GetType() == m_eType)
		{
			for (CBuddyRecord record : m_lstRecords)
			{
				if (record.m_nId == contactId.GetId())
				{
					found = record;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Engine events may arrive on its own threads; observers are told on the UI thread.
	 */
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

	private void PostContactChanged(final long nId)
	{
		// Only the number is captured; the contact id is rebuilt with this instance's type when
		// the runnable runs on the UI thread.
		m_handlerUi.post(new Runnable()
		{
			@Override
			public void run()
			{
				NotifyContactChanged(new CContactId(nId, m_eType));
			}
		});
	}
}
