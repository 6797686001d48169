/*
 * Holds the address of a native capture device description and a flag saying whether Java owns it;
 * with no accessors, it can only be wrapped, passed by address and released.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the description of a video capture device.
 */
public class SCaptureDeviceInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SCaptureDeviceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SCaptureDeviceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, then zeroes the address so later calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SCaptureDeviceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
