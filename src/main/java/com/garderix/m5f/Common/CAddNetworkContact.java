package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;

/**
 * Asks the user to confirm, then adds a phone number to the presence buddy list (RCS network
 * contacts). The engine answers with EvAddBuddyResult, which stores the new buddy.
 */
public class CAddNetworkContact
{
	public static void Prompt(Activity activity, final String strPhoneNumber)
	{
		new AlertDialog.Builder(activity)
			.setTitle(R.string.SphereAddNetworkContactTitle)
			.setMessage(strPhoneNumber)
			.setPositiveButton(R.string.GeneralYes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int nWhich)
				{
					Add(strPhoneNumber);
				}
			})
			.setNegativeButton(R.string.GeneralNo, null)
			.show();
	}

	/**
	 * Adds the number to the buddy list, in no buddy group.
	 */
	static void Add(String strPhoneNumber)
	{
		CSFoneClientManager.Instance().AddBuddyA(0, new CSFoneBuddyId(strPhoneNumber), null);
	}
}
