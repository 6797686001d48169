package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import com.garderix.m5f.Common.Library.CSfoneNetwork;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/**
 * Jobs 151-153: the background service, its start on boot, and its restart when the app comes back.
 */
public class CSvcSfoneTest extends CMainScreenTest
{
	/** Job 151: restarted by Android while signed in, the service starts the app with no screen; a task swipe shuts down. */
	@Test
	public void BackgroundService()
	{
		LaunchToMain();
		Service service = m_host.GetService(CSvcSfone.class);
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));

		CHost host = NextProcess();
		host.StartService(new Intent(Ctx(), CSvcSfone.class));
		host.Run(3000);
		assertNull(host.Top());
		assertTrue(CSysMgr.Instance().IsApplicationInitialized());
		assertTrue(CSfoneNetwork.RegistrationResult(200));

		host.GetService(CSvcSfone.class).onTaskRemoved(null);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The account has no user name yet, so the user is not signed in: the next start will show the screens.
		assertFalse(CAppSharedPreferences.IsSignInActive());
	}

	/** Job 151: started while not signed in, the service opens the start-up screen in a new task. */
	@Test
	public void ServiceWithoutSignInOpensStartUp()
	{
		m_host.StartService(new Intent(Ctx(), CSvcSfone.class));
		Intent intent = App().peekNextStartedActivity();
		assertEquals(CActStartUp.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		m_host.Run(3000);
		assertEquals(CActWelcome.class, m_host.Top().getClass());
	}

	/** Job 152: on boot the service is started when the auto-start setting is on, not when it is off. */
	@Test
	public void AutoStartOnBoot()
	{
		LaunchToMain();
		CHost host = NextProcess();
		Boot();
		assertNull(App().peekNextStartedService());

		PreferenceManager.getDefaultSharedPreferences(Ctx()).edit().putBoolean(Ctx().getString(R.string.keyCActPrefSettingsAutoStart), true).commit();
		host = NextProcess();
		Boot();
		assertEquals(CSvcSfone.class.getName(), App().peekNextStartedService().getComponent().getClassName());
		host.Run(3000);
		assertNull(host.Top());
		assertTrue(CSysMgr.Instance().IsApplicationInitialized());
	}

	/** Job 153: a service that Android destroyed is started again when an activity of the app resumes. */
	@Test
	public void ServiceRestartedOnResume()
	{
		CActMain main = (CActMain)LaunchToMain();
		m_host.GetService(CSvcSfone.class).onDestroy();
		assertNull(App().peekNextStartedService());
		Tab(main, 1).performClick();
		assertEquals(CSvcSfone.class.getName(), App().peekNextStartedService().getComponent().getClassName());
	}

	private static void Boot()
	{
		Ctx().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
