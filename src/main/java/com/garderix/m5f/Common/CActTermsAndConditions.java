package com.garderix.m5f.Common;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneFragmentActivity;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Shows the terms and conditions text. In ask mode the user accepts or rejects it and the static
 * listener is told the result; in display mode the text is read-only and nothing is reported.
 */
public class CActTermsAndConditions extends CSfoneFragmentActivity implements View.OnClickListener
{
	// Static members
	private static ITermsAndConditionsListener ms_listener = null;
	/**
	 * The most recently created instance, so DismissCurrent can finish it from outside.
	 * OnPreDestroy clears it only if it still points to the instance being destroyed, so an older
	 * instance dying late does not clear a newer one.
	 */
	protected static CActTermsAndConditions ms_current = null;

	// Enum
	public enum EMode
	{
		eMODE_DISPLAY,
		eMODE_ASK
	}

	// Class members
	private EMode m_eMode;
	private boolean m_bAccepted;
	private String m_strTermsAndConditions;

	@Override
	public void OnPostCreate ()
	{
		CTrace.Entry (this, "OnPostCreate");

		// Store activity as active
		ms_current = this;

		// Call super
		super.OnPostCreate ();

		// Set content view
		setContentView (R.layout.cactterms_and_conditions);

		// Get bundle to extract info to display the terms and condition data
		Bundle bundle = this.getIntent ().getExtras ();
		// Without extras nothing is configured and m_eMode stays null, so back is not treated as a
		// rejection.
		if (bundle != null)
		{
			// Get ASK or DISPLAY mode
			m_eMode = (EMode) bundle.get ("mode");

			// Get terms and conditions text
			m_strTermsAndConditions = bundle.getString("TermsAndConditions");

			// Get title zone
			TextView textViewTitle = (TextView) findViewById (R.id.TAndCTitle);
			LinearLayout layoutButtons = (LinearLayout) findViewById (R.id.layoutButtons);
			TextView textViewLink = (TextView) findViewById (R.id.txtTermsCondLink);

			// A missing or null "mode" extra does not equal display mode, so it takes the ask
			// setup.
			if (m_eMode == EMode.eMODE_DISPLAY)
			{
				// Configure view for display only
				textViewLink.setVisibility (View.GONE);
				layoutButtons.setVisibility (View.GONE);

				// Set accept message
				textViewTitle.setText (R.string.TAndCDisplayTitle);
			}
			else
			{
				// Configure view for ask to user
				textViewLink.setOnClickListener (this);

				textViewTitle.setText (R.string.TAndCAskTitle);

				Button btnCancel = (Button) findViewById (R.id.btnCancel);
				btnCancel.setOnClickListener (this);

				Button btnAccept = (Button) findViewById (R.id.btnAccept);
				btnAccept.setOnClickListener (this);
			}

			// Set terms and condition
			TextView textView = (TextView) findViewById (R.id.text);
			textView.setText (m_strTermsAndConditions);

			// Prepare check box apprpriately
			CheckBox checkbox = (CheckBox) findViewById (R.id.checkbox);
			checkbox.setVisibility ((m_eMode == EMode.eMODE_DISPLAY) ? View.GONE : View.VISIBLE);
			checkbox.setOnClickListener (this);
			// Restores the checkbox from m_bAccepted, which is false on every new instance.
			checkbox.setChecked (m_bAccepted);
		}

		CTrace.Exit (this, "OnPostCreate");
	}

	@Override
	public void OnPreDestroy ()
	{
		CTrace.Entry (this, "OnPreDestroy");

		// Store activity as inactive
		if (ms_current == this) ms_current = null;

		// Call super
		super.OnPreDestroy ();

		CTrace.Exit (this, "OnPreDestroy");
	}

