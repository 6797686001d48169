package com.garderix.m5f.Common.Settings;

import android.preference.Preference;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.ISFoneLocalBlackList;
import com.garderix.m5f.Common.R;

/**
 * Page of a new blocked number. The number confirmed in its field is added to the engine's local
 * black list for calls, chats and file transfers, and the list of blocked numbers shows again.
 */
public class CActPrefBlockedNumber extends CActSettingsBase
{
	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

	@Override
	protected int GetPreferencesXmlRes()
	{
		return R.xml.cactprefblockednumber;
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
	protected void OverrideDefaultOnPreferenceChangeListener()
	{
		FindPreference(R.string.keyCActPrefBlockedNumber).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				String strNumber = ((String)newValue).trim();
				if (!strNumber.isEmpty())
				{
					long nBlockedActivities = ISFoneLocalBlackList.EActivityBitmask.eAB_CALL.swigValue() | ISFoneLocalBlackList.EActivityBitmask.eAB_CHAT.swigValue() | ISFoneLocalBlackList.EActivityBitmask.eAB_FILE_TRANSFER.swigValue();
					CSFoneClientManager.Instance().GetLocalBlackList().AddNumber(new CString(strNumber), nBlockedActivities);
				}
				GotoSettingsPage(ESettingsPage.eLOCAL_BLACK_LIST_NUMBERS);
				// The field is not kept: the next number starts empty.
				return false;
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		GotoSettingsPage(ESettingsPage.eLOCAL_BLACK_LIST_NUMBERS);
	}
}
