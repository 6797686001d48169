/*
 * Central build configuration object, fetched through CFactory, that answers feature flags, GUI
 * switches, default URLs and provider list locations, and builds Intents for the app's activities
 * and service. FactoryInitialize stores the application context, and every Intent builder and
 * string-resource lookup depends on it, so the factory must initialize this object before those
 * calls and FactoryFinalize ends that window. Several methods call back through Instance() instead
 * of this, so an override in whatever object the factory registers is the one that takes effect.
 * CreateCommonRequestParams draws on device info, the stored HTTP sign-in credentials and the
 * prefix, tag and server-authentication getters here to fill one provisioning request. URL getters
 * route through AddEncodedUrlParameters, and AddHttpCredentials can splice a username and password
 * into a URL.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.InAppPurchase.CActStorePurchase;
import com.garderix.m5f.Common.InAppPurchase.CActStorePurchaseFeature;
import com.garderix.m5f.Common.InAppPurchase.CPurchaseFeature;
import com.garderix.m5f.Common.Library.Swig.CMapCStringCString;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.SProvisioningRequestParams;
import com.garderix.m5f.Common.Settings.CActNewAccountWizard;
import com.garderix.m5f.Common.Settings.CActPreconfIpPbxSelection;
import com.garderix.m5f.Common.Settings.CActPreconfItspSelection;
import com.garderix.m5f.Common.Settings.CActPrefAccount;
import com.garderix.m5f.Common.Settings.CActPrefAccountList;
import com.garderix.m5f.Common.Settings.CActPrefAdHocConference;
import com.garderix.m5f.Common.Settings.CActPrefAdvanced;
import com.garderix.m5f.Common.Settings.CActPrefAdvancedFileTransfer;
import com.garderix.m5f.Common.Settings.CActPrefAdvancedIM;
import com.garderix.m5f.Common.Settings.CActPrefAppUpdateNotification;
import com.garderix.m5f.Common.Settings.CActPrefBandwidthModifier;
import com.garderix.m5f.Common.Settings.CActPrefBlockedNumber;
import com.garderix.m5f.Common.Settings.CActPrefBlockedNumbers;
import com.garderix.m5f.Common.Settings.CActPrefCalls;
import com.garderix.m5f.Common.Settings.CActPrefCapabilityDiscovery;
import com.garderix.m5f.Common.Settings.CActPrefCodecs;
import com.garderix.m5f.Common.Settings.CActPrefFileTransfer;
import com.garderix.m5f.Common.Settings.CActPrefForwardList;
import com.garderix.m5f.Common.Settings.CActPrefForwardListAdd;
import com.garderix.m5f.Common.Settings.CActPrefHoldAndResume;
import com.garderix.m5f.Common.Settings.CActPrefIM;
import com.garderix.m5f.Common.Settings.CActPrefImageSharing;
import com.garderix.m5f.Common.Settings.CActPrefKeepAlive;
import com.garderix.m5f.Common.Settings.CActPrefPresence;
import com.garderix.m5f.Common.Settings.CActPrefPresenceAndXcap;
import com.garderix.m5f.Common.Settings.CActPrefPresenceAndXcapPresence;
import com.garderix.m5f.Common.Settings.CActPrefPresenceAuthList;
import com.garderix.m5f.Common.Settings.CActPrefServers;
import com.garderix.m5f.Common.Settings.CActPrefSettings;
import com.garderix.m5f.Common.Settings.CActPrefTelUri;
import com.garderix.m5f.Common.Settings.CActPrefTraceNodes;
import com.garderix.m5f.Common.Settings.CActPrefVideo;
import com.garderix.m5f.Common.Settings.CActPrefVideoSharing;
import com.garderix.m5f.Common.Settings.CActPrefXcap;
import com.garderix.m5f.Common.Utils.CMailToSupportHelper;
import com.garderix.m5f.Common.Utils.CSendNetworkTraceHelper;
import com.garderix.m5f.Common.Utils.CTrace;
import com.garderix.m5f.Common.Utils.CWebClient;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Apart from the static Instance and CanExecuteAppUpdateNotificationRequest and the final
 * GetAccountBalanceUrl, every method is a public overridable instance method that returns a fixed
 * default or derives a value from settings or the context.
 */
public class CDefinesList implements CFactory.IFactoryInitialization {

	/**
	 * Application context set by FactoryInitialize and reset to null by FactoryFinalize; Intent
	 * builders and resource lookups dereference it without a null check.
	 */
	protected Context m_context = null;

	public static CDefinesList Instance() {
		// The cast succeeds only if the factory stores this class or a subclass under
		// eDEFINESLIST.
		return (CDefinesList) CFactory.Get(CFactory.EClass.eDEFINESLIST);
	}

