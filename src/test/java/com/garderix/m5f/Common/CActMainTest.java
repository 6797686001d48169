package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Settings.CActPrefSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Jobs 7-15: the main tab screen, its tabs, the more tab, the menu, back, deep links, the registration status
 * in the title bar and the tab badges.
 */
public class CActMainTest extends CMainScreenTest
{
	/** Job 7: the main screen shows its tabs (dial, history, contacts, speed dial, more) on the starting screen's tab. */
	@Test
	public void MainTabScreen()
	{
		CActMain main = (CActMain)LaunchToMain();
		assertEquals("[Dial, History, Contacts, Speed dial, More, More]", Labels(main));
		assertEquals(View.GONE, Tab(main, 5).getVisibility());
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(main.getCurrentActivity() instanceof CActDial);

		// Contacts as starting screen (a setting): the main screen opens on the contacts tab.
		CSFoneClientManager.Instance().GetSettings().SetStartupScreen(CSFoneSettings.EStartupScreen.eCONTACTS);
		CSFoneClientManager.Instance().GetSettings().SaveSettings();
		main = (CActMain)NextProcess().Launch(LauncherIntent(), 3000);
		assertTrue(main.getCurrentActivity() instanceof CActContacts);
	}

	/** Job 8: a tap on a tab shows it; a tap on the tab shown tells it (History closes its chat). */
	@Test
	public void TabClickAndReclick() throws Exception
	{
		CActMain main = (CActMain)LaunchToMain();
		Tab(main, 2).performClick();
		assertTrue(main.getCurrentActivity() instanceof CActContacts);

		OpenChatFromNotification();
		CActRecent recent = (CActRecent)main.getCurrentActivity();
		assertTrue(Shown(recent) instanceof CFragChat);
		Tab(main, 1).performClick();
		m_host.Run(100);
		assertTrue(Shown(recent) instanceof CFragRecent);
		assertEquals(1, main.getTabHost().getCurrentTab());
	}

	static android.support.v4.app.Fragment Shown(android.support.v4.app.FragmentActivity activity)
	{
		return activity.getSupportFragmentManager().findFragmentById(R.id.cactfragment_vg);
	}

	/** Job 9: a long press on a tab lets the user choose its panel; a panel already in a tab swaps with it; kept. */
	@Test
	public void TabCustomisationByLongPress()
	{
		CActMain main = (CActMain)LaunchToMain();
		assertTrue(Tab(main, 3).performLongClick());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Ctx().getString(R.string.MainTabCustomizationDialogTitle), shadowOf(dialog).getTitle().toString());
		Choose((ListView)shadowOf(dialog).getView(), EPanel.eCOMMON_VOICEMAIL);
		assertEquals("[Dial, History, Contacts, Voicemail, More, More]", Labels(main));
		assertEquals(3, main.getTabHost().getCurrentTab());

