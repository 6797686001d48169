package com.garderix.m5f.Common.Contacts;

/**
 * Far party of a group activity (ad-hoc conference, group call or group chat): a group contact
 * named by the session subject.
 */
public class CGroupActivityContact extends CActivityContact
{
	public CGroupActivityContact(String strSubject, CGroupVolatileContact.EGroupType eGroupType)
	{
		super(strSubject, new CGroupVolatileContact(strSubject, eGroupType), strSubject);
	}
}
