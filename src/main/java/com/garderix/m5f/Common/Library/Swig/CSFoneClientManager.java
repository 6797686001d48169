/*
 * A Java proxy over one native client-manager object that it holds as a raw address. Each instance
 * method forwards to a static native method in SFoneEngineJNI, passing the stored address, the
 * proxy itself, and each argument proxy turned into its address through getCPtr. Results come back
 * in one of four ways: as primitives, as enum constants mapped through swigToEnum, as new proxies
 * wrapping returned addresses, or through caller-supplied proxies such as CString and list objects
 * when the method returns void. The only Java-side state is the address and the ownership flag,
 * and once delete zeroes the address, every later call hands 0 to the native layer. The two nested
 * enums mirror native integer constants and convert in both directions.
 */
package com.garderix.m5f.Common.Library.Swig;

public class CSFoneClientManager {
    /**
     * True while this proxy counts as responsible for the native object's lifetime. Instance
     * passes false, and delete clears the flag before it throws, so the flag stays true at most
     * until the first delete.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native address of the wrapped object, where 0 means no object. That happens after delete has
     * detached the proxy, or when the proxy was built over 0. Both fields are transient, so Java
     * serialization of the proxy does not carry the address along.
     */
    private transient long swigCPtr;

    /**
     * Wraps an existing address as given, with no validation; a 0 address is accepted and simply
     * forwarded by every later call.
     */
    public CSFoneClientManager(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    /**
     * An ordinary method calling the native Finalize on the wrapped object, not the Java
     * finalizer. It leaves the address and ownership flag unchanged, so the proxy still forwards
     * calls afterwards.
     */
    public void Finalize() {
        SFoneEngineJNI.CSFoneClientManager_Finalize(this.swigCPtr, this);
    }

    /**
     * Used throughout this class to turn argument proxies into addresses. A null argument becomes
     * 0, so passing null to any wrapper below hands the native side a 0 address instead of failing
     * in Java.
     */
    public static long getCPtr(CSFoneClientManager obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    /**
     * Synchronized so that concurrent callers see the address and flag change together. For a
     * non-owning proxy, such as one from Instance, the first call zeroes the address, and a
     * repeated call does nothing because the address is already 0.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                // Clearing the flag before throwing means an owned proxy raises
                // UnsupportedOperationException only once. Its address stays set, so a second
                // delete takes the non-owning branch and zeroes it.
                this.swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }

            // Only the Java-side address is dropped here; this path calls no native method, so the
            // native object is left as it is.
            this.swigCPtr = 0L;
        }

    }

    /**
     * Each map goes over as address plus proxy object. Passing the object keeps it referenced by
     * the JNI call while the native code runs, so it cannot be collected mid-call; the same holds
     * for every proxy argument below.
     */
    public void ConfigureApplicationIdMacro(CMapCStringCString pmapApplicationIdMacroKeyAndValue, CMapCStringCString pmapApplicationIdMacroEscapeAndValue) {
        SFoneEngineJNI.CSFoneClientManager_ConfigureApplicationIdMacro(this.swigCPtr, this, CMapCStringCString.getCPtr(pmapApplicationIdMacroKeyAndValue), pmapApplicationIdMacroKeyAndValue, CMapCStringCString.getCPtr(pmapApplicationIdMacroEscapeAndValue), pmapApplicationIdMacroEscapeAndValue);
    }

    public boolean StartEngine(boolean bDoRegister) {
        return SFoneEngineJNI.CSFoneClientManager_StartEngine__SWIG_0(this.swigCPtr, this, bDoRegister);
    }

    /**
     * Calls a separate native entry point from the boolean overload, so whatever bDoRegister
     * amounts to when omitted is decided on the native side, not here.
     */
    public boolean StartEngine() {
        return SFoneEngineJNI.CSFoneClientManager_StartEngine__SWIG_1(this.swigCPtr, this);
    }

    public void StopEngine() {
        SFoneEngineJNI.CSFoneClientManager_StopEngine(this.swigCPtr, this);
    }

    /**
     * The CString is created with ownership true, so this proxy is responsible for the returned
     * native string. GetServicesApplicationId and GetMimeTypeFromExtension do the same, while
     * GetMacAddress does not.
     */
    public CString GetApplicationId() {
        return new CString(SFoneEngineJNI.CSFoneClientManager_GetApplicationId(this.swigCPtr, this), true);
    }

    public CString GetServicesApplicationId() {
        return new CString(SFoneEngineJNI.CSFoneClientManager_GetServicesApplicationId(this.swigCPtr, this), true);
    }

    /**
     * A 0 address from the native side becomes null, so callers must null-check. The proxy is
     * built with ownership false, so the native settings object's lifetime is governed by the
     * native side, not by this wrapper.
     */
    public CSFoneSettings GetSettings() {
        long cPtr = SFoneEngineJNI.CSFoneClientManager_GetSettings(this.swigCPtr, this);
        return cPtr == 0L ? null : new CSFoneSettings(cPtr, false);
    }

    public CSFoneRcsSettings GetRcsSettings() {
        long cPtr = SFoneEngineJNI.CSFoneClientManager_GetRcsSettings(this.swigCPtr, this);
        return cPtr == 0L ? null : new CSFoneRcsSettings(cPtr, false);
    }

    /**
     * There is no null check here, unlike GetSettings: a 0 address still yields a non-null,
     * non-owning proxy whose address is 0.
     */
    public ISFoneLocalBlackList GetLocalBlackList() {
        return new ISFoneLocalBlackList(SFoneEngineJNI.CSFoneClientManager_GetLocalBlackList(this.swigCPtr, this), false);
    }

    /**
     * Same shape as GetLocalBlackList: the result is never null, even when the native side returns
     * address 0.
     */
    public CActivityLog GetActivityLog() {
        return new CActivityLog(SFoneEngineJNI.CSFoneClientManager_GetActivityLog(this.swigCPtr, this), false);
    }

    /**
     * Null on a 0 address, like GetSettings; the proxy does not own the native object.
     */
    public ISFoneTimEngine GetTimEngine() {
        long cPtr = SFoneEngineJNI.CSFoneClientManager_GetTimEngine(this.swigCPtr, this);
        return cPtr == 0L ? null : new ISFoneTimEngine(cPtr, false);
    }

    /**
     * The native integer goes through EWhiteLabel.swigToEnum, so any value other than 0, 1 or 2
     * raises IllegalArgumentException here rather than returning a constant.
     */
    public EWhiteLabel GetWhiteLabel() {
        return EWhiteLabel.swigToEnum(SFoneEngineJNI.CSFoneClientManager_GetWhiteLabel(this.swigCPtr, this));
    }

    /**
     * Built with ownership false, in contrast to GetApplicationId, so the CString only refers to a
     * string whose lifetime the native side controls.
     */
    public CString GetMacAddress() {
        return new CString(SFoneEngineJNI.CSFoneClientManager_GetMacAddress(this.swigCPtr, this), false);
    }

    /**
     * Returns void, so the address can only arrive through the CString passed in. That object must
     * therefore exist, since null reaches the native side as address 0.
     */
    public void GetLocalIpAddress(CString rstrLocalIpAddress) {
        SFoneEngineJNI.CSFoneClientManager_GetLocalIpAddress(this.swigCPtr, this, CString.getCPtr(rstrLocalIpAddress), rstrLocalIpAddress);
    }

    public boolean SetSystemTimeZone(int nOffsetM) {
        return SFoneEngineJNI.CSFoneClientManager_SetSystemTimeZone(this.swigCPtr, this, nOffsetM);
    }

    /**
     * Both strings travel by address and nothing is returned, so any country name can only come
     * back through the passed CString objects; GetRcsSignInOperatorName follows the same pattern
     * with three strings.
     */
    public void GetRcsSignInCountryName(CString rstrMcc, CString rstrCountryName) {
        SFoneEngineJNI.CSFoneClientManager_GetRcsSignInCountryName(this.swigCPtr, this, CString.getCPtr(rstrMcc), rstrMcc, CString.getCPtr(rstrCountryName), rstrCountryName);
    }

    public void GetRcsSignInOperatorName(CString rstrMcc, CString rstrMnc, CString rstrOperatorName) {
        SFoneEngineJNI.CSFoneClientManager_GetRcsSignInOperatorName(this.swigCPtr, this, CString.getCPtr(rstrMcc), rstrMcc, CString.getCPtr(rstrMnc), rstrMnc, CString.getCPtr(rstrOperatorName), rstrOperatorName);
    }

    /**
     * Plain boolean straight from the native call; no state is cached in the proxy.
     */
    public boolean IsCameraAvailable() {
        return SFoneEngineJNI.CSFoneClientManager_IsCameraAvailable(this.swigCPtr, this);
    }

    /**
     * Both enums are converted with swigValue before the native call. A null enum argument
     * therefore throws NullPointerException in Java, and the native method is never reached.
     */
    public void SetConnectionStateA(EAPConnectionState eState, EAPType eApType) {
        SFoneEngineJNI.CSFoneClientManager_SetConnectionStateA(this.swigCPtr, this, eState.swigValue(), eApType.swigValue());
    }

    public void SetTelephonyNetworkTypeA(ETelephonyNetworkType eType) {
        SFoneEngineJNI.CSFoneClientManager_SetTelephonyNetworkTypeA(this.swigCPtr, this, eType.swigValue());
    }

    /**
     * Reverse of the conversion in SetTelephonyNetworkTypeA: the native int is mapped back with
     * swigToEnum, which throws for a value with no matching constant.
     */
    public ETelephonyNetworkType GetTelephonyNetworkType() {
        return ETelephonyNetworkType.swigToEnum(SFoneEngineJNI.CSFoneClientManager_GetTelephonyNetworkType(this.swigCPtr, this));
    }

    /**
     * Returns void, so this call does not report whether the request succeeded. The parameter
     * struct and base URL are passed by address, and null becomes 0.
     */
    public void SendMpsProvisioningRequestA(SProvisioningRequestParams rstParams, CString rstrBaseUrl) {
        SFoneEngineJNI.CSFoneClientManager_SendMpsProvisioningRequestA(this.swigCPtr, this, SProvisioningRequestParams.getCPtr(rstParams), rstParams, CString.getCPtr(rstrBaseUrl), rstrBaseUrl);
    }

    public void TerminateMpsProvisioningA() {
        SFoneEngineJNI.CSFoneClientManager_TerminateMpsProvisioningA(this.swigCPtr, this);
    }

    /**
     * Same calling shape as SendMpsProvisioningRequestA, with the two code strings passed by
     * address instead of a base URL.
     */
    public void SendRcsProvisioningRequestA(SProvisioningRequestParams rstParams, CString rstrMcc, CString rstrMnc) {
        SFoneEngineJNI.CSFoneClientManager_SendRcsProvisioningRequestA(this.swigCPtr, this, SProvisioningRequestParams.getCPtr(rstParams), rstParams, CString.getCPtr(rstrMcc), rstrMcc, CString.getCPtr(rstrMnc), rstrMnc);
    }

    public void SendRcsOTPRequestA(CString rstrOtp, CString rstrMcc, CString rstrMnc) {
        SFoneEngineJNI.CSFoneClientManager_SendRcsOTPRequestA(this.swigCPtr, this, CString.getCPtr(rstrOtp), rstrOtp, CString.getCPtr(rstrMcc), rstrMcc, CString.getCPtr(rstrMnc), rstrMnc);
    }

    public void TerminateRcsProvisioningA() {
        SFoneEngineJNI.CSFoneClientManager_TerminateRcsProvisioningA(this.swigCPtr, this);
    }

    /**
     * The boolean result is the native return value. The settings proxy and the path string are
     * both passed by address, and null becomes 0.
     */
    public boolean GetAccountPersistencePath(CSFoneAccountSettings pAccountSettings, CString rstrPath) {
        return SFoneEngineJNI.CSFoneClientManager_GetAccountPersistencePath(this.swigCPtr, this, CSFoneAccountSettings.getCPtr(pAccountSettings), pAccountSettings, CString.getCPtr(rstrPath), rstrPath);
    }

    public void DisableAllAudioEffects() {
        SFoneEngineJNI.CSFoneClientManager_DisableAllAudioEffects(this.swigCPtr, this);
    }

    public boolean ResetRegistration() {
        return SFoneEngineJNI.CSFoneClientManager_ResetRegistration(this.swigCPtr, this);
    }

    public void RefreshRegistration() {
        SFoneEngineJNI.CSFoneClientManager_RefreshRegistration(this.swigCPtr, this);
    }

    public boolean Unregister() {
        return SFoneEngineJNI.CSFoneClientManager_Unregister(this.swigCPtr, this);
    }

    /**
     * AllowRegistration and IsRegistrationAllowed both only forward, so the flag they set and read
     * lives in the native object, not in this proxy.
     */
    public void AllowRegistration(boolean bAllowed) {
        SFoneEngineJNI.CSFoneClientManager_AllowRegistration(this.swigCPtr, this, bAllowed);
    }

    public boolean IsRegistrationAllowed() {
        return SFoneEngineJNI.CSFoneClientManager_IsRegistrationAllowed(this.swigCPtr, this);
    }

    public void RefreshMediaDeviceList() {
        SFoneEngineJNI.CSFoneClientManager_RefreshMediaDeviceList(this.swigCPtr, this);
    }

    /**
     * The count and the index-based lookups are separate native calls. The device list can
     * therefore differ between reading the count and asking for a name unless the native side
     * keeps it fixed.
     */
    public int GetRecordingDeviceCount() {
        return SFoneEngineJNI.CSFoneClientManager_GetRecordingDeviceCount(this.swigCPtr, this);
    }

    /**
     * No Java-side bounds check is done on uDeviceIndex: any int, including negatives, is
     * forwarded. The boolean result is whatever the native call returns for that index.
     */
    public boolean GetRecordingDeviceName(int uDeviceIndex, CString rstrDeviceName) {
        return SFoneEngineJNI.CSFoneClientManager_GetRecordingDeviceName(this.swigCPtr, this, uDeviceIndex, CString.getCPtr(rstrDeviceName), rstrDeviceName);
    }

    public int GetSelectedRecordingDevice() {
        return SFoneEngineJNI.CSFoneClientManager_GetSelectedRecordingDevice(this.swigCPtr, this);
    }

    /**
     * Counterpart of GetSelectedRecordingDevice. Its boolean result is the native return value,
     * and again the index is not checked in Java.
     */
    public boolean SelectRecordingDevice(int uDeviceIndex) {
        return SFoneEngineJNI.CSFoneClientManager_SelectRecordingDevice(this.swigCPtr, this, uDeviceIndex);
    }

    public int GetPlayoutDeviceCount() {
        return SFoneEngineJNI.CSFoneClientManager_GetPlayoutDeviceCount(this.swigCPtr, this);
    }

    public boolean GetPlayoutDeviceName(int nDeviceIndex, CString rstrDeviceName) {
        return SFoneEngineJNI.CSFoneClientManager_GetPlayoutDeviceName(this.swigCPtr, this, nDeviceIndex, CString.getCPtr(rstrDeviceName), rstrDeviceName);
    }

    public int GetSelectedPlayoutDevice() {
        return SFoneEngineJNI.CSFoneClientManager_GetSelectedPlayoutDevice(this.swigCPtr, this);
    }

    public boolean SelectPlayoutDevice(int nDeviceIndex) {
        return SFoneEngineJNI.CSFoneClientManager_SelectPlayoutDevice(this.swigCPtr, this, nDeviceIndex);
    }

    /**
     * opqCallId is forwarded unchanged. This rotation type comes from IVideoSessionControl, while
     * RotateLocalStreamA takes IEndpointVideoControl.ERotation, so the two methods do not accept
     * each other's constants.
     */
    public void RotateRemoteStreamA(int opqCallId, IVideoSessionControl.ERotation eRotation) {
        SFoneEngineJNI.CSFoneClientManager_RotateRemoteStreamA(this.swigCPtr, this, opqCallId, eRotation.swigValue());
    }

    public void RotateLocalStreamA(IEndpointVideoControl.ERotation eRotation) {
        SFoneEngineJNI.CSFoneClientManager_RotateLocalStreamA(this.swigCPtr, this, eRotation.swigValue());
    }

    public int GetCaptureDeviceCount() {
        return SFoneEngineJNI.CSFoneClientManager_GetCaptureDeviceCount(this.swigCPtr, this);
    }

    /**
     * The info struct goes by address, so a null SCaptureDeviceInfo reaches the native side as 0.
     * The boolean is the native result for nDeviceIndex.
     */
    public boolean GetCaptureDeviceInfo(int nDeviceIndex, SCaptureDeviceInfo rstInfo) {
        return SFoneEngineJNI.CSFoneClientManager_GetCaptureDeviceInfo(this.swigCPtr, this, nDeviceIndex, SCaptureDeviceInfo.getCPtr(rstInfo), rstInfo);
    }

    public int GetSelectedCaptureDevice() {
        return SFoneEngineJNI.CSFoneClientManager_GetSelectedCaptureDevice(this.swigCPtr, this);
    }

    /**
     * Returns void, unlike the boolean SelectRecordingDevice and SelectPlayoutDevice, so a
     * rejected index is not reported through this call's return value.
     */
    public void SelectCaptureDeviceA(int nDeviceIndex, boolean bMirrorPreview) {
        SFoneEngineJNI.CSFoneClientManager_SelectCaptureDeviceA(this.swigCPtr, this, nDeviceIndex, bMirrorPreview);
    }

    /**
     * The surface is an arbitrary Object handed straight through JNI, with no Java-side type
     * check.
     */
    public boolean SetCapturedStreamRenderingSurface(Object opqRenderingSurface) {
        return SFoneEngineJNI.CSFoneClientManager_SetCapturedStreamRenderingSurface(this.swigCPtr, this, opqRenderingSurface);
    }

    public void StartCaptureDeviceA() {
        SFoneEngineJNI.CSFoneClientManager_StartCaptureDeviceA(this.swigCPtr, this);
    }

    public void StopCaptureDeviceA() {
        SFoneEngineJNI.CSFoneClientManager_StopCaptureDeviceA(this.swigCPtr, this);
    }

    public void AcceptImSessionA(int opqImSessionId) {
        SFoneEngineJNI.CSFoneClientManager_AcceptImSessionA(this.swigCPtr, this, opqImSessionId);
    }

    /**
     * Returns void, so records can only come back through rvlststImRecord. The next four lookups
     * keyed by contribution id use the same shape.
     */
    public void GetImSessionConversationFromPeer(CString rstrPeer, CVListSImRecord rvlststImRecord) {
        SFoneEngineJNI.CSFoneClientManager_GetImSessionConversationFromPeer(this.swigCPtr, this, CString.getCPtr(rstrPeer), rstrPeer, CVListSImRecord.getCPtr(rvlststImRecord), rvlststImRecord);
    }

    public void GetImSessionConversationFromContributionId(CString rstrContributionId, CVListSImRecord rvlststImRecord) {
        SFoneEngineJNI.CSFoneClientManager_GetImSessionConversationFromContributionId(this.swigCPtr, this, CString.getCPtr(rstrContributionId), rstrContributionId, CVListSImRecord.getCPtr(rvlststImRecord), rvlststImRecord);
    }

    public void GetImSessionTerminatedFromContributionId(CString rstrContributionId, CVListSImRecord rvlststImRecord) {
        SFoneEngineJNI.CSFoneClientManager_GetImSessionTerminatedFromContributionId(this.swigCPtr, this, CString.getCPtr(rstrContributionId), rstrContributionId, CVListSImRecord.getCPtr(rvlststImRecord), rvlststImRecord);
    }

    public void GetImSessionPeerAddedFromContributionId(CString rstrContributionId, CVListSImRecord rvlststImRecord) {
        SFoneEngineJNI.CSFoneClientManager_GetImSessionPeerAddedFromContributionId(this.swigCPtr, this, CString.getCPtr(rstrContributionId), rstrContributionId, CVListSImRecord.getCPtr(rvlststImRecord), rvlststImRecord);
    }

    public void GetImGroupSessionPeerFromContributionId(CString rstrContributionId, CVListSImRecord rvlststImRecord) {
        SFoneEngineJNI.CSFoneClientManager_GetImGroupSessionPeerFromContributionId(this.swigCPtr, this, CString.getCPtr(rstrContributionId), rstrContributionId, CVListSImRecord.getCPtr(rvlststImRecord), rvlststImRecord);
    }

    public void GetFileTransferPath(CString rstrFilePath) {
        SFoneEngineJNI.CSFoneClientManager_GetFileTransferPath(this.swigCPtr, this, CString.getCPtr(rstrFilePath), rstrFilePath);
    }

    public void GenerateFileFilename(CString rstrFileName) {
        SFoneEngineJNI.CSFoneClientManager_GenerateFileFilename(this.swigCPtr, this, CString.getCPtr(rstrFileName), rstrFileName);
    }

    /**
     * Returns void, so the vector argument is the only place any MIME types can end up.
     */
    public void GetSupportedMimeType(CVectorCString arg0) {
        SFoneEngineJNI.CSFoneClientManager_GetSupportedMimeType(this.swigCPtr, this, CVectorCString.getCPtr(arg0), arg0);
    }

    /**
     * Takes a Java String directly rather than a CString proxy, so no getCPtr conversion happens
     * for the extension.
     */
    public boolean IsSupportedFileExtension(String szExtension) {
        return SFoneEngineJNI.CSFoneClientManager_IsSupportedFileExtension(this.swigCPtr, this, szExtension);
    }

    public CString GetMimeTypeFromExtension(CString rstrFileExtension) {
        return new CString(SFoneEngineJNI.CSFoneClientManager_GetMimeTypeFromExtension(this.swigCPtr, this, CString.getCPtr(rstrFileExtension), rstrFileExtension), true);
    }

    /**
     * A null presence state throws NullPointerException at swigValue before the native call.
     */
    public void PublishPresenceStateA(EPresenceState ePresenceState) {
        SFoneEngineJNI.CSFoneClientManager_PublishPresenceStateA(this.swigCPtr, this, ePresenceState.swigValue());
    }

    public void PublishPresencePrivateMessageA(CString rstrPrivateMessage) {
        SFoneEngineJNI.CSFoneClientManager_PublishPresencePrivateMessageA(this.swigCPtr, this, CString.getCPtr(rstrPrivateMessage), rstrPrivateMessage);
    }

    public void PublishPresencePublicMessageA(CString rstrPublicMessage) {
        SFoneEngineJNI.CSFoneClientManager_PublishPresencePublicMessageA(this.swigCPtr, this, CString.getCPtr(rstrPublicMessage), rstrPublicMessage);
    }

    /**
     * The opq value is forwarded unchanged, and the group-id vector goes by address, with null
     * becoming 0. The void return means this call reports no outcome; the other list and buddy
     * methods taking opq share this shape.
     */
    public void AddBuddyA(int opq, CSFoneBuddyId pBuddy, CVectorUint pvecBuddyGroupIds) {
        SFoneEngineJNI.CSFoneClientManager_AddBuddyA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy, CVectorUint.getCPtr(pvecBuddyGroupIds), pvecBuddyGroupIds);
    }

    public void RemoveBuddyA(int opq, CSFoneBuddyId pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_RemoveBuddyA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy);
    }

