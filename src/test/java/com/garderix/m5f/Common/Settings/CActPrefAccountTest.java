/*
 * Settings pages are driven here the way a user reaches them. Each test launches to the main
 * screen and opens a page through Settings or a direct intent, then works its preferences with the
 * base class's helpers. Results are checked in the engine, often after RestartEngine, so only
 * values that outlive an engine restart pass. Blocked numbers are counted straight from the
 * engine's local black list through BlockedCount. The ICE test instead checks the older account
 * model held by CSettingsSession, before the page is left.
 */
package com.garderix.m5f.Common.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CRegistration;
import com.garderix.m5f.Common.Library.CSfoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVectorCString;
import com.garderix.m5f.Common.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The account screens and the other settings pages of job 114, and the ICE page of the older account model (113).
 */
public class CActPrefAccountTest extends CSettingsTestBase
{
	/** Job 114: Settings, "configure account": the account's name, user name, password and domain saved in the engine. */
	@Test
	public void AccountListAndAccount()
	{
		CActMain main = (CActMain)LaunchToMain();
		Click(OpenSettings(main), R.string.keyCActPrefSettingsConfigureAccount);
		CActPrefAccountList list = (CActPrefAccountList)Page(main);
		// Row 0 of the account list is the existing account; row 1 is the add-account row that
		// AddAccount uses.
		ClickRow(list, list.getPreferenceScreen().getPreference(0));
		CActPrefAccount page = (CActPrefAccount)Page(main);
		assertFalse(Shown(page, R.string.keyCActPrefAccountServers));
		Enter(page, R.string.keyCActPrefAccountName, "Office");
		Enter(page, R.string.keyCActPrefAccountUsername, "alice");
		Enter(page, R.string.keyCActPrefAccountPassword, "secret");
		Enter(page, R.string.keyCActPrefAccountDomain, "sip.localhost");
		// The password must not be stored in clear in the default shared preferences, so every
		// stored value is searched for it.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(page).getAll().containsValue("secret"));

		page.onBackPressed();
		m_host.Run(300);
		list = (CActPrefAccountList)Page(main);
		assertEquals("Office", list.getPreferenceScreen().getPreference(0).getTitle());
		// Leaving the account page after changing its fields has started a new registration.
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
		// The values are read only after RestartEngine, so they must have been saved by the engine
		// and not just held in memory.
		CSFoneAccountSettings account = RestartEngine().GetActiveAccount();
		assertEquals("Office", account.GetAccountName().CStr());
		assertEquals("alice", account.GetUsername().CStr());
		assertEquals("secret", account.GetPassword().CStr());
		assertEquals("sip.localhost", account.GetDomain().CStr());
	}

	/** Job 114: "Add account" makes an account only once a field is filled in. */
	@Test
	public void AddAccount()
	{
		CActMain main = (CActMain)LaunchToMain();
		Click(OpenSettings(main), R.string.keyCActPrefSettingsConfigureAccount);
		CActPrefAccountList list = (CActPrefAccountList)Page(main);
		// The first visit opens a new account page and leaves it empty; the account count staying
		// at 1 shows an untouched page makes no account.
		ClickRow(list, list.getPreferenceScreen().getPreference(1));
		Page(main).onBackPressed();
		m_host.Run(300);
		assertEquals(1, Engine().GetAccountsCount());

		list = (CActPrefAccountList)Page(main);
		ClickRow(list, list.getPreferenceScreen().getPreference(1));
		CActPrefAccount page = (CActPrefAccount)Page(main);
		Enter(page, R.string.keyCActPrefAccountUsername, "bob");
		page.onBackPressed();
		m_host.Run(300);
		list = (CActPrefAccountList)Page(main);
		// Two accounts plus the add row give 3 rows, with the new account at row 1 ahead of the
		// add row.
		assertEquals(3, list.getPreferenceScreen().getPreferenceCount());
		assertEquals("bob", list.getPreferenceScreen().getPreference(1).getTitle());
		assertEquals("bob", RestartEngine().GetAccountByIndex(2).GetUsername().CStr());
	}

