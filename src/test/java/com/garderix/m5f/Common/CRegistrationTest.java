package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.garderix.m5f.Common.CRegistration.EState;
import com.garderix.m5f.Common.Library.CSfoneNetwork;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Jobs 126 and 127: the registration states and failure dialogs, and registering again with the network and
 * after sleep.
 */
public class CRegistrationTest extends CSignInTestBase
{
	/**
	 * The home screen, another application's activity: the app's screens go to the background.
	 */
	public static class CHomeScreen extends Activity
	{
	}

	private static String Text(int nRes)
	{
		return Ctx().getString(nRes);
	}

	/** Job 126: registration states and failure dialogs. */
	@Test
	public void RegistrationStatesAndFailureDialogs()
	{
		LaunchToMain();
		assertEquals(EState.eSTATE_REGISTERED_CALL_ALLOWED, CRegistration.Instance().GetState());
		// The locked free edition is told once, at the first registration.
		AlertDialog dialogLocked = ShownDialog(Text(R.string.InAppPurchaseLockedWarningTitle));
		assertNotNull(dialogLocked);
		dialogLocked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		CSfoneNetwork.RegistrationResult(403);
		m_host.Run(100);
		assertEquals(EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());
		AlertDialog dialog = ShownDialog(Text(R.string.RegistrationFailedTitle));
		assertEquals(Text(R.string.RegistrationErrorWrongUsernameOrPassword), shadowOf(dialog).getMessage().toString());
		// Dismissed by the user: no other failure dialog until a registration succeeds.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CSfoneNetwork.RegistrationResult(423);
		m_host.Run(100);
		assertNull(ShownDialog(Text(R.string.RegistrationFailedTitle)));
		CSfoneNetwork.RegistrationResult(200);
		CSfoneNetwork.RegistrationResult(423);
		m_host.Run(100);
		dialog = ShownDialog(Text(R.string.RegistrationFailedTitle));
		assertEquals(Text(R.string.RegistrationErrorIntervalTooBrief), shadowOf(dialog).getMessage().toString());
		CSfoneNetwork.RegistrationResult(408);
		m_host.Run(100);
		assertNull(ShownDialog(Text(R.string.RegistrationFailedTitle)));
		assertNotNull(ShownDialog(Text(R.string.RegistrationErrorServerUnreachableTitle)));
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(100);
		assertNull(ShownDialog(Text(R.string.RegistrationErrorServerUnreachableTitle)));
		assertNull(ShownDialog(Text(R.string.InAppPurchaseLockedWarningTitle)));
		assertEquals(EState.eSTATE_REGISTERED_CALL_ALLOWED, CRegistration.Instance().GetState());
	}

	/** Job 127: unregistered when the network goes or the device sleeps, registered again when they come back. */
	@Test
	public void RegisterWithNetworkAndSleep()
	{
		LaunchToMain();
		ConnectivityManager cm = (ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Ctx().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		m_host.Run(100);
		assertEquals(EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());
		// Back on a Wi-Fi network.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		Ctx().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		m_host.Run(100);
		assertEquals(EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(100);
		assertEquals(EState.eSTATE_REGISTERED_CALL_ALLOWED, CRegistration.Instance().GetState());
		// Screen off, the app in the background: after the grace time the device sleeps.
		shadowOf((PowerManager)Ctx().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		m_host.StartActivity(new Intent(Ctx(), CHomeScreen.class));
		m_host.Run(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
		assertEquals(EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());
		shadowOf((PowerManager)Ctx().getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
		m_host.Top().finish();
		m_host.Run(100);
		assertEquals(EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
	}
}
