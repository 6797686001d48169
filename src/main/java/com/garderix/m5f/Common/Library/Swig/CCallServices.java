/*
 * Exposes the engine's call-level services as static methods. Each one takes the call it acts on,
 * if any, as a proxy and passes its native pointer (0 for null) together with the proxy to
 * SFoneEngineJNI. The queries report how calls are arranged (single call, second call,
 * conferences) and whether merge or split is offered for a call. The commands answer, hold, merge,
 * split, toggle video and transfer. The instance part holds only a pointer, and no static method
 * uses it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native call services: answer, hold, merge, split and transfer of calls.
 */
public class CCallServices {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CCallServices(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CCallServices obj) {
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

  /**
   * Two overloads: this one also hands the engine an opaque rendering surface object, the next
   * passes none.
   */
  public static void Answer(CCallActivity pCall, boolean bTerminateOtherCall, boolean bHasOtherCall, Object opqRenderingSurface) {
    SFoneEngineJNI.CCallServices_Answer__SWIG_0(CCallActivity.getCPtr(pCall), pCall, bTerminateOtherCall, bHasOtherCall, opqRenderingSurface);
  }

  public static void Answer(CCallActivity pCall, boolean bTerminateOtherCall, boolean bHasOtherCall) {
    SFoneEngineJNI.CCallServices_Answer__SWIG_1(CCallActivity.getCPtr(pCall), pCall, bTerminateOtherCall, bHasOtherCall);
  }

  public static int GetCallNumber(CCallActivity pCall) {
    return SFoneEngineJNI.CCallServices_GetCallNumber(CCallActivity.getCPtr(pCall), pCall);
  }

  /**
   * CInCallHelper calls this with false just before it opens the in-call dialer in transfer mode.
   */
  public static void HoldAllCalls(boolean bSemiAttended) {
    SFoneEngineJNI.CCallServices_HoldAllCalls(bSemiAttended);
  }

  public static boolean IsSingleCall() {
    return SFoneEngineJNI.CCallServices_IsSingleCall();
  }

  public static boolean IsInSecondCall() {
    return SFoneEngineJNI.CCallServices_IsInSecondCall();
  }

  public static boolean IsInLocalConference() {
    return SFoneEngineJNI.CCallServices_IsInLocalConference();
  }

  public static boolean IsInAdHoc3PtyConference() {
    return SFoneEngineJNI.CCallServices_IsInAdHoc3PtyConference();
  }

  public static boolean IsMergeAvailable(CCallActivity pCall) {
    return SFoneEngineJNI.CCallServices_IsMergeAvailable(CCallActivity.getCPtr(pCall), pCall);
  }

  public static boolean IsMergeAdHoc3PtyAvailable(CCallActivity pCall) {
    return SFoneEngineJNI.CCallServices_IsMergeAdHoc3PtyAvailable(CCallActivity.getCPtr(pCall), pCall);
  }

  public static boolean IsSplitAvailable(CCallActivity pCall) {
    return SFoneEngineJNI.CCallServices_IsSplitAvailable(CCallActivity.getCPtr(pCall), pCall);
  }

  public static void Merge(CCallActivity pCall) {
    SFoneEngineJNI.CCallServices_Merge(CCallActivity.getCPtr(pCall), pCall);
  }

  /**
   * Unlike Merge, this reports a boolean result; ropqCallId goes over as an int array rather than
   * a single int.
   */
  public static boolean MergeAdHoc3Pty(CCallActivity pCall, IActivityContact pContact, Object opqRenderingSurface, boolean bAudioOnly, int[] ropqCallId) {
    return SFoneEngineJNI.CCallServices_MergeAdHoc3Pty(CCallActivity.getCPtr(pCall), pCall, IActivityContact.getCPtr(pContact), pContact, opqRenderingSurface, bAudioOnly, ropqCallId);
  }

  public static void Split(CCallActivity pCall) {
    SFoneEngineJNI.CCallServices_Split(CCallActivity.getCPtr(pCall), pCall);
  }

  /**
   * CInCallHelper calls this with bSwap false to hold a call, and only when IsHeld is false, so a
   * call that is already held stays held.
   */
  public static void ToggleHold(CCallActivity pCall, boolean bSwap) {
    SFoneEngineJNI.CCallServices_ToggleHold(CCallActivity.getCPtr(pCall), pCall, bSwap);
  }

  public static void ToggleVideo(CCallActivity pCall) {
    SFoneEngineJNI.CCallServices_ToggleVideo(CCallActivity.getCPtr(pCall), pCall);
  }

  public static void TransferToOtherCall(CCallActivity pCall) {
    SFoneEngineJNI.CCallServices_TransferToOtherCall(CCallActivity.getCPtr(pCall), pCall);
  }

}
