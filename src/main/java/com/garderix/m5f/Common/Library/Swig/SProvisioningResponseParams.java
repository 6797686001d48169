/*
 * Read-only wrapper of a native provisioning response. It gives the document type, the ETag and
 * three nested parts (RCS settings, terms and conditions, and an update notice), each as its own
 * wrapper.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the parameters of a successful HTTP provisioning response.
 */
public class SProvisioningResponseParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SProvisioningResponseParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SProvisioningResponseParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SProvisioningResponseParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EProvisioningDocumentType getDocumentType() {
    return EProvisioningDocumentType.swigToEnum(SFoneEngineJNI.SProvisioningResponseParams_DocumentType_get(swigCPtr, this));
  }

  public CString getETag() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_ETag_get(swigCPtr, this);
    // Null when the native address is 0; otherwise it shares this response's memory.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public SProvisioningResponseParams_RcsSettingParams getRcsSettingParams() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_RcsSettingParams_get(swigCPtr, this);
    // Each nested part is built with ownership false, so it points into this response's native
    // memory. Deleting the part frees nothing, and it must not be used after this response is
    // freed. An absent part, with address 0, shows up as null.
    return (cPtr == 0) ? null : new SProvisioningResponseParams_RcsSettingParams(cPtr, false);
  }

  public SProvisioningResponseParams_TAndCParams getTAndCParams() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_TAndCParams_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SProvisioningResponseParams_TAndCParams(cPtr, false);
  }

  public SProvisioningResponseAppUpdateNotifParams getAppUpdateNotifParams() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_AppUpdateNotifParams_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SProvisioningResponseAppUpdateNotifParams(cPtr, false);
  }

}
