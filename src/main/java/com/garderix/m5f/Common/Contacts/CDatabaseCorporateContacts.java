/*
 * Builds a temporary SQLite table of corporate directory entries copied from CSfoneLibrary and
 * answers contact queries against it. FactoryInitialize must run first to supply the Context.
 * LoadDatabaseA then recreates the database file on the calling thread, fills it in an AsyncTask
 * and notifies the caller when the load completes. QueryContacts feeds list cursors, while the
 * single-contact lookups go through QueryContact and close their own cursors. FactoryFinalize
 * closes and deletes the file and clears the load task, so the next LoadDatabaseA reloads from
 * scratch.
 */
package com.garderix.m5f.Common.Contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.Library.CSfoneDirectoryGroupEntry;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CDatabaseCorporateContacts extends CDatabaseContacts implements CFactory.IFactoryInitialization
{
	//*****************************************************************************************
	// Public
	//*****************************************************************************************
	public static final String ms_strID = "_id";
	public static final String ms_strNUMBER = "data1";
	public static final String ms_strTYPE = "Type";
	/**
	 * Type values sort as text, so header rows ("0") come before normal rows ("1") in the
	 * QueryContacts order.
	 */
	public static final String ms_strTYPE_HEADER = "0";
	public static final String ms_strTYPE_NORMAL = "1";
	public static final String ms_strDISPLAY_NAME = "display_name";

	//*****************************************************************************************
	// Public
	//*****************************************************************************************
	public static CDatabaseCorporateContacts Instance()
	{
		// The factory owns the single instance, and the cast relies on it being registered under
		// this enum value.
		return (CDatabaseCorporateContacts) CFactory.Get(CFactory.EClass.eDATABASE_CORPORATE_CONTACTS);
	}

	//*****************************************************************************************
	// Private member
	//*****************************************************************************************
	private static final String ms_strTABLE_NAME = "CorporateContacts";
	private static final String ms_strDATABASE_NAME = ms_strTABLE_NAME + ".db";

	/**
	 * Null until GetDatabase succeeds, and set back to null by FactoryFinalize.
	 */
	protected SQLiteDatabase m_database = null;
	protected Context m_context = null;
	/**
	 * Non-null once a load has started, which blocks further loads until FactoryFinalize clears
	 * it.
	 */
	private CLoadDatabaseTask m_loadDatabaseTask = null;

	/*!************************************************************************************************************************************
	 * LoadDatabaseResult
	 **************************************************************************************************************************************/
	public interface ILoadDatabaseResult
	{
	    public void EvLoadDatabaseCompleted();
	}

	/*!************************************************************************************************************************************
	 * LoadDatabaseA
	 **************************************************************************************************************************************/
	public void LoadDatabaseA(ILoadDatabaseResult loadDatabaseResult)
	{
		// Only the first call since FactoryFinalize starts a load. Later calls only trace, and their callback is not
		// invoked.
		if (m_loadDatabaseTask == null)
		{
			// Opens the database here, before the task starts, because doInBackground and AddEntry
			// use m_database directly without calling GetDatabase.
			GetDatabase();

			m_loadDatabaseTask = new CLoadDatabaseTask();
			// The callback goes in as the task's only parameter and is invoked from onPostExecute.
			m_loadDatabaseTask.execute(loadDatabaseResult);
		}
		else
		{
			CTrace.L2(this, "LoadDatabaseA-Database already loaded.");
		}
	}

	/*!*****************************************************************************************************************************************
	 * FactoryInitialise
	 *******************************************************************************************************************************************/
	@Override
	public void FactoryInitialize(Context context)
	{
		// The first context is kept, and later calls leave it unchanged.
		if (m_context == null)
		{
			m_context = context;
		}
		else
		{
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize()
	{
		// The file is deleted only when this run opened it; GetDatabase also deletes any leftover
		// file before it reopens.
		if (m_database != null)
		{
			m_database.close();
			m_database = null;
			m_context.deleteDatabase(ms_strDATABASE_NAME);
		}
		// After this, FactoryInitialize must run again before any query or load.
		m_context = null;
		m_loadDatabaseTask = null;
	}

	/*!*****************************************************************************************************************************************
	 * QueryContacts
	 *******************************************************************************************************************************************/
	@Override
	public Cursor QueryContacts(String strSearchPattern)
	{
		Cursor cursor;

		//Order By Type first allow us to sort section header before their entries
		String strSort = ms_strTYPE + ",display_name COLLATE LOCALIZED ASC";

		// The pattern goes in unchanged as a bound LIKE argument, so callers supply any wildcards,
		// e.g. "An%" for names starting with "An"; a null or empty pattern returns every row.
		// COLLATE LOCALIZED is Android's locale collator and applies after the Type key.
		if ((strSearchPattern != null) && (strSearchPattern.length() > 0))
			 cursor = GetDatabase().query(ms_strTABLE_NAME, null, ms_strDISPLAY_NAME + " LIKE ?", new String[] { strSearchPattern }, null,
					 null, strSort);
		else
			 cursor = GetDatabase().query(ms_strTABLE_NAME, null, null, null, null, null, strSort);

		return cursor;
	}

	/*!*****************************************************************************************************************************************
	 * GetContactPhoneNumbers
	 *******************************************************************************************************************************************/
	@Override
	public ArrayList<CPhoneNumber> GetContactPhoneNumbers(CContactId contactId)
	{
		// Errors are logged and the rows gathered so far are returned, so the caller gets an empty
		// list when nothing matches, never null.
		ArrayList<CPhoneNumber> lstPhones = new ArrayList<CPhoneNumber>();
		Cursor cursor = null;

		try
		{
			cursor = QueryContact(contactId);

			// Each row with this id adds one phone number.
			while (cursor.moveToNext())
			{
				CPhoneNumber phoneNumber = new CPhoneNumber();

				phoneNumber.SetNumber(cursor.getString(cursor.getColumnIndex(ms_strNUMBER)));
				lstPhones.add(phoneNumber);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CTrace.L2(this, "GetContactPhoneNumbers()-" + e.toString());
		}
		finally
		{
			// Closed on every path, including when the query throws.
			if (cursor != null)
				cursor.close();
		}

		return lstPhones;
	}

	/*!*****************************************************************************************************************************************
	 * GetContactDisplayName
	 *******************************************************************************************************************************************/
	@Override
	public String GetContactDisplayName(CContactId contactId)
	{
		// Stays null when no row has this id or the query fails.
		String strDisplayName = null;

		Cursor cursor = null;

		try
		{
			cursor = QueryContact(contactId);

			// Only the first matching row's name is used.
			if (cursor.moveToNext())
			{
				strDisplayName = cursor.getString(cursor.getColumnIndex(ms_strDISPLAY_NAME));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CTrace.L2(this, "GetContactDisplayName()-" + e.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return strDisplayName;
	}

	/*!*****************************************************************************************************************************************
	 * CanEdit
	 *******************************************************************************************************************************************/
	@Override
	public boolean CanEdit(CContactId contactId)
	{
		// Directory entries cannot be edited through this class.
		return false;
	}

	/*!*****************************************************************************************************************************************
	 * CanDelete
	 *******************************************************************************************************************************************/
	@Override
	public boolean CanDelete(CContactId contactId)
	{
		// Directory entries cannot be deleted through this class.
		return false;
	}

	//*****************************************************************************************
	// Private
	//*****************************************************************************************
	/*!*****************************************************************************************************************************************
	 * GetDatabase
	 *******************************************************************************************************************************************/
	private SQLiteDatabase GetDatabase()
	{
		// The database is created lazily once and reused until FactoryFinalize clears it.
		if (m_database == null)
		{
			try
			{
				// Deleting first makes every open start from an empty table, so rows from an
				// earlier run are never mixed in.
				m_context.deleteDatabase(ms_strDATABASE_NAME);
				m_database = m_context.openOrCreateDatabase(ms_strDATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
                             m_database.execSQL("CREATE TABLE IF NOT EXISTS " + ms_strTABLE_NAME + " (" + ms_strID + " TEXT, " + //
                                                ms_strTYPE + " TEXT, " + ms_strNUMBER + " TEXT, " + //
                                                ms_strDISPLAY_NAME + " TEXT);");
                             // Turns off SQLiteDatabase's own locking around each access.
                             m_database.setLockingEnabled(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// On failure the caller receives null.
				m_database = null;
			}
		}
		return m_database;
	}

	/*!*****************************************************************************************************************************************
	 * QueryContact
	 *******************************************************************************************************************************************/
	private Cursor QueryContact(CContactId contactId)
	{
		CTrace.Entry(this, "QueryContact", contactId);
		 // The id goes straight into the selection as a number; because the column is TEXT, SQLite
		 // applies text affinity to the literal, so 5 matches the stored "5".
		 Cursor cursor = GetDatabase().query(ms_strTABLE_NAME, null, ms_strID + " = " + contactId.GetId(), null, null, null, null);
		// getCount runs the query so that the trace can log the row count.
		CTrace.Exit(this, "QueryContact", cursor.getCount());

		return cursor;
	}

	/*!*****************************************************************************************************************************************
	 * AddEntry
	 *******************************************************************************************************************************************/
	private void AddEntry(String strId, String strType, String strNumber, String strName)
	{
		ContentValues values = new ContentValues();

		values.put(ms_strID, strId);
		values.put(ms_strTYPE, strType);
		values.put(ms_strNUMBER, strNumber);
		values.put(ms_strDISPLAY_NAME, strName);
		// Writes through m_database directly, so GetDatabase must already have succeeded.
		m_database.insert(ms_strTABLE_NAME, null, values);
	}

	/*!************************************************************************************************************************************
	 * CLoadDatabaseTask
	 **************************************************************************************************************************************/
	private class CLoadDatabaseTask extends AsyncTask<ILoadDatabaseResult, Void, Boolean>
	{
		//*****************************************************************************************
		// Private member
		//*****************************************************************************************
		private ILoadDatabaseResult m_loadDatabaseResult = null;

		//*****************************************************************************************
		// AsyncTask events
		//*****************************************************************************************
		@Override
		protected Boolean doInBackground(ILoadDatabaseResult... aParams)
		{
			// Kept for onPostExecute, which runs on the main thread after this method returns.
			m_loadDatabaseResult = aParams[0];

			// All inserts run in one transaction, so the table is filled in a single commit.
			m_database.beginTransaction();
			int nSize = CSfoneLibrary.GetDirectoryGroupSize();

			int i;
			for (i = 0; i < nSize; i++)
			{
				CSfoneDirectoryGroupEntry entry = CSfoneLibrary.GetDirectoryGroupEntry(i);
				if (entry != null)
				{
					// The loop index becomes the id, so ids follow directory order; a null entry
					// leaves a gap, e.g. ids 0, 1 and 3 when entry 2 is null.
					AddEntry(String.valueOf(i), ms_strTYPE_NORMAL, entry.GetExtension(), entry.GetName());
				}
			}

			m_database.setTransactionSuccessful();
			m_database.endTransaction();

			// onPostExecute does not read this result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean bResult)
		{
			// A null callback is allowed and simply skips the notification.
			if (m_loadDatabaseResult != null)
				m_loadDatabaseResult.EvLoadDatabaseCompleted();
		}
	}
}
