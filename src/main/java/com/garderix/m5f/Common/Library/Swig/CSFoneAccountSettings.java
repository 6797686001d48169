/*
 * Wraps the native settings of one account: name, credentials, domain, dial-plan strings, service
 * numbers and many feature flags, plus three nested enums that translate native integers. Text
 * getters return new CString proxies built with the ownership flag set. Enum getters pass the
 * native int through the matching swigToEnum. Boolean and long getters return the native value
 * unchanged. CSFoneSettings hands out these proxies without ownership, and the class has no
 * finalizer.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the settings of one SIP account.
 */
public class CSFoneAccountSettings {
  /**
   * Address of the native account settings; every method passes it, and delete zeroes it.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag; its only use here is to make delete throw.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing pointer; this class has no constructor that creates native settings.
   */
  public CSFoneAccountSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null account maps to 0, which is what CSFoneSettings.RemoveAccount passes when given null.
   */
  public static long getCPtr(CSFoneAccountSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning proxy clears ownership and throws UnsupportedOperationException with the pointer
   * still set; a second call then zeroes it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * Both constants use the no-argument constructor, so declaration order fixes the native values:
   * eSRTP_DISABLED is 0 and eSRTP_ENABLED_WITH_SDES is 1.
   */
  public enum ESrtpMode {
    eSRTP_DISABLED,
    eSRTP_ENABLED_WITH_SDES;

    /**
     * The integer form native code uses; GetSrtpMode maps it back through swigToEnum.
     */
    public final int swigValue() {
      return swigValue;
    }

    /**
     * First tries the constant at index swigValue and accepts it only if its value matches, then
     * scans every constant, then throws. Input 1 returns eSRTP_ENABLED_WITH_SDES on the first
     * check; 2 fails the length check and the scan, so it throws IllegalArgumentException.
     */
    public static ESrtpMode swigToEnum(int swigValue) {
      ESrtpMode[] swigValues = ESrtpMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ESrtpMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ESrtpMode.class + " with value " + swigValue);
    }

    /**
     * Takes the counter's current value and then increments it, so the first constant gets 0 and
     * the next gets 1.
     */
    @SuppressWarnings("unused")
    private ESrtpMode() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Assigns a given value and restarts numbering at value plus one for later constants; no
     * constant here calls it.
     */
    @SuppressWarnings("unused")
    private ESrtpMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Reuses another constant's value and continues numbering after it; no constant here calls it
     * either.
     */
    @SuppressWarnings("unused")
    private ESrtpMode(ESrtpMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested holder because a Java enum constructor may not read a
     * non-constant static field of its own enum. The holder is initialised on first use, inside
     * the first constant's constructor.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Values are eCALL_MODE_TYPE_NATIVE 0 and eCALL_MODE_TYPE_VOIP 1. CSFoneSettings.ECallModeType
   * puts a DEFAULT constant first, so there NATIVE is 1, and numbers from one enum cannot be fed
   * to the other.
   */
  public enum ECallModeTypeDefault {
    eCALL_MODE_TYPE_NATIVE,
    eCALL_MODE_TYPE_VOIP;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Native 0 returns eCALL_MODE_TYPE_NATIVE by the index check, while 2 has no match and throws
     * IllegalArgumentException.
     */
    public static ECallModeTypeDefault swigToEnum(int swigValue) {
      ECallModeTypeDefault[] swigValues = ECallModeTypeDefault.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ECallModeTypeDefault swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ECallModeTypeDefault.class + " with value " + swigValue);
    }

    /**
     * Numbers the constants 0 and 1 in declaration order through this enum's own counter.
     */
    @SuppressWarnings("unused")
    private ECallModeTypeDefault() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ECallModeTypeDefault(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ECallModeTypeDefault(ECallModeTypeDefault swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Each nested enum has its own SwigNext, so numbering starts at 0 in every enum.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * How the account web view page is opened (return type of GetWebViewMode()).
   */
  public enum EWebViewMode {
    /**
     * These get 0 and 1 by declaration order. The enum has no public swigValue() accessor, so it
     * only turns native values into constants, never the reverse.
     */
    eWEBVIEW_WITHOUT_AUTHENTICATION,
    eWEBVIEW_WITH_AUTHENTICATION;

    /**
     * Same lookup as the other enums: 1 gives eWEBVIEW_WITH_AUTHENTICATION, and any value outside
     * 0 to 1 throws IllegalArgumentException.
     */
    public static EWebViewMode swigToEnum(int swigValue) {
      EWebViewMode[] swigValues = EWebViewMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EWebViewMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EWebViewMode.class + " with value " + swigValue);
    }

    /**
     * Assigns the running counter, giving the two constants 0 and 1.
     */
    @SuppressWarnings("unused")
    private EWebViewMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EWebViewMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EWebViewMode(EWebViewMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    /**
     * Read by swigToEnum, the only code here that looks at this value.
     */
    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Forwards the flag; this class offers no matching query for the enabled state.
   */
  public void Enable(boolean bEnable) {
    SFoneEngineJNI.CSFoneAccountSettings_Enable(swigCPtr, this, bEnable);
  }

  /**
   * IsVideoEnabled reads the value back.
   */
  public void EnableVideo(boolean bEnable) {
    SFoneEngineJNI.CSFoneAccountSettings_EnableVideo(swigCPtr, this, bEnable);
  }

  /**
   * Builds a separate CString proxy on every call, flagged as owning.
   */
  public CString GetAccountName() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetAccountName(swigCPtr, this), true);
  }

  /**
   * The Java String goes to the native call as is; any conversion happens on the native side.
   */
  public void SetAccountName(String pszName) {
    SFoneEngineJNI.CSFoneAccountSettings_SetAccountName(swigCPtr, this, pszName);
  }

  public CString GetUsername() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetUsername(swigCPtr, this), true);
  }

  public void SetUsername(String pszUsername) {
    SFoneEngineJNI.CSFoneAccountSettings_SetUsername(swigCPtr, this, pszUsername);
  }

  /**
   * Returns the stored password as a new owning CString, like the other text getters.
   */
  public CString GetPassword() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetPassword(swigCPtr, this), true);
  }

  public void SetPassword(String pszPassword) {
    SFoneEngineJNI.CSFoneAccountSettings_SetPassword(swigCPtr, this, pszPassword);
  }

  public CString GetDomain() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetDomain(swigCPtr, this), true);
  }

  public void SetDomain(String pszDomain) {
    SFoneEngineJNI.CSFoneAccountSettings_SetDomain(swigCPtr, this, pszDomain);
  }

  /**
   * Read-only here; this class has no setter for it.
   */
  public CString GetCallPullNumber() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetCallPullNumber(swigCPtr, this), true);
  }

  /**
   * Pairs with SetDialPlusAs below; both go straight to native code with no Java-side check.
   */
  public CString GetDialPlusAs() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetDialPlusAs(swigCPtr, this), true);
  }

  public void SetDialPlusAs(String pszDialPlusAs) {
    SFoneEngineJNI.CSFoneAccountSettings_SetDialPlusAs(swigCPtr, this, pszDialPlusAs);
  }

  /**
   * Prefix and removal-prefix each have a getter returning an owning CString and a setter taking a
   * plain String.
   */
  public CString GetDialPrefixToAppend() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetDialPrefixToAppend(swigCPtr, this), true);
  }

  public void SetDialPrefixToAppend(String pszPrefix) {
    SFoneEngineJNI.CSFoneAccountSettings_SetDialPrefixToAppend(swigCPtr, this, pszPrefix);
  }

  public CString GetDialPrefixToRemove() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetDialPrefixToRemove(swigCPtr, this), true);
  }

  public void SetDialPrefixToRemove(String pszPrefix) {
    SFoneEngineJNI.CSFoneAccountSettings_SetDialPrefixToRemove(swigCPtr, this, pszPrefix);
  }

  /**
   * Read-only; IsEmergencyCallNumber below checks a dialled number natively rather than comparing
   * it with this value in Java.
   */
  public CString GetEmergencyDefaultNumber() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetEmergencyDefaultNumber(swigCPtr, this), true);
  }

  /**
   * Read-only text, returned as a new owning CString.
   */
  public CString GetSupportEmailAddress() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetSupportEmailAddress(swigCPtr, this), true);
  }

  public CString GetVoicemailNumber() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetVoicemailNumber(swigCPtr, this), true);
  }

  /**
   * The URL comes back as text; how it is opened is reported separately by GetWebViewMode.
   */
  public CString GetWebViewUrl() {
    return new CString(SFoneEngineJNI.CSFoneAccountSettings_GetWebViewUrl(swigCPtr, this), true);
  }

  /**
   * Throws IllegalArgumentException if native code returns anything other than 0 or 1.
   */
  public CSFoneAccountSettings.EWebViewMode GetWebViewMode() {
    return CSFoneAccountSettings.EWebViewMode.swigToEnum(SFoneEngineJNI.CSFoneAccountSettings_GetWebViewMode(swigCPtr, this));
  }

  /**
   * Native 0 maps to eSRTP_DISABLED and 1 to eSRTP_ENABLED_WITH_SDES; other values throw.
   */
  public CSFoneAccountSettings.ESrtpMode GetSrtpMode() {
    return CSFoneAccountSettings.ESrtpMode.swigToEnum(SFoneEngineJNI.CSFoneAccountSettings_GetSrtpMode(swigCPtr, this));
  }

  /**
   * Maps native 0 or 1 to the account's default call mode; other values throw.
   */
  public CSFoneAccountSettings.ECallModeTypeDefault GetCallModeTypeDefault() {
    return CSFoneAccountSettings.ECallModeTypeDefault.swigToEnum(SFoneEngineJNI.CSFoneAccountSettings_GetCallModeTypeDefault(swigCPtr, this));
  }

  /**
   * A default value; the matching user choice is read by IsCallDivertedNotificationUserSettings.
   */
  public boolean GetCallDivertedNotificationDefault() {
    return SFoneEngineJNI.CSFoneAccountSettings_GetCallDivertedNotificationDefault(swigCPtr, this);
  }

  /**
   * Default for the lookup; whether the user may change it is read by
   * IsUserSelectGsmCallCallerIdLookupEnabled.
   */
  public boolean GetGsmCallCallerIdLookupEnabledDefault() {
    return SFoneEngineJNI.CSFoneAccountSettings_GetGsmCallCallerIdLookupEnabledDefault(swigCPtr, this);
  }

  /**
   * Returned as a long without interpretation; this class defines no meaning for its bits.
   */
  public long GetRegistrationNotificationFilter() {
    return SFoneEngineJNI.CSFoneAccountSettings_GetRegistrationNotificationFilter(swigCPtr, this);
  }

  /**
   * The number is passed as a Java String, and native code decides the result.
   */
  public boolean IsEmergencyCallNumber(String pszNumber) {
    return SFoneEngineJNI.CSFoneAccountSettings_IsEmergencyCallNumber(swigCPtr, this, pszNumber);
  }

  public boolean IsAdHocConferenceAddWithIncomingCallEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsAdHocConferenceAddWithIncomingCallEnabled(swigCPtr, this);
  }

  public boolean IsCallDivertedNotificationUserSettings() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsCallDivertedNotificationUserSettings(swigCPtr, this);
  }

  public boolean IsCallForwardEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsCallForwardEnabled(swigCPtr, this);
  }

  public boolean IsCallbackHttpEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsCallbackHttpEnabled(swigCPtr, this);
  }

  public boolean IsCdgEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsCdgEnabled(swigCPtr, this);
  }

  public boolean IsDisplayNetworkWarningIconEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsDisplayNetworkWarningIconEnabled(swigCPtr, this);
  }

  public boolean IsFileTransferSupported() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsFileTransferSupported(swigCPtr, this);
  }

  public boolean IsForwardersIdentityPresentationEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsForwardersIdentityPresentationEnabled(swigCPtr, this);
  }

  public boolean IsGSMAImageSharingSupported() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsGSMAImageSharingSupported(swigCPtr, this);
  }

  public boolean IsNetworkGroupEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsNetworkGroupEnabled(swigCPtr, this);
  }

  public boolean IsPresenceEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsPresenceEnabled(swigCPtr, this);
  }

  public boolean IsPresenceUnhandledPopupErrorEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsPresenceUnhandledPopupErrorEnabled(swigCPtr, this);
  }

  public boolean IsPrivacyEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsPrivacyEnabled(swigCPtr, this);
  }

  public boolean IsSecondCallHoldEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSecondCallHoldEnabled(swigCPtr, this);
  }

  public boolean IsSemiAttendedTransferEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSemiAttendedTransferEnabled(swigCPtr, this);
  }

  public boolean IsSipIMSupported() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSipIMSupported(swigCPtr, this);
  }

  public boolean IsSipPageIMSupported() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSipPageIMSupported(swigCPtr, this);
  }

  /**
   * This and the two transfer-method queries below are each answered by a separate native call;
   * nothing here keeps them exclusive.
   */
  public boolean IsSipTransferMethodBye() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSipTransferMethodBye(swigCPtr, this);
  }

  public boolean IsSipTransferMethodHoldRefer() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSipTransferMethodHoldRefer(swigCPtr, this);
  }

  public boolean IsSipTransferMethodRefer() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsSipTransferMethodRefer(swigCPtr, this);
  }

  public boolean IsTransferToOtherDeviceAvailable() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsTransferToOtherDeviceAvailable(swigCPtr, this);
  }

  public boolean IsUnattendedTransferEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsUnattendedTransferEnabled(swigCPtr, this);
  }

  public boolean IsUserLocationEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsUserLocationEnabled(swigCPtr, this);
  }

  public boolean IsUserSelectGsmCallCallerIdLookupEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsUserSelectGsmCallCallerIdLookupEnabled(swigCPtr, this);
  }

  public boolean IsUserSelectOutgoingCallModeTypeEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsUserSelectOutgoingCallModeTypeEnabled(swigCPtr, this);
  }

  /**
   * Reads the state that EnableVideo sets.
   */
  public boolean IsVideoEnabled() {
    return SFoneEngineJNI.CSFoneAccountSettings_IsVideoEnabled(swigCPtr, this);
  }

}
