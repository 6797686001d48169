/*
 * Rebuilds the list from the engine's black list on each load: every number becomes an entry whose
 * tap opens a yes/no dialog, and a yes removes it and rebuilds the list again. The add menu item
 * and the back key leave for other settings pages.
 */
package com.garderix.m5f.Common.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVectorCString;
import com.garderix.m5f.Common.R;

/**
 * Lists the numbers of the engine's local black list. A tap on a number asks whether to remove
 * it; the add item of the menu opens the page of a new blocked number.
 */
public class CActPrefBlockedNumbers extends CActSettingsBase
{
	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

	@Override
	protected boolean UseDoneButton()
	{
		return false;
	}

	@Override
	protected String GetSubTitle()
	{
		return getString(R.string.SettingsTitleBlockedNumbers);
	}

	@Override
	protected boolean IsUserAccountPage()
	{
		return false;
	}

	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		// The engine fills this vector; an empty black list leaves the screen with no entries.
		CVectorCString vecNumbers = new CVectorCString();
		CSFoneClientManager.Instance().GetLocalBlackList().GetNumbers(vecNumbers);

		for (long nIndex = 0; nIndex < vecNumbers.GetSize(); nIndex++)
		{
			// Captured per entry, so each dialog names and removes its own number.
			final String strNumber = vecNumbers.GetAt(nIndex).CStr();
			Preference preference = new Preference(this);
			preference.setTitle(strNumber);
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				public boolean onPreferenceClick(Preference preference)
				{
					ConfirmRemoveNumber(strNumber);
					return true;
				}
			});
			screen.addPreference(preference);
		}

		setPreferenceScreen(screen);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.cactprefblockednumbers_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_item_add)
		{
			// Null is passed where other pages take an account mode.
			GotoSettingsPage(ESettingsPage.eLOCAL_BLACK_LIST_NUMBER, null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// Back always opens the eSET_SETTINGS page.
		GotoSettingsPage(ESettingsPage.eSET_SETTINGS);
	}

	private void ConfirmRemoveNumber(final String strNumber)
	{
		// The number is formatted into the confirmation text; No just closes the dialog, leaving
		// the list as it is.
		new AlertDialog.Builder(this)
			.setMessage(getString(R.string.SettingsBlockedNumberRemoveConfirmation, strNumber))
			.setPositiveButton(R.string.GeneralYes, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int nWhich)
				{
					// Removal goes by the number's text, then the screen is rebuilt so the removed
					// entry disappears.
					CSFoneClientManager.Instance().GetLocalBlackList().RemoveNumber(new CString(strNumber));
					LoadPreferencesFromTempAccount();
				}
			})
			.setNegativeButton(R.string.GeneralNo, null)
			.show();
	}
}
