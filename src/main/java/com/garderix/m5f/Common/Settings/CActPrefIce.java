/*
 * Shows the ICE settings of the account held by the CSettingsSession singleton, and copies them
 * between that account and the preference widgets built from R.xml.cactprefice.
 * LoadPreferencesFromTempAccount pushes account values into the widgets.
 * SavePreferencesToTempAccount reads each widget back, mapping the mode list text to an EIceMode
 * and parsing numeric fields through GetInt. Both methods use the same preference keys, so the two
 * lists are kept in step. Back navigation leads to the servers settings page.
 */
package com.garderix.m5f.Common.Settings;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;

import com.garderix.m5f.Common.Library.CSfoneAccountSettings;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CIntegerHelper;

public class CActPrefIce extends CActSettingsBase
{
  /**
   * Does not call the superclass, so back opens the servers settings page through GotoSettingsPage
   * instead of the default back handling.
   */
  @Override
  public void onBackPressed()
  {
    GotoSettingsPage(ESettingsPage.eSERVERS);
  }

  @Override
  protected int GetContentViewRes()
  {
    return R.layout.cactpref_standardlayout;
  }

  @Override
  protected int GetPreferencesXmlRes()
  {
    return R.xml.cactprefice;
  }

  @Override
  protected String GetSubTitle()
  {
    return "ICE";
  }

  @Override
  protected void LoadPreferencesFromTempAccount()
  {
    // Load temp user account
    CSfoneAccountSettings account = CSettingsSession.Instance().GetAccountSettings();

    // Assign preferences values from temp user account
    SetIceModePreference(account.GetIceMode().GetText());
    SetPrefEditText(R.string.keyCActPrefIceStunServers, account.GetIceStunServers());
    SetPrefEditText(R.string.keyCActPrefIceTurnServers, account.GetIceTurnServers());
    SetPrefEditText(R.string.keyCActPrefIceBlockedLocalAddresses, account.GetIceBlockedLocalAddresses());
    // The ICMP detection flag is the only boolean here and goes to a checkbox; every other value
    // goes to an edit-text field.
    SetPrefCheckBox(R.string.keyCActPrefIceIcmpDetectionEnable, account.IsIceIcmpDetectionEnabled());
    SetPrefEditText(R.string.keyCActPrefIceMaxCandidatePairs, account.GetIceMaxCandidatePairs());
    SetPrefEditText(R.string.keyCActPrefIceUsernameFragmentLen, account.GetIceUsernameFragmentLength());
    SetPrefEditText(R.string.keyCActPrefIcePasswordLen, account.GetIcePasswordLength());
    SetPrefEditText(R.string.keyCActPrefIceGatheringPacingTimer, account.GetIceGatheringPacingTimerMs());
    SetPrefEditText(R.string.keyCActPrefIceGatheringTimeBudget, account.GetIceGatheringTimeBudgetMs());
    SetPrefEditText(R.string.keyCActPrefIceConnPacingTimer, account.GetIceConnPacingTimerMs());
    SetPrefEditText(R.string.keyCActPrefIceConnRetransmissionTimer, account.GetIceConnRetransmissionTimerMs());
    SetPrefEditText(R.string.keyCActPrefIceConnMaxRetransmissions, account.GetIceConnMaxRetransmissions());
    SetPrefEditText(R.string.keyCActPrefIceConnRetransmissionMultiplier, account.GetIceConnRetransmissionMultiplier());
    SetPrefEditText(R.string.keyCActPrefIceConnKeepalivesPacingTimer, account.GetIceConnKeepalivesPacingTimerMs());
    SetPrefEditText(R.string.keyCActPrefIceConnPreConclusionTimeBudget, account.GetIceConnPreConclusionTimeBudgetMs());
    SetPrefEditText(R.string.keyCActPrefIceConnTimeBudget, account.GetIceConnTimeBudgetMs());
  }

