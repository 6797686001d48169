package com.garderix.m5f.Common.Settings;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.RingtonePreference;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CSeekBarPreference;
import com.garderix.m5f.Common.InAppPurchase.CPurchaseFeature;
import com.garderix.m5f.Common.R;

/**
 * Base of the settings screens. It builds the page from the subclass's layout and preferences
 * XML, loads the values on every resume, and moves between settings pages: inside the more tab
 * of CActMain when it hosts the page, otherwise as activities.
 * Pages that are user account pages write each change into their (temporary) account as soon
 * as the preference holds the new value.
 */
public abstract class CActSettingsBase extends SherlockPreferenceActivity
{
	/**
	 * The settings pages that GotoSettingsPage can show.
	 */
	public enum ESettingsPage
	{
		eSET_SETTINGS,
		eACCOUNTLIST,
		eACCOUNT,
		eCALLS,
		eCALLS_FORWARD_LIST,
		eCALLS_FORWARD_LIST_ADD,
		eLOCAL_BLACK_LIST_NUMBERS,
		eLOCAL_BLACK_LIST_NUMBER,
		ePRESENCE,
		eIMS_SERVICE_FILE_TRANSFER,
		eIMS_SERVICE_IM,
		eAPP_UPDATE_NOTIFICATION,
		eSERVERS,
		eICE
	}

	/**
	 * Change listener of a checkbox whose feature can be bought. While the feature is locked,
	 * checking the box is refused and, when the product sells features, the store page of the
	 * feature is shown. Otherwise the change goes through the default listener.
	 */
	public abstract class COnPreferenceChangeListenerUnlockableFeatureCheckbox implements Preference.OnPreferenceChangeListener
	{
		abstract boolean IsLocked();

