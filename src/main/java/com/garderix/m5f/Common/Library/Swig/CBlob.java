/*
 * Wraps a native byte buffer that this proxy may own. A buffer made with new CBlob() is owned and
 * is freed by delete, which finalize also reaches.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native binary buffer (profile pictures).
 */
public class CBlob {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CBlob(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CBlob obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before freeing and the pointer zeroed after, so a second delete or the
   * finalizer does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CBlob(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CBlob() {
    this(SFoneEngineJNI.new_CBlob(), true);
  }

  public byte[] GetData() {
    return SFoneEngineJNI.CBlob_GetData(swigCPtr, this);
  }

}
