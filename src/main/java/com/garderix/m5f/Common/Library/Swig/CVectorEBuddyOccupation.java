/*
 * Wraps a native vector of buddy occupation values that the proxy owns; the Java side can only
 * fill it, through Append.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native vector of EBuddyOccupation.
 */
public class CVectorEBuddyOccupation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVectorEBuddyOccupation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVectorEBuddyOccupation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * synchronized stops two threads from both seeing the ownership flag set and freeing the vector
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVectorEBuddyOccupation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CVectorEBuddyOccupation() {
    this(SFoneEngineJNI.new_CVectorEBuddyOccupation(), true);
  }

  public void Append(EBuddyOccupation eElement) {
    // Each value is sent as its swigValue integer, so a null eElement throws NullPointerException
    // before the native call.
    SFoneEngineJNI.CVectorEBuddyOccupation_Append(swigCPtr, this, eElement.swigValue());
  }

}
