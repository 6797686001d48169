/*
 * Wraps a native handler of buddy group events: a buddy's membership change, the list of group
 * ids, the members of one group, and one group's information. Every event carries an int opqId
 * passed through unchanged. Group ids travel as a CVectorUint or as a long value, and other
 * objects go by native address.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Director handler of the buddy group events.
 */
public class ISFoneUiPresenceBuddyGroupEventHandler {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ISFoneUiPresenceBuddyGroupEventHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ISFoneUiPresenceBuddyGroupEventHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the flag before freeing, so the native delete runs at most once; any non-zero address
   * is zeroed afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_ISFoneUiPresenceBuddyGroupEventHandler(swigCPtr);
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
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_change_ownership(this, swigCPtr, true);
  }

  /**
   * The buddy id and the vector of affected group ids both go by address, 0 for null.
   */
  public void EvBuddyChangedGroupMembership(int opqId, CSFoneBuddyId pBuddyId, CVectorUint pvecAffectedBuddyGroupIds) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_EvBuddyChangedGroupMembership(swigCPtr, this, opqId, CSFoneBuddyId.getCPtr(pBuddyId), pBuddyId, CVectorUint.getCPtr(pvecAffectedBuddyGroupIds), pvecAffectedBuddyGroupIds);
  }

  /**
   * The group id vector and the group info result go by address alongside opqId.
   */
  public void EvGetBuddyGroupListResult(int opqId, CVectorUint pvecBuddyGroupIds, SSFoneBuddyGroupInfoResult pstBuddyGroupInfoResult) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_EvGetBuddyGroupListResult(swigCPtr, this, opqId, CVectorUint.getCPtr(pvecBuddyGroupIds), pvecBuddyGroupIds, SSFoneBuddyGroupInfoResult.getCPtr(pstBuddyGroupInfoResult), pstBuddyGroupInfoResult);
  }

  /**
   * nBuddyGroupId is sent by value as a long, and the members come as a CVListSFoneBuddyId by
   * address.
   */
  public void EvGetBuddyGroupMembersResult(int opqId, long nBuddyGroupId, CVListSFoneBuddyId pvlstGroupMembers) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_EvGetBuddyGroupMembersResult(swigCPtr, this, opqId, nBuddyGroupId, CVListSFoneBuddyId.getCPtr(pvlstGroupMembers), pvlstGroupMembers);
  }

  /**
   * Same pattern for one group: its id by value and its information structure by address.
   */
  public void EvGetBuddyGroupInformationsResult(int opqId, long nBuddyGroupId, SSFoneBuddyGroupInformations pstBuddyGroupInformations) {
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_EvGetBuddyGroupInformationsResult(swigCPtr, this, opqId, nBuddyGroupId, SSFoneBuddyGroupInformations.getCPtr(pstBuddyGroupInformations), pstBuddyGroupInformations);
  }

  /**
   * The new native handler is owned and connected before the constructor returns, so a subclass
   * instance is ready to receive events.
   */
  protected ISFoneUiPresenceBuddyGroupEventHandler() {
    this(SFoneEngineJNI.new_ISFoneUiPresenceBuddyGroupEventHandler(), true);
    SFoneEngineJNI.ISFoneUiPresenceBuddyGroupEventHandler_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
