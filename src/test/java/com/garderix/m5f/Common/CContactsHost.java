package com.garderix.m5f.Common;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Utils.CFileHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Host part of the contacts tests: Robolectric 4.18 has no ContactsContract provider, so this plays the
 * phone's address book (authority com.android.contacts) over an in-memory SQLite database: raw contacts
 * (one contact each) and their data rows, with the contacts, data, phones, emails, postals and
 * phone_lookup views that the app reads, inserts by applyBatch as a contacts app writes them, updates and
 * deletes, and the change notification on the contacts URI. Installed for com.android.calendar, it is the
 * calendar's instances (one busy event or none). Also the helpers of the contacts tests.
 */
public class CContactsHost extends ContentProvider
{
	private static final String ms_strDATA = "SELECT d.*, d.raw_contact_id AS contact_id, n.data1 AS display_name, r.custom_ringtone AS custom_ringtone"
			+ " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
			+ " LEFT JOIN data n ON n.raw_contact_id = d.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'";
	private static final String ms_strCONTACTS = "SELECT r._id AS _id, n.data1 AS display_name, r.custom_ringtone AS custom_ringtone"
			+ " FROM raw_contacts r LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'";

	/** The calendar (when installed for com.android.calendar) has a busy event going on. */
	static boolean ms_bCalendarBusy = false;

	private SQLiteDatabase m_db;

	/**
	 * Makes the address book available to the app (before it starts, as on a phone). The host's
	 * background threads (AsyncTask) run in turn with the main looper, so that their results come
	 * in a fixed order.
	 */
	public static void Install()
	{
		NewProcess();
		Robolectric.setupContentProvider(CContactsHost.class, ContactsContract.AUTHORITY);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Host part: this test's process starts without the calendar state of an earlier test.
	 */
	public static void NewProcess()
	{
		ms_bCalendarBusy = false;
	}

	/**
	 * The service provider's settings document (the active account's settings in an Account element).
	 */
	public static void Provision(String strXml)
	{
		CSfoneLibrary.ApplyProvisionedSettings(("<Settings>" + strXml + "</Settings>").getBytes(), true);
	}

	/**
	 * The service provider's settings as the engine kept them from an earlier run, before this start.
	 */
	public static void ProvisionBeforeStart(String strXml)
	{
		CSfoneLibrary.Initialize(CFileHelper.GetApplicationDataPath());
		Provision(strXml);
	}

	/**
	 * The views of a class that are shown under a view, in their order.
	 */
	public static <T extends View> List<T> Views(View view, Class<T> cls)
	{
		List<T> lst = new ArrayList<T>();
		Collect(view, cls, lst);
		return lst;
	}

	private static <T extends View> void Collect(View view, Class<T> cls, List<T> lst)
	{
		if (view.isShown() && cls.isInstance(view))
		{
			lst.add(cls.cast(view));
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				Collect(((ViewGroup) view).getChildAt(i), cls, lst);
			}
		}
	}

