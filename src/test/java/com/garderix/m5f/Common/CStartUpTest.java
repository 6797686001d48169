package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import org.junit.Test;

/**
 * Jobs 1, 3, 5, 7: the launcher starts the splash, the start-up steps run, and the app goes on to the welcome on
 * a fresh install or to the product's main screen once the welcome was done.
 */
public class CStartUpTest extends CAppTest
{
	@Test
	public void FreshInstallShowsWelcome()
	{
		m_host.Launch(LauncherIntent(), 3000);
		assertEquals(CActWelcome.class, m_host.Top().getClass());
	}

	@Test
	public void NextStartShowsMainTabs()
	{
		CActMainMedia5fone main = (CActMainMedia5fone)LaunchToMain();
		assertTrue(main.getTabHost().getTabWidget().getTabCount() >= 4);
	}
}
