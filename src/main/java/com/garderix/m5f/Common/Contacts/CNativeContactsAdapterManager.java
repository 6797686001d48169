package com.garderix.m5f.Common.Contacts;

import android.database.Cursor;

/**
 * Contact list of the native address book. The search runs in the background; the list shows
 * the result when it arrives, and a newer search cancels the one still running.
 */
public class CNativeContactsAdapterManager extends CContactsAdapterManager
{
	/**
	 * One background search of this list.
	 */
	private class CListQuery extends CQueryContactsRequest
	{
		boolean m_bStarted = false;

		CListQuery(String strSearch)
		{
			super(strSearch, true);
		}

		@Override
		public void AsyncSearchStarted()
		{
			m_bStarted = true;
		}

		@Override
		public void AsyncSearchCompleted(CContactCursorWrapper cursor)
		{
			if (m_query == this)
			{
				m_query = null;
				SetCursor(cursor);
			}
			else if (cursor != null)
			{
				cursor.close();
			}
		}

		@Override
		public void AsyncSearchCanceled()
		{
			if (m_query == this)
			{
				m_query = null;
			}
		}
	}

	private CListQuery m_query = null;

	public CNativeContactsAdapterManager(IContactsAdapterManagerManager manager)
	{
		super(manager);
	}

	@Override
	public void LoadContactsList()
	{
		CancelQuery();
		CListQuery query = new CListQuery(m_manager.GetSearchPattern());
		m_query = query;
		Cursor cursor = GetDatabase().QueryContacts(query);
		if (!query.m_bStarted)
		{
			// Answered at once.
			m_query = null;
			SetCursor(cursor);
		}
		else if (m_contactsCursor == null)
		{
			// Nothing shown yet: an empty list until the search completes.
			SetCursor(cursor);
		}
		else
		{
			cursor.close();
		}
	}

	@Override
	public CContactId GetContactIdFromPosition(int nPosition)
	{
		CContactId contactId = null;
		if (m_contactsCursor != null && m_contactsCursor.moveToPosition(nPosition))
		{
			contactId = new CContactId(m_contactsCursor.getLong(m_contactsCursor.getColumnIndex("_id")), CContactId.EContactType.eNATIVE);
		}
		return contactId;
	}

	@Override
	public void Release()
	{
		CancelQuery();
		super.Release();
	}

	@Override
	protected CDatabaseContacts GetDatabase()
	{
		return CDatabaseNativeContacts.Instance();
	}

	private void CancelQuery()
	{
		if (m_query != null)
		{
			CListQuery query = m_query;
			m_query = null;
			GetDatabase().CancelQueryContacts(query);
		}
	}
}
