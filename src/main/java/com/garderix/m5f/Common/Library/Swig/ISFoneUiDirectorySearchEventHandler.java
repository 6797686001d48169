/*
 * Wraps a native handler that reports directory search outcomes keyed by an int opqSearchId. A
 * search ends either in a completion, carrying buddies, counts, a status and a reason, or in a
 * cancellation. Lifetime follows swigCMemOwn as set by the constructors and the ownership methods.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of network directory search results.
 */
public class ISFoneUiDirectorySearchEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiDirectorySearchEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiDirectorySearchEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiDirectorySearchEventHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Each ownership method sets the Java flag and then passes the same value to native code, so
   * both sides agree on who frees the handler.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiDirectorySearchEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiDirectorySearchEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * The buddy vector and the reason string go by address, 0 for null; the search id and the three
   * long counts go by value.
   */
  public void EvDirectorySearchCompleted(int opqSearchId, CVectorPtrSFoneBuddy pvecpBuddy, long uTotalNumberOfMatches, long uStatusCode, CString rstrReason, long uNbOfPartialReportLeft) {
    SFoneEngineJNI.ISFoneUiDirectorySearchEventHandler_EvDirectorySearchCompleted(swigCPtr, this, opqSearchId, CVectorPtrSFoneBuddy.getCPtr(pvecpBuddy), pvecpBuddy, uTotalNumberOfMatches, uStatusCode, CString.getCPtr(rstrReason), rstrReason, uNbOfPartialReportLeft);
  }

  /**
   * Only the search id is sent besides the handler address.
   */
  public void EvDirectorySearchCancelled(int opqSearchId) {
    SFoneEngineJNI.ISFoneUiDirectorySearchEventHandler_EvDirectorySearchCancelled(swigCPtr, this, opqSearchId);
  }

  /**
   * Creates an owned native handler and connects it to this instance in that order, since the
   * connect call needs the stored address.
   */
  protected ISFoneUiDirectorySearchEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiDirectorySearchEventHandler(), true);
    SFoneEngineJNI.ISFoneUiDirectorySearchEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
