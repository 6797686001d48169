/*
 * Numbers three provisioning document kinds 0 to 2 in declaration order. swigValue() passes a kind
 * to native code and swigToEnum turns a native number back into a kind.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Kind of document asked from or returned by the HTTP provisioning server.
 */
public enum EProvisioningDocumentType {
  ePROVISIONING_DOCUMENT_TYPE_SETTINGS,
  ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS,
  ePROVISIONING_DOCUMENT_TYPE_APP_UPDATE_NOTIFICATION;

  public final int swigValue() {
    return swigValue;
  }

  public static EProvisioningDocumentType swigToEnum(int swigValue) {
    EProvisioningDocumentType[] swigValues = EProvisioningDocumentType.class.getEnumConstants();
    // The bounds check comes first so that an out-of-range number, say 3 or -1, never indexes the
    // array. swigToEnum(1) returns ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS here.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EProvisioningDocumentType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached only when no constant carries the number.
    throw new IllegalArgumentException("No enum " + EProvisioningDocumentType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EProvisioningDocumentType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EProvisioningDocumentType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EProvisioningDocumentType(EProvisioningDocumentType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
