/*
 * Tabbed screen opened during a call, whose tabs each host an activity built from the in-call
 * dialer panel list, plus a button that returns to the call. Intents set the action type (add a
 * call or transfer to) that tab activities can read with GetActionType, first at create and later
 * through OnNewIntent. Options menus, menu selections and the back key go to the current tab
 * activity first. A tab change invalidates the menu so it is rebuilt for the new tab. A
 * call-activity observer runs from OnPostCreate to OnPreDestroy and finishes the screen once no
 * call is left.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.ActBase.CSfoneTabActivity;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CActInCallDialer extends CSfoneTabActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener
{
	public static final int ms_nINTENT_ACTION_TYPE_ADD_CALL = 1;
	public static final int ms_nINTENT_ACTION_TYPE_TRANSFER_TO = 2;
	public static final String ms_strINTENT_ACTION_TYPE_KEY = "action";
	/**
	 * Stays 0 until an intent carries the action extra, then keeps the last value read.
	 */
	private int m_nActionType = 0;

	public int GetActionType ()
	{
		return m_nActionType;
	}

	@Override
	public void OnPostCreate ()
	{
		super.OnPostCreate ();

		setContentView (R.layout.cactincalldialer);

		TabHost tabHost = getTabHost ();
		tabHost.setOnTabChangedListener (this);

		ArrayList<EPanel> lstTabs = CPanelManager.Instance ()
				.GetInCallDialerTabs ();

		for (int i = 0; i < lstTabs.size (); i++)
		{
			EPanel eTab = lstTabs.get (i);

			TabHost.TabSpec spec;
			Intent intent;

			// Tags follow list order, so the first panel is "tab0" and the third is "tab2".
			spec = tabHost.newTabSpec ("tab" + i);

			View tabIndicator = GetTabIndicator (getApplicationContext (), eTab);
			spec.setIndicator (tabIndicator);

			intent = eTab.GetActivityIntent ();
			spec.setContent (intent);

			tabHost.addTab (spec);
			
			// The index i given to the listener matches the tab's position in the host, because
			// tabs are added in list order.
			tabIndicator.setOnClickListener (new CActMain.COnTabclickListener (this, i));
		}

		View button = findViewById (R.id.Button_ReturnToCall);

		if (null != button)
			button.setOnClickListener (this);

		HandleIntent (getIntent ());

		m_callActivityObserver.Start ();
	}

	@Override
	public boolean onCreatePanelMenu (final int featureId, final Menu menu)
	{
		CTrace.Entry (this, "onCreatePanelMenu");

		if (featureId == Window.FEATURE_OPTIONS_PANEL)
		{
			// A SherlockFragmentActivity tab gets the panel call itself, and a CSfoneActivity tab
			// gets onCreateOptionsMenu. In both cases the tab's result is returned and the host
			// adds no menu of its own.
			if (getCurrentActivity () instanceof SherlockFragmentActivity)
			{
				return getCurrentActivity ().onCreatePanelMenu (featureId, menu);
			}
			
			if (getCurrentActivity () instanceof CSfoneActivity)
			{
				return getCurrentActivity ().onCreateOptionsMenu(menu);
			}
		}

		CTrace.Exit (this, "onCreatePanelMenu");

		return super.onCreatePanelMenu (featureId, menu);
	}

	@Override
	public boolean onMenuItemSelected (final int featureId,
			final MenuItem item)
	{
		CTrace.Entry (this, "onMenuItemSelected");

		boolean bRet = false;

		// Only SherlockFragmentActivity tabs receive the selection; other tabs and other panels
		// fall through to the default handling.
		if (featureId == Window.FEATURE_OPTIONS_PANEL
				&& (getCurrentActivity () instanceof SherlockFragmentActivity))
		{
			bRet = getCurrentActivity ().onMenuItemSelected (featureId, item);
		}
		else
		{
			CTrace.Exit (this, "onMenuItemSelected");
			bRet = super.onMenuItemSelected (featureId, item);			
		}

		return bRet;
	}

	@Override
	public void OnNewIntent (Intent intent)
	{
		super.OnNewIntent (intent);

		HandleIntent (intent);
	}

	@Override
	protected void onResume ()
	{
		super.onResume ();
	}

	@Override
	protected void onPause ()
	{
		super.onPause ();
	}

	@Override
	public void OnPreDestroy ()
	{
		m_callActivityObserver.Stop ();

		super.OnPreDestroy ();
	}

	@Override
	public void onBackPressed ()
	{
		// The tab gets the first chance. If it implements ITabActivityEvent and its
		// EvOnBackPressed returns true, the press is consumed; otherwise the default back handling
		// runs.
		if (!(getCurrentActivity () instanceof CActMain.ITabActivityEvent) || !((CActMain.ITabActivityEvent) getCurrentActivity())
				.EvOnBackPressed ())
			super.onBackPressed ();
	}

	@Override
	public void onAttachedToWindow ()
	{
		CTrace.Entry (this, "onAttachedToWindow");
		super.onAttachedToWindow ();

		Window w = getWindow ();

		if (w != null)
		{
			// Unlike the in-call screen, only the keyguard dismissal flag is set here, and it is
			// cleared again on detach.
			w.addFlags (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			CTrace.L4 (this, "onAttachedToWindow - dismiss keyguard");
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
			w.clearFlags (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			CTrace.L4 (this, "onDetachedFromWindow - reset dismiss keyguard");
		}

		super.onDetachedFromWindow ();
		CTrace.Exit (this, "onDetachedFromWindow");
	}

	@Override
	public void onClick (View v)
	{
		switch (v.getId ())
		{
			case R.id.Button_ReturnToCall:
				finish ();
				break;
		}
	}

	private View GetTabIndicator (Context context, EPanel ePanel)
	{
		LayoutInflater inflater = LayoutInflater.from (context);
		View tabIndicator;
		TextView tv;
		ImageView iv;

		// Inflating with a null parent gives a standalone view, which the TabHost then attaches as
		// the tab indicator.
		tabIndicator = inflater.inflate (R.layout.tabwidget_tabs, null);

		tv = (TextView) tabIndicator.findViewById (R.id.tabTextView);
		tv.setText (getString (ePanel.GetStringId ()));

		iv = (ImageView) tabIndicator.findViewById (R.id.tabImageView);
		iv.setImageDrawable (getResources ().getDrawable (ePanel.GetIconId ()));

		return tabIndicator;
	}

	private void HandleIntent (Intent intent)
	{
		if (intent.hasExtra (ms_strINTENT_ACTION_TYPE_KEY))
		{
			// If the extra is present but is not an int, getIntExtra yields the default 0.
			m_nActionType = intent.getIntExtra (ms_strINTENT_ACTION_TYPE_KEY, 0);
		}
		else
		{
			CTrace.L2 (this, "HandleIntent-Action type extra not present.");
		}
	}

	@Override
	public void onTabChanged (String strValue)
	{
		CTrace.Entry (this, "onTabChanged");

		// The current tab decides which activity builds the menu, so the menu has to be recreated
		// after every tab change.
		this.invalidateOptionsMenu ();

		CTrace.Exit (this, "onTabChanged");
	}

	private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver ()
	{
		@Override
		public void EvDeleteActivity (CActivity pActivity)
		{
			// The observer fires on every deleted call activity, but the screen closes only once
			// GetCurrentCall finds no call.
			if (CCallActivityWrapper.GetCurrentCall () == null)
			{
				finish ();
			}
		}
	};
}
