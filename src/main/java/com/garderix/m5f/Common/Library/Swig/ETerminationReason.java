package com.garderix.m5f.Common.Library.Swig;

/**
 * Why the engine disconnected from the SIP server.
 */
public enum ETerminationReason {
  eDISCONNECT_NONE,
  eDISCONNECT_FINALIZE,
  eDISCONNECT_UNREGISTER_BEFORE_SHUTDOWN,
  eDISCONNECT_REGISTER_FAILED,
  eDISCONNECT_REGISTER_TIMEOUT,
  eDISCONNECT_RESET_REGISTRATION,
  eDISCONNECT_RESET_REGISTRATION_REUSE_PERSISTENT_CONNECTION,
  eDISCONNECT_NO_GATEWAY_FOUND,
  eDISCONNECT_WEAK_SIGNAL,
  eDISCONNECT_SERVICE_UNAVAILABLE,
  eDISCONNECT_COULD_NOT_CONNECT,
  eDISCONNECT_CANNOT_ESTABLISH_CONNECTION_WITH_SERVER,
  eDISCONNECT_USER_REQUESTED;

  public final int swigValue() {
    return swigValue;
  }

  public static ETerminationReason swigToEnum(int swigValue) {
    ETerminationReason[] swigValues = ETerminationReason.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ETerminationReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ETerminationReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ETerminationReason() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ETerminationReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ETerminationReason(ETerminationReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
