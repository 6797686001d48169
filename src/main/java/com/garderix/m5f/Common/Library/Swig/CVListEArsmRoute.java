/*
 * Wraps a native list of audio routes, which the no-argument constructor allocates and owns.
 * GetSize and GetAt read the list by index, and GetAt maps the native integer back to an
 * EArsmRoute through swigToEnum.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native indexed list of audio routes.
 */
public class CVListEArsmRoute {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CVListEArsmRoute(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CVListEArsmRoute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_CVListEArsmRoute(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CVListEArsmRoute() {
    this(SFoneEngineJNI.new_CVListEArsmRoute(), true);
  }

  public long GetSize() {
    return SFoneEngineJNI.CVListEArsmRoute_GetSize(swigCPtr, this);
  }

  public EArsmRoute GetAt(long uIndex) {
    // No bounds check is made here; uIndex goes straight to the native list.
    return EArsmRoute.swigToEnum(SFoneEngineJNI.CVListEArsmRoute_GetAt(swigCPtr, this, uIndex));
  }

}
