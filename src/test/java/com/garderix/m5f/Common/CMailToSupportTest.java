/*
 * Checks the help screen's contact-support path against a Robolectric package manager that knows
 * only the mail apps a test installs. AddMailApp runs first. SendFromHelp then drives the help
 * screen and its dialog and returns the recorded started activity, which is a chooser when a mail
 * app exists and null otherwise. Mail unwraps the chooser's target, so the assertions can read the
 * address, subject, body and attachment.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 158: the mail to support, offered in a chooser of the mail apps with the support address, subject and body.
 */
public class CMailToSupportTest extends CSignInTestBase
{
	/**
	 * A mail app installed on the device: its compose activity handles SENDTO mailto.
	 */
	static void AddMailApp(String strPackage) throws Exception
	{
		ComponentName component = new ComponentName(strPackage, strPackage + ".Compose");
		ShadowPackageManager pm = shadowOf(Ctx().getPackageManager());
		pm.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
		// Implicit intents resolve only to activities whose filter has the default category, so
		// without it the app would find no mail app.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mailto");
		pm.addIntentFilterForActivity(component, filter);
	}

	/**
	 * Help's contact support button, and the consent dialog's button: gives the activity that the app starts.
	 */
	private Intent SendFromHelp(int nButton)
	{
		m_host.StartActivity(CDefinesList.Instance().GetIntentHelp());
		FindText(m_host.Top().getWindow().getDecorView(), Ctx().getString(R.string.HelpContactSupport)).performClick();
		// Both dialog buttons lead to the mail being sent, as the positive and negative tests
		// show; only the positive one is checked for the attachment here.
		ShownDialog(Ctx().getString(R.string.HelpDisclaimerTitle)).getButton(nButton).performClick();
		// Runs the work the click posted on the main looper, so any activity start is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((Application)Ctx()).getNextStartedActivity();
	}

	/**
	 * The untyped getParcelableExtra is deprecated on newer Android.
	 */
	@SuppressWarnings("deprecation")
	private static Intent Mail(Intent chooser)
	{
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Job 158: a chooser of the mail apps, each with the support address, the dated subject and the device's details. */
	@Test
	@SuppressWarnings("deprecation")
	public void MailToSupport() throws Exception
	{
		AddMailApp("org.example.mail");
		AddMailApp("org.example.webmail");
		LaunchToMain();
		Intent chooser = SendFromHelp(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(Ctx().getString(R.string.HelpSelectEmailApplication), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Parcelable[] aOthers = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		// With two mail apps, one becomes the chooser's main intent and the other is its only
		// initial intent.
		assertEquals(1, aOthers.length);
		assertEquals("org.example.mail", ((Intent)aOthers[0]).getComponent().getPackageName());

		Intent mail = Mail(chooser);
		assertEquals(new ComponentName("org.example.webmail", "org.example.webmail.Compose"), mail.getComponent());
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The address is written as a display name followed by the address in angle brackets.
		assertEquals("M5F Softphone Support <support@vendor.example>", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The subject must start with fourteen digits beginning with 20; the message shows the
		// actual subject if the match fails.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT).matches("20\\d{12} - M5F Softphone Support Request"));
		// Only the prefix up to the battery optimization label is fixed; the value after it is not
		// checked.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Device: " + Build.MODEL + "\nSystem Version: "
			+ Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\nM5F Softphone Version: 1.0 0 (1)\nLanguage: " + Locale.getDefault().getDisplayName(Locale.US)
			+ "\nFeatures Activated: None\nBattery Optimization: "));
		assertEquals("[SoftfoneSettings.xml]", CActSipTracesTest.Attached(chooser).toString());
	}

	/** Job 158: the account's own support address and the purchased features go in the mail. */
	@Test
	public void AccountSupportAddressAndFeatures() throws Exception
	{
		AddMailApp("org.example.mail");
		// Every request to the local server gets status 200 and these settings, which give the
		// account its own support address.
		UseLocalServer(strRequest -> new String[] { "200", "<Settings><Account><UserName>alice</UserName><SupportEmailAddress>help@itsp.example</SupportEmailAddress></Account></Settings>" }, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		SignIn("alice", "pw", Shows(CActMainMedia5fone.class));
		// Sets the purchase state that the body below lists as two activated features.
		CSfoneNetwork.SetPurchaseState(false, true, true);
		Intent mail = Mail(SendFromHelp(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("M5F Softphone Support <help@itsp.example>", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nFeatures Activated: application_and_ads, telephony_pack\n"));
	}

	/** Job 158: without a mail app the user is told. */
	@Test
	public void NoMailApp()
	{
		LaunchToMain();
		// No app handles mailto, so nothing is started and the next started activity is null.
		assertNull(SendFromHelp(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(Ctx().getString(R.string.SendEmailActivityNotFound), ShadowToast.getTextOfLatestToast());
	}
}
