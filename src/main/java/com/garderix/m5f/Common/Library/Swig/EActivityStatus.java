/*
 * Numbers the six activity states 0 to 5 in declaration order through the no-argument constructor.
 * swigValue() sends a number to native code and swigToEnum maps one back.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Life-cycle status of an activity (call, chat, file transfer).
 */
public enum EActivityStatus {
  eAS_CALLING,
  eAS_RINGING,
  eAS_ESTABLISHED,
  eAS_RECONNECTING,
  eAS_TERMINATING,
  eAS_TERMINATED;

  public final int swigValue() {
    return swigValue;
  }

  public static EActivityStatus swigToEnum(int swigValue) {
    EActivityStatus[] swigValues = EActivityStatus.class.getEnumConstants();
    // The range is checked before indexing, so swigToEnum(6) or swigToEnum(-1) reach the scan
    // instead of an index error and end in IllegalArgumentException. swigToEnum(2) returns
    // eAS_ESTABLISHED at once.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EActivityStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EActivityStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EActivityStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EActivityStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EActivityStatus(EActivityStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
