package com.garderix.m5f.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderix.m5f.Common.Contacts.CLoggedInContact;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EBuddyOccupation;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Target of the periodic alarm of the activity visibility feature: outside calls, the user's
 * occupation follows the calendar (in a meeting while a busy event goes on).
 */
public class CEventBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		CTrace.Entry(this, "onReceive", intent);
		// The alarm may come while the application is not (or no longer) started.
		if (CSysMgr.Instance() != null && CSysMgr.Instance().IsApplicationInitialized() &&
				CSFoneClientManager.Instance().GetSettings().CanDoActivityVisibilityBehavior() &&
				CActivityList.Instance().GetCallCount() == 0)
		{
			final CLoggedInContact loggedUser = CPresenceManager.Instance().GetLoggedInContact();
			if (loggedUser != null && loggedUser.GetBuddy() != null)
			{
				loggedUser.SetBuddyOccupation(CEventManager.IsInCalendarEvents(context) ? EBuddyOccupation.eBO_IN_MEETING : null);
			}
		}
		CTrace.Exit(this, "onReceive");
	}
}
