/*
 * Read-only wrapper of the application update notice in a provisioning response, exposing one
 * boolean and three strings read from the native struct when called.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the application update notice of a provisioning response.
 */
public class SProvisioningResponseAppUpdateNotifParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SProvisioningResponseAppUpdateNotifParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SProvisioningResponseAppUpdateNotifParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SProvisioningResponseAppUpdateNotifParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean getMandatory() {
    // Read on every call, with nothing cached in Java.
    return SFoneEngineJNI.SProvisioningResponseAppUpdateNotifParams_Mandatory_get(swigCPtr, this);
  }

  public CString getVersion() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseAppUpdateNotifParams_Version_get(swigCPtr, this);
    // Null when the native address is 0. The CString shares memory with this notice, which is
    // itself a non-owning view obtained from SProvisioningResponseParams.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getUrl() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseAppUpdateNotifParams_Url_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getMessage() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseAppUpdateNotifParams_Message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