	public boolean GetNotificationBarShowNewMwiMessages() {
		return true;
	}

	public boolean GetNotificationBarShowMissedCalls() {
		return true;
	}

	//If true, Show the popup "You are now logged out" at sign in screen when there is error during auto registration.
	public boolean ShowLoggedOutNotificationAtSignIn() {
		return false;
	}

	/**
	 * Creates an instance of a helper class used to send mail to support.
	 */
	public CMailToSupportHelper GetSupportMailSender() {
		// A new helper is built on every call, bound to the stored application context.
		return new CMailToSupportHelper(m_context);
	}

	/**
	 * Here you should set the user agent string of the application.
	 */
	public String GetUserAgent() {
		// Each percent token in this template is one of the four keys supplied by
		// GetApplicationIdMacroKeyAndValue, which is where their values come from.
		return "%app_name%/%app_version% %os%/%os_version%";
	}

	/**
	 * Should return a map containing a list of macros and their corresponding
	 * values which will be used to build the final user agent.
	 */
	public CMapCStringCString GetApplicationIdMacroKeyAndValue() {
		// Keys keep their surrounding percent signs to match the tokens in GetUserAgent; name and
		// version come from string resources, so m_context must already be set.
		final CMapCStringCString mapKeyAndValue = new CMapCStringCString();
		mapKeyAndValue.Insert(new CString("%app_version%"), new CString(m_context.getString(R.string.VersionName)));
		mapKeyAndValue.Insert(new CString("%app_name%"), new CString(m_context.getString(R.string.appApplicationName)));
		mapKeyAndValue.Insert(new CString("%os%"), new CString("Android"));
		mapKeyAndValue.Insert(new CString("%os_version%"), new CString(Build.VERSION.RELEASE));
		return mapKeyAndValue;
	}
	/**
	 * Should return a map containing the tokens used as an escape sequence
	 * and the corresponding value.
	 */
	public CMapCStringCString GetApplicationIdMacroEscapeAndValue(){
		final CMapCStringCString mapKeyAndValue = new CMapCStringCString();
		// A doubled percent sign maps to a single one, so a literal percent can be written next to
		// the macro tokens.
		mapKeyAndValue.Insert(new CString("%%"), new CString("%"));
		return mapKeyAndValue;
	}

	public boolean IsScreenLarge() {
		return false;
	}

	public boolean IsSamsungDevice() {
		// Case-insensitive match against one fixed manufacturer name; HideFileExplorer depends on
		// this result.
		return CDeviceInfo.GetManufacturerName().equalsIgnoreCase("samsung");
	}

	public boolean IsLandscapeMode() {
		// Reads the live resource configuration on each call, so the answer follows the device's
		// current orientation.
		return ( m_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE );
	}

	public boolean ShouldAlwaysOpenOngoingCall() {
		return true;
	}

	public CSFoneClientManager.EWhiteLabel GetEngineWhiteLabel() {
		// Tells the engine to use its default white-label variant.
		return CSFoneClientManager.EWhiteLabel.eWHITE_LABEL_DEFAULT;
	}
	
	// --- Services ---
	public Intent GetServiceIntent() {
		return new Intent(m_context, CSvcSfone.class);
	}

	// --- Activities ---
	public Intent GetIntentAbout() {
		return new Intent(m_context, CActAbout.class);
	}
	
	public Intent GetIntentNetworkDiagnostic() {
		return new Intent(m_context, CActNetworkDiagnostic.class);
	}
	
	public Intent GetIntentCall(final int nCallActivityId) {
		return new Intent(m_context, CActInCall.class);
	}
	
	public Intent GetIntentSms(final int nChatActivityId) {
		// Unlike most builders here, this one does not use m_context; CActMain builds the intent
		// from the chat id.
		return CActMain.GetIntentGotoChat(nChatActivityId);
	}
	
	public Intent GetIntentContacts() {
		return new Intent(m_context, CActContacts.class);
	}
	
	public Intent GetIntentContactDetails(final CContactId a_contactId) {
		return CActMain.GetIntentGotoContactDetails(a_contactId);
	}
	
	public Intent GetIntentDial() {
		return new Intent(m_context, CActDial.class);
	}

	public Intent GetIntentDialEmergency() {
		return new Intent(m_context, CActDialEmergency.class);
	}

	public Intent GetIntentFavorites() {
		return new Intent(m_context, CActFavorites.class);
	}
	
	public Intent GetIntentHelp() {
		return new Intent(m_context, CActHelp.class);
	}
	
