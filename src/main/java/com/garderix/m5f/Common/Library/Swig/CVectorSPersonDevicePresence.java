/*
 * Only manages lifetime: it holds a native vector address that other code passes on through
 * getCPtr. delete(), also reached from finalize, frees that vector once if this proxy owns it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of device presence records.
 */
public class CVectorSPersonDevicePresence {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorSPersonDevicePresence(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null proxy maps to address 0.
   */
  public static long getCPtr(CVectorSPersonDevicePresence obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorSPersonDevicePresence(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
