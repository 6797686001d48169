package com.garderix.m5f.Common.Library.Swig;

/**
 * SIP registration status sent with the registration-status signal.
 */
public enum ERegistrationStatus {
  eRS_UNREGISTERED,
  eRS_UNREGISTERED_TRYING,
  eRS_REGISTERED,
  eRS_REGISTRATION_REFRESHING,
  eRS_REGISTRATION_RESETTING,
  eRS_REGISTRATION_FAILED_INVALID_USER_NAME,
  eRS_REGISTRATION_FAILED_INVALID_PASSWORD,
  eRS_REGISTRATION_FAILED_INVALID_REGISTRAR,
  eRS_REGISTRATION_FAILED_INVALID_REGISTRATION_TIMER,
  eRS_REGISTRATION_FAILED_NO_RESPONSE,
  eRS_REGISTRATION_FAILED_SERVICE_UNAVAILABLE,
  eRS_REGISTRATION_FAILED_INITIALIZATION_ERROR,
  eRS_REGISTRATION_FAILED_LISTEN_ERROR,
  eRS_REGISTRATION_FAILED_CONNECTION_REFUSED,
  eRS_TERMINATED;

  public final int swigValue() {
    return swigValue;
  }

  public static ERegistrationStatus swigToEnum(int swigValue) {
    ERegistrationStatus[] swigValues = ERegistrationStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ERegistrationStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ERegistrationStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ERegistrationStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ERegistrationStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ERegistrationStatus(ERegistrationStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
