/*
 * Read-only wrapper of a contact's RCS capabilities, giving a numeric capability value and the
 * phone number, both read from native memory.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the RCS capabilities of a contact.
 */
public class SRcsContactCaps {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SRcsContactCaps(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SRcsContactCaps obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SRcsContactCaps(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getCapabilities() {
    // Returned as a long straight from the native field, and Java does not decode it.
    return SFoneEngineJNI.SRcsContactCaps_Capabilities_get(swigCPtr, this);
  }

  public CString getPhoneNumber() {
    long cPtr = SFoneEngineJNI.SRcsContactCaps_PhoneNumber_get(swigCPtr, this);
    // Null for a 0 address; the string shares the native struct's memory.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
