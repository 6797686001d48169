package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Contacts.CDatabaseForwardListContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseVolatileNetworkContacts;
import com.garderix.m5f.Common.Contacts.CDirectorySearchContactManager;
import com.garderix.m5f.Common.Contacts.CForwardListContactManager;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.CSfoneSettings;
import com.garderix.m5f.Common.Settings.CSettingsSession;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: each test is a new process of the app (CAppSfone created by the host), started by
 * its launcher intent through CHost, and ended with the process (the factory's objects finalized, the
 * stand-ins back to their first state).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CAppTest
{
	protected final CHost m_host = new CHost();

	protected static Context Ctx()
	{
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The intent of the launcher icon.
	 */
	protected static Intent LauncherIntent()
	{
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(Ctx(), CActStartUp.class.getName());
	}

	/**
	 * Starts the app as on a device where the welcome step was done before, and lets the engine's
	 * registration succeed: the main screen shows.
	 */
	protected Activity LaunchToMain()
	{
		CSfoneAndroidSettings.Instance().SetFirstAccountCreated(true);
		m_host.Launch(LauncherIntent(), 3000);
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(500);
		return m_host.Top();
	}

	/**
	 * The app's singletons that live outside the factory, which a new process starts without (Robolectric keeps
	 * statics from one test to the next).
	 */
	private static final Class<?>[] ms_aSINGLETONS = { CAdsManager.class, CPresenceManager.class, CSFoneCdgGuiManager.class,
		CDatabaseForwardListContacts.class, CDirectorySearchContactManager.class, CForwardListContactManager.class,
		CDatabaseVolatileNetworkContacts.class, CDatabaseNetworkContacts.class, CContactPhotoDatabase.class, CSfoneSettings.class,
		CSettingsSession.class };

	@After
	public void EndProcess()
	{
		CFactory.Finalize();
		for (Class<?> cls : ms_aSINGLETONS)
		{
			ReflectionHelpers.setStaticField(cls, "ms_instance", null);
		}
		CSfoneNetwork.Reset();
		InAppBillingService.Reset();
	}
}
