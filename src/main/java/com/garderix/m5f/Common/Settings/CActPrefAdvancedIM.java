package com.garderix.m5f.Common.Settings;

import android.preference.CheckBoxPreference;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;

/**
 * IM settings page: whether a new chat message raises a notification. The value is written into
 * the engine settings on each change and saved when the page leaves the foreground.
 */
public class CActPrefAdvancedIM extends CActSettingsBase
{
	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

	@Override
	protected int GetPreferencesXmlRes()
	{
		return R.xml.cactprefadvancedim;
	}

	@Override
	protected boolean UseDoneButton()
	{
		return false;
	}

	@Override
	protected String GetSubTitle()
	{
		return getString(R.string.SettingsTitleImsServiceIM);
	}

	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsNewChatMessage, CSFoneClientManager.Instance().GetSettings().GetNotificationNewMessageEnable());
	}

	@Override
	protected void SavePreferencesToTempAccount()
	{
		CheckBoxPreference checkboxPref = (CheckBoxPreference)FindPreference(R.string.keyCActPrefSettingsNewChatMessage);
		CSFoneClientManager.Instance().GetSettings().SetNotificationNewMessageEnable(checkboxPref.isChecked());
	}

	@Override
	protected void onPause()
	{
		CSFoneClientManager.Instance().GetSettings().SaveSettings();
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		GotoSettingsPage(ESettingsPage.eSET_SETTINGS);
	}
}