	public Intent GetIntentInCallDialer() {
		return new Intent(m_context, CActInCallDialer.class);
	}
	
	public Intent GetIntentMain() {
		return new Intent(m_context, CActMain.class);
	}
	
	public Intent GetIntentMainAndGotoDefault() {
		// Opens the main activity on the panel that GetGuiSettingValueStartingScreen picks from
		// the startup-screen setting.
		return CActMain.GetIntentGotoSpecifiedPanel(GetGuiSettingValueStartingScreen());		
	}
	
	public Intent GetIntentMore() {
		return new Intent(m_context, CActMore.class);
	}
	
	public Intent GetIntentSettings() {
		return new Intent(m_context, CActPrefSettings.class);
	}

	public Intent GetIntentInviteFriends() {
		return new Intent(m_context, CActInviteFriends.class);
	}
	
	public Intent GetIntentSignIn(final String strUsername, final String strPassword) {
		// Username and password may be null, as GetIntentSignInOnTop passes them.
		return CActSignIn.GetIntentSignIn(m_context, strUsername, strPassword);
	}
	
	public Intent GetIntentSignInPassword(final String strUsername, final String strMnc, final String strMcc) {
		// Returns null, so callers must check the result before starting it.
		return null;
	}

	public Intent GetIntentSignInOnTop() {
		// Goes through Instance() so an override of GetIntentSignIn in the registered object is
		// used; no credentials are passed.
		final Intent intent = CDefinesList.Instance().GetIntentSignIn(null, null);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // CLEAR_TOP brings an existing sign-in activity in the task to the front and finishes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		return intent;
	}
	
	public Intent GetIntentSignOut() {
		return new Intent(m_context, CActSignOut.class);
	}
	
	public Intent GetIntentWebView() {
		return new Intent(m_context, CActWebView.class);
	}
	
	public Intent GetIntentPrefAccountList() {
		return new Intent(m_context, CActPrefAccountList.class);
	}
	
	public Intent GetIntentPrefAccount(CActPrefAccount.EAccountMode a_eMode) {
		return CActPrefAccount.GetIntentPrefAccount(m_context, a_eMode);
	}
	
	public Intent GetIntentPrefBlockedNumber(Object option) {
		Intent intent = new Intent(m_context, CActPrefBlockedNumber.class);
		return intent;
	}
	
	public Intent GetIntentPrefBlockedNumbers() {
		Intent intent = new Intent(m_context, CActPrefBlockedNumbers.class);
		return intent;		
	}
	
	public Intent GetIntentPrefServers() {
		return new Intent(m_context, CActPrefServers.class);
	}
	
	public Intent GetIntentPrefAdvanced() {
		return new Intent(m_context, CActPrefAdvanced.class);
	}
	
	public Intent GetIntentPrefCodecs3G() {
		// Both codec intents target the same activity; CActPrefCodecs's two factory methods
		// distinguish the 3G and Wi-Fi variants.
		return CActPrefCodecs.GetIntentPrefCodecs3G(m_context);
	}

	public Intent GetIntentPrefCodecsWifi() {
		return CActPrefCodecs.GetIntentPrefCodecsWifi(m_context);
	}
	
	public Intent GetIntentPrefKeepAlive() {
		return new Intent(m_context, CActPrefKeepAlive.class);
	}
	
	public Intent GetIntentRecent() {
		return new Intent(m_context, CActRecent.class);
	}
	
	public Intent GetIntentSipTraces(final CSendNetworkTraceHelper.ETracesCategory eKind, final boolean bFromCheatCode) {
		return CActNetworkTraces.GetIntentSipTraces(m_context, eKind, bFromCheatCode);
	}

	public Intent GetIntentSplashSelector() {
		// Null means no splash selector is offered.
		return null;
	}

	public Intent GetIntentStartUp() {
		return new Intent(m_context, CActStartUp.class);
	}	

	public Intent GetIntentTraces() {
		return new Intent(m_context, CActTraces.class);
	}
	
	public Intent GetIntentTracePreferences() {
		return new Intent(m_context, CActPrefTraceNodes.class);
	}
	
	public Intent GetIntentVoicemail() {
		return new Intent(m_context, CActVoicemail.class);
	}
	
	public Intent GetIntentWelcome() {
		return new Intent(m_context, CActWelcome.class);
	}
	
	public Intent GetIntentNewAccountWizard(final boolean bIsWelcomeSession) {
		return CActNewAccountWizard.GetIntentWizard(m_context, bIsWelcomeSession);
	}

	public Intent GetIntentPreconfIpPbxSelection() {
		return new Intent(m_context, CActPreconfIpPbxSelection.class);
	}

