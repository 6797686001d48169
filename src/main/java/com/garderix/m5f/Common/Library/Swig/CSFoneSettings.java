/*
 * Exposes the native application settings to Java: the account list, call, audio, network,
 * notification and startup options, and the enums that carry several of them as integers. Each
 * method forwards to SFoneEngineJNI with the stored pointer and this proxy. Enum getters map the
 * returned int through swigToEnum, and enum setters send swigValue(). Accounts come back as
 * non-owning CSFoneAccountSettings proxies, or null for a zero pointer. Nothing is cached, so
 * every getter reads the native state when it is called.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native application settings and of its list of accounts.
 */
public class CSFoneSettings {
  /**
   * Address of the native settings; every method passes it, and delete sets it to zero.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag; its only use here is to make delete throw.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing pointer; no constructor here creates native settings.
   */
  public CSFoneSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static, so a null reference becomes 0 without a NullPointerException.
   */
  public static long getCPtr(CSFoneSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning proxy clears ownership and then throws UnsupportedOperationException with the
   * pointer still set; a second call just zeroes it. After that, every method would pass 0 to
   * native code.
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
   * Declaration order fixes the native values: DEFAULT 0, NATIVE 1, VOIP 2.
   */
  public enum ECallModeType {
    eCALL_MODE_TYPE_DEFAULT,
    eCALL_MODE_TYPE_NATIVE,
    eCALL_MODE_TYPE_VOIP;

    /**
     * This is the integer SetCallModeType sends.
     */
    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the constant at index swigValue and accepts it only if its value matches, then scans
     * every constant, then throws IllegalArgumentException. Input 2 returns eCALL_MODE_TYPE_VOIP
     * at once, and 3 or -1 throws.
     */
    public static ECallModeType swigToEnum(int swigValue) {
      ECallModeType[] swigValues = ECallModeType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ECallModeType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ECallModeType.class + " with value " + swigValue);
    }

    /**
     * Used by all three constants: each takes the counter and increments it, giving 0, 1 and 2.
     */
    @SuppressWarnings("unused")
    private ECallModeType() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Sets an explicit value and continues later numbering from value plus one; no constant here
     * uses it.
     */
    @SuppressWarnings("unused")
    private ECallModeType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Copies another constant's value and continues numbering after it; unused by these constants.
     */
    @SuppressWarnings("unused")
    private ECallModeType(ECallModeType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * A nested holder is needed because an enum constructor may not read its own enum's
     * non-constant static fields. It is initialised when the first constant's constructor touches
     * it.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * SILENT is 0 and REJECT is 1. This class can read the mode through GetDndMode but has no setter
   * for it.
   */
  public enum EDndMode {
    eDND_MODE_SILENT,
    eDND_MODE_REJECT;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Native 1 returns eDND_MODE_REJECT by index. A negative value fails the >= 0 test and the
     * scan, so it throws.
     */
    public static EDndMode swigToEnum(int swigValue) {
      EDndMode[] swigValues = EDndMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EDndMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EDndMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EDndMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EDndMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EDndMode(EDndMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * DISABLED 0, ENABLED 1, USE_SYSTEM 2; SetDtmfSounds sends these numbers.
   */
  public enum EDtmfSounds {
    eDISABLED,
    eENABLED,
    eUSE_SYSTEM;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Native 2 gives eUSE_SYSTEM; values from 3 up throw IllegalArgumentException.
     */
    public static EDtmfSounds swigToEnum(int swigValue) {
      EDtmfSounds[] swigValues = EDtmfSounds.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EDtmfSounds swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EDtmfSounds.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EDtmfSounds() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EDtmfSounds(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EDtmfSounds(EDtmfSounds swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * DEFAULT 0, DISABLED 1, ENABLED 2, read and written through the GsmCallCallerIdLookup methods.
   */
  public enum EGsmCallCallerIdLookup {
    eGSM_CALL_CALLER_ID_LOOKUP_DEFAULT,
    eGSM_CALL_CALLER_ID_LOOKUP_DISABLED,
    eGSM_CALL_CALLER_ID_LOOKUP_ENABLED;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Native 1 maps to eGSM_CALL_CALLER_ID_LOOKUP_DISABLED; values outside 0 to 2 throw.
     */
    public static EGsmCallCallerIdLookup swigToEnum(int swigValue) {
      EGsmCallCallerIdLookup[] swigValues = EGsmCallCallerIdLookup.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EGsmCallCallerIdLookup swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EGsmCallCallerIdLookup.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EGsmCallCallerIdLookup() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EGsmCallCallerIdLookup(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EGsmCallCallerIdLookup(EGsmCallCallerIdLookup swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Five levels numbered 0 to 4 in declaration order, so eNSM_MEDIUM is 2 and eNSM_VERY_HIGH is 4.
   */
  public enum ENoiseSuppressionMode {
    eNSM_DISABLED,
    eNSM_LOW,
    eNSM_MEDIUM,
    eNSM_HIGH,
    eNSM_VERY_HIGH;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * A native 5 fails the index check and the scan, so GetNoiseSuppressionMode would throw
     * IllegalArgumentException.
     */
    public static ENoiseSuppressionMode swigToEnum(int swigValue) {
      ENoiseSuppressionMode[] swigValues = ENoiseSuppressionMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ENoiseSuppressionMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ENoiseSuppressionMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ENoiseSuppressionMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ENoiseSuppressionMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ENoiseSuppressionMode(ENoiseSuppressionMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * VOICE 0, VIDEO 1, CALLBACK 2 by declaration order.
   */
  public enum EOutgoingCallMode {
    eOCM_VOICE_CALL,
    eOCM_VIDEO_CALL,
    eOCM_CALLBACK_CALL;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Native 1 returns eOCM_VIDEO_CALL; 3 throws.
     */
    public static EOutgoingCallMode swigToEnum(int swigValue) {
      EOutgoingCallMode[] swigValues = EOutgoingCallMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EOutgoingCallMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EOutgoingCallMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EOutgoingCallMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EOutgoingCallMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EOutgoingCallMode(EOutgoingCallMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * DIALER is 0 and CONTACTS is 1.
   */
  public enum EStartupScreen {
    eDIALER,
    eCONTACTS;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Only 0 and 1 map to constants; anything else throws.
     */
    public static EStartupScreen swigToEnum(int swigValue) {
      EStartupScreen[] swigValues = EStartupScreen.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EStartupScreen swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EStartupScreen.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EStartupScreen() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EStartupScreen(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EStartupScreen(EStartupScreen swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * DEFAULT 0, DISABLED 1, ENABLED 2; used by the diverted-call notification getter and setter.
   */
  public enum EUserSettingsActionType {
    eUS_ACTION_DEFAULT,
    eUS_ACTION_DISABLED,
    eUS_ACTION_ENABLED;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Native 0 returns eUS_ACTION_DEFAULT by index; 3 throws.
     */
    public static EUserSettingsActionType swigToEnum(int swigValue) {
      EUserSettingsActionType[] swigValues = EUserSettingsActionType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EUserSettingsActionType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EUserSettingsActionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EUserSettingsActionType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EUserSettingsActionType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EUserSettingsActionType(EUserSettingsActionType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Takes no arguments; this class does not track whether any setting changed since the last save.
   */
  public void SaveSettings() {
    SFoneEngineJNI.CSFoneSettings_SaveSettings(swigCPtr, this);
  }

  /**
   * Returned as a long, while GetAccountByIndex takes an int, so callers must narrow the count
   * before using it as an index.
   */
  public long GetAccountsCount() {
    return SFoneEngineJNI.CSFoneSettings_GetAccountsCount(swigCPtr, this);
  }

  /**
   * Returns null when native code gives a zero pointer. Otherwise the proxy has ownership false,
   * so dropping it frees nothing.
   */
  public CSFoneAccountSettings GetActiveAccount() {
    long cPtr = SFoneEngineJNI.CSFoneSettings_GetActiveAccount(swigCPtr, this);
    return (cPtr == 0) ? null : new CSFoneAccountSettings(cPtr, false);
  }

  /**
   * The index is passed unchecked; a zero native result becomes null rather than an exception.
   */
  public CSFoneAccountSettings GetAccountByIndex(int nIndex) {
    long cPtr = SFoneEngineJNI.CSFoneSettings_GetAccountByIndex(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CSFoneAccountSettings(cPtr, false);
  }

  /**
   * A new account comes back as a non-owning proxy, or null if native code returns 0.
   */
  public CSFoneAccountSettings AddAndCommitAccount() {
    long cPtr = SFoneEngineJNI.CSFoneSettings_AddAndCommitAccount(swigCPtr, this);
    return (cPtr == 0) ? null : new CSFoneAccountSettings(cPtr, false);
  }

  /**
   * The account is passed by pointer; a null account sends 0, because
   * CSFoneAccountSettings.getCPtr maps null to 0.
   */
  public void RemoveAccount(CSFoneAccountSettings pAccount) {
    SFoneEngineJNI.CSFoneSettings_RemoveAccount(swigCPtr, this, CSFoneAccountSettings.getCPtr(pAccount), pAccount);
  }

  /**
   * Forwards with no arguments; afterwards the result can be read through GetActiveAccount.
   */
  public void UpdateActiveAccount() {
    SFoneEngineJNI.CSFoneSettings_UpdateActiveAccount(swigCPtr, this);
  }

  /**
   * Read with UnlockFreeVersion and ApplyUnlockFreeVersionOnUpgrade; each is a separate native
   * call with no Java-side state.
   */
  public boolean IsFreeVersionLocked() {
    return SFoneEngineJNI.CSFoneSettings_IsFreeVersionLocked(swigCPtr, this);
  }

  public void UnlockFreeVersion(boolean bUnlock) {
    SFoneEngineJNI.CSFoneSettings_UnlockFreeVersion(swigCPtr, this, bUnlock);
  }

  public void ApplyUnlockFreeVersionOnUpgrade() {
    SFoneEngineJNI.CSFoneSettings_ApplyUnlockFreeVersionOnUpgrade(swigCPtr, this);
  }

  /**
   * Each capability has a getter and a setter that forward the boolean as is.
   */
  public boolean CanHandleMultipleSipCalls() {
    return SFoneEngineJNI.CSFoneSettings_CanHandleMultipleSipCalls(swigCPtr, this);
  }

  public boolean CanTransferSipCalls() {
    return SFoneEngineJNI.CSFoneSettings_CanTransferSipCalls(swigCPtr, this);
  }

  public void SetCanHandleMultipleSipCalls(boolean bCanHandle) {
    SFoneEngineJNI.CSFoneSettings_SetCanHandleMultipleSipCalls(swigCPtr, this, bCanHandle);
  }

  public void SetCanTransferSipCalls(boolean bCanTransfer) {
    SFoneEngineJNI.CSFoneSettings_SetCanTransferSipCalls(swigCPtr, this, bCanTransfer);
  }

  /**
   * Read-only capability queries; this class has no setters for them.
   */
  public boolean CanDoActivityVisibilityBehavior() {
    return SFoneEngineJNI.CSFoneSettings_CanDoActivityVisibilityBehavior(swigCPtr, this);
  }

  public boolean CanDoNotificationDivertedCall() {
    return SFoneEngineJNI.CSFoneSettings_CanDoNotificationDivertedCall(swigCPtr, this);
  }

  public boolean CanUseActivityVisibilityFeature() {
    return SFoneEngineJNI.CSFoneSettings_CanUseActivityVisibilityFeature(swigCPtr, this);
  }

  /**
   * Each audio option is an Enable call paired with an Is query that reads the native value back.
   */
  public void EnableAutomaticMicGainControl(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_EnableAutomaticMicGainControl(swigCPtr, this, bEnable);
  }

  public boolean IsAutomaticMicGainControlEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsAutomaticMicGainControlEnabled(swigCPtr, this);
  }

  public void EnableCallWaiting(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_EnableCallWaiting(swigCPtr, this, bEnable);
  }

  public boolean IsCallWaitingEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsCallWaitingEnabled(swigCPtr, this);
  }

  public void EnableEchoCancellation(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_EnableEchoCancellation(swigCPtr, this, bEnable);
  }

  public boolean IsEchoCancellationEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsEchoCancellationEnabled(swigCPtr, this);
  }

  /**
   * Like the audio options, this pairs an Enable setter with an Is getter.
   */
  public void EnableUnsecureIncomingCallWarning(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_EnableUnsecureIncomingCallWarning(swigCPtr, this, bEnable);
  }

  public boolean IsUnsecureIncomingCallWarningEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsUnsecureIncomingCallWarningEnabled(swigCPtr, this);
  }

  /**
   * Network permissions are plain boolean getter and setter pairs, with no Java-side checks.
   */
  public boolean GetAllow3GConnection() {
    return SFoneEngineJNI.CSFoneSettings_GetAllow3GConnection(swigCPtr, this);
  }

  public void SetAllow3GConnection(boolean bAllow) {
    SFoneEngineJNI.CSFoneSettings_SetAllow3GConnection(swigCPtr, this, bAllow);
  }

  public boolean GetAllowRoaming() {
    return SFoneEngineJNI.CSFoneSettings_GetAllowRoaming(swigCPtr, this);
  }

  public void SetAllowRoaming(boolean bAllow) {
    SFoneEngineJNI.CSFoneSettings_SetAllowRoaming(swigCPtr, this, bAllow);
  }

  /**
   * The anonymous-call flag is forwarded unchanged in both directions.
   */
  public boolean IsAnonymousCall() {
    return SFoneEngineJNI.CSFoneSettings_IsAnonymousCall(swigCPtr, this);
  }

  public void SetAnonymousCall(boolean bAnonymous) {
    SFoneEngineJNI.CSFoneSettings_SetAnonymousCall(swigCPtr, this, bAnonymous);
  }

  public boolean GetBackgroundAllowed() {
    return SFoneEngineJNI.CSFoneSettings_GetBackgroundAllowed(swigCPtr, this);
  }

  public void SetBackgroundAllowed(boolean bAllowed) {
    SFoneEngineJNI.CSFoneSettings_SetBackgroundAllowed(swigCPtr, this, bAllowed);
  }

  /**
   * Maps the native int through ECallModeType.swigToEnum, so a native 1 reads as
   * eCALL_MODE_TYPE_NATIVE.
   */
  public CSFoneSettings.ECallModeType GetCallModeType() {
    return CSFoneSettings.ECallModeType.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetCallModeType(swigCPtr, this));
  }

  /**
   * Sends eType.swigValue(); eCALL_MODE_TYPE_VOIP goes down as 2, and a null argument throws
   * NullPointerException before any native call.
   */
  public void SetCallModeType(CSFoneSettings.ECallModeType eType) {
    SFoneEngineJNI.CSFoneSettings_SetCallModeType(swigCPtr, this, eType.swigValue());
  }

  /**
   * Read-only; the int is converted by ECallQuality.swigToEnum.
   */
  public ECallQuality GetCallQualityBadConditionThreshold() {
    return ECallQuality.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetCallQualityBadConditionThreshold(swigCPtr, this));
  }

  public CSFoneSettings.EOutgoingCallMode GetDefaultOutgoingCallMode() {
    return CSFoneSettings.EOutgoingCallMode.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetDefaultOutgoingCallMode(swigCPtr, this));
  }

  /**
   * eOCM_VIDEO_CALL is sent as 1, and null throws NullPointerException before any native call.
   */
  public void SetDefaultOutgoingCallMode(CSFoneSettings.EOutgoingCallMode eMode) {
    SFoneEngineJNI.CSFoneSettings_SetDefaultOutgoingCallMode(swigCPtr, this, eMode.swigValue());
  }

  /**
   * Only a getter exists for this mode; a native value other than 0 or 1 throws
   * IllegalArgumentException.
   */
  public CSFoneSettings.EDndMode GetDndMode() {
    return CSFoneSettings.EDndMode.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetDndMode(swigCPtr, this));
  }

  public CSFoneSettings.EDtmfSounds GetDtmfSounds() {
    return CSFoneSettings.EDtmfSounds.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetDtmfSounds(swigCPtr, this));
  }

  /**
   * Sends 0, 1 or 2; passing null fails with NullPointerException before the call.
   */
  public void SetDtmfSounds(CSFoneSettings.EDtmfSounds eSounds) {
    SFoneEngineJNI.CSFoneSettings_SetDtmfSounds(swigCPtr, this, eSounds.swigValue());
  }

  /**
   * Read-only here.
   */
  public boolean GetExtraOptionsVisible() {
    return SFoneEngineJNI.CSFoneSettings_GetExtraOptionsVisible(swigCPtr, this);
  }

  public CSFoneSettings.EGsmCallCallerIdLookup GetGsmCallCallerIdLookupEnabled() {
    return CSFoneSettings.EGsmCallCallerIdLookup.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetGsmCallCallerIdLookupEnabled(swigCPtr, this));
  }

  /**
   * Sends the lookup's swigValue(), e.g. 2 for eGSM_CALL_CALLER_ID_LOOKUP_ENABLED.
   */
  public void SetGsmCallCallerIdLookupEnabled(CSFoneSettings.EGsmCallCallerIdLookup eLookup) {
    SFoneEngineJNI.CSFoneSettings_SetGsmCallCallerIdLookupEnabled(swigCPtr, this, eLookup.swigValue());
  }

  /**
   * Auto-answer has two separate flags, the main one and the user setting, each with its own
   * getter and setter.
   */
  public boolean IsIncomingCallAutoAnswerEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsIncomingCallAutoAnswerEnabled(swigCPtr, this);
  }

  public boolean IsIncomingCallAutoAnswerUserSettingEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsIncomingCallAutoAnswerUserSettingEnabled(swigCPtr, this);
  }

  public void SetIncomingCallAutoAnswerUserSettingEnabled(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_SetIncomingCallAutoAnswerUserSettingEnabled(swigCPtr, this, bEnable);
  }

  public void SetIncomingCallAutoAnswerEnabled(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_SetIncomingCallAutoAnswerEnabled(swigCPtr, this, bEnable);
  }

  /**
   * The master switch is a plain boolean pair; nothing here changes other settings along with it.
   */
  public boolean GetJoynMasterSwitch() {
    return SFoneEngineJNI.CSFoneSettings_GetJoynMasterSwitch(swigCPtr, this);
  }

  public void SetJoynMasterSwitch(boolean bOn) {
    SFoneEngineJNI.CSFoneSettings_SetJoynMasterSwitch(swigCPtr, this, bOn);
  }

  /**
   * Read-only here.
   */
  public boolean GetMuteRingtoneOnVolumeChange() {
    return SFoneEngineJNI.CSFoneSettings_GetMuteRingtoneOnVolumeChange(swigCPtr, this);
  }

  public CSFoneSettings.ENoiseSuppressionMode GetNoiseSuppressionMode() {
    return CSFoneSettings.ENoiseSuppressionMode.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetNoiseSuppressionMode(swigCPtr, this));
  }

  /**
   * Sends 0 to 4, e.g. eNSM_HIGH as 3; null throws NullPointerException.
   */
  public void SetNoiseSuppressionMode(CSFoneSettings.ENoiseSuppressionMode eMode) {
    SFoneEngineJNI.CSFoneSettings_SetNoiseSuppressionMode(swigCPtr, this, eMode.swigValue());
  }

  public CSFoneSettings.EUserSettingsActionType GetNotificationDivertedCall() {
    return CSFoneSettings.EUserSettingsActionType.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetNotificationDivertedCall(swigCPtr, this));
  }

  /**
   * Sends 0, 1 or 2 from EUserSettingsActionType.
   */
  public void SetNotificationDivertedCall(CSFoneSettings.EUserSettingsActionType eAction) {
    SFoneEngineJNI.CSFoneSettings_SetNotificationDivertedCall(swigCPtr, this, eAction.swigValue());
  }

  /**
   * Each notification type has its own getter and setter, each forwarding a single boolean.
   */
  public boolean GetNotificationMissedCallEnable() {
    return SFoneEngineJNI.CSFoneSettings_GetNotificationMissedCallEnable(swigCPtr, this);
  }

  public void SetNotificationMissedCallEnable(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_SetNotificationMissedCallEnable(swigCPtr, this, bEnable);
  }

  public boolean GetNotificationNewMessageEnable() {
    return SFoneEngineJNI.CSFoneSettings_GetNotificationNewMessageEnable(swigCPtr, this);
  }

  public void SetNotificationNewMessageEnable(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_SetNotificationNewMessageEnable(swigCPtr, this, bEnable);
  }

  public boolean GetNotificationRegistrationEnable() {
    return SFoneEngineJNI.CSFoneSettings_GetNotificationRegistrationEnable(swigCPtr, this);
  }

  public void SetNotificationRegistrationEnable(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_SetNotificationRegistrationEnable(swigCPtr, this, bEnable);
  }

  public boolean GetNotificationVoicemailEnable() {
    return SFoneEngineJNI.CSFoneSettings_GetNotificationVoicemailEnable(swigCPtr, this);
  }

  public void SetNotificationVoicemailEnable(boolean bEnable) {
    SFoneEngineJNI.CSFoneSettings_SetNotificationVoicemailEnable(swigCPtr, this, bEnable);
  }

  /**
   * Returns void, so any value reaches the caller only through the CString passed in, which is
   * handed over by pointer together with its object.
   */
  public void GetProviderDefaultImagesBaseUrl(CString rstrUrl) {
    SFoneEngineJNI.CSFoneSettings_GetProviderDefaultImagesBaseUrl(swigCPtr, this, CString.getCPtr(rstrUrl), rstrUrl);
  }

  /**
   * The CString is passed by pointer together with its object.
   */
  public void SetProviderDefaultImagesBaseUrl(CString rstrUrl) {
    SFoneEngineJNI.CSFoneSettings_SetProviderDefaultImagesBaseUrl(swigCPtr, this, CString.getCPtr(rstrUrl), rstrUrl);
  }

  /**
   * Works like GetProviderDefaultImagesBaseUrl: the result can only come back through the supplied
   * CString.
   */
  public void GetProviderListFileUrl(CString rstrUrl) {
    SFoneEngineJNI.CSFoneSettings_GetProviderListFileUrl(swigCPtr, this, CString.getCPtr(rstrUrl), rstrUrl);
  }

  public void SetProviderListFileUrl(CString rstrUrl) {
    SFoneEngineJNI.CSFoneSettings_SetProviderListFileUrl(swigCPtr, this, CString.getCPtr(rstrUrl), rstrUrl);
  }

  /**
   * These two URLs are set from plain Java Strings and have no getter here.
   */
  public void SetPrivacyPolicyUrl(String pszUrl) {
    SFoneEngineJNI.CSFoneSettings_SetPrivacyPolicyUrl(swigCPtr, this, pszUrl);
  }

  public void SetThirdPartyInfoUrl(String pszUrl) {
    SFoneEngineJNI.CSFoneSettings_SetThirdPartyInfoUrl(swigCPtr, this, pszUrl);
  }

  /**
   * QoS can be read and set, while its visibility flag below is read-only.
   */
  public boolean GetQoSAllowed() {
    return SFoneEngineJNI.CSFoneSettings_GetQoSAllowed(swigCPtr, this);
  }

  public void SetQoSAllowed(boolean bAllowed) {
    SFoneEngineJNI.CSFoneSettings_SetQoSAllowed(swigCPtr, this, bAllowed);
  }

  public boolean GetQoSSettingVisibility() {
    return SFoneEngineJNI.CSFoneSettings_GetQoSSettingVisibility(swigCPtr, this);
  }

  /**
   * Read-only here.
   */
  public boolean IsServerUnreachableWarningEnabled() {
    return SFoneEngineJNI.CSFoneSettings_IsServerUnreachableWarningEnabled(swigCPtr, this);
  }

  /**
   * Native 0 reads as eDIALER and 1 as eCONTACTS; other values throw IllegalArgumentException.
   */
  public CSFoneSettings.EStartupScreen GetStartupScreen() {
    return CSFoneSettings.EStartupScreen.swigToEnum(SFoneEngineJNI.CSFoneSettings_GetStartupScreen(swigCPtr, this));
  }

  /**
   * eCONTACTS is sent as 1.
   */
  public void SetStartupScreen(CSFoneSettings.EStartupScreen eScreen) {
    SFoneEngineJNI.CSFoneSettings_SetStartupScreen(swigCPtr, this, eScreen.swigValue());
  }

  /**
   * A plain boolean pair forwarded unchanged.
   */
  public boolean GetUsePartialWakeLock() {
    return SFoneEngineJNI.CSFoneSettings_GetUsePartialWakeLock(swigCPtr, this);
  }

  public void SetUsePartialWakeLock(boolean bUse) {
    SFoneEngineJNI.CSFoneSettings_SetUsePartialWakeLock(swigCPtr, this, bUse);
  }

  /**
   * VPN preference is a boolean getter and setter with no Java-side logic.
   */
  public boolean IsVpnPreferred() {
    return SFoneEngineJNI.CSFoneSettings_IsVpnPreferred(swigCPtr, this);
  }

  public void SetVpnPreferred(boolean bPreferred) {
    SFoneEngineJNI.CSFoneSettings_SetVpnPreferred(swigCPtr, this, bPreferred);
  }

}