		Tab(main, 1).performLongClick();
		Choose((ListView)shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), EPanel.eCOMMON_DIAL);
		assertEquals("[History, Dial, Contacts, Voicemail, More, More]", Labels(main));
		Tab(main, 0).performClick();
		assertTrue(main.getCurrentActivity() instanceof CActRecent);

		// The more tab is not customizable, and the choice is kept for the next process.
		assertFalse(Tab(main, 4).performLongClick());
		main = (CActMain)NextProcess().Launch(LauncherIntent(), 3000);
		assertEquals("[History, Dial, Contacts, Voicemail, More, More]", Labels(main));
	}

	/** Job 10: the more tab lists the other panels; one chosen shows in the more tab, a tap on More goes back to the list. */
	@Test
	public void MoreTab()
	{
		CActMain main = (CActMain)LaunchToMain();
		Tab(main, 4).performClick();
		CActMore more = (CActMore)main.getCurrentActivity();
		ListView list = more.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(EPanel.eCOMMON_VOICEMAIL, list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertTrue(main.getCurrentActivity() instanceof CActVoicemail);
		assertEquals(5, main.getTabHost().getCurrentTab());
		assertEquals(View.GONE, Tab(main, 4).getVisibility());

		Tab(main, 5).performClick();
		assertTrue(main.getCurrentActivity() instanceof CActMore);
		assertEquals(4, main.getTabHost().getCurrentTab());
	}

	/** Job 11: Settings in the menu opens the settings in the more tab; Quit shuts the app down. */
	@Test
	public void SettingsAndQuitInMenu()
	{
		CActMain main = (CActMain)LaunchToMain();
		assertTrue(shadowOf((android.app.Activity)main).clickMenuItem(R.id.menu_item_settings));
		assertTrue(main.getCurrentActivity() instanceof CActPrefSettings);
		Tab(main, 5).performClick();
		assertTrue(main.getCurrentActivity() instanceof CActMore);

		assertTrue(shadowOf((android.app.Activity)main).clickMenuItem(R.id.menu_item_quit));
		m_host.Run(3000);
		assertTrue(main.isDestroyed());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(CRegistration.Instance());
		assertFalse(CSfoneNetwork.RegistrationResult(200));
		assertTrue(shadowOf((NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	/** Job 12: back goes from a more panel to the more list, from another tab to the home tab, and on home leaves. */
	@Test
	public void BackOnMainScreen()
	{
		CActMain main = (CActMain)LaunchToMain();
		Tab(main, 4).performClick();
		((CActMore)main.getCurrentActivity()).getListView().performItemClick(null, 0, 0);
		main.onBackPressed();
		assertTrue(main.getCurrentActivity() instanceof CActMore);
		main.onBackPressed();
		assertEquals(0, main.getTabHost().getCurrentTab());

		Tab(main, 2).performClick();
		main.onBackPressed();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** Job 13: the missed-call and voicemail notifications open the main screen on History (missed) and Voicemail. */
	@Test
	public void DeepLinksIntoMainScreen() throws Exception
	{
		CActMain main = (CActMain)LaunchToMain();
		int nCall = CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(3000);
		Notification("general", 3).contentIntent.send();
		DeliverToTop();
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals(Ctx().getString(R.string.LogMissed), ((TextView)main.getCurrentActivity().findViewById(R.id.TextView_Header)).getText().toString());

		CSfoneNetwork.Voicemail(2, 0);
		m_host.Run(500);
		Notification("general", 2).contentIntent.send();
		DeliverToTop();
		assertTrue(main.getCurrentActivity() instanceof CActVoicemail);
	}

	/** Job 14: the title bar tells the registration: registering (with its spinner), registered, not registered. */
	@Test
	public void RegistrationStatusInTitleBar()
	{
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		CActMain main = (CActMain)m_host.Launch(LauncherIntent(), 3000);
		View bar = main.getActionBar().getCustomView();
		assertEquals(Ctx().getString(R.string.NetworkStatusRegistering), Text(bar, R.id.action_status_text));
		assertEquals(View.VISIBLE, bar.findViewById(R.id.action_status_progress_bar).getVisibility());
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(100);
		assertEquals(Ctx().getString(R.string.NetworkStatusRegistered), Text(bar, R.id.action_status_text));
		assertEquals(View.GONE, bar.findViewById(R.id.action_status_progress_bar).getVisibility());
		CSfoneNetwork.RegistrationResult(404);
		m_host.Run(100);
		assertEquals(Ctx().getString(R.string.NetworkStatusNotRegistered), Text(bar, R.id.action_status_text));
	}

	/** Job 15: a missed call puts a badge on History, new voicemail one on both More entries. */
	@Test
	public void TabBadges()
	{
		CActMain main = (CActMain)LaunchToMain();
		assertEquals(View.GONE, Tab(main, 1).findViewById(R.id.TextView_Bubble).getVisibility());
		int nCall = CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nCall);
		CSfoneNetwork.Voicemail(2, 1);
		m_host.Run(3000);
		assertEquals("1", Text(Tab(main, 1), R.id.TextView_Bubble));
		assertEquals("2", Text(Tab(main, 4), R.id.TextView_Bubble));
		assertEquals("2", Text(Tab(main, 5), R.id.TextView_Bubble));
	}

	private static void Choose(ListView list, EPanel ePanel)
	{
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			if (list.getAdapter().getItem(i) == ePanel)
			{
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
	}

	private static Notification Notification(String strTag, int nId)
	{
		return shadowOf((NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(strTag, nId);
	}

	/**
	 * A chat message comes in; the user taps its notification.
	 */
	private void OpenChatFromNotification() throws Exception
	{
		int nChat = CSfoneNetwork.IncomingChat("sip:bob@localhost", "Bob");
		m_host.Run(200);
		CSfoneNetwork.IncomingChatMessage(nChat, "Hello");
		m_host.Run(200);
		Notification("chat", nChat).contentIntent.send();
		DeliverToTop();
	}
}
