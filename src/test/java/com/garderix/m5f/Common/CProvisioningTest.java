/*
 * Drives the HTTP provisioning sign-in from end to end against a local server. Each test first
 * sets how the server answers, through UseLocalServer or a new CLocalServer, and only then
 * launches or starts the app through m_host. The test then checks the requests the server
 * recorded, the dialog text, the top activity, and the values kept in CAppSharedPreferences and
 * the client settings. m_server, m_host and these stores are inherited from CSignInTestBase and
 * shared by the helpers, so each check reads what the app left there after the run loop was
 * advanced.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager.ESignalID;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Jobs 118-123 and 130: sign-in through the HTTP provisioning server (a small server on this machine, given to
 * the product through its defines list), and the older periodic provisioning download.
 */
public class CProvisioningTest extends CSignInTestBase
{
	/** Job 118: HTTP provisioning sign-in against the local server. */
	@Test
	public void HttpProvisioningSignIn() throws Exception
	{
		// The second flag stays false here, so there is no terms step: with it true, as in
		// TermsAndConditionsStep, the first request is /tandc instead of /prov.
		UseLocalServer(CSignInTestBase::Answer, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		assertEquals(CActSignIn.class, m_host.Top().getClass());
		// The wrong password makes the app wait on a dialog rather than a screen, so the predicate
		// is DialogShows.
		SignIn("alice", "bad", CProvisioningTest::DialogShows);
		// The password is sent as a URL parameter; the & on both sides makes the match cover the
		// whole value, not a prefix.
		assertTrue(m_server.Last(), m_server.Last().contains("&password=bad&"));
		assertEquals("Refused: Wrong password", Dialog());
		assertEquals(CActSignIn.class, m_host.Top().getClass());
		// After a refusal the username is still filled in, so only the password has to be typed
		// again.
		assertEquals("alice", ((EditText)m_host.Top().findViewById(R.id.CActSignIn_txtUsername)).getText().toString());
		SignIn("alice", "pw", Shows(CActMainMedia5fone.class));
		String strRequest = m_server.Last();
		// This is the first sign-in, so nothing is stored yet: the request carries version=0 and
		// an empty token.
		assertTrue(strRequest, strRequest.startsWith("/prov?document=settings&version=0&token=&msisdn=alice&password=pw&"));
		// The auth value is compared as a literal string; the alternate server test in CSignInTest
		// expects the same ending.
		assertTrue(strRequest, strRequest.endsWith("&auth=Basic bXBzOnNlY3JldA=="));
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}

	/** Job 119: the terms-and-conditions step before the settings. */
	@Test
	public void TermsAndConditionsStep() throws Exception
	{
		// The true flag adds the terms step before the settings request.
		UseLocalServer(CSignInTestBase::Answer, true, false);
		m_host.Launch(LauncherIntent(), 3000);
		SignIn("alice", "pw", Shows(CActTermsAndConditions.class));
		assertTrue(m_server.Last(), m_server.Last().startsWith("/tandc?document=tandc&msisdn=alice&password=pw&"));
		CActTermsAndConditions act = (CActTermsAndConditions)m_host.Top();
		assertTrue(m_host.VisibleTexts().contains("Be nice."));
		// Cancel returns to the sign-in screen without storing the terms ETag, so the next sign-in
		// with the same account asks for the terms again.
		act.findViewById(R.id.btnCancel).performClick();
		m_host.Run(100);
		assertEquals(CActSignIn.class, m_host.Top().getClass());
		assertEquals("", CAppSharedPreferences.GetTAndCETag());
		SignIn("alice", "pw", Shows(CActTermsAndConditions.class));
		act = (CActTermsAndConditions)m_host.Top();
		// Accept stays disabled until the check box is ticked, as CSignInTest shows, so the click
		// order matters.
		act.findViewById(R.id.checkbox).performClick();
		act.findViewById(R.id.btnAccept).performClick();
		RunUntil(Shows(CActMainMedia5fone.class));
		// The ETag is stored with its quotes, as the answer's third element gives it, and the
		// terms text is stored beside it.
		assertEquals("\"tc1\"", CAppSharedPreferences.GetTAndCETag());
		assertEquals("Be nice.", CAppSharedPreferences.GetTAndC());
		assertTrue(m_server.Last(), m_server.Last().startsWith("/prov?document=settings"));
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}

	/** Job 120: the settings response applied. */
	@Test
	public void SettingsResponseApplied() throws Exception
	{
		// The answer array holds the status, the body and the ETag. Title and Message are put
		// after Token, and VideoEnabled after UserName, in the settings document.
		UseLocalServer(strRequest -> new String[] { "200", ms_strSETTINGS.replace("</Token>", "</Token><Title>Hello</Title><Message>Welcome aboard</Message>")
			.replace("</UserName>", "</UserName><VideoEnabled>true</VideoEnabled>"), "\"e1\"" }, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		// The server's message holds start-up on CActStartUp, so the wait is for the dialog and
		// not for the main screen.
		SignIn("alice", "pw", CProvisioningTest::DialogShows);
		assertEquals("\"e1\"", CAppSharedPreferences.GetProvisioningETag());
		// The version and token are read from the settings document, and the next provisioning
		// request sends them back.
		assertEquals(3, CAppSharedPreferences.GetProvisionVersion());
		assertEquals("tk1", CAppSharedPreferences.GetProvisionToken());
		assertTrue(CAppSharedPreferences.IsSignInActive());
		assertTrue(CSfoneAndroidSettings.Instance().GetFirstAccountCreated());
		assertEquals("alice", CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetUsername().CStr());
		// The document's VideoEnabled is applied at this point; it is checked again at the end,
		// once the sign-in has finished.
		assertTrue(CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsVideoEnabled());
		// The dialog joins the document's title and message with ": ".
		assertEquals("Hello: Welcome aboard", Dialog());
		assertEquals(CActStartUp.class, m_host.Top().getClass());
		// Start-up goes on to the main screen only after OK is pressed on the server's message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(3000);
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
		// The product has no video: the sign-in's end turns it off on the account.
		assertFalse(CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsVideoEnabled());
	}

	/** Job 121: a provisioning failure at the first sign-in shows the error and the sign-in screen again. */
	@Test
	public void ProvisioningFailure() throws Exception
	{
		UseLocalServer(CSignInTestBase::Answer, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		// The server is stopped after the launch, so only the sign-in request finds it
		// unreachable.
		m_server.Stop();
		SignIn("alice", "pw", CProvisioningTest::DialogShows);
		assertEquals("Error : Sign in: " + Ctx().getString(R.string.HttpSignInErrorServerUnreachable), Dialog());
		assertEquals(CActSignIn.class, m_host.Top().getClass());
		// A failed first sign-in leaves the sign-in flag off.
		assertFalse(CAppSharedPreferences.IsSignInActive());
	}

	/**
	 * After an earlier sign-in, failing terms and settings requests (other than 402/403/404) go on with what is
	 * stored.
	 */
	@Test
	public void FailureAfterEarlierSignInKeepsStoredSettings() throws Exception
	{
		// With an earlier sign-in stored, start-up signs in by itself and reaches the main screen
		// without SignIn being called.
		SignedInBefore();
		// Every request is answered 500 with an empty body, and the terms step is on.
		UseLocalServer(strRequest -> new String[] { "500", "" }, true, false);
		m_host.Launch(LauncherIntent(), 3000);
		RunUntil(Shows(CActMainMedia5fone.class));
		// Exactly two requests are made, terms then settings, so neither failure is retried and
		// the settings request still follows the failed terms request.
		assertEquals(2, m_server.m_lstRequests.size());
		assertTrue(m_server.m_lstRequests.get(0).startsWith("/tandc?"));
		assertTrue(m_server.m_lstRequests.get(1).startsWith("/prov?"));
		assertFalse(Dialog(), Dialog().startsWith("Error"));
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}

	/**
	 * A sign-in asked again while the app runs (a refused app update request): its completion, after the
	 * server's message, registers again and shows the dialer.
	 */
	@Test
	public void SignInAgainWhileRunning() throws Exception
	{
		SignedInBefore();
		final AtomicInteger nUpdates = new AtomicInteger();
		// For non-/update requests, Answer is used until two /update requests have been counted;
		// after that the settings come back with a welcome message. The first /update request gets
		// an empty Update document and the second gets 403.
		UseLocalServer(strRequest -> !strRequest.startsWith("/update") ? (nUpdates.get() < 2 ? Answer(strRequest)
			: new String[] { "200", ms_strSETTINGS.replace("</Token>", "</Token><Title>Hello</Title><Message>Welcome back</Message>") })
			: nUpdates.incrementAndGet() == 1 ? new String[] { "200", "<Update/>" } : new String[] { "403", "" }, false, true);
		m_host.Launch(LauncherIntent(), 3000);
		RunUntil(Shows(CActMainMedia5fone.class));
		// Registration succeeds first, so the registering state checked at the end shows a new
		// registration.
		CSfoneNetwork.RegistrationResult(200);
		// This push makes the second /update request, which gets the 403, and the app goes back to
		// the sign-in screen.
		CSfoneNetwork.ProvisioningPush(ESignalID.eHTTP_APP_UPDATE_NOTIFICATION_REFRESH);
		RunUntil(Shows(CActSignIn.class));
		assertEquals(": " + Ctx().getString(R.string.HttpSignInAccountInactiveTitle), Dialog());
		// nUpdates is 2 by now, so the settings carry Hello and the wait is for that message.
		SignIn("alice", "pw", () -> Dialog().startsWith("Hello"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		m_host.Run(100);
		// Pressing OK on the message ends the sign-in, and the app starts registering again.
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}

	/** Job 122: forced provisioning, token reset and the one-time password request from the server. */
	@Test
	public void ForcedProvisioningTokenResetAndOtp() throws Exception
	{
		SignedInBefore();
		UseLocalServer(CSignInTestBase::Answer, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		RunUntil(Shows(CActMainMedia5fone.class));
		// The ETag comes from the Answer response at the silent sign-in.
		assertEquals("\"e1\"", CAppSharedPreferences.GetProvisioningETag());
		// Each push is expected to return true.
		assertTrue(CSfoneNetwork.ProvisioningPush(ESignalID.eHTTP_FORCE_PROVISIONING));
		assertTrue(CSfoneNetwork.ProvisioningPush(ESignalID.eHTTP_PROVISIONING_RESET_TOKEN));
		// The reset is applied on the run loop, after which both the ETag and the token are empty.
		m_host.Run(100);
		assertEquals("", CAppSharedPreferences.GetProvisioningETag());
		assertEquals("", CAppSharedPreferences.GetProvisionToken());
		// This product has no one-time password screen: the request shows nothing.
		assertTrue(CSfoneNetwork.ProvisioningPush(ESignalID.eHTTP_PROVISIONING_SEIZE_OTP));
		// The one-time password request leaves the dialer on top.
		m_host.Run(100);
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}

	/** Job 123: sign-out from the settings screen of a product that signs in through HTTP. */
	@Test
	public void HttpSignOut() throws Exception
	{
		SignedInBefore();
		UseLocalServer(CSignInTestBase::Answer, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		RunUntil(Shows(CActMainMedia5fone.class));
		// Registers first, so the sign-out has a registration to end.
		CSfoneNetwork.RegistrationResult(200);
		Activity act = m_host.StartActivity(CDefinesList.Instance().GetIntentSettings());
		ListView list = ((PreferenceActivity)act).getListView();
		// The sign-out button is the second-last row of the preference list; getView builds that
		// row with a null convertView.
		Button button = (Button)list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
		button.performClick();
		// The sign-out waits for confirmation in a dialog; idling the main looper runs the work
		// posted after it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CRegistration.EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());
		// Every stored sign-in value is reset: the strings to empty, the version to 0 and both
		// flags to false.
		assertEquals("", CAppSharedPreferences.GetUrlParameterUsername());
		assertEquals("", CAppSharedPreferences.GetUrlParameterPassword());
		assertEquals("", CAppSharedPreferences.GetProvisioningETag());
		assertEquals("", CAppSharedPreferences.GetProvisionToken());
		assertEquals(0, CAppSharedPreferences.GetProvisionVersion());
		assertFalse(CAppSharedPreferences.IsSignInActive());
		assertFalse(CSfoneAndroidSettings.Instance().GetFirstAccountCreated());
		// The sign-out ends by killing the process, which Robolectric's ShadowProcess records, so
		// the test waits for that.
		RunUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Job 130: the older periodic provisioning download (no caller in the app: started as its owner would),
	 * applied, then a server error and an unreachable server reported to the listener.
	 */
	@Test
	public void PeriodicProvisioningDownload() throws Exception
	{
		// The app is already on the main screen, and the new server's URL is given straight to
		// Start instead of going through the defines.
		LaunchToMain();
		final List<String> lstEvents = new ArrayList<>();
		// While no event has been recorded, the answer is the settings with ETag p1; later
		// requests get 401 with an XML error body.
		m_server = new CLocalServer(strRequest -> lstEvents.isEmpty() ? new String[] { "200", ms_strSETTINGS, "\"p1\"" }
			: new String[] { "401", "<error><title>Denied</title><message>Expired</message></error>" });
		// The listener records each callback as a string, so the order of events can be compared
		// at the end.
		CProvisioningManager.Instance().AddListener(new CProvisioningManager.IProvisioningListener()
		{
			public void EvProvProvisioningApplied()
			{
				lstEvents.add("applied");
			}

			public void EvProvHttpError(int nHttpCode, Exception exception)
			{
				lstEvents.add("http " + nHttpCode);
			}

			public void EvProvServerError(int nHttpCode, String strXmlErrorTitle, String strXmlErrorMsg)
			{
				lstEvents.add(nHttpCode + " " + strXmlErrorTitle + " " + strXmlErrorMsg);
			}

			public void EvProvProvisioningError()
			{
				lstEvents.add("error");
			}
		});
		String strUrl = m_server.Url("/legacy").replace("//", "//bob:pw@");
		CProvisioningManager.Instance().Start(strUrl);
		// The download runs off the test thread, so the test waits for the first event before
		// reading the stored results.
		RunUntil(() -> lstEvents.size() == 1);
		assertEquals("\"p1\"", CAppSharedPreferences.GetProvisioningETag());
		assertEquals("alice", CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetUsername().CStr());
		// The second download gets the 401, reported through EvProvServerError with the title and
		// message taken from the XML body.
		CProvisioningManager.Instance().Start(strUrl);
		RunUntil(() -> lstEvents.size() == 2);
		// With the server stopped, the third download is reported through EvProvHttpError with
		// code -1.
		m_server.Stop();
		CProvisioningManager.Instance().Start(strUrl);
		RunUntil(() -> lstEvents.size() == 3);
		assertEquals(Arrays.asList("applied", "401 Denied Expired", "http -1"), lstEvents);
	}
}
