package com.garderix.m5f.Common.Contacts;

import android.app.Activity;

import com.garderix.m5f.Common.CAddNetworkContact;

/**
 * Adding a network contact when the account uses buddy groups. The engine's group list is not
 * available to the application, so the buddy is added in no group, after confirmation.
 */
public class CSelectContactGroupsDialog
{
	public static void ShowAddNetworkContact(Activity activity, String strPhoneNumber)
	{
		CAddNetworkContact.Prompt(activity, strPhoneNumber);
	}
}
