package com.garderix.m5f.Common.Settings;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CNativeCallHandler;
import com.garderix.m5f.Common.CRegistration;
import com.garderix.m5f.Common.InAppPurchase.CPurchaseFeature;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;

public class CActPrefCalls extends CActSettingsBase {
	private boolean m_bRefreshRegistration = false;
	
	/**
	 * Rediriger vers la page de la liste de transfert.
	 */
	Preference.OnPreferenceClickListener m_editForwardListListener =
	new Preference.OnPreferenceClickListener() {
		// Returning true marks the click as handled.
		public boolean onPreferenceClick(Preference Pref) {
			GotoSettingsPage(ESettingsPage.eCALLS_FORWARD_LIST);
			return true;
		}
	};

	/**
	 * Exécute une liste d'instructions juste après que l'activité principale
	 * ait été créée. Masque les préférences non disponibles selon la
	 * configuration et le compte actif.
	 */
	public void OnPostCreate()
	{
		super.OnPostCreate();

		CSFoneAccountSettings                      hActiveAccount;
		hActiveAccount = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

		if ((hActiveAccount == null || !hActiveAccount.IsUserSelectOutgoingCallModeTypeEnabled()) ||
		      !CNativeCallHandler.HasHardwareToMakeCall())
		{
		  // hide choice of native/voip outgoing call if Native telephony not available or not supported.
			HidePreference(R.string.keyCactPrefSettingsCallModeType);
		}

		// Each optional preference is hidden when the build disables it or, for account-based
		// ones, when no account is active.
		if (!CDefinesList.Instance().GetGuiSettingsAnonymousCallEnabled() || hActiveAccount == null || !hActiveAccount.IsPrivacyEnabled())
			HidePreference(R.string.keyCActPrefSettingsAnonymousCall);

		if (!CDefinesList.Instance().IsCallForwardEnabled() || hActiveAccount == null || !hActiveAccount.IsCallForwardEnabled())
			HidePreference(R.string.keyCActPrefSettingsForwardList);

		if (!CDefinesList.Instance().IsAutoAnswerSupported() || !CSFoneClientManager.Instance().GetSettings().IsIncomingCallAutoAnswerUserSettingEnabled())
			HidePreference(R.string.keyCActPrefSettingsIncomingAutoAnswer);
	}

  /**
   * Actions à exécuter lorsque l'écran ne sera plus visible.
   * Sauvegarde les préférences saisies par l'utilisateur et les paramètres.
   */
  protected void onPause()
  {
    // Preferences are copied into the settings before SaveSettings persists them. Swapping these
    // steps would save the previous values.
    SavePreferencesToTempAccount();
    CSFoneClientManager.Instance().GetSettings().SaveSettings();
    CSFoneClientManager.Instance().UpdateMediaConfigurationA();
    // Re-registration happens only after SavePreferencesToTempAccount saw the call mode checkbox
    // changed.
    if (m_bRefreshRegistration)
    {
      CRegistration.Instance().Register();
    }    
    super.onPause();
  }

	/**
	 * Navigation entre écrans à l'aide du bouton back.
	 */
	public void onBackPressed()
	{
		// Back returns to the main settings page instead of closing the activity.
		GotoSettingsPage(CActSettingsBase.ESettingsPage.eSET_SETTINGS);
	}
	
	/**
	 * Charge le contenu de la vue associée dans le layout au Cactpref_standardlayout.
	 * @return The content view ID corresponding to the layout.
	 * The content view is set with this function and represents the layout associated to the <code>CActPref</code> view.
	 */
	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

  /**
   * Charge le contenu de la vue associée à l'affichage préférences "cactprefcalls.xml".
   * @return l'id de la ressource xml correspondant à l'affichage préférences
   */
	@Override
	protected int GetPreferencesXmlRes() {
  		return R.xml.cactprefcalls;
	}

	/**
	 * Utiliser ou non le bouton done.
	 * @return false, le bouton done n'est pas utilisé dans la barre d'action de 
	 * l'onglet préférences.
	 */
  @Override
	protected boolean UseDoneButton()
	{
		return false;
	}
	
	@Override
	protected String GetTitle()
	{
		return (getString(R.string.TabBarItemSettingsLabel));
	}

	@Override
	protected String GetSubTitle()
	{
		return (getString(R.string.SettingsCalls));
	}

