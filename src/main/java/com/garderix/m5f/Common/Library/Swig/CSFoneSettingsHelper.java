/*
 * Static native calls that turn a clear-text CString into an encrypted one and back. Each passes
 * both CStrings to SFoneEngineJNI as a native pointer plus its Java proxy. The output goes into
 * the second CString the caller supplies, and the boolean return reports the native result.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native settings helper (password encryption for storage).
 */
public class CSFoneSettingsHelper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSFoneSettingsHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSFoneSettingsHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // When the proxy owns its native object, delete() clears the ownership flag and throws, so
        // swigCPtr keeps its value; only a proxy that does not own its object has its pointer
        // zeroed.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static boolean Encrypt(CString rstrClear, CString rstrEncrypted) {
    return SFoneEngineJNI.CSFoneSettingsHelper_Encrypt(CString.getCPtr(rstrClear), rstrClear, CString.getCPtr(rstrEncrypted), rstrEncrypted);
  }

  public static boolean Decrypt(CString rstrEncrypted, CString rstrClear, boolean bUseDeviceKey) {
    return SFoneEngineJNI.CSFoneSettingsHelper_Decrypt(CString.getCPtr(rstrEncrypted), rstrEncrypted, CString.getCPtr(rstrClear), rstrClear, bUseDeviceKey);
  }

}
