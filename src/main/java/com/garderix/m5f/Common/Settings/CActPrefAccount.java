package com.garderix.m5f.Common.Settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CRegistration;
import com.garderix.m5f.Common.CSfoneAndroidSettings;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;

/**
 * One account's settings: name, user name, password and domain, written into the engine's
 * account and saved with the engine settings. A new account is created once a field is filled.
 * In the first-account mode of the welcome step, leaving the page saves the account, marks the
 * first account created and ends the welcome step. Left without a user name or a domain, the
 * account can't register: it is not marked created, so the welcome comes back at the next start.
 */
public class CActPrefAccount extends CActSettingsBase
{
	/**
	 * eFIRST_ACCOUNT edits the account created at the first start; eNEW_ACCOUNT adds one;
	 * eEDIT_ACCOUNT edits the account of the index extra, or the active one without it.
	 */
	public enum EAccountMode
	{
		eFIRST_ACCOUNT,
		eNEW_ACCOUNT,
		eEDIT_ACCOUNT
	}

	public static final String		ms_strINTENT_EXTRA_ACCOUNT_MODE = "AccountMode";
	public static final String		ms_strINTENT_EXTRA_ACCOUNT_INDEX = "AccountIndex";

	private EAccountMode			m_eMode = EAccountMode.eEDIT_ACCOUNT;
	private CSFoneAccountSettings	m_account = null;
	private boolean					m_bModified = false;

	public static Intent GetIntentPrefAccount(Context context, EAccountMode eMode)
	{
		Intent intent = new Intent(context, CActPrefAccount.class);
		intent.putExtra(ms_strINTENT_EXTRA_ACCOUNT_MODE, eMode);
		// Only the extras differ from one account to the next: the more tab starts the page again instead of reusing it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();

		EAccountMode eMode = (EAccountMode)getIntent().getSerializableExtra(ms_strINTENT_EXTRA_ACCOUNT_MODE);
		if (eMode != null)
		{
			m_eMode = eMode;
		}

		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		if (m_eMode == EAccountMode.eEDIT_ACCOUNT && getIntent().hasExtra(ms_strINTENT_EXTRA_ACCOUNT_INDEX))
		{
			m_account = settings.GetAccountByIndex(getIntent().getIntExtra(ms_strINTENT_EXTRA_ACCOUNT_INDEX, 1));
		}
		else if (m_eMode != EAccountMode.eNEW_ACCOUNT)
		{
			m_account = settings.GetActiveAccount();
		}

		// The servers page only holds the ICE entry.
		if (!CDefinesList.Instance().GetGuiIceSupportEnabled())
		{
			HidePreference(R.string.keyCActPrefAccountServers);
		}
	}

	@Override
	protected void OverrideDefaultOnPreferenceChangeListener()
	{
		FindPreference(R.string.keyCActPrefAccountServers).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				GotoSettingsPage(ESettingsPage.eSERVERS);
				return true;
			}
		});
	}

	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

	@Override
	protected int GetPreferencesXmlRes()
	{
		return R.xml.cactprefaccount;
	}

	@Override
	protected String GetSubTitle()
	{
		return getString(R.string.SettingsTitleAccountsCategory);
	}

	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		// A new account is created by the first filled field, so until then the page is blank.
		SetPrefEditText(R.string.keyCActPrefAccountName, (m_account != null) ? m_account.GetAccountName().CStr() : "");
		SetPrefEditText(R.string.keyCActPrefAccountUsername, (m_account != null) ? m_account.GetUsername().CStr() : "");
		SetPrefEditText(R.string.keyCActPrefAccountPassword, (m_account != null) ? m_account.GetPassword().CStr() : "");
		SetPrefEditText(R.string.keyCActPrefAccountDomain, (m_account != null) ? m_account.GetDomain().CStr() : "");
	}

	/**
	 * Writes the fields that differ into the engine's account; SaveSettings is left to onPause
	 * and to the end of the welcome step.
	 */
	@Override
	protected void SavePreferencesToTempAccount()
	{
		String strName = GetPrefEditText(R.string.keyCActPrefAccountName);
		String strUsername = GetPrefEditText(R.string.keyCActPrefAccountUsername);
		String strPassword = GetPrefEditText(R.string.keyCActPrefAccountPassword);
		String strDomain = GetPrefEditText(R.string.keyCActPrefAccountDomain);

		if (m_account == null)
		{
			if (strName.isEmpty() && strUsername.isEmpty() && strPassword.isEmpty() && strDomain.isEmpty())
			{
				return;
			}
			CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
			m_account = settings.AddAndCommitAccount();
			m_account.Enable(true);
			settings.UpdateActiveAccount();
			m_bModified = true;
		}

		if (!strName.equals(m_account.GetAccountName().CStr()))
		{
			m_account.SetAccountName(strName);
			m_bModified = true;
		}
		if (!strUsername.equals(m_account.GetUsername().CStr()))
		{
			m_account.SetUsername(strUsername);
			m_bModified = true;
		}
		if (!strPassword.equals(m_account.GetPassword().CStr()))
		{
			m_account.SetPassword(strPassword);
			m_bModified = true;
		}
		if (!strDomain.equals(m_account.GetDomain().CStr()))
		{
			m_account.SetDomain(strDomain);
			m_bModified = true;
		}
	}

	/**
	 * Saves a changed account and registers again with it; during the welcome step the engine
	 * is not started yet and registers once it starts.
	 */
	@Override
	protected void onPause()
	{
		SavePreferencesToTempAccount();
		if (m_bModified)
		{
			m_bModified = false;
			CSFoneClientManager.Instance().GetSettings().SaveSettings();
			if (m_eMode != EAccountMode.eFIRST_ACCOUNT)
			{
				CRegistration.Instance().Register();
			}
		}
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		if (m_eMode == EAccountMode.eFIRST_ACCOUNT)
		{
			SavePreferencesToTempAccount();
			m_bModified = false;
			CSFoneClientManager.Instance().GetSettings().SaveSettings();
			CSfoneAndroidSettings.Instance().SetFirstAccountCreated(!GetPrefEditText(R.string.keyCActPrefAccountUsername).isEmpty() && !GetPrefEditText(R.string.keyCActPrefAccountDomain).isEmpty());
			CSysMgr.Instance().StepWelcomeCompleted();
			finish();
		}
		else
		{
			GotoSettingsPage(ESettingsPage.eACCOUNTLIST);
		}
	}
}
