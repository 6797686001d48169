package com.garderix.m5f.Common.Contacts;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.widget.AlphabetIndexer;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Fills a contact ListView from one contact database: queries it with the host's search pattern,
 * shows one row per contact (name) with fast scroll sections, reloads on database changes and
 * gives the contact id of a row.
 */
public abstract class CContactsAdapterManager implements CDatabaseContacts.IDatabaseObserver
{
	/**
	 * The screen hosting the list.
	 */
	public interface IContactsAdapterManagerManager
	{
		Activity GetActivity();

		ListView GetListView();

		String GetSearchPattern();

		IAvatarClickObserver GetAvatarClickObserver();
	}

	/**
	 * Told when a contact's picture is clicked in the list (lists with pictures only).
	 */
	public interface IAvatarClickObserver
	{
	}

	/**
	 * Cursor adapter that also gives the fast scroll sections.
	 */
	private class CSectionCursorAdapter extends SimpleCursorAdapter implements SectionIndexer
	{
		private final SectionIndexer m_indexer;

		CSectionCursorAdapter(Activity activity, Cursor cursor)
		{
			super(activity, android.R.layout.simple_list_item_1, cursor, new String[] { "display_name" }, new int[] { android.R.id.text1 }, 0);
			m_indexer = GetSectionIndexer();
		}

		@Override
		public Object[] getSections()
		{
			return m_indexer.getSections();
		}

		@Override
		public int getPositionForSection(int nSection)
		{
			return m_indexer.getPositionForSection(nSection);
		}

		@Override
		public int getSectionForPosition(int nPosition)
		{
			return m_indexer.getSectionForPosition(nPosition);
		}
	}

	protected final IContactsAdapterManagerManager m_manager;
	protected Cursor m_contactsCursor = null;
	private boolean m_bObserving = false;

	public CContactsAdapterManager(IContactsAdapterManagerManager manager)
	{
		m_manager = manager;
	}

	/**
	 * Shows the contact's display name in the view.
	 */
	public static void PopulateContactNameView(TextView textView, IContact contact)
	{
		if (textView != null)
		{
			String strName = contact != null ? contact.GetDisplayAttribute(IContact.EAttributeType.eNAME_DISPLAY) : null;
			textView.setText(strName != null ? strName : "");
		}
	}

	/**
	 * Queries the database with the host's search pattern and shows the result.
	 */
	public void LoadContactsList()
	{
		SetCursor(GetDatabase().QueryContacts(m_manager.GetSearchPattern()));
	}

	public abstract CContactId GetContactIdFromPosition(int nPosition);

	public void Release()
	{
		Pause();
		if (m_contactsCursor != null)
		{
			m_contactsCursor.close();
			m_contactsCursor = null;
		}
	}

	/**
	 * Stops following the database.
	 */
	public void Pause()
	{
		if (m_bObserving)
		{
			GetDatabase().RemoveObserver(this);
			m_bObserving = false;
		}
	}

	/**
	 * Follows the database again and reloads what changed meanwhile.
	 */
	public void Resume()
	{
		if (!m_bObserving)
		{
			GetDatabase().AddObserver(this);
			m_bObserving = true;
		}
		LoadContactsList();
	}

	@Override
	public void EvDatabaseChanged(CDatabaseContacts database)
	{
		LoadContactsList();
	}

	@Override
	public void EvContactChanged(CContactId contactId)
	{
		LoadContactsList();
	}

	protected abstract CDatabaseContacts GetDatabase();

	/**
	 * Sections by first letter of the display name.
	 */
	protected SectionIndexer GetSectionIndexer()
	{
		return new AlphabetIndexer(m_contactsCursor, m_contactsCursor.getColumnIndex("display_name"), " #ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	}

	/**
	 * Shows the query result, one row per contact id, and closes the previous cursor.
	 */
	protected void SetCursor(Cursor cursor)
	{
		Cursor oldCursor = m_contactsCursor;
		m_contactsCursor = KeepOneRowPerContact(cursor);
		ListView listView = m_manager.GetListView();
		if (listView != null)
		{
			listView.setAdapter(new CSectionCursorAdapter(m_manager.GetActivity(), m_contactsCursor));
			listView.setFastScrollEnabled(true);
		}
		if (oldCursor != null)
		{
			oldCursor.close();
		}
	}

	/**
	 * Copy of the cursor with columns _id, display_name and any other column, keeping the first
	 * row of each contact (native queries give one row per phone, e-mail, address...).
	 */
	private static Cursor KeepOneRowPerContact(Cursor cursor)
	{
		ArrayList<String> lstColumns = new ArrayList<String>();
		lstColumns.add("_id");
		lstColumns.add("display_name");
		if (cursor != null)
		{
			for (String strColumn : cursor.getColumnNames())
			{
				if (!lstColumns.contains(strColumn) && !strColumn.equals("contact_id"))
				{
					lstColumns.add(strColumn);
				}
			}
		}

		MatrixCursor result = new MatrixCursor(lstColumns.toArray(new String[lstColumns.size()]));
		if (cursor != null)
		{
			HashSet<String> setKeys = new HashSet<String>();
			int nIdColumn = cursor.getColumnIndex("_id");
			int nTypeColumn = cursor.getColumnIndex(CDatabaseForwardListContacts.ms_strTYPE);
			cursor.moveToPosition(-1);
			while (cursor.moveToNext())
			{
				// A row is the same contact when both its id and its contact type (if any) match.
				if (setKeys.add(cursor.getLong(nIdColumn) + "/" + (nTypeColumn >= 0 ? cursor.getString(nTypeColumn) : "")))
				{
					Object[] aRow = new Object[lstColumns.size()];
					aRow[0] = Long.valueOf(cursor.getLong(nIdColumn));
					for (int i = 1; i < aRow.length; i++)
					{
						aRow[i] = cursor.getString(cursor.getColumnIndex(lstColumns.get(i)));
					}
					result.addRow(aRow);
				}
			}
			cursor.close();
		}
		return result;
	}
}