	/**
	 * Remplace le gestionnaire de changement de préférence par défaut
	 * (<code>OnPreferenceChangeListener</code>).
	 */
	@Override
	protected void OverrideDefaultOnPreferenceChangeListener()
	{
		Preference pref;
		pref = findPreference(getString(R.string.keyCActPrefSettingsCallWaiting));
		// Call waiting is locked when multiple SIP calls are not allowed, and is tied to the
		// telephony pack feature.
		pref.setOnPreferenceChangeListener(new CActSettingsBase.COnPreferenceChangeListenerUnlockableFeatureCheckbox()
		{
			@Override
			boolean IsLocked() { return !CSFoneClientManager.Instance().GetSettings().CanHandleMultipleSipCalls(); }
			
			@Override
			CPurchaseFeature GetFeature()
			{
				return CPurchaseFeature.ms_TELEPHONY_PACK;
			}				
		});

		pref = findPreference(getString(R.string.keyCActPrefSettingsForwardList));
		pref.setOnPreferenceClickListener(m_editForwardListListener);
	}

	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		// Without multiple SIP calls the box is forced off. It stays enabled only when store
		// purchases are enabled.
		if (!CSFoneClientManager.Instance().GetSettings().CanHandleMultipleSipCalls())
		{
			SetPrefCheckBox(R.string.keyCActPrefSettingsCallWaiting, false);
			if (!CDefinesList.Instance().GetGuiStorePurchaseEnabled())
				EnablePreference(R.string.keyCActPrefSettingsCallWaiting, false);
		}
		else
		{
			SetPrefCheckBox(R.string.keyCActPrefSettingsCallWaiting, CSFoneClientManager.Instance().GetSettings().IsCallWaitingEnabled());
		}

		SetPrefCheckBox(R.string.keyCActPrefSettingsAnonymousCall, CSFoneClientManager.Instance().GetSettings().IsAnonymousCall());

		boolean                               bValue;
		bValue = GetCallModeType();
		SetPrefCheckBox(R.string.keyCactPrefSettingsCallModeType, bValue);

		if (CDefinesList.Instance().IsAutoAnswerSupported())
			SetPrefCheckBox(R.string.keyCActPrefSettingsIncomingAutoAnswer, CSFoneClientManager.Instance().GetSettings().IsIncomingCallAutoAnswerEnabled());
	}

	@Override
	protected void SavePreferencesToTempAccount()
	{
		// Call waiting is written back only when it can be used, matching the forced-off state on
		// load.
		if (CSFoneClientManager.Instance().GetSettings().CanHandleMultipleSipCalls())
		{
			CheckBoxPreference                                checkboxPref;
			checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsCallWaiting));
			CSFoneClientManager.Instance().GetSettings().EnableCallWaiting(checkboxPref.isChecked());
		}

		CheckBoxPreference                                    checkboxPref;
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsAnonymousCall));

		if (checkboxPref != null)
			CSFoneClientManager.Instance().GetSettings().SetAnonymousCall(checkboxPref.isChecked());

		boolean                               bPreviousMode;
		// The box is compared with the current effective mode, so a DEFAULT setting is kept unless
		// the user actually toggles it.
		bPreviousMode = GetCallModeType();
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCactPrefSettingsCallModeType));
		if (checkboxPref != null)
		{
			if (checkboxPref.isChecked() != bPreviousMode)
			{
				m_bRefreshRegistration = true;
				// Checked means VoIP. Once toggled, an explicit mode replaces DEFAULT.
				if (checkboxPref.isChecked())
					CSFoneClientManager.Instance().GetSettings().SetCallModeType(CSFoneSettings.ECallModeType.eCALL_MODE_TYPE_VOIP);
				else
					CSFoneClientManager.Instance().GetSettings().SetCallModeType(CSFoneSettings.ECallModeType.eCALL_MODE_TYPE_NATIVE);
			}
		}
    
    
    if (CDefinesList.Instance().IsAutoAnswerSupported())
    {
      CheckBoxPreference                                    checkboxPref1;
      checkboxPref1 = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsIncomingAutoAnswer));
      
      if (checkboxPref1 != null)
      {
        if (CSFoneClientManager.Instance() != null)
        {
          // Auto answer is saved immediately here, and onPause saves the settings again
          // afterwards.
          CSFoneClientManager.Instance().GetSettings().SetIncomingCallAutoAnswerEnabled(checkboxPref1.isChecked());
          CSFoneClientManager.Instance().GetSettings().SaveSettings();
        }
      }
    }
	}

	/**
	 * Maps the stored mode to the checkbox, where true means VoIP. NATIVE gives false. DEFAULT
	 * follows the active account's default and gives false with no account. Any other mode gives
	 * true.
	 */
	private boolean GetCallModeType()
	{
		boolean                               bValue = false;
		switch (CSFoneClientManager.Instance().GetSettings().GetCallModeType())
		{
		case eCALL_MODE_TYPE_NATIVE:
			bValue = false;
			break;
		case eCALL_MODE_TYPE_DEFAULT:
			CSFoneAccountSettings                      hAccountSettings;
			hAccountSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
			if (hAccountSettings != null)
			{
				if (hAccountSettings.GetCallModeTypeDefault() == CSFoneAccountSettings.ECallModeTypeDefault.eCALL_MODE_TYPE_VOIP)
					bValue = true;
			}
			break;
			
		default:
			bValue = true;
			break;
		}
		
		return bValue;
	}
}
