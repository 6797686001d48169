package com.garderix.m5f.Common.Settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CAppTest;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CFileHelper;

import org.robolectric.fakes.RoboMenuItem;

/**
 * Helpers of the settings tests: a user's taps on preference rows and their dialogs, the page shown in the main
 * screen's more tab, and a restart of the engine on its data folder.
 */
public abstract class CSettingsTestBase extends CAppTest
{
	/**
	 * The main screen, and its Settings menu item pressed: the settings page shows in the more tab.
	 */
	protected CActPrefSettings OpenSettings(CActMain main)
	{
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_settings));
		m_host.Run(300);
		return (CActPrefSettings)Page(main);
	}

	/**
	 * The page shown in the current tab of the main screen. The host gives it its parent, as Android does for an
	 * activity started in a tab: Robolectric's ShadowActivity answers getParent() with a parent of its own.
	 */
	protected Activity Page(CActMain main)
	{
		Activity act = main.getCurrentActivity();
		shadowOf(act).setParent(main);
		return act;
	}

	/**
	 * Taps the row of the preference. Fails when the row is not on the page.
	 */
	protected void Click(PreferenceActivity act, int nKeyRes)
	{
		Preference pref = act.findPreference(act.getString(nKeyRes));
		assertNotNull(act.getString(nKeyRes), pref);
		ClickRow(act, pref);
	}

	protected void ClickRow(PreferenceActivity act, Preference pref)
	{
		ListView list = act.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			if (adapter.getItem(i) == pref)
			{
				list.performItemClick(null, i, adapter.getItemId(i));
				m_host.Run(100);
				return;
			}
		}
		throw new AssertionError("Not shown: " + pref.getKey());
	}

	/**
	 * Taps the edit field's row, types the text in its dialog and presses OK.
	 */
	protected void Enter(PreferenceActivity act, int nKeyRes, String strText)
	{
		Click(act, nKeyRes);
		EditTextPreference pref = (EditTextPreference)act.findPreference(act.getString(nKeyRes));
		pref.getEditText().setText(strText);
		((AlertDialog)pref.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);
	}

	/**
	 * Taps the list's row and picks the entry showing the text.
	 */
	protected void Choose(PreferenceActivity act, int nKeyRes, int nEntryRes)
	{
		Click(act, nKeyRes);
		ListPreference pref = (ListPreference)act.findPreference(act.getString(nKeyRes));
		ListView list = ((AlertDialog)pref.getDialog()).getListView();
		list.performItemClick(null, pref.findIndexOfValue(act.getString(nEntryRes)), 0);
		m_host.Run(100);
	}

	protected static boolean Checked(PreferenceActivity act, int nKeyRes)
	{
		return ((CheckBoxPreference)act.findPreference(act.getString(nKeyRes))).isChecked();
	}

	protected static boolean Shown(PreferenceActivity act, int nKeyRes)
	{
		return act.findPreference(act.getString(nKeyRes)) != null;
	}

	/**
	 * The engine started again on the same data folder: what it holds now is what it had saved.
	 */
	protected static CSFoneSettings RestartEngine()
	{
		CSfoneLibrary.Initialize(CFileHelper.GetApplicationDataPath());
		return CSFoneClientManager.Instance().GetSettings();
	}

	protected static CSFoneSettings Engine()
	{
		return CSFoneClientManager.Instance().GetSettings();
	}
}
