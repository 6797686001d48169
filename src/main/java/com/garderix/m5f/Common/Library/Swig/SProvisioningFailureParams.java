/*
 * Read-only wrapper of a native provisioning failure. Document and error types come back as enums
 * via swigToEnum, the numeric code as an int, and the title and message as CStrings that share the
 * native memory.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the parameters of a failed HTTP provisioning request.
 */
public class SProvisioningFailureParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SProvisioningFailureParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SProvisioningFailureParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SProvisioningFailureParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EProvisioningDocumentType getDocumentType() {
    return EProvisioningDocumentType.swigToEnum(SFoneEngineJNI.SProvisioningFailureParams_DocumentType_get(swigCPtr, this));
  }

  public EProvisioningError getErrorType() {
    return EProvisioningError.swigToEnum(SFoneEngineJNI.SProvisioningFailureParams_ErrorType_get(swigCPtr, this));
  }

  public int getErrorCode() {
    // Read straight from the native field, with no mapping in Java.
    return SFoneEngineJNI.SProvisioningFailureParams_ErrorCode_get(swigCPtr, this);
  }

  public CString getTitle() {
    long cPtr = SFoneEngineJNI.SProvisioningFailureParams_Title_get(swigCPtr, this);
    // A 0 address gives null, so callers must check before use. A non-null result must not outlive
    // this object.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

  public CString getMessage() {
    long cPtr = SFoneEngineJNI.SProvisioningFailureParams_Message_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
