package com.garderix.m5f.Common.Contacts;

import com.garderix.m5f.Common.Library.Swig.CSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;

/**
 * Buddies met outside the user's buddy list (directory search results, forward list entries with
 * no contact), kept in memory with contact ids of type eVOLATILE.
 */
public class CDatabaseVolatileNetworkContacts extends CDatabaseNetworkContacts
{
	private static CDatabaseVolatileNetworkContacts ms_instance = null;

	synchronized public static CDatabaseVolatileNetworkContacts Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CDatabaseVolatileNetworkContacts();
		}
		return ms_instance;
	}

	private CDatabaseVolatileNetworkContacts()
	{
		super(CContactId.EContactType.eVOLATILE);
	}

	public void SetMood(CSFoneBuddyId buddyId, String strMood)
	{
		SetMoodA(buddyId, strMood);
	}

	public void UpdateBuddy(CSFoneBuddy buddy)
	{
		UpdateBuddyA(buddy);
	}
}
