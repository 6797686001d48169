/*
 * Wraps a native contact id that Java can create and fill: the no-argument constructor allocates
 * an owned native object and setId writes its numeric id.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a contact id given to RCS capability discovery.
 */
public class SContactId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SContactId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SContactId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SContactId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SContactId() {
    // The wrapper owns this allocation, so delete or finalize frees it.
    this(SFoneEngineJNI.new_SContactId(), true);
  }

  public void setId(long value) {
    // The long is passed as is; Java does no range check.
    SFoneEngineJNI.SContactId_Id_set(swigCPtr, this, value);
  }

}
