/*
 * Tests the sign-in at start-up and the screens around it: the sign-in form, its cheat code screen
 * for an alternate server, the terms screen in its asking and showing modes, the
 * unreachable-server warning and the splash image download. Most tests start a local provisioning
 * server with UseLocalServer before launching through m_host, drive the views, and check the top
 * activity and CAppSharedPreferences. The splash test instead installs its own CLocalDefines
 * through CFactory before launching, and the unreachable test removes the active network first.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/**
 * Jobs 115-117, 124, 128 and 132: the sign-in at start, the sign-in screen and its cheat code, the terms and
 * conditions screen, the server unreachable at start and the splash image download.
 */
public class CSignInTest extends CSignInTestBase
{
	/** Job 115: the product's silent sign-in at start. */
	@Test
	public void SilentSignInAtStart()
	{
		// No local server is set up here: the product's defines let it sign in silently and reach
		// the main screen.
		LaunchToMain();
		// The getClass comparison requires CSignInMgr itself, not a subclass.
		assertEquals(CSignInMgr.class, CSignInMgr.Instance().getClass());
		assertTrue(CAppSharedPreferences.IsSignInActive());
		// The getters fill the CString passed to them, so one CString is reused for both reads.
		CString cstrUrl = new CString("");
		CSFoneClientManager.Instance().GetSettings().GetProviderListFileUrl(cstrUrl);
		assertEquals(CDefinesList.Instance().GetDefaultValueProvidersItspListUrl(), cstrUrl.CStr());
		CSFoneClientManager.Instance().GetSettings().GetProviderDefaultImagesBaseUrl(cstrUrl);
		assertEquals(CDefinesList.Instance().GetDefaultValueProvidersItspListImageBaseUrl(), cstrUrl.CStr());
	}

	/** Job 116: the sign-in screen. */
	@Test
	public void SignInScreen() throws Exception
	{
		UseLocalServer(CSignInTestBase::Answer, false, false);
		CActSignIn act = (CActSignIn)m_host.Launch(LauncherIntent(), 3000);
		EditText editUser = act.findViewById(R.id.CActSignIn_txtUsername);
		assertEquals(Ctx().getString(R.string.GeneralUsername), editUser.getHint().toString());
		assertEquals(View.GONE, act.findViewById(R.id.txtCSignIn_ForgetPassword).getVisibility());
		// With both fields empty, the click does not finish the sign-in screen.
		act.findViewById(R.id.CActSignIn_btnSignIn).performClick();
		assertFalse(act.isFinishing());
		editUser.setText("alice");
		((EditText)act.findViewById(R.id.CActSignIn_txtPassword)).setText("pw");
		act.findViewById(R.id.CActSignIn_btnSignIn).performClick();
		// Valid input finishes the sign-in screen at once, before the server has answered.
		assertTrue(act.isFinishing());
		assertEquals("alice", CAppSharedPreferences.GetUrlParameterUsername());
		// The password is kept under PasswordEncrypted in M5FPREF; the stored text is neither
		// empty nor contains "pw", while the getter still returns the plain password.
		String strStored = Ctx().getSharedPreferences("M5FPREF", Context.MODE_PRIVATE).getString("PasswordEncrypted", "");
		assertFalse(strStored.isEmpty() || strStored.contains("pw"));
		assertEquals("pw", CAppSharedPreferences.GetUrlParameterPassword());
		RunUntil(Shows(CActMainMedia5fone.class));
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
	}

