package com.garderix.m5f.Common.Contacts;

/**
 * Contact list of the network buddies (or of the volatile buddies, for a subclass whose database
 * is CDatabaseVolatileNetworkContacts).
 */
public class CNetworkContactsAdapterManager extends CContactsAdapterManager
{
	public CNetworkContactsAdapterManager(IContactsAdapterManagerManager manager)
	{
		super(manager);
	}

	@Override
	public CContactId GetContactIdFromPosition(int nPosition)
	{
		CContactId contactId = null;
		if (m_contactsCursor != null && m_contactsCursor.moveToPosition(nPosition))
		{
			contactId = new CContactId(m_contactsCursor.getLong(m_contactsCursor.getColumnIndex("_id")),
					GetDatabase() instanceof CDatabaseVolatileNetworkContacts ? CContactId.EContactType.eVOLATILE : CContactId.EContactType.eNETWORK);
		}
		return contactId;
	}

	@Override
	protected CDatabaseContacts GetDatabase()
	{
		return CDatabaseNetworkContacts.Instance();
	}
}
