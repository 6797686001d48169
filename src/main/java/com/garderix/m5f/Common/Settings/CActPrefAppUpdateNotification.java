package com.garderix.m5f.Common.Settings;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.CAppUpdateNotificationManager;
import com.garderix.m5f.Common.R;

/**
 * Shows the new version announced by the provisioning server (version and release notes) and
 * opens its download page; the refresh item of the menu asks the server again. While this page
 * is shown, the update manager raises no notification in the bar.
 */
public class CActPrefAppUpdateNotification extends CActSettingsBase implements CAppUpdateNotificationManager.IAppUpdateNotificationListener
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
		return getString(R.string.SettingsTitleAppUpdateNotification);
	}

	@Override
	protected boolean IsUserAccountPage()
	{
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CAppUpdateNotificationManager.Instance().AddListener(this);
		CAppUpdateNotificationManager.Instance().SetActAppUpdateNotificationVisibility(true);
	}

	@Override
	protected void onPause()
	{
		CAppUpdateNotificationManager.Instance().SetActAppUpdateNotificationVisibility(false);
		CAppUpdateNotificationManager.Instance().RemoveListener(this);
		super.onPause();
	}

	/**
	 * The download entry is usable only with a download URL and while no request is pending.
	 */
	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		final CAppUpdateNotificationManager manager = CAppUpdateNotificationManager.Instance();
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);

		Preference preferenceReleaseNotes = new Preference(this);
		preferenceReleaseNotes.setTitle(R.string.OptionsWindowUpgradeReleaseNotes);
		preferenceReleaseNotes.setSummary(manager.GetFormattedReleaseNotes());
		screen.addPreference(preferenceReleaseNotes);

		Preference preferenceUpgrade = new Preference(this);
		preferenceUpgrade.setTitle(R.string.OptionsWindowUpgradeClickHere);
		preferenceUpgrade.setEnabled(!manager.IsPending() && manager.GetUrl() != null && !manager.GetUrl().isEmpty());
		preferenceUpgrade.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				manager.OpenUpdateUrl();
				return true;
			}
		});
		screen.addPreference(preferenceUpgrade);

		setPreferenceScreen(screen);
	}

	public void EvAppUpdateNotificationStatusChanged()
	{
		LoadPreferencesFromTempAccount();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.cactprefappupdatenotification_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_item_refresh)
		{
			CAppUpdateNotificationManager.Instance().ExecuteAppUpdateNotificationRequest();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * From the settings in the more tab, back to the settings; opened alone (from the bar
	 * notification), the page closes.
	 */
	@Override
	public void onBackPressed()
	{
		if (IsParentMain())
		{
			GotoSettingsPage(ESettingsPage.eSET_SETTINGS);
		}
		else
		{
			super.onBackPressed();
		}
	}
}