	@Override
	public void onAttachedToWindow ()
	{
		CTrace.Entry (this, "onAttachedToWindow");

		super.onAttachedToWindow ();

		// Get current window
		Window window = getWindow ();
		// Lets this window appear over the lock screen and dismiss the keyguard while it is
		// attached.
		if (window != null)
		{
			// Show this window even if lock
			window.addFlags (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			CTrace.L4 (this, "onAttachedToWindow - remove keyguard");
		}

		CTrace.Exit (this, "onAttachedToWindow");
	}

	@Override
	public void onDetachedFromWindow ()
	{
		CTrace.Entry (this, "onDetachedFromWindow");

		// Get current window
		Window window = getWindow ();
		// Flags are cleared before super so the window stops showing over the lock screen once
		// detached.
		if (window != null)
		{
			// Stop showing this window over the lock screen
			window.clearFlags (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			CTrace.L4 (this, "onDetachedFromWindow - reset keyguard");
		}

		super.onDetachedFromWindow ();

		CTrace.Exit (this, "onDetachedFromWindow");
	}

	@Override
	public void onBackPressed ()
	{
		// In ask mode, back counts as a rejection: the listener gets EvRejected and the activity
		// finishes. When the parent is CActStartUp, the default back handling is then skipped so
		// the startup sequence is not left.
		CTrace.Entry (this, "onBackPressed");

		// If we try to leave after ask to the user, dismiss it and tell listener that it has been rejected
		if (m_eMode == EMode.eMODE_ASK)
		{
			// Notify rejected
			NotifyRejected ();

			// Finish activity
			Terminated ();
		}

		// Make sure we don't jump out of the boot loop
		if ((getParent () != null) && (getParent () instanceof CActStartUp))
		{
			// Do nothing
		}
		else
		{
			// Call back handler
			super.onBackPressed ();
			CTrace.Exit (this, "onBackPressed");
		}
	}

	/**
	 * Update current listener for Terms and conditions events
	 * @param listener Listener to set
	 */
	public static void SetListener (ITermsAndConditionsListener listener)
	{
		CTrace.Entry (CActTermsAndConditions.class, "SetListener", listener);

		// A single static listener is shared by all instances; a new call replaces the previous
		// one, and null silences both events.
		ms_listener = listener;

		CTrace.Exit (CActTermsAndConditions.class, "SetListener");
	}

	/**
	 * Dismiss the current window, call will be ignore if no current window
	 */
	public static void DismissCurrent ()
	{
		CTrace.Entry (CActTermsAndConditions.class, "DismissCurrent");

		// Verify if we have access to current value
		if (ms_current != null)
		{
			// Finishes without notifying the listener of either result.
			ms_current.Terminated ();
		}

		CTrace.Exit (CActTermsAndConditions.class, "DismissCurrent");
	}

	@Override
	public void onClick(View v)
	{
		CTrace.Entry(this, "onClick", v);

		// Verify if it is the check-box that was checked
		if (v.getId () == R.id.checkbox)
		{
			// Update status of m_bAccepted Flag as well as the enabled value of the accept button
			CheckBox checkbox = (CheckBox) v;
			// After each checkbox click, Accept is enabled exactly when the box is checked.
			m_bAccepted = checkbox.isChecked ();

			// Update accept button
			Button btnAccept = (Button) findViewById (R.id.btnAccept);
			btnAccept.setEnabled (m_bAccepted);
		}

		// If Cancel button
		else if (v.getId () == R.id.btnCancel)
		{
			// Raise rejected event
			NotifyRejected ();

			// Terminate
			Terminated ();
		}

		// If Accept button
		else if (v.getId () == R.id.btnAccept)
		{
			// Raise accepted event
			NotifyAccepted ();

			// Terminate
			Terminated ();
		}

		CTrace.Exit(this, "onClick");
	}

	/**
	 * Notify linked listener that Terms and conditions has been rejected by the user
	 */
	protected void NotifyRejected()
	{
		CTrace.Entry(this, "NotifyRejected");

		// Verify if listener still available
		if (ms_listener != null)
		{
			ms_listener.EvRejected ();
		}

		CTrace.Exit(this, "NotifyRejected");
	}

	/**
	 * Notify linked listener that Terms and conditions has been accepted by the user
	 */
	protected void NotifyAccepted()
	{
		CTrace.Entry(this, "NotifyAccepted");

		// Verify if listener still available
		if (ms_listener != null)
		{
			ms_listener.EvAccepted ();
		}

		CTrace.Exit(this, "NotifyAccepted");
	}

	/**
	 * Only finishes the activity; callers must notify the listener before calling this.
	 */
	protected void Terminated ()
	{
		CTrace.Entry(this, "Terminated");

		// Finish activity
		finish();

		CTrace.Exit(this, "Terminated");
	}

	// Sub classes
	/**
	 * Interface to notify about terms and conditions events occuring that user needs to be alerted about
	 */
	public interface ITermsAndConditionsListener
	{
		/**
		 * Raised when uset has explicitaly rejected the terms and conditions
		 */
		public void EvRejected ();

		/**
		 * Raised when uset has accepted the terms and conditions
		 */
		public void EvAccepted ();
	}
}
