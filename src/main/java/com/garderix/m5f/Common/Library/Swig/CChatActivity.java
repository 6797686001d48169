/*
 * Wraps a native chat activity so Java can read its direction, read and set whether its chat
 * session is visible, and send text into it. Every method forwards to SFoneEngineJNI with the
 * pointer kept here and the proxy itself. The constructor gives CActivity the upcast pointer and
 * keeps the original, so both levels address the same native object.
 */
package com.garderix.m5f.Common.Library.Swig;

/**
 * Proxy of a native chat activity.
 */
public class CChatActivity extends CActivity {
  /**
   * Pointer used for this class's own native calls; it is separate from the one CActivity received
   * and is zeroed by delete.
   */
  private transient long swigCPtr;

  public CChatActivity(long cPtr, boolean cMemoryOwn) {
    super(SFoneEngineJNI.CChatActivity_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CChatActivity obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owning proxy clears ownership and throws, leaving this pointer set and CActivity untouched;
   * a second call then zeroes the pointer and runs the CActivity delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean IsOutgoing() {
    return SFoneEngineJNI.CChatActivity_IsOutgoing(swigCPtr, this);
  }

  public boolean IsChatSessionVisible() {
    return SFoneEngineJNI.CChatActivity_IsChatSessionVisible(swigCPtr, this);
  }

  public void SetChatSessionVisible(boolean bVisible) {
    SFoneEngineJNI.CChatActivity_SetChatSessionVisible(swigCPtr, this, bVisible);
  }

  /**
   * Hands the native layer both the CString's pointer and the CString object, which stays
   * reachable for the whole call.
   */
  public void SendMessage(CString rstrText) {
    SFoneEngineJNI.CChatActivity_SendMessage(swigCPtr, this, CString.getCPtr(rstrText), rstrText);
  }

}
