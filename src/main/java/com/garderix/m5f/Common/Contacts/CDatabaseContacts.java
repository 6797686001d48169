package com.garderix.m5f.Common.Contacts;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CObserverManager;

import java.util.ArrayList;

/**
 * Base of every contact database (native, corporate, network, volatile). Holds the observers and
 * the per-database queries, and gives the static look-ups that walk all databases: contact from
 * id, and phone number to contact entries.
 */
public abstract class CDatabaseContacts
{
	/**
	 * Receives database changes.
	 */
	public interface IDatabaseObserver
	{
		void EvDatabaseChanged(CDatabaseContacts database);

		void EvContactChanged(CContactId contactId);
	}

	/**
	 * Result of a phone number look-up: a name, the number and the matching contact (null for the
	 * voicemail entry).
	 */
	public static class CEntry
	{
		private final String m_strName;
		private final String m_strPhoneNumber;
		private final CContactId m_contactId;

		public CEntry(String strName, String strPhoneNumber, CContactId contactId)
		{
			m_strName = strName;
			m_strPhoneNumber = strPhoneNumber;
			m_contactId = contactId;
		}

		public String GetName()
		{
			return m_strName;
		}

		public String GetPhoneNumber()
		{
			return m_strPhoneNumber;
		}

		public CContactId GetContactId()
		{
			return m_contactId;
		}

		public Bitmap GetPhotos()
		{
			return m_contactId == null ? CContactPhotoDatabase.Instance().GetVoicemailPhoto() : CContactPhotoDatabase.Instance().GetPhoto(m_contactId);
		}

		public Bitmap GetPhotosAsync()
		{
			return m_contactId == null ? CContactPhotoDatabase.Instance().GetVoicemailPhoto() : CContactPhotoDatabase.Instance().GetPhotoAsync(m_contactId);
		}

		public Bitmap GetPhotoHiQuality()
		{
			return m_contactId == null ? CContactPhotoDatabase.Instance().GetVoicemailPhoto() : CContactPhotoDatabase.Instance().GetPhotoHiQuality(m_contactId);
		}
	}

	private final CObserverManager<IDatabaseObserver> m_observers = new CObserverManager<IDatabaseObserver>();

	// ---------------------------------------------------------------------------------------------
	// Static look-ups over every database
	// ---------------------------------------------------------------------------------------------

	/**
	 * Database holding the contacts of the id's type; null for eALL or a database not created yet.
	 */
	public static CDatabaseContacts GetDatabaseForContact(CContactId contactId)
	{
		CDatabaseContacts database = null;
		if (contactId != null)
		{
			switch (contactId.GetType())
			{
			case eNATIVE:
				database = CDatabaseNativeContacts.Instance();
				break;
			case eCORPORATE:
				database = CDatabaseCorporateContacts.Instance();
				break;
			case eNETWORK:
				database = CDatabaseNetworkContacts.Instance();
				break;
			case eVOLATILE:
				database = CDatabaseVolatileNetworkContacts.Instance();
				break;
			default:
				break;
			}
		}
		return database;
	}

	public static IContact GetContactFromId(CContactId contactId)
	{
		CDatabaseContacts database = GetDatabaseForContact(contactId);
		return database != null ? database.GetContact(contactId) : null;
	}

	/**
	 * Every entry matching the phone number in all databases; the voicemail entry alone for the
	 * voicemail number. Null when nothing matches.
	 */
	public static ArrayList<CEntry> LookUpAllList(String strPhone)
	{
		ArrayList<CEntry> lstAll = null;
		if (strPhone != null && strPhone.length() > 0)
		{
			lstAll = new ArrayList<CEntry>();
			CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
			if (account != null && !account.GetVoicemailNumber().IsEmpty() && strPhone.equals(account.GetVoicemailNumber().CStr()))
			{
				lstAll.add(new CEntry(CSysMgr.Instance().GetAppContext().getString(R.string.GeneralVoicemail), strPhone, null));
			}
			else
			{
				CDatabaseContacts[] aDatabases = { CDatabaseNativeContacts.Instance(), CDatabaseNetworkContacts.Instance(),
						CDatabaseVolatileNetworkContacts.Instance() };
				for (CDatabaseContacts database : aDatabases)
				{
					ArrayList<CEntry> lstEntries = database != null ? database.LookUpList(strPhone) : null;
					if (lstEntries != null)
					{
						lstAll.addAll(lstEntries);
					}
				}
			}
			if (lstAll.size() == 0)
			{
				lstAll = null;
			}
		}
		return lstAll;
	}

	/**
	 * First entry for the number, or the one whose name is exactly strName. Null when nothing
	 * matches.
	 */
	public static CEntry LookUpAll(String strPhone, String strName)
	{
		CEntry entry = null;
		ArrayList<CEntry> lstEntries = LookUpAllList(strPhone);
		if (lstEntries != null)
		{
			entry = lstEntries.get(0);
			if (strName != null && strName.length() > 0)
			{
				for (CEntry loopEntry : lstEntries)
				{
					if (strName.equals(loopEntry.GetName()))
					{
						entry = loopEntry;
						break;
					}
				}
			}
		}
		return entry;
	}

	/**
	 * Presence buddy id of a contact: its main phone number.
	 */
	public static String GetBuddyIdFromContact(IContact contact)
	{
		return contact != null ? contact.GetMainPhoneNumber() : null;
	}

	// ---------------------------------------------------------------------------------------------
	// Per database
	// ---------------------------------------------------------------------------------------------

	public abstract Cursor QueryContacts(String strSearchPattern);

	public abstract ArrayList<CPhoneNumber> GetContactPhoneNumbers(CContactId contactId);

	public abstract String GetContactDisplayName(CContactId contactId);

	public abstract boolean CanEdit(CContactId contactId);

	public abstract boolean CanDelete(CContactId contactId);

	/**
	 * Runs the request's search; databases that can search in the background override this.
	 */
	public Cursor QueryContacts(CQueryContactsRequest request)
	{
		return QueryContacts(request.GetSearch());
	}

	public void CancelQueryContacts(CQueryContactsRequest request)
	{
	}

	public IContact GetContact(CContactId contactId)
	{
		return null;
	}

	public ArrayList<CEntry> LookUpList(String strPhone)
	{
		return null;
	}

	public void AddObserver(IDatabaseObserver observer)
	{
		m_observers.Add(observer);
	}

	public void RemoveObserver(IDatabaseObserver observer)
	{
		m_observers.Remove(observer);
	}

	protected void NotifyDatabaseChanged()
	{
		for (IDatabaseObserver observer : m_observers)
		{
			observer.EvDatabaseChanged(this);
		}
	}

	protected void NotifyContactChanged(CContactId contactId)
	{
		for (IDatabaseObserver observer : m_observers)
		{
			observer.EvContactChanged(contactId);
		}
	}

	/**
	 * Form of a phone number used as look-up key: its digits.
	 */
	protected String GetPhoneForLookup(String strPhone)
	{
		return CPhoneNumber.GetOnlyDigits(strPhone);
	}
}
