package com.garderix.m5f.Common.Library.Swig;

/**
 * Transport kind of a call, as sent with the new-call signal.
 */
public enum ECallType {
  eSIP_CALL,
  eGSM_CALL,
  eGSM_CALL_CALLBACK_MODE,
  eSIP_CALL_WITH_SECURE_MEDIA,
  eUNKNOWN_CALL;

  public final int swigValue() {
    return swigValue;
  }

  public static ECallType swigToEnum(int swigValue) {
    ECallType[] swigValues = ECallType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ECallType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ECallType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ECallType() {
    this.swigValue = SwigNext.next++;
  }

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
