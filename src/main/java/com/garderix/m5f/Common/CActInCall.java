/*
 * Full-screen call screen that hosts a CFragInCallCommon fragment and forwards new intents and key
 * presses to it. OnPostCreate first checks that a call exists, and if none does it returns to the
 * startup activity and finishes. When GUI video support is on, it shows a local renderer view in
 * the action bar and registers as a renderer observer. It registers again in onRestart and
 * unregisters and releases the renderer in onStop, so it observes only while started. Its window
 * is shown over the lock screen while attached, and the back key is ignored.
 */
package com.garderix.m5f.Common;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.actionbarsherlock.app.ActionBar;
import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActInCall extends CSfoneFragmentActivity implements
		CFragInCallBase.IFragInCallListener, CVideoRendererManager.IVideoRendererManagerObserver
{
	CFragInCallCommon m_fragInCall;

	@Override
	public void OnPostCreate ()
	{
		super.OnPostCreate ();

		// Defensive code. We should always have a call while running this activity
		if (CCallActivityWrapper.GetCurrentCall () == null)
		{
			CTrace.L4 (this, "OnPostCreate- Activity has been created without active call. Finishing and calling Startup.");

			startActivity (CDefinesList.Instance ().GetIntentStartUp ());
			// The layout and fragment are not set up on this path, so the activity closes without
			// showing anything.
			finish ();
		}
		else
		{			
			setContentView (R.layout.cactfragment);

			if (CDefinesList.Instance().GetGuiVideoSupportEnabled())
			{
		        ActionBar actionBar = getSupportActionBar();
		
				if (actionBar != null)
				{
					actionBar.setDisplayShowCustomEnabled(true);
					actionBar.setCustomView(R.layout.actionbar_video_local_renderer);
				}

				CVideoRendererManager.Instance().AddObserver(this);				
			}

			FragmentManager fm = getSupportFragmentManager ();
			FragmentTransaction ft = fm.beginTransaction ();

			m_fragInCall = new CFragInCallCommon ();

			// replace swaps out any fragment already in the container, so a single in-call
			// fragment is shown.
			ft.replace (R.id.cactfragment_vg, m_fragInCall);
			ft.commit ();
		}
	}	

	@Override
	public void onResume ()
	{
		super.onResume ();
		if (CDefinesList.Instance().GetGuiVideoSupportEnabled())
		{
			// Refreshes the local renderer in the action bar each time the screen comes back to
			// the foreground.
			CVideoRendererManager.UpdateHiddenLocalRendererInActionBar(this, getSupportActionBar());
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (CDefinesList.Instance().GetGuiVideoSupportEnabled())
		{
			CVideoRendererManager.Instance().AddObserver(this);
		}
	}

	@Override
	protected void onStop()
	{
		 // The activity is no longer visible (it is now "stopped")
		if (CDefinesList.Instance().GetGuiVideoSupportEnabled())
		{
			CVideoRendererManager.Instance().RemoveObserver(this);
			// Removing the observer and releasing the renderer pairs with the AddObserver calls in
			// OnPostCreate and onRestart.
			CVideoRendererManager.Instance().ReleaseLocalRendererView(this);
		}

		super.onStop();
	}

    @Override
    public void OnPreDestroy()
    {
    	m_fragInCall = null;

    	super.OnPreDestroy();
    }

	@Override
	public void onBackPressed ()
	{
		// Not calling the super will stop the original "onBackPressed" from
		// being called
	}

	@Override
	public void OnNewIntent (Intent intent)
	{
		super.OnNewIntent (intent);

		m_fragInCall.OnNewIntent (intent);
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		// The fragment's result decides whether the key counts as handled, and the activity adds
		// no default key handling of its own.
		return m_fragInCall.onKeyDown (keyCode, event);
	}

	@Override
	public void onAttachedToWindow ()
	{
		CTrace.Entry (this, "onAttachedToWindow");
		super.onAttachedToWindow ();

		Window w = getWindow ();

		if (w != null)
		{
			// Both flags are set on attach and cleared on detach, so the lock screen is bypassed
			// only while this window is attached.
			w.addFlags (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			CTrace.L4 (this, "onAttachedToWindow - remove keyguard");
		}

		CTrace.Exit (this, "onAttachedToWindow");
	}

	@Override
	public void onDetachedFromWindow ()
	{
		CTrace.Entry (this, "onDetachedFromWindow");

		Window w = getWindow ();

		if (w != null)
		{
			w.clearFlags (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			CTrace.L4 (this, "onDetachedFromWindow - reset keyguard");
		}

		super.onDetachedFromWindow ();
		CTrace.Exit (this, "onDetachedFromWindow");
	}

	// ===================
	// CFragInCallBase.IFragInCallListener implementation
	// ===================

	// Called when a call is finished.
	@Override
	public void EvCallFinished (boolean bWasPaused)
	{
		finish ();
	}

	@Override
	public void EvCallShowFullModeVideo (boolean bIsShow)
	{
	}
	
	@Override
	public void EvLocalRendererReleased(Object requestOwner)
	{
		// A release made by this activity is ignored, while a release by any other owner refreshes
		// the action bar renderer.
		if (requestOwner != this)
		{
			CVideoRendererManager.UpdateHiddenLocalRendererInActionBar(this, getSupportActionBar());
		}

	}
}