		abstract CPurchaseFeature GetFeature();

		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			if (IsLocked() && Boolean.TRUE.equals(newValue))
			{
				if (CDefinesList.Instance().GetGuiStorePurchaseEnabled())
				{
					GotoSettingsIntent(CDefinesList.Instance().GetIntentStorePurchaseFeature(GetFeature()));
				}
				return false;
			}
			return m_defaultOnPreferenceChangeListener.onPreferenceChange(preference, newValue);
		}
	}

	private static final int ms_nMENU_ITEM_DONE = Menu.FIRST;

	private final Handler m_handler = new Handler();

	/**
	 * Refreshes the ringtone summary. On a user account page, the temporary account is written
	 * once the preference has stored the new value, which happens after this listener returns.
	 */
	private final Preference.OnPreferenceChangeListener m_defaultOnPreferenceChangeListener = new Preference.OnPreferenceChangeListener()
	{
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			if (preference instanceof RingtonePreference)
			{
				UpdateSummaryRingtone((RingtonePreference)preference, (String)newValue);
			}
			if (IsUserAccountPage())
			{
				m_handler.post(new Runnable()
				{
					public void run()
					{
						SavePreferencesToTempAccount();
					}
				});
			}
			return true;
		}
	};

	/*
	 * Hooks
	 * */
	protected int GetContentViewRes()
	{
		return 0;
	}

	protected int GetPreferencesXmlRes()
	{
		return 0;
	}

	protected boolean UseDoneButton()
	{
		return true;
	}

	protected String GetTitle()
	{
		return getString(R.string.TabBarItemSettingsLabel);
	}

	protected String GetSubTitle()
	{
		return null;
	}

	protected boolean IsUserAccountPage()
	{
		return true;
	}

	protected void OverrideDefaultOnPreferenceChangeListener()
	{
	}

	protected void LoadPreferencesFromTempAccount()
	{
	}

	protected void SavePreferencesToTempAccount()
	{
	}

	/*
	 * Life cycle
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		OnPostCreate();
	}

	/**
	 * Sets the content view and builds the preference hierarchy, so subclasses find their
	 * preferences once this has run.
	 */
	public void OnPostCreate()
	{
		if (GetContentViewRes() != 0)
		{
			setContentView(GetContentViewRes());
		}
		InitializeLayout();

		setTitle(GetTitle());
		// A page hosted in a tab has no action bar of its own.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setSubtitle(GetSubTitle());
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LoadPreferencesFromTempAccount();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (UseDoneButton())
		{
			menu.add(Menu.NONE, ms_nMENU_ITEM_DONE, Menu.NONE, R.string.GeneralOk).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Done leaves the page the way the back key does.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == ms_nMENU_ITEM_DONE)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The more tab was pressed while this page is shown in it: back to the more tab's root.
	 */
	public void OnMorePressed()
	{
		((CActMain)getParent()).MoveBackFromSettings();
	}

	/**
	 * (Re)builds the preference hierarchy from the XML, then installs the default change listener
	 * on every preference and lets the subclass replace it. Entries hidden before come back.
	 */
	protected void InitializeLayout()
	{
		if (GetPreferencesXmlRes() != 0)
		{
			if (getPreferenceScreen() != null)
			{
				getPreferenceScreen().removeAll();
			}
			addPreferencesFromResource(GetPreferencesXmlRes());
		}
		if (getPreferenceScreen() != null)
		{
			SetDefaultOnPreferenceChangeListener(getPreferenceScreen());
		}
		OverrideDefaultOnPreferenceChangeListener();
	}

	/*
	 * Navigation
	 * */
	protected boolean IsParentMain()
	{
		return (getParent() instanceof CActMain);
	}

	protected void GotoSettingsPage(ESettingsPage ePage)
	{
		GotoSettingsPage(ePage, null);
	}

	/**
	 * @param option For eACCOUNT the CActPrefAccount.EAccountMode; for eLOCAL_BLACK_LIST_NUMBER
	 *               the option of the blocked number page. Unused by the other pages.
	 */
	protected void GotoSettingsPage(ESettingsPage ePage, Object option)
	{
		CDefinesList defines = CDefinesList.Instance();
		Intent intent = null;

		switch (ePage)
		{
		case eSET_SETTINGS:
			intent = defines.GetIntentSettings();
			break;
		case eACCOUNTLIST:
			intent = defines.GetIntentPrefAccountList();
			break;
		case eACCOUNT:
			intent = defines.GetIntentPrefAccount((CActPrefAccount.EAccountMode)option);
			break;
		case eCALLS:
			intent = defines.GetIntentPrefCalls();
			break;
		case eCALLS_FORWARD_LIST:
			intent = defines.GetIntentPrefForwardList();
			break;
		case eCALLS_FORWARD_LIST_ADD:
			intent = defines.GetIntentPrefForwardListAdd();
			break;
		case eLOCAL_BLACK_LIST_NUMBERS:
			intent = defines.GetIntentPrefBlockedNumbers();
			break;
		case eLOCAL_BLACK_LIST_NUMBER:
			intent = defines.GetIntentPrefBlockedNumber(option);
			break;
		case ePRESENCE:
			intent = defines.GetIntentPrefPresenceAndXcapPresence();
			break;
		case eIMS_SERVICE_FILE_TRANSFER:
			intent = defines.GetIntentPrefAdvancedImsServiceFileTransfer();
			break;
		case eIMS_SERVICE_IM:
			intent = defines.GetIntentPrefAdvancedImsServiceIM();
			break;
		case eAPP_UPDATE_NOTIFICATION:
			intent = defines.GetIntentPrefAppUpdateNotification();
			break;
		case eSERVERS:
			intent = defines.GetIntentPrefServers();
			break;
		case eICE:
			intent = new Intent(this, CActPrefIce.class);
			break;
		}

		GotoSettingsIntent(intent);
	}

	/**
	 * Shows the page in the more tab when CActMain hosts this page. Otherwise starts it; a page
	 * already below in the task is brought back and the pages above it close.
	 */
	protected void GotoSettingsIntent(Intent intent)
	{
		if (IsParentMain())
		{
			((CActMain)getParent()).SetMoreTabContent(intent);
		}
		else
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	protected void GoToAboutPage()
	{
		GotoSettingsIntent(CDefinesList.Instance().GetIntentAbout());
	}

	/*
	 * Helpers. Keys are string resource ids; a key whose preference is absent (hidden) is
	 * ignored.
	 * */
	protected Preference FindPreference(int nKeyRes)
	{
		return findPreference(getString(nKeyRes));
	}

	/**
	 * Removes the preference from whichever group holds it.
	 */
	protected void HidePreference(int nKeyRes)
	{
		Preference preference = FindPreference(nKeyRes);
		if (preference != null && getPreferenceScreen() != null)
		{
			PreferenceGroup group = FindParent(getPreferenceScreen(), preference);
			if (group != null)
			{
				group.removePreference(preference);
			}
		}
	}

	protected void HidePreferenceFromCategory(int nCategoryKeyRes, int nKeyRes)
	{
		PreferenceGroup category = (PreferenceGroup)FindPreference(nCategoryKeyRes);
		Preference preference = FindPreference(nKeyRes);
		if (category != null && preference != null)
		{
			category.removePreference(preference);
		}
	}

	protected void EnablePreference(int nKeyRes, boolean bEnable)
	{
		Preference preference = FindPreference(nKeyRes);
		if (preference != null)
		{
			preference.setEnabled(bEnable);
		}
	}

	protected void SetPrefCheckBox(int nKeyRes, boolean bValue)
	{
		CheckBoxPreference cb = (CheckBoxPreference)FindPreference(nKeyRes);
		if (cb != null)
		{
			cb.setChecked(bValue);
			UpdateSummaryCheckBox(cb, true);
		}
	}

	protected void SetPrefEditText(int nKeyRes, String strValue)
	{
		EditTextPreference editText = (EditTextPreference)FindPreference(nKeyRes);
		if (editText != null)
		{
			editText.setText(strValue);
		}
	}

	protected void SetPrefEditText(int nKeyRes, int nValue)
	{
		SetPrefEditText(nKeyRes, String.valueOf(nValue));
	}

	/**
	 * @return The text of the edit field, "" when it holds none.
	 */
	protected String GetPrefEditText(int nKeyRes)
	{
		String strText = ((EditTextPreference)FindPreference(nKeyRes)).getText();
		return (strText != null) ? strText : "";
	}

	protected void SetPrefList(int nKeyRes, String strValue)
	{
		ListPreference list = (ListPreference)FindPreference(nKeyRes);
		if (list != null)
		{
			list.setValue(strValue);
		}
	}

	protected void SetPrefList(int nKeyRes, int nValueRes)
	{
		SetPrefList(nKeyRes, getString(nValueRes));
	}

	protected void SetPrefSeekBar(int nKeyRes, String strValue)
	{
		CSeekBarPreference seekBar = (CSeekBarPreference)FindPreference(nKeyRes);
		if (seekBar != null)
		{
			seekBar.setCurrentValue(Integer.parseInt(strValue));
		}
	}

	/**
	 * @param bValue true gives the checkbox an enabled/disabled summary that follows its checked
	 *               state; false gives back the summary of its layout.
	 */
	protected void UpdateSummaryCheckBox(CheckBoxPreference cb, boolean bValue)
	{
		if (bValue)
		{
			cb.setSummaryOn(R.string.SettingsEnabled);
			cb.setSummaryOff(R.string.GeneralDisabled);
		}
		else
		{
			cb.setSummaryOn(null);
			cb.setSummaryOff(null);
		}
	}

	/**
	 * Shows the title of the ringtone as summary; none for an empty URI.
	 */
	protected void UpdateSummaryRingtone(RingtonePreference rp, String strUri)
	{
		if (rp != null)
		{
			String strTitle = null;
			if (strUri != null && strUri.length() > 0)
			{
				Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(strUri));
				if (ringtone != null)
				{
					strTitle = ringtone.getTitle(this);
				}
			}
			rp.setSummary(strTitle);
		}
	}

	private void SetDefaultOnPreferenceChangeListener(PreferenceGroup group)
	{
		for (int i = 0; i < group.getPreferenceCount(); i++)
		{
			Preference preference = group.getPreference(i);
			if (preference instanceof PreferenceGroup)
			{
				SetDefaultOnPreferenceChangeListener((PreferenceGroup)preference);
			}
			else
			{
				preference.setOnPreferenceChangeListener(m_defaultOnPreferenceChangeListener);
			}
		}
	}

	private PreferenceGroup FindParent(PreferenceGroup group, Preference preference)
	{
		for (int i = 0; i < group.getPreferenceCount(); i++)
		{
			Preference child = group.getPreference(i);
			if (child == preference)
			{
				return group;
			}
			if (child instanceof PreferenceGroup)
			{
				PreferenceGroup parent = FindParent((PreferenceGroup)child, preference);
				if (parent != null)
				{
					return parent;
				}
			}
		}
		return null;
	}
}
