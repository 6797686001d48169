/*
 * Account servers page whose ICE entry opens the ICE page; the entry is hidden unless the product
 * enables ICE, and back leads to the account list.
 */
package com.garderix.m5f.Common.Settings;

import android.preference.Preference;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.R;

/**
 * Servers page of an account. It holds the entry of the ICE page, shown only when the product
 * enables ICE.
 */
public class CActPrefServers extends CActSettingsBase
{
	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();

		// Checked after super.OnPostCreate, with the same flag the account page uses to hide its
		// servers entry.
		if (!CDefinesList.Instance().GetGuiIceSupportEnabled())
		{
			HidePreference(R.string.keyCActPrefServersIce);
		}
	}

	@Override
	protected void OverrideDefaultOnPreferenceChangeListener()
	{
		FindPreference(R.string.keyCActPrefServersIce).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				GotoSettingsPage(ESettingsPage.eICE);
				return true;
			}
		});
	}

	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

	@Override
	protected int GetPreferencesXmlRes()
	{
		return R.xml.cactprefservers;
	}

	@Override
	protected boolean UseDoneButton()
	{
		return false;
	}

	@Override
	protected String GetSubTitle()
	{
		return getString(R.string.SettingsTitleServers);
	}

	@Override
	public void onBackPressed()
	{
		// Back goes to the account list, not to the account page that opened this one.
		GotoSettingsPage(ESettingsPage.eACCOUNTLIST);
	}
}
