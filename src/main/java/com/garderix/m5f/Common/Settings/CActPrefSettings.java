/*
 * Backs the application-wide settings screen: it hides entries according to build flags, the
 * active account and device features, wires click listeners that open sub-pages, fills the widgets
 * from stored values and writes them back on every pause. Values move between the widgets and
 * three stores: the settings from CSFoneClientManager, the active CSFoneAccountSettings and
 * CSfoneAndroidSettings. Saving persists the client settings, asks for the media configuration to
 * be updated, then pushes the volume gain of the current audio route to CSFoneUiEndpoint. The
 * three cached checkbox fields are set in OnPostCreate and read by the save and summary code.
 */
package com.garderix.m5f.Common.Settings;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.RingtonePreference;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Space;

import com.garderix.m5f.Common.CAccessPointManager;
import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CGsmCallManager;
import com.garderix.m5f.Common.CLoudSpeakerManager;
import com.garderix.m5f.Common.CNativeCallHandler;
import com.garderix.m5f.Common.CSeekBarPreference;
import com.garderix.m5f.Common.CSfoneAndroidSettings;
import com.garderix.m5f.Common.CSfoneAndroidSettings.EFileExplorer;
import com.garderix.m5f.Common.CSignInMgr;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.InAppPurchase.CPurchaseFeature;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings.EDtmfSounds;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings.EGsmCallCallerIdLookup;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings.ENoiseSuppressionMode;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings.EStartupScreen;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.R;

/**
 * Settings page with no temporary account: changes go straight to the persistent stores when the
 * activity pauses, so SavePreferencesToTempAccount does nothing.
 */
public class CActPrefSettings extends CActSettingsBase
{
	/**
	 * Slider steps map to stored volume gain as gain = step * 50 + 100; for example step 3 is
	 * stored as 250 and step 0 as 100.
	 */
	private static final int	ms_nVOLUME_SCALING_FACTOR = 50;
	/**
	 * Lowest stored gain the slider can express; a stored gain below it loads as step 0.
	 */
	private static final int	ms_nVOLUME_SCALING_OFFSET = 100;
	
	/**
	 * Cached in OnPostCreate; these three checkboxes are excluded from the base summary update,
	 * and the VPN and wake lock ones are saved directly through these references.
	 */
	CheckBoxPreference prefBluetoothAutomatic = null;
	CheckBoxPreference prefVpnPreferred = null;
	CheckBoxPreference prefUsePartialWakeLock = null;


	/*
	 * Overrides
	 * */
	public void OnPostCreate()
	{
		super.OnPostCreate();

		// findPreference returns null when the key is not in the tree, so a field can stay null;
		// the save code checks for that before using it.
		prefBluetoothAutomatic = (CheckBoxPreference) findPreference(getString(R.string.keyCActPrefSettingsBluetoothAutomatic));
		prefVpnPreferred = (CheckBoxPreference) findPreference(getString(R.string.keyCActPrefSettingsVpnPreferred));
		prefUsePartialWakeLock = (CheckBoxPreference) findPreference(getString(R.string.keyCActPrefSettingsUsePartialWakeLock));

		// Each block below hides one entry or a whole category when the matching flag says so;
		// later blocks may hide entries already hidden earlier, such as Bluetooth and VPN under
		// HideConfusingUserSettings.
		if (!(CDefinesList.Instance().GetGuiVoicemailNotificationEnabled()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNotificationsCategory, R.string.keyCActPrefSettingsVoicemail);
		}
		
		if (!(CDefinesList.Instance().ShowDialingRulesInApplicationSettings()))
			HidePreference(R.string.keyCActPrefSettingsDialRules);
			
		if (!(CDefinesList.Instance().ShowVoIPOver3GSetting()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsEnable3G);
		}

		if (!(CDefinesList.Instance().ShowRoamingDataSetting()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsRoamingData);
		}

		if (!(CDefinesList.Instance().ShowRunInBackgroundSetting()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsRunInBackground);
		}
		
		if (!(CDefinesList.Instance().ShowBluetoothAutomaticSetting()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsBluetoothAutomatic);
		}
		
		if (!CDefinesList.Instance().ShowMediaConfigSection())
			HidePreference(R.string.keyCActPrefSettingsMediaCategory);
		
	    if (!CDefinesList.Instance().ShowCustomVPNSetting())
	    {
	        HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsVpnPreferred);
	    }

