/*
 * Read-only wrapper of the RCS settings part of a provisioning response, giving the version as an
 * int and the token, title and message as non-owning CStrings.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the RCS settings part of a provisioning response (SProvisioningResponseParams.getRcsSettingParams()).
 */
public class SProvisioningResponseParams_RcsSettingParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SProvisioningResponseParams_RcsSettingParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SProvisioningResponseParams_RcsSettingParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SProvisioningResponseParams_RcsSettingParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getVersion() {
    // Read from native memory on every call.
    return SFoneEngineJNI.SProvisioningResponseParams_RcsSettingParams_Version_get(swigCPtr, this);
  }

  public CString getToken() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_RcsSettingParams_Token_get(swigCPtr, this);
    // A 0 address yields null. Otherwise the string lives only as long as the response that holds
    // this part.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getTitle() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_RcsSettingParams_Title_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getMessage() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_RcsSettingParams_Message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