	public Intent GetIntentPreconfItspSelection() {
		return new Intent(m_context, CActPreconfItspSelection.class);
	}
	
	public Intent GetIntentStorePurchase() {
		return new Intent(m_context, CActStorePurchase.class);
	}
	
	public Intent GetIntentStorePurchaseFeature(final CPurchaseFeature a_Feature) {		
		return CActStorePurchaseFeature.GetIntentStorePurchaseFeature(m_context, a_Feature);
	}

	// Intents directly to additional Preference Activities
	public Intent GetIntentPrefHoldAndResume() {
		return new Intent(m_context, CActPrefHoldAndResume.class);
	}
	
	public Intent GetIntentPrefBandwidthModifier() {
		return new Intent(m_context, CActPrefBandwidthModifier.class);
	}
	
	public Intent GetIntentPrefVideo() {
		return new Intent(m_context, CActPrefVideo.class);
	}
	
	public Intent GetIntentPrefCalls() {
		return new Intent(m_context, CActPrefCalls.class);
	}	

	public Intent GetIntentPrefForwardList() {
		return new Intent(m_context, CActPrefForwardList.class);
	}
	
	public Intent GetIntentPrefForwardListAdd() {
		return new Intent(m_context, CActPrefForwardListAdd.class);
	}
	
	public Intent GetIntentPrefImsServiceVideoSharing() {
		return new Intent(m_context, CActPrefVideoSharing.class);
	}
	
	public Intent GetIntentPrefImsServiceImageSharing() {
		return new Intent(m_context, CActPrefImageSharing.class);
	}
	
	public Intent GetIntentPrefImsServiceFileTransfer() {
		return new Intent(m_context, CActPrefFileTransfer.class);
	}
	
	public Intent GetIntentPrefAdvancedImsServiceFileTransfer() {
		return new Intent(m_context, CActPrefAdvancedFileTransfer.class);
	}
	
	public Intent GetIntentPrefImsServiceIM() {
		return new Intent(m_context, CActPrefIM.class);
	}
	
	public Intent GetIntentPrefAdvancedImsServiceIM() {
		return new Intent(m_context, CActPrefAdvancedIM.class);
	}
	
	public Intent GetIntentPrefAdHocConference() {
		return new Intent(m_context, CActPrefAdHocConference.class);
	}
	
	public Intent GetIntentPrefPresence() {
		return new Intent(m_context, CActPrefPresence.class);
	}
	
	public Intent GetIntentPrefAppUpdateNotification() {
		return new Intent(m_context, CActPrefAppUpdateNotification.class);
	}

	public Intent GetIntentPrefPresenceAndXcap() {
		return new Intent(m_context, CActPrefPresenceAndXcap.class);
	}
	
	public Intent GetIntentPrefPresenceAuthList() {
		return new Intent(m_context, CActPrefPresenceAuthList.class);
	}
	
	public Intent GetIntentPrefPresenceAndXcapPresence() {
		return new Intent(m_context, CActPrefPresenceAndXcapPresence.class);
	}
	
	public Intent GetIntentPrefXcap() {
		return new Intent(m_context, CActPrefXcap.class);
	}
	
	public Intent GetIntentPrefTelUri() {
		return new Intent(m_context, CActPrefTelUri.class);
	}

    public Intent GetIntentPrefCapabilityDiscovery() {
        return new Intent(m_context, CActPrefCapabilityDiscovery.class);
    }

	public Intent GetIntentAlternateServer() {
		return new Intent(m_context, CActAlternateServer.class);
	}
	
	public Intent GetIntentSsoShowDialog(final String strUsername, final String strPassword) {
		return null;
	}
	
	public Intent GetIntentSsoLogout() {
		return null;
	}
	
	public Intent GetIntentTermsAndConditions(final String a_strTAndC, final CActTermsAndConditions.EMode a_eMode) {
		final Intent intent = new Intent(m_context, CActTermsAndConditions.class);
		// The enum is stored as a Serializable extra, since Java enums are serializable; the
		// receiving activity must read both extras under these exact keys.
		intent.putExtra("mode", a_eMode);
		intent.putExtra("TermsAndConditions", a_strTAndC);
		return intent;
	}

	public Intent GetIntentProfile() {
		return new Intent(m_context, CActProfile.class);
	}

	// Specific
	public boolean GetShowAddAccountButton() {
		return true;
	}

	public ArrayList<String> GetProprietarySipSchemes() {
		// Null means no proprietary SIP schemes besides the standard ones are declared.
		return null;
	}

	public boolean UseSdCardForDebugging() {
		return false;
	}

