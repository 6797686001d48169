/*
 * Drives the main settings page in the more tab through the helpers of CSettingsTestBase: taps,
 * list choices, text entry and a key-driven slider. Each test changes rows and then leaves the
 * page with back, because leaving is when the page saves. It then checks the engine directly, or
 * through RestartEngine, which reloads from the data folder and so proves the values were stored.
 * Sub-page tests check which page or activity comes next, and whether the main screen hosts it in
 * its tab.
 */
package com.garderix.m5f.Common.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CActMore;
import com.garderix.m5f.Common.CAppSharedPreferences;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CRegistration;
import com.garderix.m5f.Common.CSfoneAndroidSettings;
import com.garderix.m5f.Common.CSignInMgr;
import com.garderix.m5f.Common.InAppPurchase.CActStorePurchaseFeature;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The main settings page (CActPrefSettings) in the main screen's more tab: jobs 104 to 109.
 */
public class CActPrefSettingsTest extends CSettingsTestBase
{
	/** Job 104: the main settings are saved to the engine when the page is left and loaded from it again. */
	@Test
	public void MainSettingsLoadAndSave()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		// Echo cancellation starts checked, so a single tap turns it off; the restarted engine
		// below must read it as false.
		assertTrue(Checked(page, R.string.keyCActPrefSettingsEchoCancellation));
		Click(page, R.string.keyCActPrefSettingsEchoCancellation);
		Click(page, R.string.keyCActPrefSettingsAutoGainControl);
		Choose(page, R.string.keyCActPrefSettingsNoiseSuppression, R.string.SettingsNSLow);
		Choose(page, R.string.keyCActPrefSettingsDtmfSound, R.string.GeneralDisabled);
		Choose(page, R.string.keyCActPrefSettingsStartingScreen, R.string.GeneralContacts);
		// Two right-key presses on the internal speaker slider; after the page is left, the
		// Android-side settings hold 200.
		SlideRight(page, R.string.keyCActPrefSettingsVolumeGainInternalSpeaker, 2);

		page.onBackPressed();
		m_host.Run(300);
		// Back from the settings page leaves the more tab showing CActMore again.
		assertEquals(CActMore.class, main.getCurrentActivity().getClass());
		assertEquals(200, CSfoneAndroidSettings.Instance().GetVolumeGainInternalSpeaker());

		CSFoneSettings settings = RestartEngine();
		assertFalse(settings.IsEchoCancellationEnabled());
		assertTrue(settings.IsAutomaticMicGainControlEnabled());
		assertEquals(CSFoneSettings.ENoiseSuppressionMode.eNSM_LOW, settings.GetNoiseSuppressionMode());
		assertEquals(CSFoneSettings.EDtmfSounds.eDISABLED, settings.GetDtmfSounds());
		assertEquals(CSFoneSettings.EStartupScreen.eCONTACTS, settings.GetStartupScreen());

