package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garderix.m5f.Common.Library.CSfoneEngine;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Settings.CActPrefSettings;
import com.garderix.m5f.Common.Settings.CSettingsTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 149 and 150: the client sleeps once out of sight for the idle time, and the partial wake lock setting.
 */
public class CSleepManagerTest extends CSettingsTestBase
{
	/** The user leaves the app: its screen is paused and stopped. */
	private void Hide()
	{
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(m_host.Top());
		instrumentation.callActivityOnStop(m_host.Top());
	}

	/** The user comes back to the app. */
	private void Show()
	{
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnRestart(m_host.Top());
		instrumentation.callActivityOnStart(m_host.Top());
		instrumentation.callActivityOnResume(m_host.Top());
	}

	private static void Idle(int nMinutes)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(nMinutes));
	}

	/** The service the app asked Android to stop, or null. */
	private static String StoppedService()
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Job 149: without running in background, 10 minutes out of sight put the client to sleep: the service stops
	 * and the engine leaves the network; back in sight, it wakes at once.
	 */
	@Test
	public void SleepAfterIdleTime()
	{
		LaunchToMain();
		CSFoneClientManager.Instance().GetSettings().SetBackgroundAllowed(false);
		Hide();
		Idle(9);
		assertNull(StoppedService());
		assertTrue(CSfoneEngine.IsApConnected());
		Idle(1);
		assertEquals(CSvcSfone.class.getName(), StoppedService());
		assertFalse(CSfoneEngine.IsApConnected());
		assertEquals(CRegistration.EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());

		Show();
		assertEquals(CSvcSfone.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
		m_host.Run(100);
		assertTrue(CSfoneEngine.IsApConnected());
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
	}

	/** Job 149: no sleep while running in background with the screen on, nor while a call goes on. */
	@Test
	public void NoSleepInBackgroundOrCall()
	{
		LaunchToMain();
		Hide();
		Idle(11);
		assertFalse(CSleepManager.Instance().IsSleeping());

		Show();
		CSFoneClientManager.Instance().GetSettings().SetBackgroundAllowed(false);
		int nId = CSfoneNetwork.IncomingCall("5551234", "Alice", false);
		m_host.Run(500);
		Hide();
		Idle(11);
		assertFalse(CSleepManager.Instance().IsSleeping());
		CSfoneNetwork.RemoteHangup(nId);
		Idle(11);
		assertTrue(CSleepManager.Instance().IsSleeping());
	}

	/** Job 150: "Sleep mode efficiency" unticked keeps the device awake for the service, at once and at the next start. */
	@Test
	public void PartialWakeLockSetting()
	{
		CActMain main = (CActMain)LaunchToMain();
		assertFalse(CWakeManager.Instance().IsLocked(CWakeManager.EType.eTYPE_SERVICE));
		CActPrefSettings page = OpenSettings(main);
		assertTrue(Checked(page, R.string.keyCActPrefSettingsUsePartialWakeLock));
		Click(page, R.string.keyCActPrefSettingsUsePartialWakeLock);
		page.onBackPressed();
		m_host.Run(300);
		assertTrue(CWakeManager.Instance().IsLocked(CWakeManager.EType.eTYPE_SERVICE));

		CFactory.Finalize();
		((CAppSfone)RuntimeEnvironment.getApplication()).onCreate();
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		new CHost().Launch(LauncherIntent(), 3000);
		assertTrue(CWakeManager.Instance().IsLocked(CWakeManager.EType.eTYPE_SERVICE));
	}
}