	/**
	 * The user creates a contact in the phone's contacts app: a name and numbers given as "type:number"
	 * (Phone.TYPE_*) or a plain number (mobile). Gives the contact id.
	 */
	public static long AddContact(String strName, String... astrNumbers) throws Exception
	{
		ArrayList<ContentProviderOperation> lstOps = new ArrayList<ContentProviderOperation>();
		lstOps.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null).build());
		lstOps.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, strName).build());
		for (String strNumber : astrNumbers)
		{
			int nColon = strNumber.indexOf(':');
			lstOps.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, strNumber.substring(nColon + 1))
					.withValue(Phone.TYPE, nColon < 0 ? Phone.TYPE_MOBILE : Integer.parseInt(strNumber.substring(0, nColon))).build());
		}
		return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().applyBatch(ContactsContract.AUTHORITY, lstOps)[0].uri);
	}

	/**
	 * The user adds an e-mail address to a contact.
	 */
	public static void AddEmail(long nContactId, String strAddress, int nType)
	{
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, nContactId);
		values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
		values.put(Email.ADDRESS, strAddress);
		values.put(Email.TYPE, nType);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
	}

	/**
	 * The user edits a number of a contact.
	 */
	public static void ChangeNumber(long nContactId, String strOld, String strNew)
	{
		ContentValues values = new ContentValues();
		values.put(Phone.NUMBER, strNew);
		RuntimeEnvironment.getApplication().getContentResolver().update(Data.CONTENT_URI, values,
				Data.RAW_CONTACT_ID + " = ? AND " + Phone.NUMBER + " = ?", new String[] { String.valueOf(nContactId), strOld });
	}

	@Override
	public boolean onCreate()
	{
		m_db = SQLiteDatabase.create(null);
		m_db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type, account_name, custom_ringtone)");
		StringBuilder strData = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype");
		for (int i = 1; i <= 15; i++)
		{
			strData.append(", data").append(i);
		}
		m_db.execSQL(strData.append(")").toString());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] astrProjection, String strSelection, String[] astrArgs, String strSort)
	{
		List<String> lstPath = uri.getPathSegments();
		String strFrom = ms_strDATA;
		String strWhere = null;
		if (uri.getAuthority().equals(CalendarContract.AUTHORITY))
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { CalendarContract.Instances.AVAILABILITY });
			if (ms_bCalendarBusy)
			{
				cursor.addRow(new Object[] { CalendarContract.Events.AVAILABILITY_BUSY });
			}
			return cursor;
		}
		else if (lstPath.get(0).equals("phone_lookup"))
		{
			return PhoneLookup(lstPath.get(1));
		}
		else if (lstPath.get(0).equals("contacts") && lstPath.size() > 2)
		{
			// A contact's photo: the user set none.
			return new MatrixCursor(astrProjection);
		}
		else if (lstPath.get(0).equals("contacts"))
		{
			strFrom = ms_strCONTACTS;
			strWhere = lstPath.size() == 1 ? null : "_id = " + Long.parseLong(lstPath.get(1));
		}
		else if (lstPath.size() > 1)
		{
			strWhere = "mimetype = '" + (lstPath.get(1).equals("phones") ? Phone.CONTENT_ITEM_TYPE
					: lstPath.get(1).equals("emails") ? Email.CONTENT_ITEM_TYPE : StructuredPostal.CONTENT_ITEM_TYPE) + "'";
		}
		String strSql = "SELECT " + (astrProjection == null ? "*" : String.join(", ", astrProjection)) + " FROM (" + strFrom + ")";
		if (strWhere != null || strSelection != null)
		{
			strSql += " WHERE " + (strWhere == null ? "(" + strSelection + ")" : strSelection == null ? strWhere : strWhere + " AND (" + strSelection + ")");
		}
		return m_db.rawQuery(strSql + (strSort == null ? "" : " ORDER BY " + strSort), astrArgs);
	}

	/**
	 * The contacts that have this number, whatever its formatting.
	 */
	private Cursor PhoneLookup(String strNumber)
	{
		MatrixCursor result = new MatrixCursor(new String[] { "_id", "display_name", "number" });
		try (Cursor cursor = query(Phone.CONTENT_URI, new String[] { "contact_id", "display_name", "data1" }, null, null, null))
		{
			while (cursor.moveToNext())
			{
				if (cursor.getString(2).replaceAll("[^0-9+]", "").equals(strNumber.replaceAll("[^0-9+]", "")))
				{
					result.addRow(new Object[] { cursor.getLong(0), cursor.getString(1), cursor.getString(2) });
				}
			}
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		String strTable = uri.getPathSegments().get(0);
		long nId = m_db.insertOrThrow(strTable, null, values);
		Changed();
		return ContentUris.withAppendedId(uri, nId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String strSelection, String[] astrArgs)
	{
		int nCount = m_db.update(uri.getPathSegments().get(0), values, strSelection, astrArgs);
		Changed();
		return nCount;
	}

	@Override
	public int delete(Uri uri, String strSelection, String[] astrArgs)
	{
		int nCount = m_db.delete(uri.getPathSegments().get(0), strSelection, astrArgs);
		Changed();
		return nCount;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	private void Changed()
	{
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
	}
}
