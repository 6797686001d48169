/*
 * Numbers two occupations for native code, eBO_ON_THE_PHONE as 0 and eBO_IN_MEETING as 1. There is
 * no lookup from a number back to a constant here.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Occupation published in a buddy presence document.
 */
public enum EBuddyOccupation {
  eBO_ON_THE_PHONE,
  eBO_IN_MEETING;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private EBuddyOccupation() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EBuddyOccupation(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EBuddyOccupation(EBuddyOccupation swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Fixed at construction from the shared counter.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
