package com.garderix.m5f.Common.Library.Swig;

/**
 * Director for the contact of an activity; the app subclasses it (CActivityContact) and the
 * native activity list keeps it.
 */
public class IActivityContact {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public IActivityContact(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IActivityContact obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_IActivityContact(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.IActivityContact_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.IActivityContact_change_ownership(this, swigCPtr, true);
  }

  /**
   * Gives the Java object connected to the native contact cPtr (the app subclass instance).
   */
  public static IActivityContact GetFromCPtr(long cPtr) {
    return SFoneEngineJNI.IActivityContact_GetFromCPtr(cPtr);
  }

  protected IActivityContact() {
    this(SFoneEngineJNI.new_IActivityContact(), true);
    SFoneEngineJNI.IActivityContact_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
