package com.garderix.m5f.Common.Cdg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.garderix.m5f.Common.Library.Swig.ESFoneCdgUserState;
import com.garderix.m5f.Common.R;

import java.util.ArrayList;

/**
 * Dialog listing the user's call distribution groups, each checked when the user is logged in
 * it; checking or unchecking a group logs the user in or out of it.
 */
public class CFragCdgGroupsDialog extends DialogFragment
{
	private static final String ms_strTAG = "CFragCdgGroupsDialog";

	private ArrayList<CSFoneCdgGuiManager.CCdgGroup> m_lstGroups = null;

	/**
	 * Shows the dialog; the context must be the FragmentActivity showing the profile.
	 */
	public static void ShowCdgGroups(Context context)
	{
		new CFragCdgGroupsDialog().show(((FragmentActivity) context).getSupportFragmentManager(), ms_strTAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		m_lstGroups = CSFoneCdgGuiManager.Instance().GetGroups();
		String[] astrNames = new String[m_lstGroups.size()];
		boolean[] abLoggedIn = new boolean[m_lstGroups.size()];
		for (int i = 0; i < astrNames.length; i++)
		{
			CSFoneCdgGuiManager.CCdgGroup group = m_lstGroups.get(i);
			astrNames[i] = group.m_strName != null && group.m_strName.length() > 0 ? group.m_strName : group.m_strMsisdn;
			abLoggedIn[i] = group.m_eUserState == ESFoneCdgUserState.eCDG_USER_STATE_LOGGED_IN;
		}

		return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.CdgTitle)
			.setMultiChoiceItems(astrNames, abLoggedIn, new DialogInterface.OnMultiChoiceClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int nWhich, boolean bChecked)
				{
					CSFoneCdgGuiManager.Instance().SetUserState(m_lstGroups.get(nWhich),
							bChecked ? ESFoneCdgUserState.eCDG_USER_STATE_LOGGED_IN : ESFoneCdgUserState.eCDG_USER_STATE_LOGGED_OUT);
				}
			})
			.setPositiveButton(R.string.GeneralOk, null)
			.create();
	}
}
