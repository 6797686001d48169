package com.garderix.m5f.Common.Contacts;

import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CVectorPtrSFoneBuddyId;

import java.util.ArrayList;

/**
 * Receives the call forward list results of the engine and keeps CDatabaseForwardListContacts up
 * to date. It owns the vectors and ids it receives and deletes them.
 */
public class CForwardListContactManager
{
	private static CForwardListContactManager ms_instance = null;

	synchronized public static CForwardListContactManager Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CForwardListContactManager();
		}
		return ms_instance;
	}

	public void EvGetForwardList(CVectorPtrSFoneBuddyId vecBuddyIds)
	{
		ArrayList<String> lstBuddyIds = new ArrayList<String>();
		for (int i = 0; i < vecBuddyIds.GetSize(); i++)
		{
			lstBuddyIds.add(vecBuddyIds.GetAt(i).GetId().CStr());
		}
		vecBuddyIds.delete();
		CDatabaseForwardListContacts.Instance().SetBuddyIds(lstBuddyIds);
	}

	public void EvAddToForwardListResult(CSFoneBuddyId buddyId)
	{
		String strBuddyId = buddyId.GetId().CStr();
		buddyId.delete();
		CDatabaseForwardListContacts.Instance().AddBuddyId(strBuddyId);
	}

	public void EvRemoveFromForwardListResult(CSFoneBuddyId buddyId)
	{
		String strBuddyId = buddyId.GetId().CStr();
		buddyId.delete();
		CDatabaseForwardListContacts.Instance().RemoveBuddyId(strBuddyId);
	}
}