	public String OverrideCallingContactName() {
		return null;
	}

	public Bitmap OverrideCallingContactPhoto() {
		return null;
	}

	// GUI
	public boolean GetGuiStartScreenProgressLabelEnabled() {
		return true;
	}
	
	public boolean GetMainDialerDisplaysName() {
		return true;
	}
	
	public boolean GetMainDialerDisplaysUsernameInsteadOfProvider() {
		return false;
	}

	public boolean GetMainDialerDisplaysProviderName() {
		return false;
	}

	public boolean IsMainDialerActionButtonFavorite() {
		return false;
	}

	public boolean GetGuiCallBadNetworkIndicator() {
		return true;
	}
	
	public boolean GetGuiCallCodecLabel() {
		return true;
	}

	public boolean GetGuiCallHdIndicator() {
		return true;
	}
	
	public boolean GetHistoryUseCategorySegmentedControl() {
		return true;
	}

	public boolean GetHelpContactSupportButtonEnabled() {
		return true;
	}
	
	public String GetHelpEnUrl() {
		// With the identity AddEncodedUrlParameters here, the help URL is the string resource
		// unchanged.
		return AddEncodedUrlParameters(m_context.getString(R.string.appUrlHelpEn));
	}

	public String GetHelpFrUrl() {
		return AddEncodedUrlParameters(m_context.getString(R.string.appUrlHelpFr));
	}
	
	public boolean GetGuiVoicemailOnDialpad() {
		return true;
	}
	
	public boolean GetGuiVoicemailNotificationEnabled() {
		return true;
	}
	
	public boolean GetGuiVoicemailDetailTextEnabled() {
		return true;
	}
	
	public boolean GetGuiCheatCodeRequireDialButtonPress() {
		return false;
	}

	public boolean GetGuiMainDialerIgnoreRegistrationStatus() {
		return false;
	}

	public boolean GetGuiResetRegistrationOnDialWhenNotRegistered() {
		return true;
	}
	
	public boolean GetGuiDisplayPoweredByMedia5() {
		return true;
	}
	
	public boolean GetGuiDialButtonToggleOutgoingCallModeVideo() {
		return true;
	}
	
	public boolean GetGuiDialButtonToggleOutgoingCallModeCallback() {
		return false;
	}

	public boolean IsBackgroundAllowed() {
		final CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		// When the engine has no settings yet, background operation is reported as allowed.
		return (settings == null ? true : settings.GetBackgroundAllowed());
	}
	
	/**
	 * Returns the value of the setting "StartingScreen".
	 * The contacts value maps to the contacts panel; any other value maps to the dial panel.
	 */
	public EPanel GetGuiSettingValueStartingScreen() {
		// Starts from the dial panel, and only the contacts value replaces it.
		EPanel eStartingScreenTab = EPanel.eCOMMON_DIAL;
		if(CSFoneClientManager.Instance().GetSettings().GetStartupScreen() == CSFoneSettings.EStartupScreen.eCONTACTS) {
			eStartingScreenTab = EPanel.eCOMMON_CONTACTS;
		}
		return eStartingScreenTab;
	}

	// Library Features
	public boolean ApplicationIsFullyUnlocked() {
		return false;
	}

	public boolean ShowAccountListAccess() {
		return true;
	}
	
	public boolean ShowDialingRulesInApplicationSettings() {
		return false;
	}

	public boolean ShowVoIPOver3GSetting() {
		return true;
	}

	public boolean ShowRoamingDataSetting() {
		return true;
	}

	public boolean ShowRunInBackgroundSetting() {
		return true;
	}

	public boolean ShowBluetoothAutomaticSetting() {
		return true;
	}

	public boolean ShowCustomVPNSetting() {
		return true;
	}
	
	public boolean ShowSleepModeEfficiencySetting() {
		return true;
	}

	public boolean ShowAutoStartSetting () {	
		return true;
	}

	public boolean ShowRegistrationSetting() {
		return false;
	}
	
	public boolean ShowMediaConfigSection() {
		return true;
	}	
	
	public boolean ShowContactCapabilityDiscoverySetting() {
		return false;
	}

	public boolean HideConfusingUserSettings() {
		return false;
	}	
	
	public boolean HideFileExplorer(){
		// The active account may be null when none is selected; the expression below checks that
		// before using it.
		final CSFoneAccountSettings a_objAccountSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
		// Returns false, showing the file explorer, only when the manufacturer matches, an active
		// account exists and that account supports file transfer; with no active account the
		// result is true.
		return !(CDefinesList.Instance().IsSamsungDevice()&&a_objAccountSettings != null&&a_objAccountSettings.IsFileTransferSupported());
	}

