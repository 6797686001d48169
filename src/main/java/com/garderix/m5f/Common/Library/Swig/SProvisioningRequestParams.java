/*
 * Builds the native parameters of a provisioning request from Java. The no-argument constructor
 * allocates an owned native struct, and the setters write each field through SFoneEngineJNI, with
 * no getters to read them back. String fields take CString wrappers passed by address, the
 * document type is passed as its swigValue, and the version and server-check flag go as plain
 * values.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of the parameters of an HTTP provisioning request.
 */
public class SProvisioningRequestParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SProvisioningRequestParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SProvisioningRequestParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SFoneEngineJNI.delete_SProvisioningRequestParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SProvisioningRequestParams() {
    // Ownership is true, so the native struct lives until delete or finalize runs on this wrapper.
    this(SFoneEngineJNI.new_SProvisioningRequestParams(), true);
  }

  public void setVersion(int value) {
    SFoneEngineJNI.SProvisioningRequestParams_Version_set(swigCPtr, this, value);
  }

  public void setToken(CString value) {
    // Each CString setter sends both the address and the Java object; a null value is sent as
    // address 0.
    SFoneEngineJNI.SProvisioningRequestParams_Token_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setETag(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_ETag_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setDocumentType(EProvisioningDocumentType value) {
    // A null document type throws NullPointerException at swigValue before any native call.
    SFoneEngineJNI.SProvisioningRequestParams_DocumentType_set(swigCPtr, this, value.swigValue());
  }

  public void setClientAppName(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_ClientAppName_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setClientAppVersion(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_ClientAppVersion_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setTerminalSwVersion(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_TerminalSwVersion_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setTerminalOS(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_TerminalOS_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setTerminalModel(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_TerminalModel_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setTerminalId(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_TerminalId_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setLocale(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_Locale_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setPassword(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_Password_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setMsIsdn(CString value) {
    SFoneEngineJNI.SProvisioningRequestParams_MsIsdn_set(swigCPtr, this, CString.getCPtr(value), value);
  }

  public void setAuthenticateServer(boolean value) {
    // Plain boolean; what the flag does is decided natively.
    SFoneEngineJNI.SProvisioningRequestParams_AuthenticateServer_set(swigCPtr, this, value);
  }

  public void setPemTrustedCerts(CString value) {
    // Takes all certificates as one CString, and Java neither parses nor checks the text.
    SFoneEngineJNI.SProvisioningRequestParams_PemTrustedCerts_set(swigCPtr, this, CString.getCPtr(value), value);
  }

}
