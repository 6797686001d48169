/*
 * Gives Java a handle on the native notification bar and lets it register a UI callback object.
 * Instance wraps the returned pointer without ownership, so every call returns a fresh proxy over
 * the same native object, and dropping it frees nothing.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native notification bar manager, which reports file transfer notices to the UI.
 */
public class CNotificationBar {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CNotificationBar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CNotificationBar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Throws only when the proxy claims ownership. Proxies from Instance never do, so for them
   * delete just zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * A zero native pointer becomes null, so callers must check the result before use.
   */
  public static CNotificationBar Instance() {
    long cPtr = SFoneEngineJNI.CNotificationBar_Instance();
    return (cPtr == 0) ? null : new CNotificationBar(cPtr, false);
  }

  /**
   * The UI is passed both as its pointer and as the Java object.
   */
  public void SetNotificationBarUi(INotificationBarUi pUi) {
    SFoneEngineJNI.CNotificationBar_SetNotificationBarUi(swigCPtr, this, INotificationBarUi.getCPtr(pUi), pUi);
  }

}
