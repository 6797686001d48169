/*
 * Wraps the native activity log. The mask set by SetFilter shapes the filtered view that
 * GetFilteredLogSize, GetFilteredEntry and EraseAllFilteredEntries work on. The list queries
 * return nothing themselves and fill a list that the caller passes in. The proxy holds only the
 * native pointer, and its delete never frees the log.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native activity log (call, chat and file transfer history).
 */
public class CActivityLog {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CActivityLog(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CActivityLog obj) {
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

  public void SetFilter(long uFilterMask) {
    SFoneEngineJNI.CActivityLog_SetFilter(swigCPtr, this, uFilterMask);
  }

  public long GetCurrentFilter() {
    return SFoneEngineJNI.CActivityLog_GetCurrentFilter(swigCPtr, this);
  }

  public int GetFilteredLogSize() {
    return SFoneEngineJNI.CActivityLog_GetFilteredLogSize(swigCPtr, this);
  }

  /**
   * Nothing is returned: the entry at nIndex of the filtered view is written into rstEvent, which
   * the caller creates.
   */
  public void GetFilteredEntry(int nIndex, SActivityLogEvent rstEvent) {
    SFoneEngineJNI.CActivityLog_GetFilteredEntry(swigCPtr, this, nIndex, SActivityLogEvent.getCPtr(rstEvent), rstEvent);
  }

  public void EraseAllFilteredEntries() {
    SFoneEngineJNI.CActivityLog_EraseAllFilteredEntries(swigCPtr, this);
  }

  public void EraseAllDatabase() {
    SFoneEngineJNI.CActivityLog_EraseAllDatabase(swigCPtr, this);
  }

  /**
   * The result goes into rvlstLogs rather than a return value, so the caller must pass a list to
   * fill; the contact and search queries work the same way.
   */
  public void GetAllLogs(CVListSActivityLogEvent rvlstLogs) {
    SFoneEngineJNI.CActivityLog_GetAllLogs(swigCPtr, this, CVListSActivityLogEvent.getCPtr(rvlstLogs), rvlstLogs);
  }

  public void GetContactLogs(String pszContactId, CVListSActivityLogEvent rvlstLogs) {
    SFoneEngineJNI.CActivityLog_GetContactLogs(swigCPtr, this, pszContactId, CVListSActivityLogEvent.getCPtr(rvlstLogs), rvlstLogs);
  }

  public void GetSearchedLogs(String pszFilter, CVListSActivityLogEvent rvlstLogs) {
    SFoneEngineJNI.CActivityLog_GetSearchedLogs(swigCPtr, this, pszFilter, CVListSActivityLogEvent.getCPtr(rvlstLogs), rvlstLogs);
  }

  public int GetImUnreadCount() {
    return SFoneEngineJNI.CActivityLog_GetImUnreadCount(swigCPtr, this);
  }

}
