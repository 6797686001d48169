package com.garderix.m5f.Common.Contacts;

/**
 * Joyn (RCS) capabilities known for a contact: the capability mask reported by the engine and the
 * phone number that holds them.
 */
public class CContactCaps
{
	public Integer m_nCapabilities = Integer.valueOf(0);
	public String m_strPhoneNumber = null;
}
