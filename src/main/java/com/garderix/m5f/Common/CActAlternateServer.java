/*
 * Builds a form prefilled from CAppSharedPreferences, with a host field, a vendor check box, an OK
 * button and a reset button. Any click applies one server choice through
 * CSignInMgrHttpProvisioning and then closes the screen.
 */
package com.garderix.m5f.Common;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Hidden screen (sign-in cheat code) choosing the provisioning server: a host of the user's
 * choice, the vendor's alternate server, or the usual one.
 */
public class CActAlternateServer extends CSfoneActivity implements View.OnClickListener
{
	private EditText m_editTextHost = null;
	private CheckBox m_checkBoxMedia5 = null;
	private Button m_buttonSave = null;

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		m_editTextHost = new EditText(this);
		m_editTextHost.setHint(R.string.AlternateServerHostHint);
		m_editTextHost.setText(CAppSharedPreferences.GetMpsAlternateServerHost());
		layout.addView(m_editTextHost);
		m_checkBoxMedia5 = new CheckBox(this);
		m_checkBoxMedia5.setText(R.string.AlternateServerUseVendorLabel);
		m_checkBoxMedia5.setChecked(CAppSharedPreferences.IsUseMedia5AlternateServer());
		layout.addView(m_checkBoxMedia5);
		m_buttonSave = new Button(this);
		m_buttonSave.setText(R.string.GeneralOk);
		m_buttonSave.setOnClickListener(this);
		layout.addView(m_buttonSave);
		final Button buttonReset = new Button(this);
		buttonReset.setText(R.string.AlternateServerResetLabel);
		buttonReset.setOnClickListener(this);
		layout.addView(buttonReset);
		setContentView(layout);
	}

	@Override
	public void onClick(View v)
	{
		// Trimmed first, so a host of only spaces counts as empty and falls to the reset branch.
		final String strHost = m_editTextHost.getText().toString().trim();
		// Only the OK button is kept in a field, so any click not on it comes from the reset
		// button.
		if (v != m_buttonSave)
		{
			CSignInMgrHttpProvisioning.ResetMpsAlternateServer();
		}
		else if (m_checkBoxMedia5.isChecked())
		{
			// The check box outranks the host: while it is ticked, a typed host is ignored.
			CSignInMgrHttpProvisioning.SetMedia5MpsAlternateServer(true);
		}
		else if (!strHost.isEmpty())
		{
			CSignInMgrHttpProvisioning.SetMpsAlternateServerUrl(strHost);
		}
		else
		{
			CSignInMgrHttpProvisioning.ResetMpsAlternateServer();
		}
		// Every branch ends here, so the screen closes whichever choice was applied.
		finish();
	}
}
