/*
 * Static access to native activity log type mask values. Each getter reads its native global
 * through SFoneEngineJNI on every call and returns it as a long; nothing is stored on the Java
 * side.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Module class of the binding: the native global constants (activity log event type masks).
 */
public class SFoneEngine {
  /**
   * No instance is needed, since the class has only static members.
   */
  public static long getUBLOCKED_ACTIVITY_LOG() {
    return SFoneEngineJNI.uBLOCKED_ACTIVITY_LOG_get();
  }

  public static long getUCHAT_ACTIVITY_LOG() {
    return SFoneEngineJNI.uCHAT_ACTIVITY_LOG_get();
  }

  public static long getUDECLINED_ACTIVITY_LOG() {
    return SFoneEngineJNI.uDECLINED_ACTIVITY_LOG_get();
  }

  public static long getUFAILED_ACTIVITY_LOG() {
    return SFoneEngineJNI.uFAILED_ACTIVITY_LOG_get();
  }

  public static long getUFILE_TRANSFER_ACTIVITY_LOG() {
    return SFoneEngineJNI.uFILE_TRANSFER_ACTIVITY_LOG_get();
  }

  public static long getUINBOUND_ACTIVITY_LOG() {
    return SFoneEngineJNI.uINBOUND_ACTIVITY_LOG_get();
  }

  public static long getULIVE_VIDEO_ACTIVITY_LOG() {
    return SFoneEngineJNI.uLIVE_VIDEO_ACTIVITY_LOG_get();
  }

  public static long getUMISSED_ACTIVITY_LOG() {
    return SFoneEngineJNI.uMISSED_ACTIVITY_LOG_get();
  }

  public static long getUOUTBOUND_ACTIVITY_LOG() {
    return SFoneEngineJNI.uOUTBOUND_ACTIVITY_LOG_get();
  }

  public static long getUVIDEO_CALL_ACTIVITY_LOG() {
    return SFoneEngineJNI.uVIDEO_CALL_ACTIVITY_LOG_get();
  }

  public static long getUVOICE_CALL_ACTIVITY_LOG() {
    return SFoneEngineJNI.uVOICE_CALL_ACTIVITY_LOG_get();
  }

}
