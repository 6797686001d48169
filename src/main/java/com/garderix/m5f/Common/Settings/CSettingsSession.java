package com.garderix.m5f.Common.Settings;

import com.garderix.m5f.Common.Library.CSfoneAccountSettings;
import com.garderix.m5f.Common.Library.CSfoneSettings;

/**
 * Settings session of the older account model: holds the temporary account (a
 * Library.CSfoneAccountSettings) that the account sub-pages such as CActPrefIce edit. It starts
 * as a copy of the active account, or as an empty account when the older model has none.
 */
public class CSettingsSession
{
	private static CSettingsSession	ms_instance = null;

	private CSfoneAccountSettings	m_accountSettings = null;

	synchronized public static CSettingsSession Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CSettingsSession();
		}
		return ms_instance;
	}

	public CSfoneAccountSettings GetAccountSettings()
	{
		if (m_accountSettings == null)
		{
			// CSfoneSettings.Instance() stays null until the engine is initialized.
			CSfoneSettings settings = CSfoneSettings.Instance();
			CSfoneAccountSettings activeAccount = (settings != null) ? settings.GetActiveAccount() : null;
			m_accountSettings = (activeAccount != null) ? new CSfoneAccountSettings(activeAccount) : new CSfoneAccountSettings();
		}
		return m_accountSettings;
	}
}
