/*
 * Shows a text view whose wording follows CNetworkDiagnosticManager's failure flag while the
 * screen is in front.
 */
package com.garderix.m5f.Common;

import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Tells the user whether the engine's network diagnostic currently finds a failure, and follows
 * its changes while shown.
 */
public class CActNetworkDiagnostic extends CSfoneActivity implements CNetworkDiagnosticManager.INetworkDiagnosticListener
{
	private TextView m_textView = null;

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		setTitle(R.string.NetworkDiagnosticTitle);
		m_textView = new TextView(this);
		setContentView(m_textView);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Listens only between resume and pause, so the current state is pushed at once: a change
		// may have passed while paused.
		CNetworkDiagnosticManager.Instance().AddListener(this);
		EvNetworkDiagnosticFailureChanged(CNetworkDiagnosticManager.Instance().IsNetworkDiagnosticFailure());
	}

	@Override
	protected void onPause()
	{
		// Removed before super.onPause, matching the add in onResume.
		CNetworkDiagnosticManager.Instance().RemoveListener(this);
		super.onPause();
	}

	@Override
	public void EvNetworkDiagnosticFailureChanged(boolean bFailure)
	{
		m_textView.setText(bFailure ? R.string.NetworkDiagnosticFailure : R.string.NetworkDiagnosticNoFailure);
	}
}
