package com.garderix.m5f.Common.Contacts;

/**
 * One phone number of a contact: the number, its ContactsContract Phone.TYPE_* type and its label.
 */
public class CPhoneNumber
{
	private String m_strNumber = null;
	private int m_nType = 0;
	private String m_strLabel = null;

	public CPhoneNumber()
	{
	}

	/**
	 * The digits of a phone number, without any other character; null for null.
	 */
	public static String GetOnlyDigits(String strPhone)
	{
		String strDigits = null;
		if (strPhone != null)
		{
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < strPhone.length(); i++)
			{
				char c = strPhone.charAt(i);
				if (c >= '0' && c <= '9')
				{
					builder.append(c);
				}
			}
			strDigits = builder.toString();
		}
		return strDigits;
	}

	public String GetNumber()
	{
		return m_strNumber;
	}

	public void SetNumber(String strNumber)
	{
		m_strNumber = strNumber;
	}

	public int GetType()
	{
		return m_nType;
	}

	public void SetType(int nType)
	{
		m_nType = nType;
	}

	public String GetLabel()
	{
		return m_strLabel;
	}

	public void SetLabel(String strLabel)
	{
		m_strLabel = strLabel;
	}

	/**
	 * Same number, type and label.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean bEqual = false;
		if (obj instanceof CPhoneNumber)
		{
			CPhoneNumber other = (CPhoneNumber) obj;
			bEqual = other.m_nType == m_nType && SameText(other.m_strNumber, m_strNumber) && SameText(other.m_strLabel, m_strLabel);
		}
		return bEqual;
	}

	@Override
	public int hashCode()
	{
		return (m_strNumber == null ? 0 : m_strNumber.hashCode()) * 31 + m_nType;
	}

	private static boolean SameText(String str1, String str2)
	{
		return str1 == null ? str2 == null : str1.equals(str2);
	}
}