	/** Back on the sign-in screen leaves the application. */
	@Test
	public void BackOnSignInScreenLeaves() throws Exception
	{
		UseLocalServer(CSignInTestBase::Answer, false, false);
		// Back is pressed on the sign-in screen, and the process kill that follows is what the
		// test waits for.
		m_host.Launch(LauncherIntent(), 3000).onBackPressed();
		RunUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Job 117: the alternate provisioning server, chosen on the screen that the sign-in cheat code opens. */
	@Test
	public void AlternateServerByCheatCode() throws Exception
	{
		// The second server is stopped in the finally block, so it is stopped even when an
		// assertion fails.
		CLocalServer serverAlternate = new CLocalServer(CSignInTestBase::Answer);
		try
		{
			UseLocalServer(CSignInTestBase::Answer, false, false);
			CActSignIn act = (CActSignIn)m_host.Launch(LauncherIntent(), 3000);
			// The username **MPS** opens the alternate server screen instead of sending a request,
			// and both fields are cleared.
			SignIn("**MPS**", "x", Shows(CActAlternateServer.class));
			assertEquals("", ((EditText)act.findViewById(R.id.CActSignIn_txtUsername)).getText().toString());
			assertEquals("", ((EditText)act.findViewById(R.id.CActSignIn_txtPassword)).getText().toString());
			CActAlternateServer actServer = (CActAlternateServer)m_host.Top();
			FindView(actServer.getWindow().getDecorView(), EditText.class).setText(serverAlternate.Url("").substring("http://".length()));
			FindText(actServer.getWindow().getDecorView(), Ctx().getString(R.string.GeneralOk)).performClick();
			m_host.Run(100);
			assertEquals(serverAlternate.Url("").substring("http://".length()), CAppSharedPreferences.GetMpsAlternateServerHost());
			SignIn("alice", "pw", Shows(CActMainMedia5fone.class));
			// Once the alternate host is stored, the first server gets no request, and the
			// settings request goes to the alternate one with the same auth.
			assertTrue(m_server.m_lstRequests.isEmpty());
			assertTrue(serverAlternate.Last(), serverAlternate.Last().startsWith("/prov?document=settings&"));
			assertTrue(serverAlternate.Last(), serverAlternate.Last().endsWith("&auth=Basic bXBzOnNlY3JldA=="));
		}
		finally
		{
			serverAlternate.Stop();
		}
	}

	/** Job 124: the terms and conditions screen, asking (Accept follows the check box, back rejects) and showing. */
	@Test
	public void TermsAndConditionsScreen() throws Exception
	{
		UseLocalServer(CSignInTestBase::Answer, true, false);
		m_host.Launch(LauncherIntent(), 3000);
		SignIn("alice", "pw", Shows(CActTermsAndConditions.class));
		CActTermsAndConditions act = (CActTermsAndConditions)m_host.Top();
		Button buttonAccept = (Button)act.findViewById(R.id.btnAccept);
		CheckBox checkbox = (CheckBox)act.findViewById(R.id.checkbox);
		// Accept follows the check box both ways: it is enabled when checked and disabled again
		// when unchecked.
		assertFalse(buttonAccept.isEnabled());
		checkbox.performClick();
		assertTrue(buttonAccept.isEnabled());
		checkbox.performClick();
		assertFalse(buttonAccept.isEnabled());
		// Back on the asking screen rejects the terms and returns to sign-in.
		act.onBackPressed();
		m_host.Run(100);
		assertEquals(CActSignIn.class, m_host.Top().getClass());
		// Started directly in display mode with the text: the title changes, and the buttons and
		// the check box are gone.
		act = (CActTermsAndConditions)m_host.StartActivity(CDefinesList.Instance().GetIntentTermsAndConditions("Be nice.", CActTermsAndConditions.EMode.eMODE_DISPLAY));
		assertEquals(Ctx().getString(R.string.TAndCDisplayTitle), ((TextView)act.findViewById(R.id.TAndCTitle)).getText().toString());
		assertEquals(View.GONE, act.findViewById(R.id.layoutButtons).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.checkbox).getVisibility());
		assertTrue(m_host.VisibleTexts().contains("Be nice."));
		act.onBackPressed();
		m_host.Run(100);
		assertEquals(CActSignIn.class, m_host.Top().getClass());
	}

	/** Job 128: no network when the start-up ends: the server unreachable warning. */
	@Test
	public void ServerUnreachableAtStart()
	{
		// No active network, and with the first account marked as created, start-up goes past
		// sign-in to the main screen and then warns.
		shadowOf((ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		m_host.Launch(LauncherIntent(), 3000);
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
		assertNotNull(ShownDialog(Ctx().getString(R.string.RegistrationErrorServerUnreachableTitle)));
	}

	/** Job 132: the splash image download at sign-in (off in this product; a product that has it). */
	@Test
	public void SplashImageDownload() throws Exception
	{
		// Every request is answered with the body "PNG-image" and the ETag s1.
		m_server = new CLocalServer(strRequest -> new String[] { "200", "PNG-image", "\"s1\"" });
		// The defines have no provisioning URL; only the splash URL is set.
		CLocalDefines defines = new CLocalDefines(null, null, null);
		defines.m_strSplash = m_server.Url("/splash.png");
		CFactory.Add(CFactory.EClass.eDEFINESLIST, defines, Ctx());
		LaunchToMain();
		File file = new File(CFileHelper.GetApplicationDataPath() + "/splash.png");
		// The download is asynchronous, so the test waits until the file exists.
		RunUntil(file::exists);
		assertArrayEquals("PNG-image".getBytes(), Files.readAllBytes(file.toPath()));
		assertEquals("\"s1\"", CAppSharedPreferences.GetSplashETag());
	}
}
