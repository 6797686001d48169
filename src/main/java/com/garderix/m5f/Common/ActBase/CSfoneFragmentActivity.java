package com.garderix.m5f.Common.ActBase;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Base of the application's fragment activities with an action bar:
 * registers with CActivityManager and calls the OnPostCreate / OnNewIntent / OnPreDestroy hooks.
 */
public class CSfoneFragmentActivity extends SherlockFragmentActivity
{
	/**
	 * True once OnPostCreate has run, so that OnPreDestroy only runs for an activity that was set
	 * up.
	 */
	private boolean m_bPostCreated = false;

	/**
	 * Called by onCreate once the activity is registered; subclasses set up their screen here.
	 */
	public void OnPostCreate()
	{
	}

	/**
	 * Called by onDestroy before the activity is unregistered.
	 */
	public void OnPreDestroy()
	{
	}

	/**
	 * Called when the activity, already running, receives a new intent.
	 */
	public void OnNewIntent(Intent intent)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CActivityManager.Instance().SetState(this, CActivityManager.EEvent.eCREATE);
		if (CActivityManager.Instance().IsLaunchAllowed(this, false))
		{
			m_bPostCreated = true;
			OnPostCreate();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		OnNewIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CActivityManager.Instance().SetState(this, CActivityManager.EEvent.eRESUME);
	}

	@Override
	protected void onPause()
	{
		CActivityManager.Instance().SetState(this, CActivityManager.EEvent.ePAUSE);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (m_bPostCreated)
		{
			OnPreDestroy();
		}
		super.onDestroy();
		CActivityManager.Instance().SetState(this, CActivityManager.EEvent.eDESTROY);
	}
}
