/*
 * Numbers ePUBLICATION_SUCCESS as 0 and ePUBLICATION_FAILED as 1 for native code through
 * swigValue(). There is no lookup from a number back to a constant.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Result of a presence publication.
 */
public enum EPublicationStatus {
  ePUBLICATION_SUCCESS,
  ePUBLICATION_FAILED;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private EPublicationStatus() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit number also sets the counter to one past it.
   */
  @SuppressWarnings("unused")
  private EPublicationStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EPublicationStatus(EPublicationStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