		// The value is changed in the engine, not on the page, so the reopened page must show it
		// checked, proving the page loads from the engine.
		settings.EnableEchoCancellation(true);
		page = OpenSettings(main);
		assertTrue(Checked(page, R.string.keyCActPrefSettingsEchoCancellation));
		assertEquals(page.getString(R.string.SettingsNSLow), Value(page, R.string.keyCActPrefSettingsNoiseSuppression));
		assertEquals(page.getString(R.string.GeneralContacts), Value(page, R.string.keyCActPrefSettingsStartingScreen));
	}

	/** Job 105: voice over 3G off takes the mobile data connection from the engine and turns roaming off with it. */
	@Test
	public void VoiceOver3GAndRoaming()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		// Roaming starts unchecked; it is checked first so that turning 3G off is seen to clear
		// it.
		assertFalse(Checked(page, R.string.keyCActPrefSettingsRoamingData));
		Click(page, R.string.keyCActPrefSettingsRoamingData);
		Click(page, R.string.keyCActPrefSettingsEnable3G);
		assertFalse(Checked(page, R.string.keyCActPrefSettingsRoamingData));
		// With 3G off the roaming row is both unchecked and disabled.
		assertFalse(page.findPreference(page.getString(R.string.keyCActPrefSettingsRoamingData)).isEnabled());

		page.onBackPressed();
		m_host.Run(300);
		assertFalse(Engine().GetAllow3GConnection());
		assertFalse(Engine().GetAllowRoaming());
		// Taking the mobile data connection away unregisters; turning 3G back on below starts
		// registering again.
		assertEquals(CRegistration.EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());

		page = OpenSettings(main);
		Click(page, R.string.keyCActPrefSettingsEnable3G);
		assertTrue(page.findPreference(page.getString(R.string.keyCActPrefSettingsRoamingData)).isEnabled());
		page.onBackPressed();
		m_host.Run(300);
		assertTrue(Engine().GetAllow3GConnection());
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
	}

	/** Job 106: the notification preferences this product and account show, saved to the engine. */
	@Test
	public void NotificationPreferences()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		// These three rows are absent for this product and account, so only voicemail and missed
		// call can be toggled here.
		assertFalse(Shown(page, R.string.keyCActPrefSettingsRegistration));
		assertFalse(Shown(page, R.string.keyCActPrefSettingsNewChatMessage));
		assertFalse(Shown(page, R.string.keyCActPrefSettingsDivertedCall));
		assertTrue(Checked(page, R.string.keyCActPrefSettingsVoicemail));
		Click(page, R.string.keyCActPrefSettingsVoicemail);
		Click(page, R.string.keyCActPrefSettingsMissedCall);

		page.onBackPressed();
		m_host.Run(300);
		CSFoneSettings settings = RestartEngine();
		assertFalse(settings.GetNotificationVoicemailEnable());
		assertFalse(settings.GetNotificationMissedCallEnable());
		// The new message notification was not touched and stays on, so only the two tapped rows
		// changed.
		assertTrue(settings.GetNotificationNewMessageEnable());
	}

	/** Job 107: the sub-pages open in the more tab when the main screen hosts the settings, and on their own otherwise. */
	@Test
	public void SettingsSubPages()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		// Before any sub-page opens, the page shows no IM service row.
		assertFalse(Shown(page, R.string.keyCActPrefAdvancedImsServiceIM));
		Click(page, R.string.keyCActPrefSettingsConfigureAccount);
		assertEquals(CActPrefAccountList.class, Page(main).getClass());
		// Each sub-page is closed with back and the settings page is read again from the tab,
		// because the tab's current activity changes with each page.
		Page(main).onBackPressed();
		m_host.Run(300);
		page = (CActPrefSettings)Page(main);
		Click(page, R.string.keyCActPrefSettingsCallsCategory);
		assertEquals(CActPrefCalls.class, Page(main).getClass());
		Page(main).onBackPressed();
		m_host.Run(300);
		Click((CActPrefSettings)Page(main), R.string.keyCActPrefSettingsBlockedNumbers);
		assertEquals(CActPrefBlockedNumbers.class, Page(main).getClass());

		// Opened on its own (as CActMain does when it hides its Settings item), a sub-page starts as an activity.
		page = (CActPrefSettings)m_host.StartActivity(CDefinesList.Instance().GetIntentSettings());
		// Started as its own activity, the settings page opens its sub-page on top of the stack
		// and not in a tab.
		Click(page, R.string.keyCActPrefSettingsCallsCategory);
		assertEquals(CActPrefCalls.class, m_host.Top().getClass());
		m_host.Top().onBackPressed();
		// Back from the sub-page starts the settings page again with FLAG_ACTIVITY_CLEAR_TOP,
		// returning to the existing instance.
		Intent intent = shadowOf(page.getApplication()).getNextStartedActivity();
		assertEquals(CActPrefSettings.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** Job 107: in the more tab, each account row opens its own account and "Add account" a blank page. */
	@Test
	public void SettingsSubPagesEachAccount()
	{
		CActMain main = (CActMain)LaunchToMain();
		Click(OpenSettings(main), R.string.keyCActPrefSettingsConfigureAccount);
		CActPrefAccountList list = (CActPrefAccountList)Page(main);
		// Row 1 is renamed Office and row 0 Home; the assertions below expect row 0's account at
		// engine index 1 and row 1's at index 2.
		ClickRow(list, list.getPreferenceScreen().getPreference(1));
		Enter((CActPrefAccount)Page(main), R.string.keyCActPrefAccountName, "Office");
		Page(main).onBackPressed();
		m_host.Run(300);
		list = (CActPrefAccountList)Page(main);
		ClickRow(list, list.getPreferenceScreen().getPreference(0));
		Enter((CActPrefAccount)Page(main), R.string.keyCActPrefAccountName, "Home");
		Page(main).onBackPressed();
		m_host.Run(300);
		list = (CActPrefAccountList)Page(main);
		// Row 2 is the add row: the page it opens has an empty name field, while the two renamed
		// accounts keep their names in the engine.
		ClickRow(list, list.getPreferenceScreen().getPreference(2));
		CActPrefAccount page = (CActPrefAccount)Page(main);
		assertEquals("", page.GetPrefEditText(R.string.keyCActPrefAccountName));
		assertEquals("Home", Engine().GetAccountByIndex(1).GetAccountName().CStr());
		assertEquals("Office", Engine().GetAccountByIndex(2).GetAccountName().CStr());
	}

	/** Job 108: "Bluetooth automatic" can't be turned on while the free version is locked; the store page is offered. */
	@Test
	public void BluetoothAutomaticLocked()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		// The box starts checked, so the first tap turns it off and the second tries to turn it
		// back on.
		assertTrue(Checked(page, R.string.keyCActPrefSettingsBluetoothAutomatic));
		Click(page, R.string.keyCActPrefSettingsBluetoothAutomatic);
		assertFalse(CSfoneAndroidSettings.Instance().IsBluetoothAutomatic());
		Click(page, R.string.keyCActPrefSettingsBluetoothAutomatic);
		// The second tap is refused while locked: the box stays unchecked, the setting stays off
		// and the store page takes the tab.
		assertFalse(Checked(page, R.string.keyCActPrefSettingsBluetoothAutomatic));
		assertFalse(CSfoneAndroidSettings.Instance().IsBluetoothAutomatic());
		assertEquals(CActStorePurchaseFeature.class, Page(main).getClass());

		// With this purchase state the same tap turns Bluetooth automatic on.
		CSfoneNetwork.SetPurchaseState(false, false, false);
		page = OpenSettings(main);
		Click(page, R.string.keyCActPrefSettingsBluetoothAutomatic);
		assertTrue(CSfoneAndroidSettings.Instance().IsBluetoothAutomatic());
	}

	/** Job 109: no sign-out button in this product; its sign-out path signs out and ends the app once confirmed. */
	@Test
	public void SignOutButton()
	{
		CActMain main = (CActMain)LaunchToMain();
		CActPrefSettings page = OpenSettings(main);
		// Zero footer views means the page adds no sign-out button.
		assertEquals(0, page.getListView().getFooterViewsCount());

		// The sign-out path is called directly because no button leads to it.
		CSignInMgr.Instance().SignOutWithConfirmation(page);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The longer wait lets sign-out clear its state and end the process before the checks.
		m_host.Run(3000);
		assertFalse(CAppSharedPreferences.IsSignInActive());
		assertFalse(CSfoneAndroidSettings.Instance().GetFirstAccountCreated());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Returns the list's stored value, not its shown entry; Choose picks an entry by finding that
	 * same string among the values, so comparing it with an entry string is valid.
	 */
	private static String Value(CActPrefSettings page, int nKeyRes)
	{
		return ((android.preference.ListPreference)page.findPreference(page.getString(nKeyRes))).getValue();
	}

	/**
	 * Moves the slider of the row nSteps to the right with the keys.
	 */
	private void SlideRight(CActPrefSettings page, int nKeyRes, int nSteps)
	{
		// Scans the page's adapter for the position holding the preference, because the row's view
		// is built by the adapter and not found by key.
		ListView list = page.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			if (list.getAdapter().getItem(i) == page.findPreference(page.getString(nKeyRes)))
			{
				// getView with a null convertView builds a new row view bound to the preference;
				// its SeekBar receives the keys, which are expected to reach the preference bound
				// to that row.
				SeekBar bar = FindSeekBar(list.getAdapter().getView(i, null, list));
				for (int n = 0; n < nSteps; n++)
				{
					// Each DPAD_RIGHT down event moves the bar one key step; if the row has no
					// SeekBar, FindSeekBar returns null and this call throws.
					bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
				}
			}
		}
	}

	/**
	 * Depth-first search that returns the first SeekBar in child order, the view itself included,
	 * or null when there is none.
	 */
	private static SeekBar FindSeekBar(View view)
	{
		if (view instanceof SeekBar)
		{
			return (SeekBar)view;
		}
		// The instanceof check in the loop condition ends the loop at once for views that aren't
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			SeekBar bar = FindSeekBar(((ViewGroup)view).getChildAt(i));
			if (bar != null)
			{
				return bar;
			}
		}
		return null;
	}
}