		if (!CDefinesList.Instance().ShowSleepModeEfficiencySetting())
        {
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsUsePartialWakeLock);
        }
		
		// Hides the privacy category itself and then also the blocked-numbers entry inside it.
		if (CDefinesList.Instance().HideConfusingUserSettings())
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsBluetoothAutomatic);
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsVpnPreferred);
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsMediaCategory, R.string.keyCActPrefSettingsEchoCancellation);
			HidePreference(R.string.keyCActPrefSettingsPrivacyCategory);
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsPrivacyCategory, R.string.keyCActPrefSettingsBlockedNumbers);
		}
		
		// Large screens lose the starting-screen choice and the internal-speaker gain slider;
		// LoadPreferencesFromTempAccount skips loading the starting screen under the same flag.
		if (CDefinesList.Instance().IsScreenLarge())
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsStartingScreen);
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsMediaCategory, R.string.keyCActPrefSettingsVolumeGainInternalSpeaker);
		}
		//Presence And XCAP
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

		// Each account-dependent test below checks account == null first, so with no active
		// account every such entry is hidden and no method is called on a null account.
		if (account == null || !(account.IsPresenceEnabled()) || !(CDefinesList.Instance().IsRcsEdition()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsServicesCategory, R.string.keyCActPrefPresenceAndXcapPresence);
		}
		
		if (account == null || !(account.IsFileTransferSupported()) || !(CDefinesList.Instance().IsRcsEdition()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsServicesCategory, R.string.keyCActPrefAdvancedImsServiceFileTransfer);
		}
		
		// By operator precedence this reads: no account, or (SIP IM unsupported or not an RCS
		// edition) and page IM unsupported. So page-mode IM support alone keeps the IM and
		// new-chat entries visible even outside an RCS edition, while SIP IM alone needs the RCS
		// edition.
		if (account == null || (!(account.IsSipIMSupported()) || !(CDefinesList.Instance().IsRcsEdition())) && !(account.IsSipPageIMSupported()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsServicesCategory, R.string.keyCActPrefAdvancedImsServiceIM);
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNotificationsCategory, R.string.keyCActPrefSettingsNewChatMessage);
		}
		
		if (!CDefinesList.Instance().ShowContactCapabilityDiscoverySetting())
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsApplicationCategory, R.string.keyCActPrefSettingsJoyn);
		}
		
		if (!(CDefinesList.Instance().GetGuiSettingAboutButtonEnabled()))
			HidePreference(R.string.keyCActPrefSettingsMoreCategory);
		// Call log integration is offered only when HasPhoneFeature reports true.
		if (!(CNativeCallHandler.HasPhoneFeature()))
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNativeIntegrationCategory, R.string.keyCActPrefSettingsCallLog);
		if (!(CDefinesList.Instance().ShowAutoStartSetting()))
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNativeIntegrationCategory, R.string.keyCActPrefSettingsAutoStart);
		if (CDefinesList.Instance().HideFileExplorer())
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNativeIntegrationCategory, R.string.keyCActPrefSettingsFileExplorer);
		}
		if (!IsGsmCallCallerIdLookupConfigurable())
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNativeIntegrationCategory, R.string.keyCActPrefSettingsGsmCallCallerIdLookupEnabled);
		}
		// Drops the whole native integration category only when each of the four entries hidden
		// above under it (caller ID lookup, file explorer, auto start, call log) is hidden.
		if (!IsGsmCallCallerIdLookupConfigurable() &&
				CDefinesList.Instance().HideFileExplorer() &&
				!CDefinesList.Instance().ShowAutoStartSetting() &&
				!CNativeCallHandler.HasPhoneFeature())
		{
			HidePreference(R.string.keyCActPrefSettingsNativeIntegrationCategory);
		}
		// LoadNotifications and SaveNotifications apply the same account test before touching the
		// diverted-call entry.
		if (account == null || !(account.IsCallDivertedNotificationUserSettings()))
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNotificationsCategory, R.string.keyCActPrefSettingsDivertedCall);
		}
		if (!CDefinesList.Instance().ShowRegistrationSetting())
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNotificationsCategory, R.string.keyCActPrefSettingsRegistration);
		}
		
		// Runs last and passes this activity as the context for the sign-out confirmation.
		ShowSettingSignOutButton(this);
	}
	
	@Override
	protected void onResume()
	{
		// The extra category is checked on each resume rather than once at creation, so a change
		// to the visibility flag is picked up when the page returns.
		if (!(CSFoneClientManager.Instance().GetSettings().GetExtraOptionsVisible()))
			HidePreference(R.string.keyCActPrefSettingsExtraCategory);
		else
		{
			// If the category should be visible but is no longer in the tree, InitializeLayout
			// rebuilds the layout; this is done before super.onResume.
			if (findPreference(getString(R.string.keyCActPrefSettingsExtraCategory)) == null)
				InitializeLayout(); //force the creation of missing categories	
		}

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// Every pause writes all widget values back to the stores, so leaving the page is what
		// commits changes; saving runs before the base pause.
		SavePersistentPreferences();

		super.onPause();
	}

	/*
	 * Overrides
	 * */
	@Override
	public void onBackPressed()
	{
		// When the parent is CActMain the back key is forwarded to its MoveBackFromSettings;
		// otherwise default handling applies.
		if (IsParentMain())
			((CActMain)this.getParent()).MoveBackFromSettings();
		else
			super.onBackPressed();
	}

	/*
	 * Overrides
	 * */
	@Override
	protected void SavePreferencesToTempAccount()
	{
		// no temp account (persistent settings at all time)
	}

	/*
	 * Overrides
	 * */
	@Override
	protected void OverrideDefaultOnPreferenceChangeListener()
	{
		// Either the account entry opens the account list, or the whole accounts category is
		// removed from the screen.
		if (CDefinesList.Instance().ShowAccountListAccess())
		{
			Preference preference = (Preference)findPreference(getString(R.string.keyCActPrefSettingsConfigureAccount));
			preference.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{
				public boolean onPreferenceClick(Preference preference)
				{ GotoSettingsPage(ESettingsPage.eACCOUNTLIST); return true; }
			});
		}
		else
			getPreferenceScreen().removePreference(findPreference(getString(R.string.keyCActPrefSettingsAccountsCategory)));

		// The Bluetooth entry may be absent, hence the null check; its change listener is given
		// the free-version lock test and the purchase feature it is tied to.
		Preference preferenceBluetooth = (Preference)findPreference(getString(R.string.keyCActPrefSettingsBluetoothAutomatic));
		if (preferenceBluetooth != null)
			preferenceBluetooth.setOnPreferenceChangeListener(new COnPreferenceChangeListenerUnlockableFeatureCheckbox()
			{
				boolean	IsLocked() {return (CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked());}
				CPurchaseFeature GetFeature() {return (CPurchaseFeature.ms_APPLICATION_AND_ADS);}
			});

		// When update notification requests cannot run, the entry is hidden instead of wired.
		if (CDefinesList.CanExecuteAppUpdateNotificationRequest())
		{
			Preference preferenceAppUpdateNotification = (Preference)findPreference(getString(R.string.keyCActPrefAppUpdateNotification));
			preferenceAppUpdateNotification.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{
				public boolean onPreferenceClick(Preference preference)
				{
					GotoSettingsPage(ESettingsPage.eAPP_UPDATE_NOTIFICATION);
					return true;
				}
			});
		}
		else
		{
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsNotificationsCategory, R.string.keyCActPrefAppUpdateNotification);
		}

		// Each of these entries opens a sub-page through GotoSettingsPage and returns true to mark
		// the click as handled.
		Preference preferenceCalls = (Preference)findPreference(getString(R.string.keyCActPrefSettingsCallsCategory));
		preferenceCalls.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{ GotoSettingsPage(ESettingsPage.eCALLS); return true; }
		});

		Preference preferenceBlocked = (Preference)findPreference(getString(R.string.keyCActPrefSettingsBlockedNumbers));
		preferenceBlocked.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{ GotoSettingsPage(ESettingsPage.eLOCAL_BLACK_LIST_NUMBERS); return true; }
		});
		
		//Presence and XCAP
		Preference advancedXcapPref = (Preference)findPreference(getString(R.string.keyCActPrefPresenceAndXcapPresence));
		advancedXcapPref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{ GotoSettingsPage(ESettingsPage.ePRESENCE); return true; }
		});
		
		Preference fileTransferPref = (Preference)findPreference(getString(R.string.keyCActPrefAdvancedImsServiceFileTransfer));
		fileTransferPref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{ GotoSettingsPage(ESettingsPage.eIMS_SERVICE_FILE_TRANSFER); return true; }
		});
		
		Preference imsIMPref = (Preference)findPreference(getString(R.string.keyCActPrefAdvancedImsServiceIM));
		imsIMPref.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{ GotoSettingsPage(ESettingsPage.eIMS_SERVICE_IM); return true; }
		});

		if (CDefinesList.Instance().GetGuiSettingAboutButtonEnabled())
		{
			Preference preferenceAbout = (Preference)findPreference(getString(R.string.keyCActPrefSettingsAbout));
			preferenceAbout.setOnPreferenceClickListener(new OnPreferenceClickListener()
			{
				public boolean onPreferenceClick(Preference preference)
				{ GoToAboutPage(); return true; }
			});
		}

		// Android toggles a CheckBoxPreference before calling its click listener, so isChecked in
		// this handler is the new 3G state.
		Preference prefVoiceOver3g = findPreference(getString(R.string.keyCActPrefSettingsEnable3G));
		prefVoiceOver3g.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				// Roaming depends on 3G: turning 3G off disables and unchecks roaming, turning it
				// on re-enables it without restoring its earlier value. A missing roaming entry
				// just ends the handler.
				CheckBoxPreference prefRoamingData = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsRoamingData));
				if (prefRoamingData == null)
					return true;

				if(!((CheckBoxPreference)preference).isChecked())
				{
					prefRoamingData.setEnabled(false);
					prefRoamingData.setChecked(false);
					UpdateSummaryCheckBox(prefRoamingData, true);
				}
				else
				{
					prefRoamingData.setEnabled(true);
					UpdateSummaryCheckBox(prefRoamingData, true);
				}
				return true;
			}
		});
	}

	/*
	 * Overrides
	 * */
	@Override
	protected int GetContentViewRes()
	{
		return R.layout.cactpref_standardlayout;
	}

	/*
	 * Overrides
	 * */
	@Override
	protected int GetPreferencesXmlRes()
	{
		return R.xml.cactprefsettings;
	}
	/*
	 * Overrides
	 * */
	@Override
	protected String GetTitle()
	{
		return getString(R.string.TabBarItemSettingsLabel);
	}

	/*
	 * Overrides
	 * */
	@Override
	protected String GetSubTitle()
	{
		return null;
	}
	
	/*
	 * Overrides
	 * */
	@Override
	protected boolean IsUserAccountPage()
	{
		return false;
	}

	/*
	 * Overrides
	 * */
	@Override
	protected void UpdateSummaryCheckBox(CheckBoxPreference cb, boolean bValue)
	{
		// Comparison is by reference. The three cached checkboxes keep whatever summary they have;
		// every other checkbox goes through the base update, including every non-null one before
		// OnPostCreate sets the fields.
		if ((prefBluetoothAutomatic != cb) &&
				(prefVpnPreferred != cb) &&
				(prefUsePartialWakeLock != cb))
		{
			super.UpdateSummaryCheckBox(cb, bValue);		
		}
	}
	/*
	 * Overrides
	 * */
	@Override
	protected void LoadPreferencesFromTempAccount()
	{
		// Fills the widgets from the client, account and Android settings; starting screen, dial
		// rules and file explorer load only under the same flags that keep those entries visible.
		LoadEnable3G();
		LoadJoyn();
		LoadRunInBackground();
		LoadUsePartialWakeLock();
		LoadDtmfSound();
		LoadQoSAllowed();
		LoadAutoGainControl();
		LoadEchoCancellation();
		LoadEchoNoiseSuppression();
		LoadRingtone();
		LoadCallLog();
		LoadAutoStart();
		LoadExtras();
		LoadVpn();
		LoadNotifications();
		if (!(CDefinesList.Instance().IsScreenLarge()))
		{
			LoadStartingScreen();
		}
		if (CDefinesList.Instance().ShowDialingRulesInApplicationSettings())
		{
			LoadDialRules();
		}
		if (!(CDefinesList.Instance().HideFileExplorer()))
		{
			LoadFileExplorer();
		}

		LoadGsmCallCallerIdLookup();

		// Load SeekBarPreference value from Volume Gain (scale factor + offset)
		int	nVolumeScale = CSfoneAndroidSettings.Instance().GetVolumeGainInternalSpeaker();

		// Resolve volume scale factor and offset
		nVolumeScale = (nVolumeScale >= ms_nVOLUME_SCALING_OFFSET) ? ((nVolumeScale - ms_nVOLUME_SCALING_OFFSET) / ms_nVOLUME_SCALING_FACTOR) : 0;
		// Example: a stored gain of 230 loads as (230 - 100) / 50 = 2 by integer division, so the
		// next save writes 200; a stored gain of 80 loads as 0.
		SetPrefSeekBar(R.string.keyCActPrefSettingsVolumeGainInternalSpeaker, String.valueOf(nVolumeScale));

		// The loudspeaker gain goes through the same conversion into its own slider.
		nVolumeScale = CSfoneAndroidSettings.Instance().GetVolumeGainLoudSpeaker();

		// Resolve volume scale factor and offset
		nVolumeScale = (nVolumeScale >= ms_nVOLUME_SCALING_OFFSET) ? ((nVolumeScale - ms_nVOLUME_SCALING_OFFSET) / ms_nVOLUME_SCALING_FACTOR) : 0;
		SetPrefSeekBar(R.string.keyCActPrefSettingsVolumeGainLoudSpeaker, String.valueOf(nVolumeScale));
	}
	
	/**
	 * Adds a red, bold sign-out button as a list footer when the build flag allows it; ctx is the
	 * context given to the sign-out confirmation. Nothing is added when the list view is null, and
	 * each call adds another set of footers.
	 */
	protected void ShowSettingSignOutButton(final Context ctx)
	{
		if (CDefinesList.Instance().GetGuiSettingSignOutButtonEnabled())
		{
			ListView v = getListView();
			if (v != null)
			{
				//Add the sign out button
				Button buttonSignOut = new Button(this);
				buttonSignOut.setText(R.string.GeneralSignOut);
				buttonSignOut.setTypeface(null, Typeface.BOLD);
				buttonSignOut.setTextColor(getResources().getColor(R.color.white));
				buttonSignOut.setBackgroundResource(R.drawable.button_red);
				buttonSignOut.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						CSignInMgr.Instance().SignOutWithConfirmation(ctx);
					}
				});
				//Add space before and after
				Space space = new Space(this);
				// Footers appear in the order added: spacer, button, spacer.
				v.addFooterView(space);
				v.addFooterView(buttonSignOut);
				Space space2 = new Space(this);
				v.addFooterView(space2);
				
				//Add blank space
				AbsListView.LayoutParams marginParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 40);
				// Both spacers share one layout params object, full width and 40 pixels high,
				// applied after they are added as footers.
				space.setLayoutParams(marginParams);
				space2.setLayoutParams(marginParams);
			}
		}
	}

	/*
	 * */
	protected void SavePersistentPreferences()
	{
		// Each SaveX copies one widget into its store; most skip entries that cannot be found.
		SaveEnable3G();
		SaveRoamingData();
		SaveJoyn();
		SaveRunInBackground();
		SaveUsePartialWakeLock();
		SaveDtmfSound();
		SaveQoSAllowed();
		SaveAutoGainControl();
		SaveEchoCancellation();
		SaveNoiseSuppression();
		SaveExtras();
		SaveVpn();
		SaveStartingScreen();
		SaveNotifications();
		SaveFileExplorer();
		SaveGsmCallCallerIdLookup();

		// Dial rules are saved only when they are shown, matching the load side.
		if (CDefinesList.Instance().ShowDialingRulesInApplicationSettings())
		{
			SaveDialRules();
		}

		// Persists the client settings after all setters above have run, then requests the media
		// configuration update from them.
		CSFoneClientManager.Instance().GetSettings().SaveSettings();
		CSFoneClientManager.Instance().UpdateMediaConfigurationA();
		
		// Set Volume Gain from SeekBarPreference value (scale factor + offset)
		CSeekBarPreference	seekBarPref = null;

		// Inverse of the load conversion: slider step 2 is stored as 2 * 50 + 100 = 200. A slider
		// that cannot be found leaves its stored gain unchanged.
		seekBarPref = (CSeekBarPreference)findPreference(getString(R.string.keyCActPrefSettingsVolumeGainInternalSpeaker));
		if (seekBarPref != null)
			CSfoneAndroidSettings.Instance().SetVolumeGainInternalSpeaker(seekBarPref.getCurrentValue() * ms_nVOLUME_SCALING_FACTOR + ms_nVOLUME_SCALING_OFFSET);
		
		seekBarPref = (CSeekBarPreference)findPreference(getString(R.string.keyCActPrefSettingsVolumeGainLoudSpeaker));
		if (seekBarPref != null)
			CSfoneAndroidSettings.Instance().SetVolumeGainLoudSpeaker(seekBarPref.getCurrentValue() * ms_nVOLUME_SCALING_FACTOR + ms_nVOLUME_SCALING_OFFSET);

		// Commit modifications on currently active EndPoint
		if (CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
		{
			// Only the gain of the route currently in use is pushed to the endpoint; the other one
			// is just stored.
			CSFoneUiEndpoint.Instance().SetVolumeScaleFactor(CSfoneAndroidSettings.Instance().GetVolumeGainLoudSpeaker());
		}
		else
		{
			CSFoneUiEndpoint.Instance().SetVolumeScaleFactor(CSfoneAndroidSettings.Instance().GetVolumeGainInternalSpeaker());
		}
	}

	/*
	 * */
	protected void SaveEnable3G()
	{
		// The previous value is read first so the setting is written and the access point manager
		// notified only when the checkbox differs from it; an unchanged checkbox causes no call.
		boolean bPrevious3GAllowed = CSFoneClientManager.Instance().GetSettings().GetAllow3GConnection();
		CheckBoxPreference prefVoiceOver3g = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsEnable3G));
		if( prefVoiceOver3g != null )
		{
			if( prefVoiceOver3g.isChecked() && !bPrevious3GAllowed )
			{
				CSFoneClientManager.Instance().GetSettings().SetAllow3GConnection( true );
				
				CAccessPointManager.Instance().VoiceOver3gSettingChanged();
			}
			else if( !prefVoiceOver3g.isChecked() && bPrevious3GAllowed )
			{
				CSFoneClientManager.Instance().GetSettings().SetAllow3GConnection( false );
				
				CAccessPointManager.Instance().VoiceOver3gSettingChanged();
			}
		}
	}

	/*
	 * */
	protected void SaveRoamingData()
	{
		// Writes and notifies only on change; this runs after SaveEnable3G, and a roaming box
		// unchecked by the 3G handler is saved as false.
		boolean bPreviousRoaming = CSFoneClientManager.Instance().GetSettings().GetAllowRoaming();
		CheckBoxPreference prefRoamingData = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsRoamingData));
		if( prefRoamingData != null )
		{
			if(bPreviousRoaming != prefRoamingData.isChecked())
			{
				CSFoneClientManager.Instance().GetSettings().SetAllowRoaming(prefRoamingData.isChecked());
				CAccessPointManager.Instance().RoamingDataSettingChanged();
			}
		}
	}
	
	/*
	 * */
		protected void SaveJoyn()
		{
			// Only a changed value is written; nothing else is notified.
			boolean bPreviousJoyn = CSFoneClientManager.Instance().GetSettings().GetJoynMasterSwitch();
			CheckBoxPreference checkboxPrefJoyn = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsJoyn));
			if( checkboxPrefJoyn != null )
			{
				if(checkboxPrefJoyn.isChecked() != bPreviousJoyn)
				{
					CSFoneClientManager.Instance().GetSettings().SetJoynMasterSwitch(checkboxPrefJoyn.isChecked());	
				}
			}
		}
	
	/*
	 * */
	protected void SaveStartingScreen()
	{
			ListPreference startingScreen = (ListPreference)findPreference(getString(R.string.keyCActPrefSettingsStartingScreen));
			
			// Nothing is saved on large screens, where the entry is hidden.
			if (!(CDefinesList.Instance().IsScreenLarge()) && startingScreen != null)
			{
			// Any list value other than the dialer label is saved as the contacts screen.
			if (startingScreen.getValue().equals(getString(R.string.SettingsStartingScreenDialer)))
				CSFoneClientManager.Instance().GetSettings().SetStartupScreen(EStartupScreen.eDIALER);
			else
				CSFoneClientManager.Instance().GetSettings().SetStartupScreen(EStartupScreen.eCONTACTS);
			}
	}

	/*
	 * */
	protected void SaveNotifications()
	{
		CheckBoxPreference checkboxPref;
		// Voicemail is saved only when the build shows that entry.
		if (CDefinesList.Instance().GetGuiVoicemailNotificationEnabled())
		{		
		
			checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsVoicemail));
			CSFoneClientManager.Instance().GetSettings().SetNotificationVoicemailEnable(checkboxPref.isChecked());
		}
		
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
			
		if(account != null)
		{
			// New chat message notification is saved only for an account with SIP or page-mode IM,
			// the same test LoadNotifications uses.
			if ((account.IsSipIMSupported()) || (account.IsSipPageIMSupported()))
			{
				checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsNewChatMessage));
				if (checkboxPref != null)
					CSFoneClientManager.Instance().GetSettings().SetNotificationNewMessageEnable(checkboxPref.isChecked());
			}
		}
		
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsRegistration));
		// Registration is saved only under the flag that shows its entry.
		if (CDefinesList.Instance().ShowRegistrationSetting())
		{	
			if (checkboxPref != null)
				CSFoneClientManager.Instance().GetSettings().SetNotificationRegistrationEnable(checkboxPref.isChecked());
		}

		// Missed call notification is saved whenever its entry is found, with no flag check.
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsMissedCall));
		if (checkboxPref != null)
			CSFoneClientManager.Instance().GetSettings().SetNotificationMissedCallEnable(checkboxPref.isChecked());
		// A checked box stores ENABLED and an unchecked one DISABLED; once saved, the DEFAULT
		// state that GetNotificationDivertedCall resolves from the account is no longer stored.
		if (account != null && account.IsCallDivertedNotificationUserSettings())
		{
			CheckBoxPreference checkboxPref2;
			checkboxPref2 = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsDivertedCall));
			if (checkboxPref2.isChecked())
				CSFoneClientManager.Instance().GetSettings().SetNotificationDivertedCall(CSFoneSettings.EUserSettingsActionType.eUS_ACTION_ENABLED);
			else
				CSFoneClientManager.Instance().GetSettings().SetNotificationDivertedCall(CSFoneSettings.EUserSettingsActionType.eUS_ACTION_DISABLED);
		}
	}

	/*
	 * */
	protected void SaveRunInBackground()
	{
		CheckBoxPreference checkboxPref;
		
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsRunInBackground));
		if (checkboxPref != null)
			CSFoneClientManager.Instance().GetSettings().SetBackgroundAllowed(checkboxPref.isChecked());
	}
	
	/*
	 * */
	protected void SaveUsePartialWakeLock()
	{
		// The checkbox is the inverse of the stored flag: checked stores false for partial wake
		// lock use, and LoadUsePartialWakeLock inverts it back. The apply call below runs even
		// when the checkbox is absent.
		if (prefUsePartialWakeLock != null)
			CSFoneClientManager.Instance().GetSettings().SetUsePartialWakeLock(!prefUsePartialWakeLock.isChecked());
		
		// Apply the partial wake lock setting right after changing the feature flag
		CSysMgr.Instance().ApplyUsePartialWakeLockSetting();
	}
	
	/*
	 * */
	protected void SaveQoSAllowed()
	{
		CheckBoxPreference checkboxPref;
		
		// QoS is saved only while its setting is visible; LoadQoSAllowed hides the entry
		// otherwise.
		if (CSFoneClientManager.Instance().GetSettings().GetQoSSettingVisibility())
		{
			checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsQoS));
			if (checkboxPref != null)
				CSFoneClientManager.Instance().GetSettings().SetQoSAllowed(checkboxPref.isChecked());
		}
		
	}
	

	/*
	 * */
	protected void SaveDtmfSound()
	{
		ListPreference dtmfSoundPref = (ListPreference)findPreference(getString(R.string.keyCActPrefSettingsDtmfSound));
		if (dtmfSoundPref != null)
		{
			String strDtmf = dtmfSoundPref.getValue();
			// Matches the list value against the enabled and disabled labels; any other value,
			// including the use-system one, saves eUSE_SYSTEM.
			if (strDtmf.equals(getString(R.string.SettingsEnabled)))
				CSFoneClientManager.Instance().GetSettings().SetDtmfSounds(EDtmfSounds.eENABLED);
			else if (strDtmf.equals(getString(R.string.GeneralDisabled)))
				CSFoneClientManager.Instance().GetSettings().SetDtmfSounds(EDtmfSounds.eDISABLED);
			else
				CSFoneClientManager.Instance().GetSettings().SetDtmfSounds(EDtmfSounds.eUSE_SYSTEM);
		}
	}
	
	/*
	 * */
	protected void SaveAutoGainControl()
	{
		CheckBoxPreference checkboxPref;
		
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsAutoGainControl));
		if (checkboxPref != null)
			CSFoneClientManager.Instance().GetSettings().EnableAutomaticMicGainControl(checkboxPref.isChecked());
	}

	/*
	 * */
	protected void SaveEchoCancellation()
	{
		CheckBoxPreference checkboxPref;
		
		checkboxPref = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsEchoCancellation));
		if (checkboxPref != null)
			CSFoneClientManager.Instance().GetSettings().EnableEchoCancellation(checkboxPref.isChecked());
	}

	/*
	 * */
	protected void SaveNoiseSuppression()
	{
		ListPreference noiseSuppresionMode = (ListPreference)findPreference(getString(R.string.keyCActPrefSettingsNoiseSuppression));
		if (noiseSuppresionMode != null)
		{
			// Each list value is matched against a label string; a value matching none of
			// disabled, low, medium or high saves very high, which is also where the very-high
			// label ends up.
			if (noiseSuppresionMode.getValue().equals(getString(R.string.GeneralDisabled)))
			CSFoneClientManager.Instance().GetSettings().SetNoiseSuppressionMode(ENoiseSuppressionMode.eNSM_DISABLED);
			else if (noiseSuppresionMode.getValue().equals(getString(R.string.SettingsNSLow)))
			CSFoneClientManager.Instance().GetSettings().SetNoiseSuppressionMode(ENoiseSuppressionMode.eNSM_LOW);
			else if (noiseSuppresionMode.getValue().equals(getString(R.string.SettingsNSMedium)))
			CSFoneClientManager.Instance().GetSettings().SetNoiseSuppressionMode(ENoiseSuppressionMode.eNSM_MEDIUM);
			else if (noiseSuppresionMode.getValue().equals(getString(R.string.SettingsNSHigh)))
			CSFoneClientManager.Instance().GetSettings().SetNoiseSuppressionMode(ENoiseSuppressionMode.eNSM_HIGH);
			else
			CSFoneClientManager.Instance().GetSettings().SetNoiseSuppressionMode(ENoiseSuppressionMode.eNSM_VERY_HIGH);
		}
	}

	/*
	 * */
	protected void SaveExtras()
	{
		// The provider URL fields are saved only while extra options are visible, the same flag
		// onResume uses to show or hide their category.
		if( !(CSFoneClientManager.Instance().GetSettings().GetExtraOptionsVisible()) )
			return;

		EditTextPreference editPref1 = (EditTextPreference)findPreference(getString(R.string.keyCActPrefSettingsProvidersListUrl));
		EditTextPreference editPref2 = (EditTextPreference)findPreference(getString(R.string.keyCActPrefSettingsProviderImagesBaseUrl));
		// Both texts are wrapped in new CString objects before being handed to the settings.
		CSFoneClientManager.Instance().GetSettings().SetProviderListFileUrl( new CString( editPref1.getText() ) );
		CSFoneClientManager.Instance().GetSettings().SetProviderDefaultImagesBaseUrl( new CString( editPref2.getText() ) );
	}

	/*
	 * */
	protected void SaveVpn()
	{
		// Saved only when the VPN checkbox was found in OnPostCreate.
		if (prefVpnPreferred != null)
			CSFoneClientManager.Instance().GetSettings().SetVpnPreferred(prefVpnPreferred.isChecked());
	}

	/*
	 * */
	protected void SaveDialRules()
	{
		// This is called only when dialing rules are shown. Without an active account nothing is
		// saved, and it assumes the three edit fields exist.
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		if (account == null)
			return;
		account.SetDialPlusAs( ((EditTextPreference)findPreference(getString(R.string.keyCActPrefAdvancedDialPlusAs))).getText() );
		account.SetDialPrefixToRemove( ((EditTextPreference)findPreference(getString(R.string.keyCActPrefAdvancedPrefixToRemove))).getText() );
		account.SetDialPrefixToAppend( ((EditTextPreference)findPreference(getString(R.string.keyCActPrefAdvancedPrefixToAdd))).getText() );
	}

	//File Explorer
	protected void SaveFileExplorer()
	{
		// Saved only when the file explorer entry is not hidden; the native option label selects
		// the native enum value and any other value selects third parties.
		if (!CDefinesList.Instance().HideFileExplorer())
		{
				ListPreference fileExplorer = (ListPreference)findPreference(getString(R.string.keyCActPrefSettingsFileExplorer));
				if (fileExplorer != null)
				{
					if (fileExplorer.getValue().equals(getString(R.string.SettingsNativeIntegrationFileExplorerSamsungNative)))
						CSfoneAndroidSettings.Instance().SetFileExplorer(EFileExplorer.eSAMSUNG_NATIVE);
					else
						CSfoneAndroidSettings.Instance().SetFileExplorer(EFileExplorer.eTHIRD_PARTIES);
				}
		}
	}
	
	protected void SaveGsmCallCallerIdLookup()
	{
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		
		// Nothing is saved when the lookup is not configurable. When it is, the lookup service is
		// reset even if the checkbox was not found, and an explicit ENABLED or DISABLED replaces
		// any DEFAULT state.
		if (IsGsmCallCallerIdLookupConfigurable())
		{
			CheckBoxPreference	cb = (CheckBoxPreference) findPreference(getString(R.string.keyCActPrefSettingsGsmCallCallerIdLookupEnabled));
		
			if (cb != null)
			{
				settings.SetGsmCallCallerIdLookupEnabled(
						cb.isChecked() ?
								EGsmCallCallerIdLookup.eGSM_CALL_CALLER_ID_LOOKUP_ENABLED :
								EGsmCallCallerIdLookup.eGSM_CALL_CALLER_ID_LOOKUP_DISABLED);
			}
			CGsmCallManager.Instance().ResetPhoneLookupService();
		}
	}
	
	/*
	 * */
	protected void LoadEnable3G()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsEnable3G, CSFoneClientManager.Instance().GetSettings().GetAllow3GConnection());
		
		// With 3G off the roaming box is disabled and its checked state is not loaded from the
		// settings, so it keeps whatever the widget held; with 3G on it shows the stored roaming
		// flag.
		if( !CSFoneClientManager.Instance().GetSettings().GetAllow3GConnection() )
		{
			CheckBoxPreference cb = (CheckBoxPreference)findPreference(getString(R.string.keyCActPrefSettingsRoamingData));
			if(null != cb)
			{
				cb.setEnabled( false );
				UpdateSummaryCheckBox( cb, true );
			}
		}
		else
		{
			SetPrefCheckBox(R.string.keyCActPrefSettingsRoamingData, CSFoneClientManager.Instance().GetSettings().GetAllowRoaming());
		}
	}
	
	/*
	 * */
	protected void LoadJoyn()
	{
		boolean bJoyn = CSFoneClientManager.Instance().GetSettings().GetJoynMasterSwitch();
		SetPrefCheckBox(R.string.keyCActPrefSettingsJoyn, bJoyn);
	}

	/*
	 * */
	protected void LoadStartingScreen()
	{
		// Only eDIALER selects the dialer entry; any other startup screen shows contacts.
		if (CSFoneClientManager.Instance().GetSettings().GetStartupScreen().equals(EStartupScreen.eDIALER))
			SetPrefList(R.string.keyCActPrefSettingsStartingScreen, R.string.SettingsStartingScreenDialer);
		else
			SetPrefList(R.string.keyCActPrefSettingsStartingScreen, R.string.GeneralContacts);
	}

	/*
	 * */
	protected void LoadNotifications()
	{
		if (CDefinesList.Instance().GetGuiVoicemailNotificationEnabled())
		{
			SetPrefCheckBox(R.string.keyCActPrefSettingsVoicemail, CSFoneClientManager.Instance().GetSettings().GetNotificationVoicemailEnable());
		}
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		
		if(account != null)
		{
			if ((account.IsSipIMSupported()) || (account.IsSipPageIMSupported()))
			{
				SetPrefCheckBox(R.string.keyCActPrefSettingsNewChatMessage, CSFoneClientManager.Instance().GetSettings().GetNotificationNewMessageEnable());
			}
		}
		//Registration
		SetPrefCheckBox(R.string.keyCActPrefSettingsRegistration, CSFoneClientManager.Instance().GetSettings().GetNotificationRegistrationEnable());
		SetPrefCheckBox(R.string.keyCActPrefSettingsMissedCall, CSFoneClientManager.Instance().GetSettings().GetNotificationMissedCallEnable());
		// The shown state comes from GetNotificationDivertedCall, which resolves the stored
		// three-state value.
		if (account != null && account.IsCallDivertedNotificationUserSettings())
			SetPrefCheckBox(R.string.keyCActPrefSettingsDivertedCall, GetNotificationDivertedCall());
	}

	/*
	 * */
	protected void LoadRunInBackground()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsRunInBackground, CSFoneClientManager.Instance().GetSettings().GetBackgroundAllowed());
	}
	
	/*
	 * */
	protected void LoadUsePartialWakeLock()
	{
		// Inverted: the box shows checked when partial wake lock use is off.
		SetPrefCheckBox(R.string.keyCActPrefSettingsUsePartialWakeLock, !CSFoneClientManager.Instance().GetSettings().GetUsePartialWakeLock());
	}
	
	/*
	 * */
	protected void LoadQoSAllowed()
	{
		// The QoS entry is hidden rather than loaded when its setting is not visible.
		if (CSFoneClientManager.Instance().GetSettings().GetQoSSettingVisibility())
			SetPrefCheckBox(R.string.keyCActPrefSettingsQoS, CSFoneClientManager.Instance().GetSettings().GetQoSAllowed());
		else
			HidePreferenceFromCategory(R.string.keyCActPrefSettingsMediaCategory, R.string.keyCActPrefSettingsQoS);
	}

	/*
	 * */
	protected void LoadDtmfSound()
	{
		EDtmfSounds eDtmf = CSFoneClientManager.Instance().GetSettings().GetDtmfSounds();
		if (eDtmf.equals(EDtmfSounds.eENABLED))
			SetPrefList(R.string.keyCActPrefSettingsDtmfSound, R.string.SettingsEnabled);
		else if (eDtmf.equals(EDtmfSounds.eDISABLED))
			SetPrefList(R.string.keyCActPrefSettingsDtmfSound, R.string.GeneralDisabled);
		else
			SetPrefList(R.string.keyCActPrefSettingsDtmfSound, R.string.SettingsDtmfSoundsUseSystem);
	}
	
	/*
	 * */
	protected void LoadAutoGainControl()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsAutoGainControl, CSFoneClientManager.Instance().GetSettings().IsAutomaticMicGainControlEnabled());
	}

	/*
	 * */
	protected void LoadEchoCancellation()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsEchoCancellation, CSFoneClientManager.Instance().GetSettings().IsEchoCancellationEnabled());
	}

	/*
	 * */
	protected void LoadEchoNoiseSuppression()
	{
		// Each noise suppression mode selects its label; a mode outside these five leaves the list
		// unchanged.
		switch(CSFoneClientManager.Instance().GetSettings().GetNoiseSuppressionMode())
		{
		case eNSM_DISABLED :
			SetPrefList(R.string.keyCActPrefSettingsNoiseSuppression, R.string.GeneralDisabled);
			break;
		case eNSM_LOW :
			SetPrefList(R.string.keyCActPrefSettingsNoiseSuppression, R.string.SettingsNSLow);
			break;
		case eNSM_MEDIUM :
			SetPrefList(R.string.keyCActPrefSettingsNoiseSuppression, R.string.SettingsNSMedium);
			break;
		case eNSM_HIGH :
			SetPrefList(R.string.keyCActPrefSettingsNoiseSuppression, R.string.SettingsNSHigh);
			break;
		case eNSM_VERY_HIGH :
			SetPrefList(R.string.keyCActPrefSettingsNoiseSuppression, R.string.SettingsNSVeryHigh);
			break;
		}
	}
	
	/*
	 * */
	protected void LoadRingtone()
	{
		// The ringtone summary is filled from the URI kept in the Android settings.
		RingtonePreference rp = (RingtonePreference)findPreference(getString(R.string.keyCActPrefSettingsRingtone));
		UpdateSummaryRingtone(rp, CSfoneAndroidSettings.Instance().GetRingtoneUri());
	}
	

	/*
	 * */
	protected void LoadExtras()
	{
		// The getters receive these CString objects and fill them; the results are read through
		// CStr afterwards.
		CString cstrListFileUrl = new CString("");
		CString cstrImagesBaseUrl = new CString("");
		CSFoneClientManager.Instance().GetSettings().GetProviderListFileUrl( cstrListFileUrl );
		CSFoneClientManager.Instance().GetSettings().GetProviderDefaultImagesBaseUrl( cstrImagesBaseUrl );
		SetPrefEditText(R.string.keyCActPrefSettingsProvidersListUrl, cstrListFileUrl.CStr());
		SetPrefEditText(R.string.keyCActPrefSettingsProviderImagesBaseUrl, cstrImagesBaseUrl.CStr());
	}

	/*
	 * */
	protected void LoadVpn()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsVpnPreferred, CSFoneClientManager.Instance().GetSettings().IsVpnPreferred());
	}

	/*
	 * */
	protected void LoadCallLog()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsCallLog, CSfoneAndroidSettings.Instance().IsNativeIntegrationCallLog());
	}

	/*
	 * */
	protected void LoadAutoStart()
	{
		SetPrefCheckBox(R.string.keyCActPrefSettingsAutoStart, CSfoneAndroidSettings.Instance().IsNativeIntegrationAutoStart());
	}

	/*
	 * */
	protected void LoadDialRules()
	{
		CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		// With no active account the three dial rule fields are left as they are.
		if (account == null)
			return;
		SetPrefEditText(R.string.keyCActPrefAdvancedDialPlusAs, account.GetDialPlusAs().CStr());
		SetPrefEditText(R.string.keyCActPrefAdvancedPrefixToRemove, account.GetDialPrefixToRemove().CStr());
		SetPrefEditText(R.string.keyCActPrefAdvancedPrefixToAdd, account.GetDialPrefixToAppend().CStr());
	}
	
	//File Explorer
	protected void LoadFileExplorer()
	{
		if (CSfoneAndroidSettings.Instance().GetFileExplorer().equals(EFileExplorer.eSAMSUNG_NATIVE))
			SetPrefList(R.string.keyCActPrefSettingsFileExplorer, R.string.SettingsNativeIntegrationFileExplorerSamsungNative);
		else
			SetPrefList(R.string.keyCActPrefSettingsFileExplorer, R.string.SettingsNativeIntegrationFileExplorerThirdParties);
	}

	/*
	 * */
	protected void LoadGsmCallCallerIdLookup()
	{
		CSFoneSettings		settings = CSFoneClientManager.Instance().GetSettings();
		CSFoneAccountSettings	account = settings.GetActiveAccount();

		// With no account nothing is loaded, matching IsGsmCallCallerIdLookupConfigurable, which
		// also needs an account.
		if (account == null)
		{
			return;
		}
		// DEFAULT shows the account's default; otherwise the box is checked only for ENABLED.
		if (settings.GetGsmCallCallerIdLookupEnabled() == EGsmCallCallerIdLookup.eGSM_CALL_CALLER_ID_LOOKUP_DEFAULT)
		{
			SetPrefCheckBox(R.string.keyCActPrefSettingsGsmCallCallerIdLookupEnabled,
					account.GetGsmCallCallerIdLookupEnabledDefault());
		}
		else
		{
			SetPrefCheckBox(R.string.keyCActPrefSettingsGsmCallCallerIdLookupEnabled,
					(settings.GetGsmCallCallerIdLookupEnabled() == EGsmCallCallerIdLookup.eGSM_CALL_CALLER_ID_LOOKUP_ENABLED));
		}
	}
	
	/**
	 * Resolves the three-state diverted-call setting to a checkbox value: DISABLED gives false,
	 * DEFAULT takes the active account's default (false with no account), and any other value
	 * gives true.
	 */
	private boolean GetNotificationDivertedCall()
	{
		boolean bValue = false;
		switch (CSFoneClientManager.Instance().GetSettings().GetNotificationDivertedCall())
		{
			case eUS_ACTION_DISABLED:
				bValue = false;
				break;
			case eUS_ACTION_DEFAULT:
				CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
				if (account != null)
				{
					bValue = account.GetCallDivertedNotificationDefault();
				}
				break;
			default:
				bValue = true;
				break;
		}
		return bValue;
	}

	/*
	 * */
	private boolean IsGsmCallCallerIdLookupConfigurable()
	{
		// True only when an active account lets the user choose GSM caller ID lookup and the GSM
		// call manager reports it available; OnPostCreate uses this to hide the entry and,
		// together with other flags, the native integration category.
		boolean	bRes = false;
		CSFoneSettings		settings = CSFoneClientManager.Instance().GetSettings();
		CSFoneAccountSettings	account = settings.GetActiveAccount();

		if ((account != null) && (account.IsUserSelectGsmCallCallerIdLookupEnabled() == true))
		{
			bRes = CGsmCallManager.Instance().IsGsmCallCallerIdAvailable();
		}

		return (bRes);
	}
}