    public void UpdateBuddyA(int opq, CSFoneBuddy pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_UpdateBuddyA(this.swigCPtr, this, opq, CSFoneBuddy.getCPtr(pBuddy), pBuddy);
    }

    /**
     * Takes only the opq value and returns nothing, so the buddy list is not delivered by this
     * call's return value.
     */
    public void GetLocalBuddyListA(int opq) {
        SFoneEngineJNI.CSFoneClientManager_GetLocalBuddyListA(this.swigCPtr, this, opq);
    }

    public void GetActiveBuddyA(int opq) {
        SFoneEngineJNI.CSFoneClientManager_GetActiveBuddyA(this.swigCPtr, this, opq);
    }

    public void UpdateActiveBuddyA(int opq, CSFoneBuddy pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_UpdateActiveBuddyA(this.swigCPtr, this, opq, CSFoneBuddy.getCPtr(pBuddy), pBuddy);
    }

    public void UpdateStaticBuddyA(int opq, CSFoneBuddy pStaticBuddy) {
        SFoneEngineJNI.CSFoneClientManager_UpdateStaticBuddyA(this.swigCPtr, this, opq, CSFoneBuddy.getCPtr(pStaticBuddy), pStaticBuddy);
    }

    public void SetActiveBuddyProfilePictureA(CBlob pBlobPicture) {
        SFoneEngineJNI.CSFoneClientManager_SetActiveBuddyProfilePictureA(this.swigCPtr, this, CBlob.getCPtr(pBlobPicture), pBlobPicture);
    }

