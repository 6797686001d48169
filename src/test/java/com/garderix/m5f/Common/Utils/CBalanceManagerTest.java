package com.garderix.m5f.Common.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garderix.m5f.Common.CSignInTestBase;
import com.garderix.m5f.Common.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job 131: the account balance (no caller in this product, where it is off: started as its owner would), read
 * from the local server.
 */
public class CBalanceManagerTest extends CSignInTestBase
{
	private volatile String m_strBalance = "<balance><minutes>42</minutes><amount>3.50</amount><currency>EUR</currency></balance>";

	/**
	 * Waits until the server answered n requests and the answer reached the app.
	 */
	private void RunUntilAnswered(int n) throws InterruptedException
	{
		RunUntil(() -> m_server.m_nAnswered >= n);
		Thread.sleep(300);
		m_host.Run(100);
	}

	/** Job 131: the balance downloaded with forced basic authentication and parsed; a bad answer or a TLS failure keeps it. */
	@Test
	public void AccountBalance() throws Exception
	{
		LaunchToMain();
		m_server = new CLocalServer(strRequest -> new String[] { "200", m_strBalance });
		final List<CBalanceManager.CBalance> lstBalances = new ArrayList<>();
		CBalanceManager manager = new CBalanceManager();
		manager.AddListener(lstBalances::add);
		String strUrl = m_server.Url("/balance").replace("//", "//bob:pw@");
		manager.Start(strUrl);
		RunUntil(() -> !lstBalances.isEmpty());
		assertEquals(1, lstBalances.size());
		assertEquals("42 3.50 EUR", lstBalances.get(0).m_strMinutes + " " + lstBalances.get(0).m_strAmount + " " + lstBalances.get(0).m_strCurrency);
		assertTrue(m_server.Last(), m_server.Last().endsWith("&auth=Basic Ym9iOnB3"));
		m_strBalance = "<balance><minutes>41</minutes></balance>";
		manager.Start(strUrl);
		RunUntilAnswered(2);
		// A server that answers an HTTPS request in plain text: told as a certificate error.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			new Thread(() ->
			{
				try (Socket client = socket.accept())
				{
					client.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
				}
				catch (IOException e)
				{
				}
			}).start();
			manager.Start("https://127.0.0.1:" + socket.getLocalPort() + "/balance");
			RunUntil(() -> ShownDialog(Ctx().getString(R.string.CertificateErrorTitle)) != null);
		}
		assertNotNull(ShownDialog(Ctx().getString(R.string.CertificateErrorTitle)));
		assertEquals(1, lstBalances.size());
		assertEquals("42", manager.GetCurrentBalance().m_strMinutes);
	}
}
