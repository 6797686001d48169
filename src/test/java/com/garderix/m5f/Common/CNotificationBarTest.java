package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 133-138, 140 and 160: the app's notifications as Android holds them (status, missed calls, voicemail,
 * diverted call, chat message, background limitation), their taps and swipes, their redraw on a locale change and
 * after a sleep, and the network diagnostic failure on the dial tab.
 */
public class CNotificationBarTest extends CMainScreenTest
{
	/** Job 133: the ongoing status notification tells the registration and a call; its tap opens the app. */
	@Test
	public void StatusNotification() throws Exception
	{
		LaunchToMain();
		Notification n = N("general", 1);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(S(R.string.NetworkStatusRegistered), Text(n));
		assertEquals(R.drawable.ic_stat_notify_ready, Icon(n));
		int nCall = CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false);
		m_host.Run(500);
		assertEquals(R.drawable.ic_stat_notify_call, Icon(N("general", 1)));
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(300);
		assertEquals(R.drawable.ic_stat_notify_ready, Icon(N("general", 1)));
		CSfoneNetwork.RegistrationResult(503);
		m_host.Run(300);
		assertEquals(S(R.string.NetworkStatusNotRegistered), Text(N("general", 1)));
		assertEquals(R.drawable.ic_stat_notify_not_ready, Icon(N("general", 1)));
		N("general", 1).contentIntent.send();
		assertEquals(CActStartUp.class.getName(), NextStarted().getComponent().getClassName());
	}

	/**
	 * The status notification: none before the first account; a drop shows once the account's filter time passed
	 * without registering again; the ticker is the app's name when registration notifications are off.
	 */
	@Test
	public void StatusNotificationRules()
	{
		m_host.Launch(LauncherIntent(), 1000);
		m_host.Top().onBackPressed();
		m_host.Run(1000);
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(300);
		assertTrue(shadowOf(Manager()).getAllNotifications().isEmpty());

		CHost host = NextProcess();
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		host.Launch(LauncherIntent(), 3000);
		CSfoneNetwork.RegistrationResult(200);
		host.Run(300);
		Provision("<RegistrationNotificationFilter>5</RegistrationNotificationFilter>");
		CSFoneClientManager.Instance().GetSettings().SetNotificationRegistrationEnable(false);
		CSfoneNetwork.RegistrationResult(503);
		host.Run(4000);
		CSfoneNetwork.RegistrationResult(200);
		host.Run(3000);
		assertEquals(S(R.string.NetworkStatusRegistered), Text(N("general", 1)));
		CSfoneNetwork.RegistrationResult(503);
		host.Run(4000);
		assertEquals(S(R.string.NetworkStatusRegistered), Text(N("general", 1)));
		host.Run(1500);
		assertEquals(S(R.string.NetworkStatusNotRegistered), Text(N("general", 1)));
		assertEquals(S(R.string.appApplicationName), N("general", 1).tickerText.toString());
	}

	/** Job 134: missed calls show the missed-calls notification; its tap opens the missed calls. */
	@Test
	public void MissedCallsNotification() throws Exception
	{
		CActMain main = (CActMain)LaunchToMain();
		Missed();
		Missed();
		assertEquals(S(R.string.NotificationBarMissedCalls, 2), Text(N("general", 3)));
		N("general", 3).contentIntent.send();
		m_host.Run(200);
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals(S(R.string.LogMissed), ((TextView)main.getCurrentActivity().findViewById(R.id.TextView_Header)).getText().toString());
	}

	/** A swipe clears the new missed calls; none while the user turned them off; a tap during a call shows the call. */
	@Test
	public void MissedCallsSwipeSettingAndCall() throws Exception
	{
		LaunchToMain();
		Missed();
		Swipe("general", 3);
		assertNull(N("general", 3));
		assertEquals(0, CEventLogManager.Instance().GetNewMissedCount());
		CSFoneClientManager.Instance().GetSettings().SetNotificationMissedCallEnable(false);
		Missed();
		assertNull(N("general", 3));
		CSFoneClientManager.Instance().GetSettings().SetNotificationMissedCallEnable(true);
		Missed();
		CSfoneNetwork.IncomingCall("sip:carol@localhost", "Carol", false);
		m_host.Run(500);
		N("general", 3).contentIntent.send();
		assertEquals(CActInCall.class.getName(), NextStarted().getComponent().getClassName());
	}

	/** Job 135: new voicemail shows the voicemail notification; its tap opens the voicemail panel. */
	@Test
	public void VoicemailNotification() throws Exception
	{
		CActMain main = (CActMain)LaunchToMain();
		CSfoneNetwork.Voicemail(2, 1);
		m_host.Run(300);
		assertEquals(S(R.string.NotificationBarNewMessage, 2), Text(N("general", 2)));
		N("general", 2).contentIntent.send();
		m_host.Run(200);
		assertTrue(main.getCurrentActivity() instanceof CActVoicemail);
		assertTrue(m_host.VisibleTexts().contains(S(R.string.MyProfileVoicemailNewMessagesOutOf, 2, 3)));
	}

	/**
	 * Voicemail counts: an unknown count (-1) raises nothing by itself and reads as generic new voicemail on a shown
	 * notification; none clears it; after a swipe, only a rise shows it again.
	 */
	@Test
	public void VoicemailCounts() throws Exception
	{
		LaunchToMain();
		Voicemail(-1);
		assertNull(N("general", 2));
		Voicemail(3);
		assertEquals(S(R.string.NotificationBarNewMessage, 3), Text(N("general", 2)));
		Voicemail(-1);
		assertEquals(S(R.string.NotificationBarNewMessageAvailable), Text(N("general", 2)));
		Voicemail(0);
		assertNull(N("general", 2));
		Voicemail(2);
		Swipe("general", 2);
		Voicemail(1);
		assertNull(N("general", 2));
		Voicemail(4);
		assertEquals(S(R.string.NotificationBarNewMessage, 4), Text(N("general", 2)));
	}

	/** Job 136: a call diverted to the user, with the provider's diverted-call notification on, shows its message. */
	@Test
	public void DivertedCallNotification() throws Exception
	{
		LaunchToMain();
		Provision("<CallDivertedNotificationDefault>true</CallDivertedNotificationDefault>");
		CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false, "sip:carol@localhost");
		m_host.Run(500);
		Notification n = N("general", 4);
		assertEquals("Call from Bob diverted by sip:carol@localhost", Text(n));
		NextStarted();
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(NextStarted());
	}

	/** The diverted-call notification is off by default, and the user's choice goes before the provider's. */
	@Test
	public void DivertedCallNotificationChoice()
	{
		LaunchToMain();
		CSfoneNetwork.RemoteHangup(CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false, "sip:carol@localhost"));
		m_host.Run(500);
		assertNull(N("general", 4));
		Provision("<CallDivertedNotificationDefault>true</CallDivertedNotificationDefault>");
		CSFoneClientManager.Instance().GetSettings().SetNotificationDivertedCall(CSFoneSettings.EUserSettingsActionType.eUS_ACTION_DISABLED);
		CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false, "sip:carol@localhost");
		m_host.Run(500);
		assertNull(N("general", 4));
	}

	/** Job 137: a chat message off screen shows its notification, whose tap resumes the chat, also after another chat's; shown, the chat is read and notifies none. */
	@Test
	public void ChatMessageNotification() throws Exception
	{
		CActMain main = (CActMain)LaunchToMain();
		int nChat = CSfoneNetwork.IncomingChat("5559999", "Carol");
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "hello there");
		m_host.Run(300);
		Notification n = N("chat", nChat);
		assertEquals("Carol  hello there", Text(n));
		int nOther = CSfoneNetwork.IncomingChat("5558888", "Dave");
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nOther, "hi");
		m_host.Run(300);
		n.contentIntent.send();
		m_host.Run(200);
		assertTrue(((CActRecent)main.getCurrentActivity()).getSupportFragmentManager().findFragmentById(R.id.cactfragment_vg) instanceof CFragChat);
		CSfoneNetwork.IncomingChatMessage(nChat, "seen");
		m_host.Run(300);
		assertNull(N("chat", nChat));
		Hide();
		CSfoneNetwork.IncomingChatMessage(nChat, "later");
		m_host.Run(300);
		assertEquals("Carol  later", Text(N("chat", nChat)));
	}

	/** Job 137: the chat opened from the History list is read: its notification goes. */
	@Test
	public void ChatMessageNotificationGoesOnceRead()
	{
		CActMain main = (CActMain)LaunchToMain();
		CRecentTestBase.EnableSms();
		int nChat = CSfoneNetwork.IncomingChat("5559999", "Carol");
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "hello there");
		m_host.Run(300);
		assertNotNull(N("chat", nChat));
		main.getTabHost().setCurrentTab(1);
		m_host.Run(300);
		ListView list = (ListView)main.getCurrentActivity().findViewById(android.R.id.list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getChildAt(0), 0, 0);
		m_host.Run(300);
		assertTrue(((CActRecent)main.getCurrentActivity()).getSupportFragmentManager().findFragmentById(R.id.cactfragment_vg) instanceof CFragChat);
		assertNull(N("chat", nChat));
	}

	/** Job 138: restarted in the background, the app warns in the notification bar; the tap opens the dial tab and asks. */
	@Test
	public void BackgroundLimitationNotification() throws Exception
	{
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		CAppSharedPreferences.SetSignInActive(true);
		m_host.StartService(new Intent(Ctx(), CSvcSfone.class));
		m_host.Run(4000);
		assertNull(m_host.Top());
		assertEquals(S(R.string.BackgroundLimitationNotification), Text(N("general", 7)));
		N("general", 7).contentIntent.send();
		m_host.Run(2500);
		CActMainMedia5fone main = (CActMainMedia5fone)m_host.Top();
		assertEquals(0, main.getTabHost().getCurrentTab());
		Shown(S(R.string.NativeBatteryOptimizationTitle)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = NextStarted();
		assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.getAction());
		assertEquals("package:" + Ctx().getPackageName(), intent.getDataString());
	}

	/**
	 * Background limitations found while the app shows: one question each, battery optimization first, then data
	 * saver; none when the user allowed both.
	 */
	@Test
	public void BackgroundLimitationQuestions() throws Exception
	{
		shadowOf((ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
		LaunchToMain();
		m_host.Run(2000);
		Shown(S(R.string.NativeBatteryOptimizationTitle)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		m_host.Run(2500);
		Shown(S(R.string.DataSaverTitle)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, NextStarted().getAction());

		shadowOf((ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);
		shadowOf((PowerManager)Ctx().getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(Ctx().getPackageName(), true);
		CHost host = NextProcess();
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		host.Launch(LauncherIntent(), 3000);
		host.Run(2500);
		assertNull(Shown(S(R.string.NativeBatteryOptimizationTitle)));
		assertNull(Shown(S(R.string.DataSaverTitle)));
	}

	/** Job 140: a locale change redraws the notifications; a full sleep removes them, the wake redraws them. */
	@Test
	public void LocaleChangeAndSleep()
	{
		LaunchToMain();
		Missed();
		Voicemail(2);
		Notification missed = N("general", 3);
		Notification voicemail = N("general", 2);
		Ctx().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		m_host.Run(100);
		assertNotSame(missed, N("general", 3));
		assertNotSame(voicemail, N("general", 2));
		assertEquals(Text(voicemail), Text(N("general", 2)));

		shadowOf((PowerManager)Ctx().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		Hide();
		m_host.Run(16 * 60 * 1000);
		assertTrue(CSleepManager.Instance().IsSleeping());
		assertNotNull(N("general", 3));
		Show();
		shadowOf((PowerManager)Ctx().getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);

		CSFoneClientManager.Instance().GetSettings().SetBackgroundAllowed(false);
		Hide();
		m_host.Run(11 * 60 * 1000);
		assertTrue(shadowOf(Manager()).getAllNotifications().isEmpty());
		Show();
		m_host.Run(1000);
		assertEquals(Text(missed), Text(N("general", 3)));
		assertEquals(Text(voicemail), Text(N("general", 2)));
		assertNotNull(N("general", 1));
	}

	/** Job 160: a network diagnostic failure puts a badge on the dial tab while it lasts, if the account asks for it. */
	@Test
	public void NetworkDiagnosticFailureOnDialTab()
	{
		CActMain main = (CActMain)LaunchToMain();
		TextView bubble = Tab(main, 0).findViewById(R.id.TextView_Bubble);
		CSfoneNetwork.NetworkDiagnostic(true);
		m_host.Run(100);
		assertEquals(View.GONE, bubble.getVisibility());
		Provision("<DisplayNetworkWarningIconEnabled>true</DisplayNetworkWarningIconEnabled>");
		CSfoneNetwork.NetworkDiagnostic(false);
		CSfoneNetwork.NetworkDiagnostic(true);
		m_host.Run(100);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals("!", bubble.getText().toString());
		CSfoneNetwork.NetworkDiagnostic(false);
		m_host.Run(100);
		assertEquals(View.GONE, bubble.getVisibility());
	}

	private static NotificationManager Manager()
	{
		return (NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notification that Android shows under this tag and id, or null. */
	static Notification N(String strTag, int nId)
	{
		return shadowOf(Manager()).getNotification(strTag, nId);
	}

	static String Text(Notification n)
	{
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private static int Icon(Notification n)
	{
		return n.getSmallIcon().getResId();
	}

	private static String S(int nId, Object... aArgs)
	{
		return Ctx().getString(nId, aArgs);
	}

	private static Intent NextStarted()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The provider's values of the active account, as a provisioning document gives them. */
	private static void Provision(String strAccountXml)
	{
		assertTrue(CSfoneLibrary.ApplyProvisionedSettings(("<Settings><Account>" + strAccountXml + "</Account></Settings>").getBytes(), true));
	}

	/** The user swipes the notification away: Android removes it and sends its delete intent. */
	private void Swipe(String strTag, int nId) throws Exception
	{
		Notification n = N(strTag, nId);
		Manager().cancel(strTag, nId);
		n.deleteIntent.send();
		m_host.Run(100);
	}

	/** A call comes in and its caller hangs up before it is answered. */
	private void Missed()
	{
		int nCall = CSfoneNetwork.IncomingCall("sip:bob@localhost", "Bob", false);
		m_host.Run(500);
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(300);
	}

	private void Voicemail(int nNew)
	{
		CSfoneNetwork.Voicemail(nNew, 0);
		m_host.Run(300);
	}

	/** The user leaves the app (home): its screen is paused and stopped. */
	private void Hide()
	{
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(m_host.Top());
		instrumentation.callActivityOnStop(m_host.Top());
		m_host.Run(100);
	}

	/** The user comes back to the app. */
	private void Show()
	{
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnRestart(m_host.Top());
		instrumentation.callActivityOnStart(m_host.Top());
		instrumentation.callActivityOnResume(m_host.Top());
		m_host.Run(100);
	}

	/** The dialog showing with this title, or null. */
	private static AlertDialog Shown(String strTitle)
	{
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog instanceof AlertDialog && dialog.isShowing() && strTitle.equals(String.valueOf(shadowOf((AlertDialog)dialog).getTitle())))
			{
				return (AlertDialog)dialog;
			}
		}
		return null;
	}
}
