package com.garderix.m5f.Common.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garderix.m5f.Common.CActWelcome;
import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.CSfoneAndroidSettings;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;
import com.garderix.m5f.Media5fone.CDefinesListMedia5fone;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

/**
 * The first-run welcome and the providers list it fetches: job 125. The providers list URL is the product's
 * defines entry, pointed at a server on this machine.
 */
public class CActWelcomeTest extends CSettingsTestBase
{
	/** Job 125: welcome, then the account screen; leaving it saves the first account and the main screen follows. */
	@Test
	public void FirstRunWelcome() throws Exception
	{
		// No server on that port: the providers list fails quietly.
		SetProvidersListUrl("http://127.0.0.1:" + FreePort() + "/Providers.xml");
		CActPrefAccount page = OpenAccountScreen();
		Enter(page, R.string.keyCActPrefAccountName, "Office");
		Enter(page, R.string.keyCActPrefAccountUsername, "alice");
		Enter(page, R.string.keyCActPrefAccountPassword, "secret");
		Enter(page, R.string.keyCActPrefAccountDomain, "sip.localhost");
		page.onBackPressed();
		m_host.Run(3000);

		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
		assertTrue(CSfoneAndroidSettings.Instance().GetFirstAccountCreated());
		assertFalse(new File(CFileHelper.GetApplicationDataPath(), "Providers.xml").exists());
		CSFoneAccountSettings account = RestartEngine().GetActiveAccount();
		assertEquals("alice", account.GetUsername().CStr());
		assertEquals("sip.localhost", account.GetDomain().CStr());
		assertEquals(1, Engine().GetAccountsCount());
	}

	/** Job 125: an account screen left without a domain ends the welcome, but the welcome comes back next start. */
	@Test
	public void FirstAccountWithoutDomain() throws Exception
	{
		SetProvidersListUrl("http://127.0.0.1:" + FreePort() + "/Providers.xml");
		CActPrefAccount page = OpenAccountScreen();
		Enter(page, R.string.keyCActPrefAccountUsername, "alice");
		page.onBackPressed();
		m_host.Run(3000);
		assertEquals(CActMainMedia5fone.class, m_host.Top().getClass());
		assertFalse(CSfoneAndroidSettings.Instance().GetFirstAccountCreated());
		assertEquals("alice", RestartEngine().GetActiveAccount().GetUsername().CStr());
	}

	/** Job 125: the welcome step downloads the providers list, with the product's credentials, into Providers.xml. */
	@Test
	public void ProvidersListFetch() throws Exception
	{
		final List<String> lstAuthorizations = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Providers.xml", exchange ->
		{
			String strAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
			lstAuthorizations.add(String.valueOf(strAuthorization));
			byte[] abBody = "<Providers/>".getBytes(StandardCharsets.UTF_8);
			if (strAuthorization == null)
			{
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"providers\"");
				exchange.sendResponseHeaders(401, -1);
			}
			else
			{
				exchange.sendResponseHeaders(200, abBody.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(abBody);
				}
			}
			exchange.close();
		});
		server.start();
		try
		{
			SetProvidersListUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/Providers.xml");
			m_host.Launch(LauncherIntent(), 3000);
			File file = new File(CFileHelper.GetApplicationDataPath(), "Providers.xml");
			for (int i = 0; i < 50 && !file.exists(); i++)
			{
				Thread.sleep(100);
				m_host.Run(100);
			}
			assertEquals(CActWelcome.class, m_host.Top().getClass());
			assertEquals("<Providers/>", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			String strCredentials = new String(Base64.getDecoder().decode(lstAuthorizations.get(1).substring(6)), StandardCharsets.UTF_8);
			assertTrue(strCredentials.startsWith("Media5fone:"));
		}
		finally
		{
			server.stop(0);
		}
	}

	/**
	 * A fresh install started by the launcher: the welcome shows, and its button opens the account screen.
	 */
	private CActPrefAccount OpenAccountScreen()
	{
		m_host.Launch(LauncherIntent(), 3000);
		CActWelcome welcome = (CActWelcome)m_host.Top();
		FindButton(welcome.getWindow().getDecorView(), welcome.getString(R.string.WelcomeConfigureAccountButtonLabel)).performClick();
		m_host.Run(300);
		assertTrue(welcome.isFinishing());
		return (CActPrefAccount)m_host.Top();
	}

	private static View FindButton(View view, String strText)
	{
		if (view instanceof Button && ((Button)view).getText().toString().equals(strText))
		{
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			View found = FindButton(((ViewGroup)view).getChildAt(i), strText);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * The product's defines list, with its providers list URL pointed at strUrl (as a product entry would).
	 */
	private static void SetProvidersListUrl(final String strUrl) throws Exception
	{
		CDefinesListMedia5fone defines = new CDefinesListMedia5fone()
		{
			@Override
			public String GetDefaultValueProvidersItspListUrl()
			{
				return strUrl;
			}
		};
		Method add = CFactory.class.getDeclaredMethod("Add", CFactory.EClass.class, Object.class, Context.class);
		add.setAccessible(true);
		add.invoke(null, CFactory.EClass.eDEFINESLIST, defines, Ctx());
	}

	private static int FreePort() throws Exception
	{
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")))
		{
			return socket.getLocalPort();
		}
	}
}
