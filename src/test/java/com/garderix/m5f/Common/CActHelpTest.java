package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Test;

/**
 * Jobs 154 and 155: the help page (and the bundled help when it can't load), and the account's web page.
 */
public class CActHelpTest extends CSignInTestBase
{
	private WebView OpenWebPage(boolean bHelp)
	{
		Activity act = m_host.StartActivity(bHelp ? CDefinesList.Instance().GetIntentHelp() : CDefinesList.Instance().GetIntentWebView());
		m_host.Run(100);
		return (WebView)act.findViewById(bHelp ? R.id.HelpActivity_Webview : R.id.WebViewActivity_Webview);
	}

	/** Job 154: the help page loads; on a load error the bundled Help.html shows; pdf links go to the viewer; contact support asks consent. */
	@Test
	public void Help() throws Exception
	{
		LaunchToMain();
		WebView web = OpenWebPage(true);
		String strUrl = Ctx().getString(R.string.appUrlHelpEn);
		assertEquals(strUrl, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host not found", strUrl);
		assertEquals("file:///android_asset/Help.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = Ctx().getAssets().open("Help.html"))
		{
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Help</h1>"));
		}

		assertTrue(client.shouldOverrideUrlLoading(web, strUrl + "guide.pdf?v=2&lang=en"));
		Uri viewer = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("docs.google.com", viewer.getHost());
		assertEquals(strUrl + "guide.pdf?v=2&lang=en", viewer.getQueryParameter("url"));
		assertFalse(client.shouldOverrideUrlLoading(web, strUrl + "calls.html"));

		FindText(m_host.Top().getWindow().getDecorView(), Ctx().getString(R.string.HelpContactSupport)).performClick();
		assertTrue(ShownDialog(Ctx().getString(R.string.HelpDisclaimerTitle)).isShowing());
	}

	/** Job 154: a French device gets the French help page. */
	@Test
	public void HelpInFrench()
	{
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.CANADA_FRENCH);
		try
		{
			LaunchToMain();
			assertEquals(Ctx().getString(R.string.appUrlHelpFr), shadowOf(OpenWebPage(true)).getLastLoadedUrl());
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}

	/** Job 155: the account's web page, with the account's SIP credentials when its mode asks for them. */
	@Test
	public void AccountWebPage() throws Exception
	{
		UseLocalServer(strRequest -> new String[] { "200", "<Settings><Account><UserName>alice</UserName><Password>p&amp;w</Password><WebViewUrl>"
			+ m_server.Url("/account?lang=en") + "</WebViewUrl><WebViewMode>1</WebViewMode></Account></Settings>" }, false, false);
		m_host.Launch(LauncherIntent(), 3000);
		SignIn("alice", "pw", Shows(CActMainMedia5fone.class));
		WebView web = OpenWebPage(false);
		assertEquals(m_server.Url("/account?lang=en") + "&sipusername=alice&sippassword=p%26w", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	/** Job 155: an account without a web page loads nothing. */
	@Test
	public void NoAccountWebPage()
	{
		LaunchToMain();
		assertNull(shadowOf(OpenWebPage(false)).getLastLoadedUrl());
	}
}
