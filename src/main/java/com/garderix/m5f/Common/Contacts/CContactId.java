package com.garderix.m5f.Common.Contacts;

import java.io.Serializable;

/**
 * Immutable key of a contact: the database it comes from and its numeric id in that database.
 * It travels in intents (Serializable) and resolves to its contact through GetIContact().
 */
public class CContactId implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Source of a contact. eALL is only used as a filter, to ask for every source at once.
	 */
	public enum EContactType
	{
		eNATIVE,
		eCORPORATE,
		eNETWORK,
		eVOLATILE,
		eALL
	}

	private final long m_nId;
	private final EContactType m_eType;

	public CContactId(long nId, EContactType eType)
	{
		m_nId = nId;
		m_eType = eType;
	}

	public long GetId()
	{
		return m_nId;
	}

	public EContactType GetType()
	{
		return m_eType;
	}

	/**
	 * Contact object for this id, from the database of its type; null when unknown.
	 */
	public IContact GetIContact()
	{
		return CDatabaseContacts.GetContactFromId(this);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean bEqual = false;
		if (obj instanceof CContactId)
		{
			CContactId other = (CContactId) obj;
			bEqual = other.m_nId == m_nId && other.m_eType == m_eType;
		}
		return bEqual;
	}

	@Override
	public int hashCode()
	{
		return (int) (m_nId ^ (m_nId >>> 32)) * 31 + (m_eType == null ? 0 : m_eType.ordinal());
	}
}
