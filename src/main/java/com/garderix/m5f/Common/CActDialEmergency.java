/*
 * Shows the dial fragment in emergency mode in a window that can appear over the lock screen. The
 * activity closes itself when a handset or RJ9 headset goes on hook while no call is active on the
 * eVANTAGE product. The keyguard flags are set when the window attaches and cleared when it
 * detaches. Hook listeners are registered with the two manager singletons in onResume and removed
 * in onPause, so hook events only act while the activity is in the foreground. Both listener
 * callbacks lead to FinishActivityOnHookOutOfCall.
 */
package com.garderix.m5f.Common;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Utils.CTrace;

public class CActDialEmergency extends CSfoneFragmentActivity implements CHandsetManager.ISFoneGuiHandsetListener, CHeadsetManager.IRj9HeadsetListener
{
	/********************************************************************/
	/**** Member variables		 									   ***/
	/********************************************************************/
	protected CFragDial                m_fragDial = null;
	
	/********************************************************************/
	/**** CSfoneFragmentActivity implementation                       ***/
	/********************************************************************/
	public void OnPostCreate ()
	{ 
		CTrace.Entry(this, "OnPostCreate");

		super.OnPostCreate();

		setContentView(R.layout.cactdialemergency);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		m_fragDial = new CFragDial();
		// This activity always uses emergency mode, whatever its parent.
		m_fragDial.SetMode(CFragDial.EMode.eEMERGENCY);
		fragmentTransaction.replace(R.id.cactfragment_vg, m_fragDial);
		fragmentTransaction.commit();

		CTrace.Exit(this, "OnPostCreate");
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
	public void onAttachedToWindow()
	{
		CTrace.Entry(this, "onAttachedToWindow");
		
		super.onAttachedToWindow();
		
        Window window = getWindow();
        if (window != null)
        {
	        // FLAG_SHOW_WHEN_LOCKED lets the window show over the lock screen, and
	        // FLAG_DISMISS_KEYGUARD dismisses a keyguard that needs no credentials, so emergency
	        // dialing is reachable without unlocking.
	        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	    	CTrace.L4(this, "onAttachedToWindow - remove keyguard");
        }
        
		CTrace.Exit(this, "onAttachedToWindow");
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		CTrace.Entry(this, "onDetachedFromWindow");
		
        Window window = getWindow();
        if (window != null)
        {
	        // The same two flags are cleared before super.onDetachedFromWindow, so the lock screen
	        // behaves normally again once this window is gone.
	        window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	    	CTrace.L4(this, "onDetachedFromWindow - reset keyguard");
        }
        
        super.onDetachedFromWindow();
        
        CTrace.Exit(this, "onDetachedFromWindow");
	}
	
	@Override
	public void onPause ()
	{
		CTrace.Entry(this, "onPause");
		
		// Listeners are removed before super.onPause, the reverse of onResume where they are added
		// after super.onResume, so hook events never arrive while paused.
		CHandsetManager.Instance().RemoveListener(this);
		CHeadsetManager.Instance().RemoveRj9HeadsetListener(this);
		
		super.onPause();
		
		CTrace.Exit(this, "onPause");
	}
	
	@Override
	public void onResume ()
	{
		CTrace.Entry(this, "onResume");
		
		super.onResume();
		
		CHandsetManager.Instance().AddListener(this);
		CHeadsetManager.Instance().AddRj9HeadsetListener(this);
		
		CTrace.Exit(this, "onResume");
	}

	/********************************************************************/
	/**** FinishActivityOnHookOutOfCall								***/
	/**** @param bIsOnHook (true if on hook)							***/
	/********************************************************************/
	protected void FinishActivityOnHookOutOfCall (boolean bIsOnHook)
	{
		CTrace.Entry(this, "FinishActivityOnHookOutOfCall", bIsOnHook);
		
		// All five conditions must hold: on hook, an activity list exists with zero calls, a
		// system manager exists, and the product is eVANTAGE. The null checks short-circuit before
		// each Instance() result is used. Going off hook (false) never finishes the activity.
		if (bIsOnHook && 
			CActivityList.Instance() != null &&
			CActivityList.Instance().GetCallCount() == 0 &&
			CSysMgr.Instance() != null &&
			CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE)
			finish();

		CTrace.Exit(this, "FinishActivityOnHookOutOfCall");
	}
	
	/********************************************************************/
	/**** CHandsetManager.ISFoneGuiHandsetListener implementation	   ***/
	/********************************************************************/
	@Override
	public void EvHandsetHookStateChanged (boolean bHandsetOn)
	{
		CTrace.Entry(this, "EvHandsetHookStateChanged", bHandsetOn);
		
		// The handset flag is passed on as the on-hook flag, so true here can finish the activity.
		FinishActivityOnHookOutOfCall(bHandsetOn);
		
		CTrace.Exit(this, "EvHandsetHookStateChanged");
	}

	
	/********************************************************************/
	/**** CHeadsetManager.IRj9HeadsetListener implementation		   ***/
	/********************************************************************/
	@Override
	public void EvRj9HeadsetHookStateChanged (boolean bIsOnHook)
	{
		CTrace.Entry(this, "EvRj9HeadsetHookStateChanged", bIsOnHook);
		
		// The RJ9 headset follows the same finish rule as the handset.
		FinishActivityOnHookOutOfCall(bIsOnHook);
		
		CTrace.Exit(this, "EvRj9HeadsetHookStateChanged");
	}
}