	/** Job 114: blocked numbers, the engine's local black list: add from the menu, remove after confirmation. */
	@Test
	public void BlockedNumbers()
	{
		CActMain main = (CActMain)LaunchToMain();
		Click(OpenSettings(main), R.string.keyCActPrefSettingsBlockedNumbers);
		Page(main);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_add));
		m_host.Run(300);
		// The number is entered with spaces around it; the title check shows it is listed trimmed
		// as 5551234.
		Enter((CActPrefBlockedNumber)Page(main), R.string.keyCActPrefBlockedNumber, " 5551234 ");
		m_host.Run(300);
		CActPrefBlockedNumbers page = (CActPrefBlockedNumbers)Page(main);
		assertEquals("5551234", page.getPreferenceScreen().getPreference(0).getTitle());
		assertEquals(1, BlockedCount());

		// Tapping a blocked number asks first; only the dialog's positive button removes it from
		// both the page and the engine's list.
		ClickRow(page, page.getPreferenceScreen().getPreference(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(300);
		assertEquals(0, page.getPreferenceScreen().getPreferenceCount());
		assertEquals(0, BlockedCount());
	}

	/** Job 114: the IM page (opened from Settings when the account has page IM), the app update page, the servers page. */
	@Test
	public void OtherPages()
	{
		LaunchToMain();
		CActPrefAdvancedIM im = (CActPrefAdvancedIM)m_host.StartActivity(CDefinesList.Instance().GetIntentPrefAdvancedImsServiceIM());
		Click(im, R.string.keyCActPrefSettingsNewChatMessage);
		im.onBackPressed();
		m_host.Run(300);
		assertEquals(CActPrefSettings.class, m_host.Top().getClass());
		// The new-chat-message switch was turned off on the IM page, and the engine still has it
		// off after a restart.
		assertFalse(RestartEngine().GetNotificationNewMessageEnable());

		CActPrefAppUpdateNotification update = (CActPrefAppUpdateNotification)m_host.StartActivity(CDefinesList.Instance().GetIntentPrefAppUpdateNotification());
		assertEquals(2, update.getPreferenceScreen().getPreferenceCount());
		// The update page has two entries, and the second stays disabled here.
		assertFalse(update.getPreferenceScreen().getPreference(1).isEnabled());
		update.onBackPressed();
		// Back finishes the update page at once, without running the looper.
		assertTrue(update.isFinishing());

		CActPrefServers servers = (CActPrefServers)m_host.StartActivity(CDefinesList.Instance().GetIntentPrefServers());
		// The servers page hides its ICE entry; its back goes to the account list, not to
		// Settings.
		assertFalse(Shown(servers, R.string.keyCActPrefServersIce));
		servers.onBackPressed();
		m_host.Run(300);
		assertEquals(CActPrefAccountList.class, m_host.Top().getClass());
	}

	/** Job 113: the ICE page edits the account of the older model held by CSettingsSession; back goes to the servers. */
	@Test
	public void IceSettings()
	{
		LaunchToMain();
		// Opened as the servers page opens it where the product enables ICE (GotoSettingsPage eICE).
		CActPrefIce page = (CActPrefIce)m_host.StartActivity(new android.content.Intent(Ctx(), CActPrefIce.class));
		Choose(page, R.string.keyCActPrefIceEnable, R.string.SettingsIceModeLite);
		Enter(page, R.string.keyCActPrefIceStunServers, "stun.localhost");
		Enter(page, R.string.keyCActPrefIceMaxCandidatePairs, "12");
		// The fields edit the account held by CSettingsSession directly, so it is checked while
		// the page is still open.
		CSfoneAccountSettings account = CSettingsSession.Instance().GetAccountSettings();
		assertEquals(CSfoneAccountSettings.EIceMode.eICE_MODE_LITE, account.GetIceMode());
		assertEquals("stun.localhost", account.GetIceStunServers());
		// The text "12" entered in the field is read back as the integer 12.
		assertEquals(12, account.GetIceMaxCandidatePairs());

		page.onBackPressed();
		m_host.Run(300);
		// Back from the ICE page returns to the servers page, the page it is opened from.
		assertEquals(CActPrefServers.class, m_host.Top().getClass());
	}

	private static long BlockedCount()
	{
		// A fresh vector is filled from the engine's black list, and its size is returned; 0 means
		// no number is blocked.
		CVectorCString vecNumbers = new CVectorCString();
		CSFoneClientManager.Instance().GetLocalBlackList().GetNumbers(vecNumbers);
		return vecNumbers.GetSize();
	}
}
