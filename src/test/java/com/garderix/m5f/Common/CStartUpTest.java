package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import com.android.vending.billing.InAppBillingService;
import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Settings.CActPrefAccount;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 1-6: the launcher starts the splash, the start-up steps run, and the app goes on to the welcome on a
 * fresh install, to the product's main screen once the welcome was done, or to what a link or a call asks for.
 */
public class CStartUpTest extends CMainScreenTest
{
	/** Job 1: the launcher opens the splash, which starts the service and tells each start-up step. */
	@Test
	public void LaunchAndSplash()
	{
		CActStartUp splash = (CActStartUp)m_host.StartActivity(LauncherIntent());
		assertEquals(CSvcSfone.class.getName(), App().peekNextStartedService().getComponent().getClassName());
		assertNotNull(((ImageView)splash.findViewById(R.id.StartupActivity_SplashScreen)).getDrawable());
		m_host.Run(300);
		assertNotNull(m_host.GetService(CSvcSfone.class));
		assertEquals(Ctx().getString(R.string.StartUpScreenWelcome), splash.GetTextView().getText().toString());
		assertTrue(CSysMgr.Instance().IsApplicationLaunched());
	}

	/** Job 2: an unsupported CPU or product gives a dialog whose Quit closes the splash; the app is not launched. */
	@Test
	public void UnsupportedProductOrCpu()
	{
		ShadowBuild.setSupportedAbis(new String[] {"mips"});
		Activity splash = m_host.StartActivity(LauncherIntent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Ctx().getString(R.string.DeviceUnsupportedTitle), shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(50);
		assertTrue(splash.isFinishing());
		assertNull(App().peekNextStartedService());
		assertFalse(CSysMgr.Instance().IsApplicationLaunched());

		// A product whose system manager says it is not supported: the dialog cannot be cancelled.
		CFactory.Add(CFactory.EClass.eSYSMGR, new CSysMgr()
		{
			@Override
			public boolean IsProductSupported()
			{
				return false;
			}
		}, Ctx());
		m_host.StartActivity(LauncherIntent());
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		assertFalse(CSysMgr.Instance().IsApplicationLaunched());
	}

	/** Job 3: the start-up steps run in order, create the first account, wait for the welcome, then start the engine. */
	@Test
	public void StartUpSteps()
	{
		m_host.Launch(LauncherIntent(), 1000);
		assertEquals("[eFRAMEWORK, eMANAGER, eINIT_ENGINE, eAPPLY_UPDATE_PATCHES, eSIGNIN, eWELCOME]", Steps().toString());
		assertEquals(1, CSFoneClientManager.Instance().GetSettings().GetAccountsCount());
		assertFalse(CSfoneNetwork.RegistrationResult(200));

		m_host.Top().onBackPressed();
		m_host.Run(1000);
		assertEquals("[eSTART_ENGINE, eFINAL_STEPS, eCOMPLETED]", Steps().subList(6, Steps().size()).toString());
		assertTrue(CSfoneNetwork.RegistrationResult(200));

		// The welcome was left without setting up the account: it comes back at the next start.
		assertEquals(CActWelcome.class, NextProcess().Launch(LauncherIntent(), 1000).getClass());
	}

	/** Job 4: with no network when start-up ends, the server-unreachable warning shows. */
	@Test
	public void NoNetworkAtStartWarns()
	{
		shadowOf((ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		m_host.Launch(LauncherIntent(), 3000);
		List<String> lstTitles = new ArrayList<String>();
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog.isShowing())
			{
				lstTitles.add(shadowOf((AlertDialog)dialog).getTitle().toString());
			}
		}
		assertTrue(lstTitles.contains(Ctx().getString(R.string.RegistrationErrorServerUnreachableTitle)));
	}

	/** Job 4: once started, the splash is gone, the status notification shows, the store is asked, auto-answer is off. */
	@Test
	public void CompletionWork()
	{
		LaunchToMain();
		assertTrue(CSysMgr.Instance().IsApplicationInitialized());
		assertNull(CActivityManager.Instance().GetActivity(CActStartUp.class));
		assertFalse(shadowOf((NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		assertTrue(App().hasReceiverForIntent(new Intent(InAppBillingService.ACTION_PURCHASES_UPDATED)));
		assertFalse(CSFoneClientManager.Instance().GetSettings().IsIncomingCallAutoAnswerUserSettingEnabled());
	}

	/** Job 5: after start-up the main screen shows; with a call going on, opening the app shows the call. */
	@Test
	public void RouteAfterStartUp()
	{
		assertTrue(LaunchToMain() instanceof CActMainMedia5fone);
		CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false);
		m_host.Run(500);
		assertEquals(1, CActivityList.Instance().GetCallCount());
		m_host.StartActivity(LauncherIntent());
		Intent intent = App().peekNextStartedActivity();
		assertEquals(CActInCall.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** Job 6: a sip: link opens the main screen with its number in the dial tab; a tel: link too, decoded. */
	@Test
	public void OpenBySipOrTelLink()
	{
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		m_host.Launch(Link(Intent.ACTION_VIEW, "sip:1234@localhost"), 3000);
		assertEquals("1234@localhost", DialNumber());

		CSfoneNetwork.RegistrationResult(200);
		m_host.Launch(Link(Intent.ACTION_DIAL, "tel:%2B123"), 500);
		assertEquals("+123", DialNumber());
		assertEquals(0, CActivityList.Instance().GetCallCount());

		// The call action places the call.
		m_host.Launch(Link(Intent.ACTION_CALL, "tel:%2B123"), 500);
		assertEquals(1, CActivityList.Instance().GetCallCount());
	}

	/** Jobs 3 and 5: the welcome done as a user does it (Configure account, user and domain, back); the next start shows the main tabs. */
	@Test
	public void WelcomeThenNextStartShowsMainTabs()
	{
		m_host.Launch(LauncherIntent(), 3000);
		assertEquals(CActWelcome.class, m_host.Top().getClass());
		m_host.Find(Ctx().getString(R.string.WelcomeConfigureAccountButtonLabel)).performClick();
		m_host.Run(500);
		CActPrefAccount account = (CActPrefAccount)m_host.Top();
		Type(account, R.string.keyCActPrefAccountUsername, "alice");
		Type(account, R.string.keyCActPrefAccountDomain, "localhost");
		account.onBackPressed();
		m_host.Run(3000);
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());

		// The next process: the user taps the launcher.
		CActMainMedia5fone main = (CActMainMedia5fone)NextProcess().Launch(LauncherIntent(), 3000);
		assertEquals("[Dial, History, Contacts, Speed dial, More, More]", Labels(main));
	}

	/** The user types the value in the preference's dialog and taps OK. */
	@SuppressWarnings("deprecation")
	private static void Type(android.preference.PreferenceActivity activity, int nKey, String strValue)
	{
		android.preference.EditTextPreference preference = (android.preference.EditTextPreference)activity.findPreference(Ctx().getString(nKey));
		if (preference.getOnPreferenceChangeListener() == null || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, strValue))
		{
			preference.setText(strValue);
		}
	}

	private static Intent Link(String strAction, String strUri)
	{
		return new Intent(strAction, Uri.parse(strUri)).setClassName(Ctx(), CActStartUp.class.getName());
	}

	private String DialNumber()
	{
		CActMain main = (CActMain)m_host.Top();
		return ((CActDial)main.getCurrentActivity()).GetEditTextNumber().getText().toString();
	}

	/** The start-up steps the system manager went through, from its trace. */
	private static List<String> Steps()
	{
		List<String> lstSteps = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			int nIndex = item.msg.indexOf("handleMessage-InitializationStep=");
			if (nIndex >= 0)
			{
				lstSteps.add(item.msg.substring(item.msg.indexOf('=', nIndex) + 1).trim());
			}
		}
		return lstSteps;
	}
}
