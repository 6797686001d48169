/*
 * Numbers three provisioning failures 0 to 2 for native code, with
 * ePROVISIONING_ERROR_HOST_UNREACHABLE at 0. swigToEnum converts a native number back and throws
 * on an unknown one.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Failure kind of an HTTP provisioning request.
 */
public enum EProvisioningError {
  ePROVISIONING_ERROR_HOST_UNREACHABLE,
  ePROVISIONING_ERROR_USER_INACTIVE,
  ePROVISIONING_ERROR_XML_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  public static EProvisioningError swigToEnum(int swigValue) {
    EProvisioningError[] swigValues = EProvisioningError.class.getEnumConstants();
    // swigToEnum(2) returns ePROVISIONING_ERROR_XML_INVALID from the index without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Scans for numbers not stored at their own index. With plain constants none are, so any value
    // outside 0 to 2 ends in the exception.
    for (EProvisioningError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EProvisioningError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EProvisioningError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EProvisioningError(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EProvisioningError(EProvisioningError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