	public boolean GetGuiSettingAboutButtonEnabled() {
		return true;
	}

	public boolean GetGuiSettingSignOutButtonEnabled() {
		return false;
	}
	
	public boolean GetGuiSettingsAnonymousCallEnabled() {
		return true;
	}
	
	public boolean GetGuiSettingsNotificationDivertedCallEnabled() {
		return false;
	}
	
	public boolean GetGuiSipTracesCheatCodeEnabled() {
		return false;
	}
	
	public boolean GetGuiSettingsCheatCodeEnabled() {
		return false;
	}
	
	public boolean GetGuiSplashScreenCheatCodeEnabled() {
		return false;
	}
	
	public boolean GetShowInteroperabilityText() {
		return false;
	}

	public boolean GetGuiHttpTracesCheatCodeEnabled() {
		return false;
	}
	
	public boolean GetGuiConfigurationWizardEnabled() {
		return true;
	}
	
	public boolean GetGuiActivateNewAccountEnabled() {
		return false;
	}
	
	public boolean GetGuiDisableSipUriDisplay() {
		return false;
	}
	
	public boolean GetGuiContactsDirectoryGroupEnabled() {
		return false;
	}
	
	public boolean GetGuiStartScreenAppVersionNumberEnabled() {
		return false;
	}
	
	public boolean GetGuiIceSupportEnabled() {
		return false;
	}
	
	public boolean GetGuiVideoSupportEnabled() {
		return false;
	}
	
	public boolean GetBluetoothEnabled() {
		return true;
	}
	
	public boolean GetBluetoothAutomaticDefaultEnabled() {
		return true;
	}
	
	public boolean GetBluetoothForcedDefaultEnabled() {
		return true;
	}

	public boolean GetGuiInviteFriendsEnabled() {
		return true;
	}

	public boolean GetGuiComeOnLineEnabled() { return true; }

	public boolean GetGuiBackgroundLimitationCheckEnabled() { return true; }

	/**
	 * Fills one provisioning request; every string except the terminal OS literal and the PEM
	 * certificates is passed through Uri.encode before being wrapped in CString.
	 */
	public SProvisioningRequestParams CreateCommonRequestParams() {

		final SProvisioningRequestParams stParams =
				new SProvisioningRequestParams();

		stParams.setClientAppName(
				new CString(Uri.encode(CSysMgr.Instance().GetApplicationName())));
		stParams.setClientAppVersion(
				new CString(Uri.encode(CSysMgr.Instance().GetApplicationVersion())));
		stParams.setTerminalSwVersion(new CString(Uri.encode(Build.VERSION.RELEASE)));
		stParams.setTerminalOS(new CString("Android"));
		stParams.setTerminalModel(new CString(Uri.encode(CDeviceInfo.GetDeviceModelName())));
		// The null-safe variant of the pseudo-unique id is used for the terminal id.
		stParams.setTerminalId(new CString(Uri.encode(CSysMgr.GetPseudoUniqueIdNullSafe())));
		stParams.setLocale(new CString(Uri.encode(Locale.getDefault().toString())));

		// Pass HTTP password
		final String strPassword = CSignInMgrHttpProvisioning.Instance().LoadPassword();
		stParams.setPassword(new CString(Uri.encode(strPassword)));

		// Pass server authenticate setting
		if (CDefinesList.Instance().AuthenticateProvisioningServer()) {
			stParams.setAuthenticateServer(true);
			// Certificates are passed as plain PEM text, not URI-encoded.
			stParams.setPemTrustedCerts(new CString(
					CDefinesList.Instance().GetProvisioningServerPemTrustedCertificates()));
		} else {
			stParams.setAuthenticateServer(false);
		}

		// Get prefix from configuration
		String strTag = CDefinesList.Instance().GetCustomerHttpSignInPrefix();
		// A null prefix becomes empty so concatenation does not insert the text "null".
		strTag = (strTag == null ? "" : strTag);
		String strMsIsdn;
		// Check if a tag is defined
		if (CDefinesList.Instance().GetCustomerHttpSignInTag() != null) {
			// Check for an alternate server case
			if (CAppSharedPreferences.IsUseMedia5AlternateServer()) {
				strMsIsdn = strTag + CSignInMgrHttpProvisioning.Instance().LoadUsername();
			} else {
				strMsIsdn = strTag + CSignInMgrHttpProvisioning.Instance().LoadUsername() + "@" +
						CDefinesList.Instance().GetCustomerHttpSignInTag();
			}
		} else {
			// Only take care of the Prefix
			strMsIsdn = strTag + CSignInMgrHttpProvisioning.Instance().LoadUsername();
		}
		// The whole string is encoded, so the "@" is sent as %40.
		stParams.setMsIsdn(new CString(Uri.encode(strMsIsdn)));

		return stParams;
	}
	