    /**
     * Returns void, so the picture can only arrive in rBlob, which must be an existing proxy.
     */
    public void GetBuddyProfilePictureS(CSFoneBuddyId rBuddyId, CBlob rBlob) {
        SFoneEngineJNI.CSFoneClientManager_GetBuddyProfilePictureS(this.swigCPtr, this, CSFoneBuddyId.getCPtr(rBuddyId), rBuddyId, CBlob.getCPtr(rBlob), rBlob);
    }

    public void AddToWhiteListA(int opq, CSFoneBuddyId pBuddy, CVectorUint pvecBuddyGroupIds) {
        SFoneEngineJNI.CSFoneClientManager_AddToWhiteListA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy, CVectorUint.getCPtr(pvecBuddyGroupIds), pvecBuddyGroupIds);
    }

    public void RemoveFromWhiteListA(int opq, CSFoneBuddyId pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_RemoveFromWhiteListA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy);
    }

    public void AddToBlackListA(int opq, CSFoneBuddyId pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_AddToBlackListA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy);
    }

    public void RemoveFromBlackListA(int opq, CSFoneBuddyId pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_RemoveFromBlackListA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy);
    }

    public void GetLocalPresenceAuthorizationListsA(int opq) {
        SFoneEngineJNI.CSFoneClientManager_GetLocalPresenceAuthorizationListsA(this.swigCPtr, this, opq);
    }

    /**
     * Both vectors are passed by address and nothing is returned, so they are the only place the
     * two lists can be delivered.
     */
    public void GetLocalPresenceAuthorizationListsS(CVectorConstPtrSFoneBuddyId rvecpWhiteListBuddy, CVectorConstPtrSFoneBuddyId rvecpBlackListBuddy) {
        SFoneEngineJNI.CSFoneClientManager_GetLocalPresenceAuthorizationListsS(this.swigCPtr, this, CVectorConstPtrSFoneBuddyId.getCPtr(rvecpWhiteListBuddy), rvecpWhiteListBuddy, CVectorConstPtrSFoneBuddyId.getCPtr(rvecpBlackListBuddy), rvecpBlackListBuddy);
    }

    public void AddToForwardListA(int opq, CSFoneBuddyId pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_AddToForwardListA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy);
    }

    public void RemoveFromForwardListA(int opq, CSFoneBuddyId pBuddy) {
        SFoneEngineJNI.CSFoneClientManager_RemoveFromForwardListA(this.swigCPtr, this, opq, CSFoneBuddyId.getCPtr(pBuddy), pBuddy);
    }

    public void GetForwardListA(int opq) {
        SFoneEngineJNI.CSFoneClientManager_GetForwardListA(this.swigCPtr, this, opq);
    }

    public void LoadAllRcsCapsA() {
        SFoneEngineJNI.CSFoneClientManager_LoadAllRcsCapsA(this.swigCPtr, this);
    }

    public void LoadGlobalCapabilitiesForBuddyIdA(CSFoneBuddyId pBuddyId) {
        SFoneEngineJNI.CSFoneClientManager_LoadGlobalCapabilitiesForBuddyIdA(this.swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId);
    }

    public void LoadAllGlobalCapabilitiesA() {
        SFoneEngineJNI.CSFoneClientManager_LoadAllGlobalCapabilitiesA(this.swigCPtr, this);
    }

    /**
     * The four overloads reach four native entry points, __SWIG_0 to __SWIG_3. Each shorter form
     * drops one trailing argument from the right: first opqId, then bCanUseFallback, then
     * bUsePresence. Values for the omitted ones are chosen on the native side.
     */
    public void DiscoverRcsCapsForContactNumberA(SContactId rstContactId, CVectorCString pvecPhoneNumber, boolean bPeriodicDiscovery, boolean bUsePresence, boolean bCanUseFallback, int opqId) {
        SFoneEngineJNI.CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_0(this.swigCPtr, this, SContactId.getCPtr(rstContactId), rstContactId, CVectorCString.getCPtr(pvecPhoneNumber), pvecPhoneNumber, bPeriodicDiscovery, bUsePresence, bCanUseFallback, opqId);
    }

    public void DiscoverRcsCapsForContactNumberA(SContactId rstContactId, CVectorCString pvecPhoneNumber, boolean bPeriodicDiscovery, boolean bUsePresence, boolean bCanUseFallback) {
        SFoneEngineJNI.CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_1(this.swigCPtr, this, SContactId.getCPtr(rstContactId), rstContactId, CVectorCString.getCPtr(pvecPhoneNumber), pvecPhoneNumber, bPeriodicDiscovery, bUsePresence, bCanUseFallback);
    }

    public void DiscoverRcsCapsForContactNumberA(SContactId rstContactId, CVectorCString pvecPhoneNumber, boolean bPeriodicDiscovery, boolean bUsePresence) {
        SFoneEngineJNI.CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_2(this.swigCPtr, this, SContactId.getCPtr(rstContactId), rstContactId, CVectorCString.getCPtr(pvecPhoneNumber), pvecPhoneNumber, bPeriodicDiscovery, bUsePresence);
    }

    public void DiscoverRcsCapsForContactNumberA(SContactId rstContactId, CVectorCString pvecPhoneNumber, boolean bPeriodicDiscovery) {
        SFoneEngineJNI.CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_3(this.swigCPtr, this, SContactId.getCPtr(rstContactId), rstContactId, CVectorCString.getCPtr(pvecPhoneNumber), pvecPhoneNumber, bPeriodicDiscovery);
    }

    public void UpdateRcsCapsForNumberA(SRcsContactCaps pstContactCaps) {
        SFoneEngineJNI.CSFoneClientManager_UpdateRcsCapsForNumberA(this.swigCPtr, this, SRcsContactCaps.getCPtr(pstContactCaps), pstContactCaps);
    }

    public void StopPeriodicDiscoveryA() {
        SFoneEngineJNI.CSFoneClientManager_StopPeriodicDiscoveryA(this.swigCPtr, this);
    }

    public void GetBuddyGroupIdListA(int opq) {
        SFoneEngineJNI.CSFoneClientManager_GetBuddyGroupIdListA(this.swigCPtr, this, opq);
    }

    /**
     * The boolean is the native result. The group information struct goes by address, so null
     * becomes 0.
     */
    public boolean CreateBuddyGroup(SSFoneBuddyGroupInformations rstGroupInformation) {
        return SFoneEngineJNI.CSFoneClientManager_CreateBuddyGroup(this.swigCPtr, this, SSFoneBuddyGroupInformations.getCPtr(rstGroupInformation), rstGroupInformation);
    }

    /**
     * Group ids travel as Java long here, while AddBuddyA and SetBuddyGroupMembership carry them
     * in a CVectorUint. No range check happens before the native call.
     */
    public boolean RemoveBuddyGroup(long rGroupId) {
        return SFoneEngineJNI.CSFoneClientManager_RemoveBuddyGroup(this.swigCPtr, this, rGroupId);
    }

    public void GetBuddyGroupInformationsA(int opq, long rGroupId) {
        SFoneEngineJNI.CSFoneClientManager_GetBuddyGroupInformationsA(this.swigCPtr, this, opq, rGroupId);
    }

    public void GetBuddyGroupMembersA(int opq, long groupId) {
        SFoneEngineJNI.CSFoneClientManager_GetBuddyGroupMembersA(this.swigCPtr, this, opq, groupId);
    }

    public boolean AddBuddyToGroup(CSFoneBuddyId pBuddyToAdd, long rGroupId) {
        return SFoneEngineJNI.CSFoneClientManager_AddBuddyToGroup(this.swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyToAdd), pBuddyToAdd, rGroupId);
    }

    public boolean RemoveBuddyFromGroup(CSFoneBuddyId pBuddyToRemove, long rGroupId) {
        return SFoneEngineJNI.CSFoneClientManager_RemoveBuddyFromGroup(this.swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyToRemove), pBuddyToRemove, rGroupId);
    }

    public boolean SetBuddyGroupMembership(CSFoneBuddyId pBuddyId, CVectorUint rvecBuddyGroupIds) {
        return SFoneEngineJNI.CSFoneClientManager_SetBuddyGroupMembership(this.swigCPtr, this, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, CVectorUint.getCPtr(rvecBuddyGroupIds), rvecBuddyGroupIds);
    }

    public void RefreshBuddyGroupPresenceA(long rGroupId) {
        SFoneEngineJNI.CSFoneClientManager_RefreshBuddyGroupPresenceA(this.swigCPtr, this, rGroupId);
    }

    public void RefreshBuddyPresenceA(CSFoneBuddyId rBuddyId, EPresenceBuddyType eBuddyType) {
        SFoneEngineJNI.CSFoneClientManager_RefreshBuddyPresenceA(this.swigCPtr, this, CSFoneBuddyId.getCPtr(rBuddyId), rBuddyId, eBuddyType.swigValue());
    }

    public void ReleaseVolatileBuddyPresenceDataA(CSFoneBuddyId rBuddyId) {
        SFoneEngineJNI.CSFoneClientManager_ReleaseVolatileBuddyPresenceDataA(this.swigCPtr, this, CSFoneBuddyId.getCPtr(rBuddyId), rBuddyId);
    }

    public void PublishActiveBuddyOccupationsA(CVectorEBuddyOccupation rvecOccupations) {
        SFoneEngineJNI.CSFoneClientManager_PublishActiveBuddyOccupationsA(this.swigCPtr, this, CVectorEBuddyOccupation.getCPtr(rvecOccupations), rvecOccupations);
    }

    public void PublishActiveBuddyLocationAndTimezoneA(SPidfLocation rstLocation, int nTimeOffsetM) {
        SFoneEngineJNI.CSFoneClientManager_PublishActiveBuddyLocationAndTimezoneA(this.swigCPtr, this, SPidfLocation.getCPtr(rstLocation), rstLocation, nTimeOffsetM);
    }

    public void ResetPresenceDocument() {
        SFoneEngineJNI.CSFoneClientManager_ResetPresenceDocument(this.swigCPtr, this);
    }

    public boolean GetCdgListA(int opqOpaque, CString rstrUserMsisdn) {
        return SFoneEngineJNI.CSFoneClientManager_GetCdgListA(this.swigCPtr, this, opqOpaque, CString.getCPtr(rstrUserMsisdn), rstrUserMsisdn);
    }

    public boolean GetCdgGlobalUserStateA(int opqOpaque, CString rstrUserMsisdn) {
        return SFoneEngineJNI.CSFoneClientManager_GetCdgGlobalUserStateA(this.swigCPtr, this, opqOpaque, CString.getCPtr(rstrUserMsisdn), rstrUserMsisdn);
    }

    /**
     * The enum is converted with swigValue, so a null user state throws in Java. opqOpaque is
     * forwarded unchanged, and the boolean is the native return value.
     */
    public boolean SetCdgUserStateA(int opqOpaque, CString rstrUserMsisdn, CString rstrGroupMsisdn, ESFoneCdgUserState eUserState) {
        return SFoneEngineJNI.CSFoneClientManager_SetCdgUserStateA(this.swigCPtr, this, opqOpaque, CString.getCPtr(rstrUserMsisdn), rstrUserMsisdn, CString.getCPtr(rstrGroupMsisdn), rstrGroupMsisdn, eUserState.swigValue());
    }

    /**
     * The query is a plain Java String. ropqSearchId is an int array, the JNI-visible slot through
     * which the native side can hand back the search id that CancelDirectorySearch later takes as
     * a plain int.
     */
    public boolean RequestDirectorySearch(String pszSearchQuery, int[] ropqSearchId) {
        return SFoneEngineJNI.CSFoneClientManager_RequestDirectorySearch(this.swigCPtr, this, pszSearchQuery, ropqSearchId);
    }

    public boolean RequestDirectorySearchBceDssLookup(String pszUserLookup, int[] ropqSearchId) {
        return SFoneEngineJNI.CSFoneClientManager_RequestDirectorySearchBceDssLookup(this.swigCPtr, this, pszUserLookup, ropqSearchId);
    }

    public boolean CancelDirectorySearch(int opqSearchId) {
        return SFoneEngineJNI.CSFoneClientManager_CancelDirectorySearch(this.swigCPtr, this, opqSearchId);
    }

    /**
     * Same pattern as RequestDirectorySearch: the two maps go by address, and ropqRequestId is the
     * array slot matching the int that CancelThirdPartyProvisioning takes.
     */
    public boolean RequestThirdPartyProvisioning(int nThirdPartyId, CMapCStringCString pmapConfigurations, CMapCStringCString pmapUserParameters, int[] ropqRequestId) {
        return SFoneEngineJNI.CSFoneClientManager_RequestThirdPartyProvisioning(this.swigCPtr, this, nThirdPartyId, CMapCStringCString.getCPtr(pmapConfigurations), pmapConfigurations, CMapCStringCString.getCPtr(pmapUserParameters), pmapUserParameters, ropqRequestId);
    }

    public boolean CancelThirdPartyProvisioning(int opqRequestId) {
        return SFoneEngineJNI.CSFoneClientManager_CancelThirdPartyProvisioning(this.swigCPtr, this, opqRequestId);
    }

    public void StartAudioRoutesA() {
        SFoneEngineJNI.CSFoneClientManager_StartAudioRoutesA(this.swigCPtr, this);
    }

    public void GetEnabledAudioRoutesA() {
        SFoneEngineJNI.CSFoneClientManager_GetEnabledAudioRoutesA(this.swigCPtr, this);
    }

    /**
     * The route enum is converted with swigValue, so a null route throws before reaching native
     * code; the other ReportAudioRoute methods taking an enum behave the same.
     */
    public void SetDefaultAudioRoute(EArsmRoute eDefaultAudioRoute) {
        SFoneEngineJNI.CSFoneClientManager_SetDefaultAudioRoute(this.swigCPtr, this, eDefaultAudioRoute.swigValue());
    }

    public void ReportAudioRouteIdle() {
        SFoneEngineJNI.CSFoneClientManager_ReportAudioRouteIdle(this.swigCPtr, this);
    }

    public void ReportAudioRouteSelected(EArsmRoute eSelectedAudioRoute) {
        SFoneEngineJNI.CSFoneClientManager_ReportAudioRouteSelected(this.swigCPtr, this, eSelectedAudioRoute.swigValue());
    }

    public void ReportAudioRouteEvent(EArsmRouteEvent eEvent) {
        SFoneEngineJNI.CSFoneClientManager_ReportAudioRouteEvent(this.swigCPtr, this, eEvent.swigValue());
    }

    /**
     * resSwitch is forwarded as-is next to the route's integer value.
     */
    public void ReportAudioRouteActivationCompleted(EArsmRoute eRoute, boolean resSwitch) {
        SFoneEngineJNI.CSFoneClientManager_ReportAudioRouteActivationCompleted(this.swigCPtr, this, eRoute.swigValue(), resSwitch);
    }

    public boolean SynchronizeNodeSettings() {
        return SFoneEngineJNI.CSFoneClientManager_SynchronizeNodeSettings(this.swigCPtr, this);
    }

    /**
     * Null on a 0 address; the reader proxy does not own the native object.
     */
    public ISFoneNetworkDiagnosticReader GetNetworkDiagnosticReader() {
        long cPtr = SFoneEngineJNI.CSFoneClientManager_GetNetworkDiagnosticReader(this.swigCPtr, this);
        return cPtr == 0L ? null : new ISFoneNetworkDiagnosticReader(cPtr, false);
    }

    public void ClearSipTraces() {
        SFoneEngineJNI.CSFoneClientManager_ClearSipTraces(this.swigCPtr, this);
    }

    public void ClearHttpTraces() {
        SFoneEngineJNI.CSFoneClientManager_ClearHttpTraces(this.swigCPtr, this);
    }

    public void UpdateMediaConfigurationA() {
        SFoneEngineJNI.CSFoneClientManager_UpdateMediaConfigurationA(this.swigCPtr, this);
    }

    /**
     * Each call builds a new non-owning proxy around the returned address, or returns null for 0.
     * Two calls give distinct Java objects even when the native address is the same, so compare
     * proxies with getCPtr, not ==.
     */
    public static CSFoneClientManager Instance() {
        long cPtr = SFoneEngineJNI.CSFoneClientManager_Instance();
        return cPtr == 0L ? null : new CSFoneClientManager(cPtr, false);
    }

    public void EvOnUiApplicationTerminating() {
        SFoneEngineJNI.CSFoneClientManager_EvOnUiApplicationTerminating(this.swigCPtr, this);
    }

    /**
     * Constants get 0, 1 and 2 in declaration order through the no-argument constructor, and
     * swigToEnum relies on that numbering for its fast path.
     */
    public enum EWhiteLabel {
        eWHITE_LABEL_DEFAULT,
        eWHITE_LABEL_TELECOM_ITALIA_MOBILE,
        eWHITE_LABEL_AVAYA_DESK_PHONE;

        /**
         * Native integer for this constant, fixed at construction and returned by swigValue when
         * the enum is sent to native code.
         */
        private final int swigValue;

        public final int swigValue() {
            return this.swigValue;
        }

        /**
         * Maps a native integer back to a constant. Values 0 to 2 return directly, and anything
         * else throws IllegalArgumentException.
         */
        public static EWhiteLabel swigToEnum(int swigValue) {
            EWhiteLabel[] swigValues = EWhiteLabel.class.getEnumConstants();
            EWhiteLabel swigEnum;
            // Fast path used when the value is also a valid array index whose constant carries
            // that value. For example, swigToEnum(2) reads swigValues[2] and returns
            // eWHITE_LABEL_AVAYA_DESK_PHONE without scanning.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                swigEnum = swigValues[swigValue];
            } else {
                // The fallback scan covers numberings with gaps or offsets. Here, a value such as
                // 5 or -1 fails the bounds test, the scan finds no match, and the exception is
                // thrown.
                EWhiteLabel[] candidates = swigValues;
                int length = swigValues.length;

                for(int i = 0; i < length; ++i) {
                    EWhiteLabel candidate = candidates[i];
                    if (candidate.swigValue == swigValue) {
                        return candidate;
                    }
                }

                throw new IllegalArgumentException("No enum " + EWhiteLabel.class + " with value " + swigValue);
            }

            return swigEnum;
        }

        /**
         * Takes the current counter and post-increments it. Starting from 0, this gives the three
         * constants 0, 1 and 2.
         */
        private EWhiteLabel() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * Explicit-value form, which resets the counter to value plus one so that later
         * no-argument constants continue from there. No constant in this enum uses it.
         */
        private EWhiteLabel(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        /**
         * Copies another constant's value and continues the counter after it. No constant in this
         * enum uses it.
         */
        private EWhiteLabel(EWhiteLabel swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        /**
         * The counter sits in a nested class because an enum constructor may not read the enum's
         * own non-constant static fields. The holder is initialized on the first constructor call,
         * before any value is taken.
         */
        private static class SwigNext {
            private static int next = 0;

            private SwigNext() {
            }
        }
    }

    /**
     * Numbered 0 to 140 in declaration order, with eNEW_ENTERPRISE_CALL as 0 and eLAST_EVENT as
     * 140. Inserting or reordering a constant shifts every later value, and those values are what
     * swigToEnum matches against native integers.
     */
    public enum ESignalID {
        eNEW_ENTERPRISE_CALL,
        eNEW_PRIVATE_GSM_CALL,
        eCALL_ANSWERED,
        eCALL_FAILED,
        eCALL_PROGRESS,
        eCALL_ESTABLISHED,
        eCALL_REINVITED,
        eCALL_TERMINATED,
        eGSM_CALL_TERMINATED,
        eREGISTRATION_STATUS,
        eRINGTONE_START,
        eRINGTONE_STOP,
        eCALLWAITINGTONE_START,
        eCALLWAITINGTONE_STOP,
        ePLAY_AUTO_ANSWER_RING_TONE,
        eSIP_NETWORK_READY,
        eSIP_NETWORK_NOT_READY,
        eAP_CONNECTED,
        eAP_DISCONNECTED,
        eNETWORK_DIAGNOSTIC_FAILURE_CHANGE,
        eMWI_NOTIFY_RECEIVED,
        eNEW_LOG_ENTRY,
        eLOG_ENTRIES_UPDATED,
        eREMOTE_PARTY_UPDATE,
        eSOFTFONE_ENGINE_INITIALIZED,
        eREGISTER_RESPONSE_RECEIVED,
        eINVITE_FINAL_RESPONSE_RECEIVED,
        eUPDATE_PRESENCE_STATEA_STATUS,
        eSUBSCRIPTION_STATUS,
        eWINFO_SUBSCRIPTION_STATUS,
        eACTIVE_BUDDY_PRESENCE_STATE_UPDATE,
        eSUBSCRIBED_PRESENCE_STATE_UPDATE,
        eACTIVE_BUDDY_PRESENCE_MESSAGE_UPDATE,
        eSUBSCRIBED_PRESENCE_MESSAGE_UPDATE,
        eSUBSCRIBED_PRESENCE_CAPABILITIES_UPDATE,
        eRCS_SIP_OPTIONS_CAPABILITIES_UPDATED,
        eRCS_SIP_OPTIONS_CAPABILITIES_UPDATED_WITH_NUMBER,
        eRCS_SIP_SUBSCRIBE_CAPABILITIES_UPDATED,
        eRCS_SIP_OPTIONS_PERIODIC_DISCOVERY_GET_NEXT_CONTACT,
        eADD_BUDDY_RESULT,
        eREMOVE_BUDDY_RESULT,
        eUPDATE_BUDDY_RESULT,
        eGET_LOCAL_BUDDY_LIST,
        eGET_ACTIVE_BUDDY,
        eUPDATE_ACTIVE_BUDDY_RESULT,
        eUPDATE_STATIC_BUDDY_RESULT,
        eBUDDY_CHANGED_GROUP_MEMBERSHIP,
        eGET_BUDDY_GROUP_LIST_RESULT,
        eGET_BUDDY_GROUP_MEMBERS_RESULT,
        eGET_BUDDY_GROUP_INFORMATIONS_RESULT,
        eADD_TO_WHITE_LIST_RESULT,
        eREMOVE_FROM_WHITE_LIST_RESULT,
        eADD_TO_BLACK_LIST_RESULT,
        eREMOVE_FROM_BLACK_LIST_RESULT,
        eGET_LOCAL_PRESENCE_AUTHORIZATION_LISTS,
        eADD_TO_FORWARD_LIST_RESULT,
        eREMOVE_FROM_FORWARD_LIST_RESULT,
        eGET_FORWARD_LIST,
        eAUTHORIZATION_REQUIRED,
        eBUDDY_PROFILE_PICTURE_CHANGED,
        eUNHANDLED_PRESENCE_ERROR,
        eVOLUME_CHANGED,
        eAUDIO_ROUTING_CHANGED,
        eACCESSORY_CONNECTED,
        eACCESSORY_DISCONNECTED,
        eMEDIA_ESTABLISHMENT_IN_PROGRESS,
        eALL_MEDIA_STREAMS_TERMINATED,
        eNEW_OUTGOING_GSM_CALL,
        eSOFTFONE_ENGINE_FINALIZED,
        eAUDIO_NO_INPUT_DEVICE_DETECTED,
        eTRANSFEREE_TRANSFER_RESULT,
        eTRANSFEROR_TRANSFER_RESULT,
        eCALL_MEDIA_UPDATE,
        eMEDIA_QUALITY_STATUS_CHANGED,
        eNEW_IM_SESSION,
        eIM_SESSION_READY,
        eIM_SESSION_READY_CANCELLED,
        eIM_SESSION_TERMINATED,
        eIM_SESSION_TERMINATED_LOCALLY,
        eIM_SESSION_RESUMED,
        eNEW_IM_MESSAGE,
        eUPDATE_IM_MESSAGE,
        eREFRESH_IM_NEEDED,
        eIS_COMPOSING_UPDATE,
        eGROUP_MEMBER_ADDED,
        eGROUP_MEMBER_REMOVED,
        eGROUP_MEMBER_UPDATED,
        eADD_PARTICIPANTS_RESULT,
        eGROUP_CHAT_SHOULD_RECREATE,
        eNEW_INCOMING_FILE_TRANSFER,
        eFILE_TRANSFER_TERMINATED,
        eFILE_TRANSFER_PROGRESS,
        ePUBLIC_USER_IDENTITY_LIST_UPDATE,
        eADHOC_CONFERENCE_ESTABLISHED,
        eADHOC_CONFERENCE_ADD_RESULT,
        eADHOC_CONFERENCE_STATUS_CHANGED,
        eSELECT_CAPTURE_DEVICE_RESULT,
        eCAMERA_MUTED,
        eMICROPHONE_MUTED,
        eVIDEO_NEON_LIMITATION_DETECTED,
        eHTTP_PROVISIONING_RESPONSE,
        eHTTP_PROVISIONING_FAILURE,
        eHTTP_APP_UPDATE_NOTIFICATION_REFRESH,
        eHTTP_FORCE_PROVISIONING,
        eHTTP_PROVISIONING_SEIZE_OTP,
        eHTTP_PROVISIONING_RESET_TOKEN,
        eBUDDY_OCCUPATIONS_UPDATED,
        eEV_ON_UI_REFRESH_HANDLE_DESTROYED,
        eEV_DIRECTORY_SEARCH_COMPLETED,
        eEV_DIRECTORY_SEARCH_CANCELLED,
        eBUDDY_LOCATION_CHANGED,
        eEV_THIRD_PARTY_PROVISIONING_COMPLETED,
        eEV_THIRD_PARTY_PROVISIONING_CANCELLED,
        eGET_CDG_LIST_RESULT,
        eGET_CDG_GLOBAL_USER_STATE_RESULT,
        eSET_CDG_USER_STATE_RESULT,
        eNEW_MMTEL_MESSAGE,
        eBUDDY_DEVICE_PRESENCE_CHANGED,
        eTIM_CHECK_TOTEM_SUCCESS_RESULT,
        eTIM_CHECK_TOTEM_FAILURE_RESULT,
        eTIM_PREPARE_CALL_SUCCESS_RESULT,
        eTIM_PREPARE_CALL_FAILURE_RESULT,
        eTIM_GET_PACKAGE_LIST_SUCCESS_RESULT,
        eTIM_GET_PACKAGE_LIST_FAILURE_RESULT,
        eTIM_VALIDATE_PURCHASED_CODE_SUCCESS_RESULT,
        eTIM_VALIDATE_PURCHASED_CODE_FAILURE_RESULT,
        eTIM_GET_CODE_BALANCE_SUCCESS_RESULT,
        eTIM_GET_CODE_BALANCE_FAILURE_RESULT,
        eTIM_ACTIVATE_CODE_SUCCESS_RESULT,
        eTIM_ACTIVATE_CODE_FAILURE_RESULT,
        eTIM_GET_CODE_HISTORY_SUCCESS_RESULT,
        eTIM_GET_CODE_HISTORY_FAILURE_RESULT,
        eTIM_GET_ACTIVE_CODE_SUCCESS_RESULT,
        eTIM_GET_ACTIVE_CODE_FAILURE_RESULT,
        eTIM_GET_UNVALIDATED_ENTRY_SUCCESS_RESULT,
        eTIM_GET_UNVALIDATED_ENTRY_FAILURE_RESULT,
        eAUDIO_ROUTE_STATUS_UPDATED,
        eAUDIO_ROUTE_ACTIVATION_CHANGED,
        eAUDIO_ROUTE_LIST_CHANGED,
        eAUDIO_ROUTE_ERROR,
        eLAST_EVENT;

        /**
         * Native integer for this constant, assigned once by the constructor from the shared
         * counter.
         */
        private final int swigValue;

        public final int swigValue() {
            return this.swigValue;
        }

        /**
         * Same lookup as EWhiteLabel.swigToEnum. For example, swigToEnum(7) takes the fast path to
         * eCALL_TERMINATED, while 141 or any negative value fails the scan and throws
         * IllegalArgumentException.
         */
        public static ESignalID swigToEnum(int swigValue) {
            ESignalID[] swigValues = ESignalID.class.getEnumConstants();
            ESignalID swigEnum;
            // Valid because every constant uses the no-argument constructor, so each value equals
            // its array index.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                swigEnum = swigValues[swigValue];
            } else {
                ESignalID[] candidates = swigValues;
                int length = swigValues.length;

                for(int i = 0; i < length; ++i) {
                    ESignalID candidate = candidates[i];
                    if (candidate.swigValue == swigValue) {
                        return candidate;
                    }
                }

                throw new IllegalArgumentException("No enum " + ESignalID.class + " with value " + swigValue);
            }

            return swigEnum;
        }

        /**
         * Post-increments the shared counter, giving each constant the next integer after the one
         * declared before it.
         */
        private ESignalID() {
            this.swigValue = SwigNext.next++;
        }

        /**
         * Explicit-value form that restarts numbering after the given value; no constant in this
         * enum uses it.
         */
        private ESignalID(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        /**
         * Copies another constant's value and continues counting after it; no constant in this
         * enum uses it.
         */
        private ESignalID(ESignalID swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue + 1;
        }

        /**
         * Holder for the counter, needed for the same enum-constructor restriction as in
         * EWhiteLabel. It is separate from that enum's counter, so each enum starts at 0.
         */
        private static class SwigNext {
            private static int next = 0;

            private SwigNext() {
            }
        }
    }
}
