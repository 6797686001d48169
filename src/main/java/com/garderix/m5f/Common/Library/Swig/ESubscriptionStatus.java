/*
 * Numbers eSUBSCRIPTION_ACTIVE as 0 and eSUBSCRIPTION_TERMINATED as 1 for native code. This enum
 * offers swigValue() but no lookup back from a number.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Status of a presence (or watcher-info) subscription.
 */
public enum ESubscriptionStatus {
  eSUBSCRIPTION_ACTIVE,
  eSUBSCRIPTION_TERMINATED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Order decides the number: each plain constant takes the counter and advances it.
   */
  @SuppressWarnings("unused")
  private ESubscriptionStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ESubscriptionStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ESubscriptionStatus(ESubscriptionStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
