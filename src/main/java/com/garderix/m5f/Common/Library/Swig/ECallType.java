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
}
