/*
 * Wraps a native handler that answers two questions about an activity: whether a lookup is needed,
 * and which contact matches a buddy. Both answers come back from the native call, and the contact
 * answer is a native address that becomes an IActivityContact or null.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler asked whether an activity needs a directory lookup and for the contact of a buddy.
 */
public class ISFoneUiBceLookupHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiBceLookupHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiBceLookupHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiBceLookupHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops the native object without freeing it; after this the proxy holds address 0.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SFoneEngineJNI.ISFoneUiBceLookupHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiBceLookupHandler_change_ownership(this, swigCPtr, true);
  }

  public boolean EvIsLookupRequired(CActivity pActivity) {
    // The result is whatever the native call returns; a null activity is sent as address 0.
    return SFoneEngineJNI.ISFoneUiBceLookupHandler_EvIsLookupRequired(swigCPtr, this, CActivity.getCPtr(pActivity), pActivity);
  }

  /**
   * Address 0 from native code gives null; any other address goes to IActivityContact.GetFromCPtr
   * instead of being wrapped in a new proxy here.
   */
  public IActivityContact EvGetActivityContactFromBuddy(CActivity pActivity, CSFoneBuddy pBuddy) {
    long cPtr = SFoneEngineJNI.ISFoneUiBceLookupHandler_EvGetActivityContactFromBuddy(swigCPtr, this, CActivity.getCPtr(pActivity), pActivity, CSFoneBuddy.getCPtr(pBuddy), pBuddy);
    return (cPtr == 0) ? null : IActivityContact.GetFromCPtr(cPtr);
  }

  /**
   * The new native object is owned by this instance from the start and connected to it before the
   * constructor returns.
   */
  protected ISFoneUiBceLookupHandler() {
    this(SFoneEngineJNI.new_ISFoneUiBceLookupHandler(), true);
    SFoneEngineJNI.ISFoneUiBceLookupHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
