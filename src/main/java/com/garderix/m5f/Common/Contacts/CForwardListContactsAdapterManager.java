/*
 * Lists the forward list contacts. The _id column alone is not enough to rebuild a contact id,
 * because rows from native, network and volatile databases can share numbers.
 */
package com.garderix.m5f.Common.Contacts;

/**
 * Contact list of the call forward list; each row is a native, network or volatile contact.
 */
public class CForwardListContactsAdapterManager extends CContactsAdapterManager
{
	public CForwardListContactsAdapterManager(IContactsAdapterManagerManager manager)
	{
		super(manager);
	}

	@Override
	public CContactId GetContactIdFromPosition(int nPosition)
	{
		CContactId contactId = null;
		if (m_contactsCursor != null && m_contactsCursor.moveToPosition(nPosition))
		{
			// The type column holds an EContactType ordinal that is turned back through values().
			// A move past the last row gives null.
			contactId = new CContactId(m_contactsCursor.getLong(m_contactsCursor.getColumnIndex("_id")),
					CContactId.EContactType.values()[m_contactsCursor.getInt(m_contactsCursor.getColumnIndex(CDatabaseForwardListContacts.ms_strTYPE))]);
		}
		return contactId;
	}

	@Override
	protected CDatabaseContacts GetDatabase()
	{
		return CDatabaseForwardListContacts.Instance();
	}
}
