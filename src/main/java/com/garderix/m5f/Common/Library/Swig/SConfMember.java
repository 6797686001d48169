/*
 * Wraps a native conference member, with one getter that reads the peer string.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of one member of a conference.
 */
public class SConfMember {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SConfMember(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SConfMember obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SConfMember(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CString getPeer() {
    long cPtr = SFoneEngineJNI.SConfMember_Peer_get(swigCPtr, this);
    // Returns null when the native field address is 0. The CString does not own its memory, so it
    // must not outlive this member.
    return (cPtr == 0) ? null : new CString(cPtr, false);
  }

}
