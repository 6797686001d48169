/*
 * Wraps the terms and conditions part of a provisioning response, with one getter for its message.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the terms and conditions part of a provisioning response (SProvisioningResponseParams.getTAndCParams()).
 */
public class SProvisioningResponseParams_TAndCParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SProvisioningResponseParams_TAndCParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SProvisioningResponseParams_TAndCParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SProvisioningResponseParams_TAndCParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CString getMessage() {
    long cPtr = SFoneEngineJNI.SProvisioningResponseParams_TAndCParams_Message_get(swigCPtr, this);
    // Returns null for a 0 address. The CString does not own its text, which belongs to the
    // enclosing response.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
