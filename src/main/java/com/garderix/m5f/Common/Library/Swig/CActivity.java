/*
 * Java proxy for a native activity object: it stores the native pointer, and its native calls pass
 * that pointer and itself to SFoneEngineJNI. Enum values are converted with swigToEnum and
 * swigValue in each direction.
 */
package com.garderix.m5f.Common.Library.Swig;

import com.garderix.m5f.Common.Contacts.CActivityContact;

public class CActivity
{
	private transient long swigCPtr;
	/**
	 * True when this proxy is responsible for the native object; delete refuses to destroy the
	 * object in that case.
	 */
	protected transient boolean swigCMemOwn;

	public CActivity(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(CActivity obj)
	{
		// A null proxy maps to the native null pointer 0.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // An owning proxy drops ownership and then throws, leaving the pointer set, so a later call
      // only clears it.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public CActivityContact GetContactInfo() 
  {
    IActivityContact pContact = GetContactInfo_DontUse();
    
    // Only the CActivityContact subtype is returned; a null or any other contact type gives null.
    if(pContact instanceof CActivityContact)
      return (CActivityContact)pContact;
    return null;
  }

  public EActivityType GetActivityType()
  {
    return EActivityType.swigToEnum(SFoneEngineJNI.CActivity_GetActivityType(swigCPtr, this));
  }

  public int GetId()
  {
    return SFoneEngineJNI.CActivity_GetId(swigCPtr, this);
  }

  public java.math.BigInteger GetHash()
  {
    return SFoneEngineJNI.CActivity_GetHash(swigCPtr, this);
  }

  public void ChangeStatus(EActivityStatus eStatus)
  {
    SFoneEngineJNI.CActivity_ChangeStatus(swigCPtr, this, eStatus.swigValue());
  }

  public EActivityStatus GetStatus()
  {
    return EActivityStatus.swigToEnum(SFoneEngineJNI.CActivity_GetStatus(swigCPtr, this));
  }

  public void SetStartTime()
  {
    SFoneEngineJNI.CActivity_SetStartTime(swigCPtr, this);
  }

  public java.math.BigInteger GetStartTimeMs()
  {
    return SFoneEngineJNI.CActivity_GetStartTimeMs(swigCPtr, this);
  }

  public long GetTimeElapsed()
  {
    return SFoneEngineJNI.CActivity_GetTimeElapsed(swigCPtr, this);
  }

  public long GetNoticeCount()
  {
    return SFoneEngineJNI.CActivity_GetNoticeCount(swigCPtr, this);
  }

  public IActivityContact GetContactInfo_DontUse()
  {
    long cPtr = SFoneEngineJNI.CActivity_GetContactInfo_DontUse(swigCPtr, this);
    // A native null pointer becomes null rather than a wrapper.
    return (cPtr == 0) ? null : IActivityContact.GetFromCPtr(cPtr);
  }

  public boolean IsCallActivity()
  {
    return SFoneEngineJNI.CActivity_IsCallActivity(swigCPtr, this);
  }

  public void ChangeContact(IActivityContact pContact)
  {
    // The contact object is passed along with its pointer, in the same way the other calls pass
    // this.
    SFoneEngineJNI.CActivity_ChangeContact(swigCPtr, this, IActivityContact.getCPtr(pContact), pContact);
  }

}