  @Override
  protected void SavePreferencesToTempAccount()
  {
    // Load temp user account
    CSfoneAccountSettings account = CSettingsSession.Instance().GetAccountSettings();
    // Save values from preferences to temp user account
    String strIceMode = ((ListPreference)findPreference(getString(R.string.keyCActPrefIceEnable))).getValue();
    // The list value decides the mode. "Disabled" and "Lite" map to their own modes, and any other
    // value falls to eICE_MODE_FULL, so an unrecognised list entry turns on full ICE. These
    // strings must equal the list's entry values and the EIceMode text used on load for the mode
    // to round-trip.
    if( strIceMode.equals("Disabled"))
      account.SetIceEnableMode(CSfoneAccountSettings.EIceMode.eICE_MODE_DISABLED);
    else if( strIceMode.equals("Lite"))
      account.SetIceEnableMode(CSfoneAccountSettings.EIceMode.eICE_MODE_LITE);
    else
      account.SetIceEnableMode(CSfoneAccountSettings.EIceMode.eICE_MODE_FULL);
    // Text fields such as the server lists are stored as entered, without parsing. Each cast
    // throws ClassCastException if the preference under that key is of another type.
    account.SetIceStunServers(((EditTextPreference)findPreference(getString(R.string.keyCActPrefIceStunServers))).getText());
    account.SetIceTurnServers(((EditTextPreference)findPreference(getString(R.string.keyCActPrefIceTurnServers))).getText());
    account.SetIceBlockedLocalAddresses(((EditTextPreference)findPreference(getString(R.string.keyCActPrefIceBlockedLocalAddresses))).getText());
    account.SetIceIcmpDetectionEnable(((CheckBoxPreference)findPreference(getString(R.string.keyCActPrefIceIcmpDetectionEnable))).isChecked());
    // Numeric fields go through GetInt, so each of these keys must belong to an
    // EditTextPreference.
    account.SetIceMaxCandidatePairs(GetInt(R.string.keyCActPrefIceMaxCandidatePairs));
    account.SetIceUsernameFragmentLength(GetInt(R.string.keyCActPrefIceUsernameFragmentLen));
    account.SetIcePasswordLength(GetInt(R.string.keyCActPrefIcePasswordLen));
    account.SetIceGatheringPacingTimerMs(GetInt(R.string.keyCActPrefIceGatheringPacingTimer));
    account.SetIceGatheringTimeBudgetMs(GetInt(R.string.keyCActPrefIceGatheringTimeBudget));
    account.SetIceConnPacingTimerMs(GetInt(R.string.keyCActPrefIceConnPacingTimer));
    account.SetIceConnRetransmissionTimerMs(GetInt(R.string.keyCActPrefIceConnRetransmissionTimer));
    account.SetIceConnMaxRetransmissions(GetInt(R.string.keyCActPrefIceConnMaxRetransmissions));
    account.SetIceConnRetransmissionMultiplier(GetInt(R.string.keyCActPrefIceConnRetransmissionMultiplier));
    account.SetIceConnKeepalivesPacingTimerMS(GetInt(R.string.keyCActPrefIceConnKeepalivesPacingTimer));
    account.SetIceConnPreConclusionTimeBudgetMs(GetInt(R.string.keyCActPrefIceConnPreConclusionTimeBudget));
    account.SetIceConnTimeBudgetMs(GetInt(R.string.keyCActPrefIceConnTimeBudget));
  }

  /**
   * Looks up the EditTextPreference for the string resource key nRes and converts its text with
   * CIntegerHelper.StringToInt. findPreference returns null for a key absent from the loaded XML,
   * which makes the getText call throw.
   */
  private int GetInt(int nRes)
  {
    return CIntegerHelper.StringToInt(((EditTextPreference) findPreference(getString(nRes))).getText());
  }

  /**
   * Passes strValue, the text of the account's EIceMode, to the mode list preference under
   * keyCActPrefIceEnable.
   */
  private void SetIceModePreference(String strValue)
  {
    SetPrefList(R.string.keyCActPrefIceEnable, strValue);
  }
}
