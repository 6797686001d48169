/*
 * Wraps native registration capabilities and exposes one boolean read through SFoneEngineJNI.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the capabilities granted by a SIP registration.
 */
public class SRegistrationCapabilities {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SRegistrationCapabilities(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SRegistrationCapabilities obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees the native struct; a borrowed one just zeroes its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SRegistrationCapabilities(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean getCanInvite() {
    // Read from native memory on each call.
    return SFoneEngineJNI.SRegistrationCapabilities_CanInvite_get(swigCPtr, this);
  }

}
