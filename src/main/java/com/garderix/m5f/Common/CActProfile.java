/*
 * Tab content activity that hosts a CFragProfile fragment and passes activity results to it. Its
 * options menu comes from cactmain_menu, with the quit item removed when CActMain asks for it to
 * be hidden, and item selections are handled by a CActMain parent. It does not handle back presses
 * or tab events itself.
 */
package com.garderix.m5f.Common;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActProfile extends CSfoneFragmentActivity implements
		CActMain.ITabActivityEvent
{
	CFragProfile m_fragProfile = null;

	@Override
	public void OnPostCreate ()
	{
		CTrace.Entry (this, "OnPostCreate");
		super.OnPostCreate ();

		setContentView (R.layout.cactfragment);

		FragmentManager fm = getSupportFragmentManager ();
		FragmentTransaction ft = fm.beginTransaction ();

		m_fragProfile = new CFragProfile ();

		ft.replace (R.id.cactfragment_vg, m_fragProfile);
		ft.commit ();

		CTrace.Exit (this, "OnPostCreate");
	}

	@Override
	public void OnPreDestroy ()
	{
		CTrace.Entry (this, "OnPreDestroy");
		super.OnPreDestroy ();

		m_fragProfile = null;

		CTrace.Exit (this, "OnPreDestroy");
	}

	@Override
	public void invalidateOptionsMenu ()
	{
		super.invalidateOptionsMenu ();
		// A tab host such as CActInCallDialer builds its menu from this activity, so the parent
		// has to be invalidated as well for a change to show.
		if (null != getParent ())
			getParent ().invalidateOptionsMenu ();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu1)
	{
		MenuInflater inflater = getSupportMenuInflater ();
		inflater.inflate (R.menu.cactmain_menu, menu1);

		if (CActMain.IsActivityHideQuitAndSettingsMenu ())
		{
			menu1.removeItem (R.id.menu_item_quit);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Without a CActMain parent, returning false leaves the item to any other handler.
		if (getParent () instanceof CActMain)
			return ((CActMain) getParent ()).handleOptionsItemSelected (item
					.getItemId ());
		else
			return false;
	}

	@Override
	public void onActivityResult (int nRequestCode, int nResultCode, Intent data)
	{
		// The fragment is null before OnPostCreate and after OnPreDestroy, and results arriving
		// then are dropped.
		if (m_fragProfile != null)
			m_fragProfile.onActivityResult (nRequestCode, nResultCode, data);
	}

	@Override
	public boolean EvOnBackPressed ()
	{
		// Returning false tells the tab host to run its default back handling.
		return false;
	}

	@Override
	public void EvOnTabSelected ()
	{
		// Not used in this view.
	}

	@Override
	public void EvOnTabUnselected ()
	{
		// Not used in this view.
	}

	@Override
	public void EvOnTabReselected ()
	{
		// Not used in this view.
	}

	@Override
	public void EvOnAdjustSoftInputMode ()
	{
		// Not used in this view.
	}
}