	// In-Call Settings
	public boolean IsAutoAnswerSupported() {
		return false;
	}
	
	public boolean GetIsIncomingCallAutoAnswerEnabled(){
		// Defaults to auto-answer being off; IsAutoAnswerSupported also returns false.
		return false;
	}
	
	// Billing
	public boolean GetGuiStorePurchaseEnabled() {
		return false;
	}
	
	public String GetBillingPackageName() {
		return null;
	}
	
	public String GetGoogleStoreLicensePublicKey() {
		// Null means no store license key is configured in this base class.
		return null;
	}
	
	public boolean GetValidateHttpsCertificates() {
		return false;
	}
	
	public boolean GetGuiDisplayRegistrationStatus(){		
		return true;
	}
	
	// Provisioning
	public boolean IsRegistrationEnabled() { return true; }
	
	public boolean AuthenticateProvisioningServer(){
		return false;
	}
	
	public String GetProvisioningServerPemTrustedCertificates(){
		// Read only when AuthenticateProvisioningServer returns true, which is never the case with
		// the defaults here.
		return "";
	}	
	
	public String GetDefaultProviderListLocalFilename() {
		// Name of the local provider list file that this configuration reports.
		return "Providers.xml";
	}
	
	public boolean IsAccountBalanceEnabled() {
		return false;
	}

	public final String GetAccountBalanceUrl() {
		// Final, so subclasses change the result through GetAccountBalanceUrlBase or
		// AddEncodedUrlParameters; with the default null base this returns null.
		return AddEncodedUrlParameters(GetAccountBalanceUrlBase());
	}

	public String GetAccountBalanceUrlBase() {
		return null;
	}
	
	public String AddEncodedUrlParameters(final String a_strUrl) {
		// Identity by default; help, account balance, provisioning and authenticated web view URLs
		// all pass through here, so one override changes them all.
		return a_strUrl;
	}

	public String GetWebViewUrl() {
		String strUrl = null;
		// Any exception while reading the account settings is traced and leaves the result null.
		try {
			final CSFoneAccountSettings accountSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
			if (accountSettings != null) {
				final CString strWebViewUrl = accountSettings.GetWebViewUrl();
				// An empty configured URL leaves the result null.
				if (strWebViewUrl.CStr().length() > 0) {
					switch (accountSettings.GetWebViewMode()) {

						case eWEBVIEW_WITH_AUTHENTICATION: {
							// Authentication with username and password passed as URL parameters
							strUrl = AddEncodedUrlParameters(strWebViewUrl.CStr()) +
									"&sipusername=" + Uri.encode(accountSettings.GetUsername().CStr()) +
									"&sippassword=" + Uri.encode(accountSettings.GetPassword().CStr());
						} break;

						default:
							// Other modes return the stored URL as is, without
							// AddEncodedUrlParameters or credentials.
							strUrl = strWebViewUrl.CStr();
					}
				}
			}

		} catch (Exception e) {
			CTrace.Exception(this, "GetWebViewUrl", e);
		}
		return strUrl;
	}

	public String GetProvisioningUrl() {
		// With the default null base and identity AddEncodedUrlParameters, this returns null.
		return AddEncodedUrlParameters(GetProvisioningUrlBase());
	}
	
	public String GetAltMpsAuthUser() {
		return "<ALT_MPS_AUTH_USER>";
	}

	public String GetAltMpsAuthPass() {
		return "<ALT_MPS_AUTH_PASS>";
	}
	
	public String GetAltProvisioningUrl() {
		return "https://mps.vendor.example:443/GetProvisioning.php"; // for alternate provisioning use only
	}
	
	public String GetAltTAndCUrl() {
		return "https://mps.vendor.example:443/GetTermsAndConditions.php"; // for alternate provisioning use only
	}

	public String GetMpsAuthUser() {
		return null;
	}

	public String GetMpsAuthPass() {
		return null;
	}

	public String GetProvisioningUrlBase() {
		return null;
	}

	public String GetAppUpdateNotificationUrlBase() {
		return null;
	}

	public String GetAltAppUpdateNotificationUrlBase() {
		return null;
	}

	public String GetMonitoringUrl(String strEventId) {
		return null;
	}
	
	public String GetMonitoringUrlBase() {
		return null;
	}

	public boolean GetGuiHttpSignInMustProvideTag() {
		return false;
	}	
	
