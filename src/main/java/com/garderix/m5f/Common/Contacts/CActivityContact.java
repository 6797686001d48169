package com.garderix.m5f.Common.Contacts;

import android.graphics.Bitmap;

import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.IActivityContact;

/**
 * The far party of an activity (call, chat, file transfer) as the engine's activity list holds
 * it: its number or URI and name, resolved on demand to a contact of the databases for the
 * caller id and the photo.
 */
public class CActivityContact extends IActivityContact
{
	public final String m_strPeer;
	private final String m_strName;
	private IContact m_contact;
	private boolean m_bLookedUp;

	/**
	 * @param strPeer  number or URI of the far party.
	 * @param contact  its contact when already known, else null to look it up.
	 * @param strName  name given by the network, may be null.
	 */
	public CActivityContact(String strPeer, IContact contact, String strName)
	{
		super();
		m_strPeer = strPeer;
		m_strName = strName;
		m_contact = contact;
		m_bLookedUp = contact != null;
	}

	/**
	 * Contact matching the peer (preferring the network name), null when none matches.
	 */
	public IContact GetContact()
	{
		if (!m_bLookedUp)
		{
			m_bLookedUp = true;
			CDatabaseContacts.CEntry entry = CDatabaseContacts.LookUpAll(m_strPeer, m_strName);
			if (entry != null && entry.GetContactId() != null)
			{
				m_contact = CDatabaseContacts.GetContactFromId(entry.GetContactId());
			}
		}
		return m_contact;
	}

	public Bitmap GetPhoto()
	{
		IContact contact = GetContact();
		return contact != null ? contact.GetPhoto() : CContactPhotoDatabase.Instance().GetDefaultPhoto();
	}

	/**
	 * Name to show: the contact's name, else the network name, else the number.
	 */
	public CString GetCallerId()
	{
		IContact contact = GetContact();
		String strCallerId = contact != null ? contact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY) : null;
		if (strCallerId == null || strCallerId.length() == 0)
		{
			strCallerId = m_strName != null && m_strName.length() > 0 ? m_strName : m_strPeer;
		}
		return new CString(strCallerId != null ? strCallerId : "");
	}
}
