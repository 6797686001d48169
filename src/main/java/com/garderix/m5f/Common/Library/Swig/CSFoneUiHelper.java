/*
 * Static native helpers for phone numbers, URLs, camera and codec checks, and tracing. None of
 * them uses an instance, so the pointer fields matter only to code that builds proxies directly.
 * Each call that returns text wraps the new native pointer in a CString marked as owner, so that
 * CString frees the native string on delete() or finalization.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native UI helpers: phone number formatting, URL building and tracing.
 */
public class CSFoneUiHelper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSFoneUiHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CSFoneUiHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public static CString GetCleanPhoneNumber(String pszNumber, boolean bRemoveSipUri, boolean bApplyDialPlan) {
    // Both flags pass through untouched; the Java side does no parsing of pszNumber.
    return new CString(SFoneEngineJNI.CSFoneUiHelper_GetCleanPhoneNumber(pszNumber, bRemoveSipUri, bApplyDialPlan), true);
  }

  public static CString GetDisplayPhoneNumber(String pszNumber) {
    return new CString(SFoneEngineJNI.CSFoneUiHelper_GetDisplayPhoneNumber(pszNumber), true);
  }

  public static CString GetHttpCallbackUrl(String pszNumber) {
    return new CString(SFoneEngineJNI.CSFoneUiHelper_GetHttpCallbackUrl(pszNumber), true);
  }

  public static boolean IsCameraAvailable() {
    return SFoneEngineJNI.CSFoneUiHelper_IsCameraAvailable();
  }

  public static boolean IsHdAudioEncoding(EMediaEncoding eEncoding) {
    // The enum is reduced to its swigValue integer before the native call, so a null eEncoding
    // throws NullPointerException here.
    return SFoneEngineJNI.CSFoneUiHelper_IsHdAudioEncoding(eEncoding.swigValue());
  }

  public static boolean IsPhoneNumber(CString rstrNumber) {
    return SFoneEngineJNI.CSFoneUiHelper_IsPhoneNumber(CString.getCPtr(rstrNumber), rstrNumber);
  }

  public static boolean MxTrace(int nLevel, String pszMessage) {
    return SFoneEngineJNI.CSFoneUiHelper_MxTrace(nLevel, pszMessage);
  }

  public static CString UpdateInlineUsernameAndPasswordIntoUrl(CString rstrUrl, CString rstrUsername, CString rstrPassword) {
    // All three CStrings are passed as pointer plus proxy, and the result comes back as a separate
    // CString that owns its native string.
    return new CString(SFoneEngineJNI.CSFoneUiHelper_UpdateInlineUsernameAndPasswordIntoUrl(CString.getCPtr(rstrUrl), rstrUrl, CString.getCPtr(rstrUsername), rstrUsername, CString.getCPtr(rstrPassword), rstrPassword), true);
  }

}
