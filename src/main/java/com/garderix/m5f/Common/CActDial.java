/*
 * Hosts one dial fragment in this activity and forwards number changes, key presses, activity
 * results and external-call requests to it. The fragment is created and added in OnPostCreate and
 * the reference is dropped in OnPreDestroy, so the null-checked forwarders do nothing outside that
 * span. The fragment runs in target-picker mode when the parent activity is a CActInCallDialer.
 * The options menu reuses the main menu, and item selection is handed to a CActMain parent when
 * there is one.
 */
package com.garderix.m5f.Common;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActDial extends CSfoneFragmentActivity
{
	/**
	 * Assigned in OnPostCreate and set back to null in OnPreDestroy, so it is null before creation
	 * and after destruction.
	 */
	CFragDial       m_fragDial;

	public CActDial () { }

	public void SetDialNumber (String strNumber)
	{
		CTrace.Entry(this, "SetDialNumber", strNumber);
		if (m_fragDial != null)
			m_fragDial.SetDialNumber(strNumber);
		CTrace.Exit(this, "SetDialNumber");
	}
	
	public void ClearDialNumber()
	{
		CTrace.Entry(this, "ClearDialNumber");
		// Clearing means setting an empty number, so it goes through the same null check as
		// SetDialNumber.
		SetDialNumber("");
		CTrace.Exit(this, "ClearDialNumber");
	}
	
	/**
	 * Dereferences m_fragDial without a null check, so it may only be called between OnPostCreate
	 * and OnPreDestroy.
	 */
	public CEditTextCheatWatcher GetEditTextNumber () { return m_fragDial.GetEditTextNumber();	}

	public void ExternalCall ()
	{
		if (m_fragDial != null)
			m_fragDial.ExternalCall();
	}

	/********************************************************************/
	/**** CActivity                                                   ***/
	/********************************************************************/
	public void OnPostCreate ()
	{ 
		super.OnPostCreate();

		setContentView(R.layout.cactfragment);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		m_fragDial = new CFragDial();
		// The mode depends on the hosting parent: under CActInCallDialer the fragment picks a
		// target, anywhere else it dials normally.
		m_fragDial.SetMode(getParent() instanceof CActInCallDialer ? CFragDial.EMode.eTARGET_PICKER : CFragDial.EMode.eDEFAULT);
		fragmentTransaction.replace(R.id.cactfragment_vg, m_fragDial);
		fragmentTransaction.commit();
	}

	public void OnPreDestroy()
	{
		super.OnPreDestroy();

		m_fragDial = null;
	}

	/********************************************************************/
	/**** Event handlers                                              ***/
	/********************************************************************/
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		// Every key event goes to the fragment, and its return value decides whether the key
		// counts as consumed.
		return m_fragDial.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.cactmain_menu, menu);
		return CActMain.PrepareMainMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Only a CActMain parent handles menu items; with any other parent, false leaves the
		// selection unhandled.
		return getParent() instanceof CActMain ? ((CActMain)getParent()).handleOptionsItemSelected(item.getItemId()) : false;
	}
	
	/********************************************************************/
	/**** Forward the activity result to the dial fragment            ***/
	/**** @param   nRequestCode                                      ***/
	/**** @param   nResultCode                                       ***/
	/**** @param   data                                              ***/
	/********************************************************************/
	@Override
	public void onActivityResult (int nRequestCode, int nResultCode, Intent data)
	{
		if (m_fragDial != null)
			m_fragDial.onActivityResult(nRequestCode, nResultCode, data);
	}
}
