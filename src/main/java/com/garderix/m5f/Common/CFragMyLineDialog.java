package com.garderix.m5f.Common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.garderix.m5f.Common.Contacts.CLoggedInContact;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Contacts.IContact;

/**
 * Dialog showing the user's line: the name and number of the logged-in user.
 */
public class CFragMyLineDialog extends DialogFragment
{
	private static final String ms_strTAG = "CFragMyLineDialog";

	/**
	 * Shows the dialog; the context must be the FragmentActivity showing the profile.
	 */
	public static void ShowMyLine(Context context)
	{
		new CFragMyLineDialog().show(((FragmentActivity) context).getSupportFragmentManager(), ms_strTAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		CLoggedInContact contact = CPresenceManager.Instance().GetLoggedInContact();
		return new AlertDialog.Builder(getActivity())
			.setTitle(contact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY))
			.setMessage(contact.GetDisplayAttribute(IContact.EAttributeType.ePHONE_MAIN))
			.setPositiveButton(R.string.GeneralOk, null)
			.create();
	}
}