	public String GetCustomerHttpSignInPrefix() {
		// Read by CreateCommonRequestParams, which treats null as an empty prefix.
		return null;
	}

	public String GetCustomerHttpSignInTag() {
		// Read by CreateCommonRequestParams, where null means no "@tag" suffix is added to the
		// MSISDN.
		return null;
	}
	
	public String GetProvisioningTAndCUrlBase() {
		return null;
	}
	
	public String GetDefaultValueProvidersItspListUrl() {
		return "https://provisioning.vendor.example/SipProviders/Providers.xml";
	}

	public String GetDefaultValueProvidersItspListImageBaseUrl() {
		return "https://provisioning.vendor.example/SipProviders/Images/";
	}

	public String GetDefaultValueProvidersIpPbxListUrl() {
		return "https://provisioning.vendor.example/SipProviders/IpPbxProviders.xml";
	}	
	
	public String GetDefaultValueProvidersHttpUsername() {
		// Null here makes AddProvidersCredentials return the provider URL unchanged.
		return null;
	}

	public String GetDefaultValueProvidersHttpPassword() {
		return null;
	}
	
	public String GetDefaultSsoUsername() {
		return null;
	}

	public String AddProvidersCredentials(final String a_strProvidersUrl) {
		// Uses the default provider HTTP credentials; if either one is null, the URL comes back
		// unchanged.
		return AddHttpCredentials(a_strProvidersUrl, GetDefaultValueProvidersHttpUsername(), GetDefaultValueProvidersHttpPassword());
	}

	public String AddHttpCredentials(
			final String a_strUrl,
			final String a_strUsername,
			final String a_strPassword) {

		// Without complete credentials the URL is returned unchanged.
		if (a_strPassword == null || a_strUsername == null || a_strUrl == null) return a_strUrl;

		return a_strUrl.replaceFirst("//[^/@]*:[^/@]*@","//")
				.replaceFirst("//", Matcher.quoteReplacement("//"+a_strUsername+":"+a_strPassword+"@"));
	}
	
	// Splash Screen
	public boolean DownloadSplashScreen(){
		return false;
	}
	
	public String GetDownloadSplashScreenUrlBase(){
		return null;
	}

	public String GetDownloadSplashScreenUrl(){
		return null;
	}
	
	public boolean GetGuiAdHocConferenceEnabled() {
		return false;
	}
	
	//--- RCS Edition ------------------------------------------------------------------------------

	public boolean IsRcsEdition() {
		return false;
	}

	//--- Call Forward Feature ---------------------------------------------------------------------

	public boolean IsCallForwardEnabled() { return false; }

	public boolean GetGuiUseRoundAvatar() {
		return false;
	}

	//--- Location Context---------------------------------------------------------------------------

	public boolean IsLocationSupported() {
		return false;
	}

	public boolean IsTimezoneSupported() { return false; }

	/**
	 * Contains the minimum time interval(in milliseconds) between notifications received by the application.
	 * Notifications are sent by engine.
	 */
	public long GetMinTimeIntervals() {
		// Five minutes, i.e. 5 × 60000 = 300000 ms.
		return 5 * DateUtils.MINUTE_IN_MILLIS;
	}

	/**
	 * Contains the min distance change in meters (since the last notification) which should trigger
	 * an update request from the application.
	 */
	public long GetMinDistanceChangeForUpdate() {
		// Distance threshold in meters, 500.
		return 500L;
	}

	//---Autoconfig----------------------------------------------------------------------------------
	public CWebClient GetWebClient() {
		// A new web client is created on every call; none is shared between callers.
		return new CWebClient();
	}

	// --- Initialize/Finalize Interface ---
	@Override
	public void FactoryInitialize(final Context a_contextApplication) {
		// Only the first context is kept; later calls are traced at L2 and ignored until
		// FactoryFinalize resets the field.
		if (m_context == null) {
			m_context = a_contextApplication;
		} else {
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}
	
	@Override
	public void FactoryFinalize() {
		// After this, methods that dereference m_context throw NullPointerException until
		// FactoryInitialize runs again.
		m_context = null;
	}

	/**
	 * @return Whether or not an application update notification request can be executed.
	 */
	public static boolean CanExecuteAppUpdateNotificationRequest() {
		// Instance() may return null if the factory has nothing registered, hence the check below.
		CDefinesList definesList = CDefinesList.Instance();
		// Requires a non-null, non-empty base URL; the getter is called twice, so an override
		// should return the same value each time. With the defaults here the result is false.
		return ((definesList != null) && (definesList.GetAppUpdateNotificationUrlBase() != null) && !definesList.GetAppUpdateNotificationUrlBase().isEmpty());
	}

}
