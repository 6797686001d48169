/*
 * An immutable pairing of an address and its type. Two values are equal when both type and address
 * are equal, and a null address equals only another null address.
 */
package com.garderix.m5f.Common.Contacts;

/**
 * One e-mail address of a contact with its ContactsContract Email.TYPE_* type.
 */
public class CEmail
{
	private final String m_strAddress;
	private final int m_nType;

	public CEmail(String strAddress, int nType)
	{
		m_strAddress = strAddress;
		m_nType = nType;
	}

	public String GetAddress()
	{
		return m_strAddress;
	}

	public int GetType()
	{
		return m_nType;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean bEqual = false;
		if (obj instanceof CEmail)
		{
			CEmail other = (CEmail) obj;
			bEqual = other.m_nType == m_nType && (m_strAddress == null ? other.m_strAddress == null : m_strAddress.equals(other.m_strAddress));
		}
		return bEqual;
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals, so equal values always hash the same.
		return (m_strAddress == null ? 0 : m_strAddress.hashCode()) * 31 + m_nType;
	}
}
