/*
 * Exposes one native call to Java. Each getter queries the engine through SFoneEngineJNI with this
 * proxy's pointer, and enum results come back as ints that the swigToEnum of the matching enum
 * maps to constants. The commands Terminate, Transfer, AddPerson and TransferToOtherDevices go
 * straight to the native call. The proxy keeps its own pointer to the call and gives CActivity an
 * upcast pointer to the same object, so both levels can reach it.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native call activity: state and control of one call.
 */
public class CCallActivity extends CActivity {
  /**
   * Pointer typed as the call; the base class keeps its own upcast pointer.
   */
  private transient long swigCPtr;

  public CCallActivity(long cPtr, boolean cMemoryOwn) {
    // The upcast is done on the native side because the base part of a C++ object may sit at a
    // different address than the object itself.
    super(SFoneEngineJNI.CCallActivity_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CCallActivity obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears this level's pointer, then lets CActivity clear its own; swigCMemOwn is the flag
   * inherited from CActivity, and an owning proxy throws before either is cleared.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public enum ECallType {
    eINCOMING_CALL,
    eOUTGOING_CALL;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: if the constant at index swigValue carries that same value, it is returned at
     * once; otherwise all constants are searched, and an unknown value throws. Example: 1 hits
     * index 1, eOUTGOING_CALL.
     */
    public static ECallType swigToEnum(int swigValue) {
      ECallType[] swigValues = ECallType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ECallType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ECallType.class + " with value " + swigValue);
    }

    /**
     * Constants without an explicit value take the running counter, so eINCOMING_CALL gets 0 and
     * eOUTGOING_CALL gets 1.
     */
    @SuppressWarnings("unused")
    private ECallType() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * An explicit value also moves the counter past it, so the next implicit constant follows on
     * from it.
     */
    @SuppressWarnings("unused")
    private ECallType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ECallType(ECallType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  public enum EAddPersonResult {
    eADD_PERSON_SUCCESS,
    eADD_PERSON_FAILED;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same mapping as ECallType: eADD_PERSON_SUCCESS is 0 and eADD_PERSON_FAILED is 1, so both are
     * found by index.
     */
    public static EAddPersonResult swigToEnum(int swigValue) {
      EAddPersonResult[] swigValues = EAddPersonResult.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EAddPersonResult swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EAddPersonResult.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EAddPersonResult() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EAddPersonResult(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EAddPersonResult(EAddPersonResult swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  public CCallActivity.ECallType GetCallType() {
    return CCallActivity.ECallType.swigToEnum(SFoneEngineJNI.CCallActivity_GetCallType(swigCPtr, this));
  }

  public boolean IsHeld() {
    return SFoneEngineJNI.CCallActivity_IsHeld(swigCPtr, this);
  }

  public boolean IsUnanswered() {
    return SFoneEngineJNI.CCallActivity_IsUnanswered(swigCPtr, this);
  }

  public boolean IsEmergency() {
    return SFoneEngineJNI.CCallActivity_IsEmergency(swigCPtr, this);
  }

  public boolean IsEmergencyDisconnected() {
    return SFoneEngineJNI.CCallActivity_IsEmergencyDisconnected(swigCPtr, this);
  }

  public boolean IsLocalConference() {
    return SFoneEngineJNI.CCallActivity_IsLocalConference(swigCPtr, this);
  }

  public boolean IsAdHocConference() {
    return SFoneEngineJNI.CCallActivity_IsAdHocConference(swigCPtr, this);
  }

  public boolean IsBeingForwarded() {
    return SFoneEngineJNI.CCallActivity_IsBeingForwarded(swigCPtr, this);
  }

  public boolean IsSendVideo() {
    return SFoneEngineJNI.CCallActivity_IsSendVideo(swigCPtr, this);
  }

  public boolean IsReceiveVideo() {
    return SFoneEngineJNI.CCallActivity_IsReceiveVideo(swigCPtr, this);
  }

  public boolean IsShowKeypad() {
    return SFoneEngineJNI.CCallActivity_IsShowKeypad(swigCPtr, this);
  }

  public EMediaEncoding GetAudioEncoding() {
    return EMediaEncoding.swigToEnum(SFoneEngineJNI.CCallActivity_GetAudioEncoding(swigCPtr, this));
  }

  public ECallQuality GetCallQuality() {
    return ECallQuality.swigToEnum(SFoneEngineJNI.CCallActivity_GetCallQuality(swigCPtr, this));
  }

  public ECallTerminatedReason GetTerminationReason() {
    return ECallTerminatedReason.swigToEnum(SFoneEngineJNI.CCallActivity_GetTerminationReason(swigCPtr, this));
  }

  public ETransferResult GetTransferStatus() {
    return ETransferResult.swigToEnum(SFoneEngineJNI.CCallActivity_GetTransferStatus(swigCPtr, this));
  }

  public boolean IsTransferStatusRecent(int nDelayS) {
    return SFoneEngineJNI.CCallActivity_IsTransferStatusRecent(swigCPtr, this, nDelayS);
  }

  public CCallActivity.EAddPersonResult GetLastAddPersonResult() {
    return CCallActivity.EAddPersonResult.swigToEnum(SFoneEngineJNI.CCallActivity_GetLastAddPersonResult(swigCPtr, this));
  }

  public boolean IsLastAddPersonResultRecent(int nDelayS) {
    return SFoneEngineJNI.CCallActivity_IsLastAddPersonResultRecent(swigCPtr, this, nDelayS);
  }

  /**
   * eReason is read through swigValue before the native call, so it must not be null; the overload
   * below passes no reason.
   */
  public void Terminate(ECallTerminatedReason eReason) {
    SFoneEngineJNI.CCallActivity_Terminate__SWIG_0(swigCPtr, this, eReason.swigValue());
  }

  public void Terminate() {
    SFoneEngineJNI.CCallActivity_Terminate__SWIG_1(swigCPtr, this);
  }

  /**
   * A null destination reaches the native side as pointer 0 through CString.getCPtr.
   */
  public void Transfer(CString rstrDestination) {
    SFoneEngineJNI.CCallActivity_Transfer(swigCPtr, this, CString.getCPtr(rstrDestination), rstrDestination);
  }

  public void TransferToOtherDevices() {
    SFoneEngineJNI.CCallActivity_TransferToOtherDevices(swigCPtr, this);
  }

  public void AddPerson(CString rstrDestination) {
    SFoneEngineJNI.CCallActivity_AddPerson(swigCPtr, this, CString.getCPtr(rstrDestination), rstrDestination);
  }

}
