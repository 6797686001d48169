package com.garderix.m5f.Common.Settings;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;

/**
 * Lists the engine's accounts (indexes 1 to the account count). A tap opens the account page of
 * that account; the last entry opens the page of a new account.
 */
public class CActPrefAccountList extends CActSettingsBase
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
		return getString(R.string.SettingsTitleConfigureAccount);
	}

	@Override
	protected boolean IsUserAccountPage()
	{
		return false;
	}

	/**
	 * Rebuilt on every resume, so a name changed on the account page shows here.
	 */
	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		int nAccountsCount = (int)settings.GetAccountsCount();

		for (int nIndex = 1; nIndex <= nAccountsCount; nIndex++)
		{
			CSFoneAccountSettings account = settings.GetAccountByIndex(nIndex);
			String strName = account.GetAccountName().CStr();
			final int nAccountIndex = nIndex;

			Preference preference = new Preference(this);
			// An account without a name shows its user name.
			preference.setTitle(strName.isEmpty() ? account.GetUsername().CStr() : strName);
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				public boolean onPreferenceClick(Preference preference)
				{
					Intent intent = CDefinesList.Instance().GetIntentPrefAccount(CActPrefAccount.EAccountMode.eEDIT_ACCOUNT);
					intent.putExtra(CActPrefAccount.ms_strINTENT_EXTRA_ACCOUNT_INDEX, nAccountIndex);
					GotoSettingsIntent(intent);
					return true;
				}
			});
			screen.addPreference(preference);
		}

		Preference preferenceAdd = new Preference(this);
		preferenceAdd.setTitle(R.string.SettingsTitleAddAccount);
		preferenceAdd.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				GotoSettingsPage(ESettingsPage.eACCOUNT, CActPrefAccount.EAccountMode.eNEW_ACCOUNT);
				return true;
			}
		});
		screen.addPreference(preferenceAdd);

		setPreferenceScreen(screen);
	}

	@Override
	public void onBackPressed()
	{
		GotoSettingsPage(ESettingsPage.eSET_SETTINGS);
	}
}
