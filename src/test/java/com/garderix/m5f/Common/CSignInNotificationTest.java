package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 139: the sign-in notification (off in this product: tried with a product that shows it, on the local
 * provisioning server).
 */
public class CSignInNotificationTest extends CSignInTestBase
{
	/** Job 139: the sign-in screen tells "not signed in" in the notification bar; its tap opens the app; signing in clears it. */
	@Test
	public void SignInNotification() throws Exception
	{
		m_server = new CLocalServer(CSignInTestBase::Answer);
		CFactory.Add(CFactory.EClass.eDEFINESLIST, new CLocalDefines(m_server.Url("/prov"), null, null)
		{
			@Override
			public boolean ShowLoggedOutNotificationAtSignIn()
			{
				return true;
			}
		}, Ctx());
		m_host.Launch(LauncherIntent(), 3000);
		Notification n = CNotificationBarTest.N("general", 1);
		assertEquals(Ctx().getString(R.string.NetworkStatusUnsigned), CNotificationBarTest.Text(n));
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CActStartUp.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
		SignIn("alice", "pw", Shows(CActMainMedia5fone.class));
		assertEquals(Ctx().getString(R.string.NetworkStatusRegistering), CNotificationBarTest.Text(CNotificationBarTest.N("general", 1)));
	}

	/** This product's sign-in screen shows no notification. */
	@Test
	public void NoSignInNotificationInThisProduct() throws Exception
	{
		UseLocalServer(CSignInTestBase::Answer, false, false);
		assertEquals(CActSignIn.class, m_host.Launch(LauncherIntent(), 3000).getClass());
		assertNull(CNotificationBarTest.N("general", 1));
	}
}
