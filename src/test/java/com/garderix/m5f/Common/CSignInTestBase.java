package com.garderix.m5f.Common;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garderix.m5f.Media5fone.CDefinesListMedia5fone;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the sign-in, provisioning and HTTP tests: a small HTTP server on this machine, the product's defines
 * pointing at it, and the steps a user takes on the sign-in screen.
 */
public abstract class CSignInTestBase extends CAppTest
{
	/**
	 * A small HTTP server on 127.0.0.1: each request ("path?query", with "auth=" and the Basic credentials when
	 * given) is kept, and answered by the test's function as {code, body[, etag]}.
	 */
	public static class CLocalServer
	{
		public final List<String> m_lstRequests = new ArrayList<>();
		public volatile int m_nAnswered = 0;
		private final HttpServer m_server;

		public CLocalServer(Function<String, String[]> answer) throws Exception
		{
			m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			m_server.createContext("/", exchange ->
			{
				String strAuth = exchange.getRequestHeaders().getFirst("Authorization");
				String strRequest = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery() + (strAuth == null ? "" : "&auth=" + strAuth);
				synchronized (m_lstRequests)
				{
					m_lstRequests.add(strRequest);
				}
				String[] astr = answer.apply(strRequest);
				if (astr.length > 2)
				{
					exchange.getResponseHeaders().add("ETag", astr[2]);
				}
				byte[] ab = astr[1].getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(Integer.parseInt(astr[0]), ab.length == 0 ? -1 : ab.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(ab);
				}
				m_nAnswered++;
			});
			m_server.start();
		}

		public String Url(String strPath)
		{
			return "http://127.0.0.1:" + m_server.getAddress().getPort() + strPath;
		}

		public String Last()
		{
			synchronized (m_lstRequests)
			{
				return m_lstRequests.isEmpty() ? "" : m_lstRequests.get(m_lstRequests.size() - 1);
			}
		}

		public void Stop()
		{
			m_server.stop(0);
		}
	}

	/**
	 * The product's defines with its provisioning server (and terms, app update) on the local server, as a
	 * product that provisions through HTTP gives them.
	 */
	public static class CLocalDefines extends CDefinesListMedia5fone
	{
		final String m_strProvisioning;
		final String m_strTAndC;
		final String m_strAppUpdate;
		/** The splash image's URL (none: not downloaded, as in this product). */
		public String m_strSplash = null;

		public CLocalDefines(String strProvisioning, String strTAndC, String strAppUpdate)
		{
			m_strProvisioning = strProvisioning;
			m_strTAndC = strTAndC;
			m_strAppUpdate = strAppUpdate;
		}

		@Override
		public String GetProvisioningUrlBase()
		{
			return m_strProvisioning;
		}

		@Override
		public String GetProvisioningTAndCUrlBase()
		{
			return m_strTAndC;
		}

		@Override
		public String GetAppUpdateNotificationUrlBase()
		{
			return m_strAppUpdate;
		}

		@Override
		public String GetMpsAuthUser()
		{
			return "mps";
		}

		@Override
		public String GetMpsAuthPass()
		{
			return "secret";
		}

		@Override
		public boolean GetGuiSettingSignOutButtonEnabled()
		{
			return true;
		}

		@Override
		public boolean DownloadSplashScreen()
		{
			return m_strSplash != null;
		}

		@Override
		public String GetDownloadSplashScreenUrl()
		{
			return m_strSplash;
		}
	}

	static final String ms_strSETTINGS = "<Settings><Provisioning><Version>3</Version><Token>tk1</Token></Provisioning><Account><UserName>alice</UserName><RegistrarAddress>sip.local</RegistrarAddress></Account></Settings>";

	protected CLocalServer m_server;

	/**
	 * The local server answers the settings for alice/pw (403 with the server's error otherwise), and the
	 * terms text when asked.
	 */
	static String[] Answer(String strRequest)
	{
		if (strRequest.contains("document=tandc"))
		{
			return new String[] { "200", "Be nice.", "\"tc1\"" };
		}
		if (!strRequest.contains("password=pw&") || !strRequest.contains("msisdn=alice&"))
		{
			return new String[] { "403", "<error><title>Refused</title><message>Wrong password</message></error>" };
		}
		return new String[] { "200", ms_strSETTINGS, "\"e1\"" };
	}

	protected void UseLocalServer(Function<String, String[]> answer, boolean bTAndC, boolean bAppUpdate) throws Exception
	{
		m_server = new CLocalServer(answer);
		CFactory.Add(CFactory.EClass.eDEFINESLIST, new CLocalDefines(m_server.Url("/prov"), bTAndC ? m_server.Url("/tandc") : null,
			bAppUpdate ? m_server.Url("/update") : null), Ctx());
	}

	/**
	 * A device where alice signed in before: the next start signs in again with what is stored.
	 */
	protected static void SignedInBefore()
	{
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		CAppSharedPreferences.StoreUrlParameterUsername("alice");
		CAppSharedPreferences.StoreUrlParameterPassword("pw");
	}

	@After
	public void StopServer()
	{
		if (m_server != null)
		{
			m_server.Stop();
		}
	}

	/**
	 * Types the credentials on the sign-in screen and signs in, then waits for the answer's effect.
	 */
	protected void SignIn(String strUser, String strPassword, BooleanSupplier done)
	{
		CActSignIn act = (CActSignIn)m_host.Top();
		((EditText)act.findViewById(R.id.CActSignIn_txtUsername)).setText(strUser);
		((EditText)act.findViewById(R.id.CActSignIn_txtPassword)).setText(strPassword);
		act.findViewById(R.id.CActSignIn_btnSignIn).performClick();
		RunUntil(done);
	}

	/**
	 * Runs the looper (at most 20 s of this machine's time) until done, while the local server answers on its
	 * thread.
	 */
	protected void RunUntil(BooleanSupplier done)
	{
		long lEnd = System.currentTimeMillis() + 20000;
		do
		{
			m_host.Run(100);
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
		while (!done.getAsBoolean() && System.currentTimeMillis() < lEnd);
	}

	protected BooleanSupplier Shows(Class<?> cls)
	{
		return () -> m_host.Top() != null && m_host.Top().getClass() == cls && !m_host.Top().isFinishing();
	}

	protected static boolean DialogShows()
	{
		return !Dialog().isEmpty();
	}

	/**
	 * @return Title and message of the dialog shown, "" when none shows.
	 */
	protected static String Dialog()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? "" : shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	/**
	 * @return The showing dialog with this title, or null.
	 */
	protected static AlertDialog ShownDialog(String strTitle)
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

	/**
	 * @return The first text view (or button) showing this text, or null.
	 */
	protected static TextView FindText(View view, String strText)
	{
		if (view instanceof TextView && strText.equals(((TextView)view).getText().toString()))
		{
			return (TextView)view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			TextView found = FindText(((ViewGroup)view).getChildAt(i), strText);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * @return The first view of the class in the activity's window.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T FindView(View view, Class<T> cls)
	{
		if (cls.isInstance(view))
		{
			return (T)view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			T found = FindView(((ViewGroup)view).getChildAt(i), cls);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
