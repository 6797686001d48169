/*
 * Holds the native address of the credit engine and exposes it through getCPtr; it has no calls of
 * its own and does not free the native object.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the native credit (TIM) engine.
 */
public class ISFoneTimEngine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneTimEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneTimEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning proxy throws here; a non-owning one just zeroes its address.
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

}
