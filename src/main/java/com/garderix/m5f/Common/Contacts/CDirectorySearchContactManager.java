package com.garderix.m5f.Common.Contacts;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorPtrSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.IActivityContact;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Network directory look-ups: puts the buddies found by a directory search among the volatile
 * network contacts, and names the callers that no local contact knows (BCE look-up).
 */
public class CDirectorySearchContactManager
{
	private static CDirectorySearchContactManager ms_instance = null;

	synchronized public static CDirectorySearchContactManager Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CDirectorySearchContactManager();
		}
		return ms_instance;
	}

	/**
	 * A directory look-up is needed when no local contact knows the activity's peer.
	 */
	public boolean IsLookupRequired(CActivity activity)
	{
		CActivityContact contactInfo = activity != null ? activity.GetContactInfo() : null;
		return contactInfo != null && contactInfo.GetContact() == null;
	}

	/**
	 * Caller information built from the buddy found by the look-up.
	 */
	public IActivityContact GetActivityContactFromBuddy(CActivity activity, CSFoneBuddy buddy)
	{
		IActivityContact activityContact = null;
		if (buddy != null)
		{
			StoreBuddy(buddy);
			activityContact = new CActivityContact(buddy.GetKey().GetId().CStr(), null, buddy.GetDisplayName().CStr());
		}
		return activityContact;
	}

	/**
	 * Results of a directory search; this manager owns and deletes the vector.
	 */
	public void EvDirectorySearchCompleted(int opqSearchId, CVectorPtrSFoneBuddy vecBuddies, long nTotalNumberOfMatches, long nStatusCode,
			CString strReason, long nNbOfPartialReportLeft)
	{
		CTrace.L4(this, "EvDirectorySearchCompleted-" + opqSearchId + " matches=" + nTotalNumberOfMatches + " status=" + nStatusCode);
		for (int i = 0; i < vecBuddies.GetSize(); i++)
		{
			StoreBuddy(vecBuddies.GetAt(i));
		}
		vecBuddies.delete();
	}

	public void EvDirectorySearchCancelled(int opqSearchId)
	{
		CTrace.L4(this, "EvDirectorySearchCancelled-" + opqSearchId);
	}

	private void StoreBuddy(CSFoneBuddy buddy)
	{
		CDatabaseVolatileNetworkContacts.Instance().InsertBuddyA(buddy.GetKey());
		CDatabaseVolatileNetworkContacts.Instance().UpdateBuddy(buddy);
	}
}
