package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.garderix.m5f.Common.CCallManager.CCall;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Library.CSfoneSettings;
import com.garderix.m5f.Common.Library.ECallTerminatedReason;
import com.garderix.m5f.Common.Utils.CTrace;

/*====================================================================================================================*/
/**
 * CCallServiceManager
 * */
/*====================================================================================================================*/
public class CCallServiceManager
{
/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * ECall
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static enum ECall
  {
  eMAIN_CALL,
  eFIRST_CALL,
  eSECOND_CALL;
  }

/*====================================================================================================================*/
// Public
/*====================================================================================================================*/
  /*..................................................................................................................*/
/**
 * GetCall
 * @param eCall: [in] Call type.
 * */
  /*..................................................................................................................*/
public static CCall GetCall(ECall eCall)
  {
  // Returns null when the manager has no call of the requested kind.
  CCall call = null;
  switch (eCall)
    {
    // Main call.
    case eMAIN_CALL:
      call = CCallManager.Instance().GetMainCall();
      break;
      
    // First call.
    case eFIRST_CALL:
      call = CCallManager.Instance().GetFirstCall();
      break;
      
    // Second call.
    case eSECOND_CALL:
      call = CCallManager.Instance().GetSecondCall();
      break;
    }
  
  return call;
  }
  
  /*..................................................................................................................*/
/**
 * IsInIncomingCall
 *
 * @returns true if SFONE has one incoming call.
 * */
  /*..................................................................................................................*/
public static boolean IsInIncomingCall()
  {
  CCall firstCall  = CCallManager.Instance().GetFirstCall();
  CCall secondCall = CCallManager.Instance().GetSecondCall();
  // State 1: incoming.
  return ((firstCall != null) && (secondCall == null) && (firstCall.GetState() == 1));
  }

  /*..................................................................................................................*/
/**
 * IsInConference
 *
 * @returns true if SFONE is in conference.
 * */
  /*..................................................................................................................*/
public static boolean IsInConference()
  {
  CCall firstCall  = CCallManager.Instance().GetFirstCall();
  CCall secondCall = CCallManager.Instance().GetSecondCall();
  // Same two established calls as IsInSecondCall; the only difference is that m_callMerge is set,
  // so these two checks are never both true.
  return ((firstCall != null) && (secondCall != null) && firstCall.IsEstablished() && secondCall.IsEstablished() && (m_callMerge != null));
  }
  
  /*..................................................................................................................*/
/**
 * IsInCallWaiting
 *
 * @returns true if SFONE has one call ongoing and one call is incoming.
 * */
  /*..................................................................................................................*/
public static boolean IsInCallWaiting()
  {
  CCall firstCall  = CCallManager.Instance().GetFirstCall();
  CCall secondCall = CCallManager.Instance().GetSecondCall();
  // State 1: incoming.
  return ((firstCall != null) && (secondCall != null) && (secondCall.GetState() == 1));  
  }
  
  /*..................................................................................................................*/
/**
 * IsInSecondCall
 *
 * @returns true is in second call. In this mode, one call is ongoing and one call is on hold.
 * */
  /*..................................................................................................................*/
public static boolean IsInSecondCall()
  {
  CCall firstCall  = CCallManager.Instance().GetFirstCall();
  CCall secondCall = CCallManager.Instance().GetSecondCall();
  // Two established calls without a merge count as second-call mode. MergeCalls moves the pair
  // into conference mode and ClearCallMerge moves it back.
  return ((firstCall != null) && (secondCall != null) && firstCall.IsEstablished() && secondCall.IsEstablished() && (m_callMerge == null));
  }
  
  /*..................................................................................................................*/
/**
 * DialNativeContact
 * @param context              : [in] Can be used to show a Dialog box if there is any error.
 * @param strDestination       : [in] Destination to call. Cannot be null.
 * @param strContactNativeId   : [in] Native ID of the Contact being calling. Can be null.
 * @param strName              : [in] Name wanted for the call. If null, part of GetName() result of the LookUp Phone
 *                                    Number.
 * @param bIgnoreRegistrationState: [in] True to ignore the registration state. for unregistered call
 * */
  /*..................................................................................................................*/
public static void DialNativeContact(Context context, String strDestination, String strContactNativeId, String strName, boolean bIgnoreRegistrationState)
  {
  CContactId contactId = null;
  if (strContactNativeId != null)
    {
    // Long.decode accepts decimal, "0x"/"#" hex and leading-zero octal. A non-numeric ID throws
    // NumberFormatException.
    contactId = new CContactId(Long.decode(strContactNativeId), CContactId.EContactType.eNATIVE);
    }
  
  Dial(context, strDestination, contactId, strName, bIgnoreRegistrationState);
  }

  /*..................................................................................................................*/
/**
 * Dial
 * @param context              : [in] Can be used to show a Dialog box if there is any error.
 * @param strDestination       : [in] Destination to call. Cannot be null.
 * @param contactId            : [in] Contact ID of the Contact being calling. Can be null.
 * @param strName              : [in] Name wanted for the call. If null, part of GetName() result of the LookUp Phone
 *                                    Number.
 * @param bIgnoreRegistrationState: [in] True to ignore the registration state. for unregistered call
 * */
  /*..................................................................................................................*/
public static void Dial(Context context, String strDestination, CContactId contactId, String strName, boolean bIgnoreRegistrationState)
  {
  // A null or empty destination does nothing at all, and the in-call dialer is left open.
  if ((strDestination != null) && (strDestination.length() > 0))
    {
    boolean bTransfer = false;
    
    // Check if we should do a transfer or a dial.
    CActInCallDialer activityInCallDialer = null;
    // A transfer happens only when the context is an Activity hosted inside a CActInCallDialer
    // whose action type is 2. Any other context dials normally.
    if (context instanceof Activity)
      {
      Activity activity = (Activity)context;
      if (activity.getParent() instanceof CActInCallDialer)
        {
        activityInCallDialer = (CActInCallDialer)activity.getParent();
        // Action type 2: transfer.
        if (activityInCallDialer.GetActionType() == 2)
          {
          bTransfer = true;
          }
        else
          {
          bTransfer = false;
          }
        }
      }
    
    // Transfer ?
    if (bTransfer)
      {
      TransferCallTo(strDestination);
      }
    
    // Dial ?
    else
      {
      if (bIgnoreRegistrationState || CRegistration.Instance().GetState().equals(CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED))
        {
        Bitmap photo = null;
  
        // If we don't know who we are calling lets see if a matching phone number is found.
        if (contactId == null)
          {
          CPhoneLookupDatabase.CEntry entry = CPhoneLookupDatabase.Instance().LookUp(strDestination, strName);
          if (entry != null)
            {
            // An explicit name passed in wins over the name from the lookup. The photo still comes
            // from the lookup entry.
            if (strName == null)
              {
              strName = entry.GetName();
              }
            photo = entry.GetPhotos();
            }
          }
        // If we know the identify of the contact, lets just use his photo.
        else
          {
          photo = CContactPhotoDatabase.Instance().GetPhoto(contactId);
          }
        
        // Allows name and photo overriding.
        String strNameOverriden = CDefinesList.Instance().OverrideCallingContactName();
        if (strNameOverriden != null)
          {
          strName = strNameOverriden;
          }
        
        Bitmap photoOverriden = CDefinesList.Instance().OverrideCallingContactPhoto();
        if (photoOverriden != null)
          {
          photo = photoOverriden;
          } 
        
        // Fall back to the default photo.
        if (photo == null)
          {
          photo = CContactPhotoDatabase.Instance().GetDefaultPhoto();
          }
  
        // Finally, let's do the call.
        CCallManager.Instance().MakeCall(strDestination, (strName != null) ? strName : "", photo);
        
        // And show the in calling activity.
        Intent intent = CDefinesList.Instance().GetIntentCall(0);
        // The context may be a non-Activity Context, and Android requires this flag to start an
        // activity from one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Dialling the active account's voicemail number adds the "showkeypad" extra to the call
        // screen intent.
        if (strDestination.equals((CSfoneSettings.Instance().GetActiveAccount()).GetVoicemailNumber()))
          {
          intent.putExtra("showkeypad", 0);
          }
        context.startActivity(intent);
        }
      else
        {
        CNotificationDialog.Instance()
          .ShowNotification(256, 
                            CNotificationDialog.EDialogType.eDISMISS, 
                            context.getResources().getString(R.string.CallFailedCallCannotBeEstablishedTitle),
                            context.getResources().getString(R.string.RegistrationErrorServerUnreachable),
                            null);
        }
      }
    
    // Finish the in-calling dialer. 
    if (activityInCallDialer != null)
      {
      activityInCallDialer.finish();
      }
    }
  }

  /*..................................................................................................................*/
/**
 * HoldAllCalls
 * */
  /*..................................................................................................................*/
public static void HoldAllCalls()
  {
  CCall firstCall  = CCallManager.Instance().GetFirstCall();
  CCall secondCall = CCallManager.Instance().GetSecondCall();
  if (firstCall != null)
    {
    firstCall.HoldCall();
    }
  if (secondCall != null)
    {
    secondCall.HoldCall();
    }
  }
  
  /*..................................................................................................................*/
/**
 * TerminateCall
 * */
  /*..................................................................................................................*/
public static void TerminateCall()
  {
  CCall mainCall = CCallManager.Instance().GetMainCall();
  if (mainCall != null)
    {
    mainCall.TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
    }
  }

  /*..................................................................................................................*/
/**
 * TerminateAllCalls
 * */
  /*..................................................................................................................*/
public static void TerminateAllCalls()
  {
  CCall firstCall  = CCallManager.Instance().GetFirstCall();
  CCall secondCall = CCallManager.Instance().GetSecondCall();
  if (firstCall != null)
    {
    firstCall.TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
    }
  if (secondCall != null)
    {
    secondCall.TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
    }
  }

  /*..................................................................................................................*/
/**
 * AnswerCall
 * @param bTerminateFirstCall: [in] If true, terminates the first call and answer the second one. If false, the first one is held.
 * */
  /*..................................................................................................................*/
public static void AnswerCall(boolean bTerminateFirstCall)
  {
  // Call waiting is tested first. In that case the ringer is not stopped here; only the lone
  // incoming call path stops it.
  if (IsInCallWaiting())
    {
    CCall firstCall  = CCallManager.Instance().GetFirstCall();
    CCall secondCall = CCallManager.Instance().GetSecondCall();
    if (bTerminateFirstCall)
      {
      // The first call is ended or held before the second is answered, so two calls are never
      // active at once.
      firstCall.TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
      secondCall.AnswerCall ();
      }
    else
      {
      firstCall.HoldCall();
      secondCall.AnswerCall ();  
      }
    }
  else if (IsInIncomingCall())
    {
    CRingerManager.Instance().Stop();
    CCall firstCall  = CCallManager.Instance().GetFirstCall();
    firstCall.AnswerCall();
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "AnswerCallWaiting-Cannot answer call waiting. Invalid call(s) state.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * DeclineCall
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void DeclineCall()
  {
  // In call waiting only the incoming second call is declined; the ongoing first call is left
  // untouched.
  if (IsInCallWaiting())
    {
    CCall secondCall = CCallManager.Instance().GetSecondCall();
    secondCall.TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_DECLINED);
    }
  else if (IsInIncomingCall())
    {
    CCall firstCall  = CCallManager.Instance().GetFirstCall();
    firstCall.TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_DECLINED);
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "DeclineCallCannot answer call waiting. Invalid call(s) state.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * SelectCall
 * @param eCallType: [in] Call to select.
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void SelectCall(ECall eCallType)
  {
  CCall call = GetCall(eCallType);
  if (call != null)
    {
    // We can only select a call if the main call is established.
    CCall mainCall = CCallManager.Instance().GetMainCall();
    // Selection requires an established main call, even when the selected call itself exists.
    if (mainCall != null && mainCall.IsEstablished())
      {
      // Case 1: Conference -> Make the selected call the main call and split all calls.
      if (IsInConference())
        {
        // The main call has to change before SplitCalls, because SplitCalls keeps the current main
        // call resumed and holds the other one.
        CCallManager.Instance().SetMainCall(call);
        SplitCalls();
        }
      // Case 2: Second call -> Toggle the call hold state if we select the held call.
      else if (IsInSecondCall())
        {
        // Selecting the already active call does nothing. Only selecting the held call swaps the
        // two.
        if (call.IsHeld())
          {
          ToggleHold();
          }
        }
      // Case 3: Call waiting -> Resume the selected call if it is held. Must change the main call at the same time.
      else
        {
        if (call.IsHeld())
          {
          // The main call changes along with the resume so the main call stays the one that is not
          // held.
          CCallManager.Instance().SetMainCall(call);
          call.ResumeCall();
          }
        }
      }
    else
      {
      CTrace.L2(CCallServiceManager.class, "SelectCall-Cannot select call. Main call not established.");
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "SelectCall-Cannot select call. No call.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * ToggleHold
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void ToggleHold()
  {
  // Conference
  if (IsInConference())
    {
    // In a conference both calls are toggled one at a time, so they end up held or resumed
    // together only if they started in the same hold state.
    ToggleHold(CCallManager.Instance().GetFirstCall());
    ToggleHold(CCallManager.Instance().GetSecondCall());
    }

  // Second call. Toggle hold works has a select in this case.
  else if (IsInSecondCall())
    {
    CCall firstCall  = CCallManager.Instance().GetFirstCall();
    CCall secondCall = CCallManager.Instance().GetSecondCall();
    CCall mainCall   = CCallManager.Instance().GetMainCall();
    // The active and held calls swap: hold first, then resume the other call, then make it the
    // main call so the main call is always the resumed one.
    if (firstCall == mainCall)
      {
      firstCall.HoldCall();
      secondCall.ResumeCall();
      
      // Update main call.
      CCallManager.Instance().SetMainCall(secondCall);
      }
    else
      {
      secondCall.HoldCall();
      firstCall.ResumeCall();
      
      // Update main call.
      CCallManager.Instance().SetMainCall(firstCall);
      }
    }
    
  // Call waiting, apply to the first call since it is the held call.
  else if (IsInCallWaiting())
    {
    // In call waiting the first call is the one that can be held or resumed, since the second is
    // still ringing.
    ToggleHold(CCallManager.Instance().GetFirstCall());
    }
  
  // Single call
  else if (IsMainCallEstablished())
    {
    ToggleHold(CCallManager.Instance().GetMainCall());
    }
    
  // Invalid state.
  else
    {
    CTrace.L2(CCallServiceManager.class, "ToggleHold-Cannot hold call. Invalid call(s) state.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * MergeCalls
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void MergeCalls()
  {
  if (CSfoneSettings.Instance().CanEstablishConferenceSipCalls())
    {
    // Conference is available in second call mode only.
    if (IsInSecondCall())
      {
      // Get the calls.
      CCall firstCall  = CCallManager.Instance().GetFirstCall();
      CCall secondCall = CCallManager.Instance().GetSecondCall();
      
      // Clear any previous conference if needed.
      ClearCallMerge();
      
      // Merge both calls.
      m_callMerge = new CCallMerge(firstCall, secondCall);
      
      // Resume both calls.
      if (firstCall.IsHeld())
        {
        firstCall.ResumeCall();
        }
      if (secondCall.IsHeld())
        {
        secondCall.ResumeCall();
        }
      }
    else
      {
      CTrace.L2(CCallServiceManager.class, "MergeCalls-Cannot merge calls. Invalid call(s) state.");
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "MergeCalls-Cannot merge calls. The conference is not supported.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * SplitCalls
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void SplitCalls()
  {
  if (IsInConference())
    {
    // Get the calls.
    CCall firstCall  = CCallManager.Instance().GetFirstCall();
    CCall secondCall = CCallManager.Instance().GetSecondCall();
    CCall mainCall   = CCallManager.Instance().GetMainCall();
    
    // Unmerge the calls.
    ClearCallMerge();
    
    // Hold the calls. Keep the main call as the resumed call.
    if (firstCall == mainCall)
      {
      secondCall.HoldCall();
      firstCall.ResumeCall();
      }
    else
      {
      firstCall.HoldCall();
      secondCall.ResumeCall();
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "SplitCalls-Cannot split calls. Invalid call states.");
    }    
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * LinkCalls
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void LinkCalls()
  {
  if (CSfoneSettings.Instance().CanTransferSipCalls())
    {
    // Call transfer is only available in conference and second call caller mode.
    if (IsInConference() || IsInSecondCall())
      {
      // Get the calls.
      CCall firstCall  = CCallManager.Instance().GetFirstCall();
      CCall secondCall = CCallManager.Instance().GetSecondCall();
      CCall mainCall   = CCallManager.Instance().GetMainCall();        
    
      // Transfer the calls.
      if (mainCall == firstCall)
        {
        secondCall.TransferCall(firstCall);
        }
      else
        {
        firstCall.TransferCall(secondCall);
        }
      }
    else
      {
      CTrace.L2(CCallServiceManager.class, "Linkalls-Cannot link calls. Invalid call(s) state.");
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "JoinCalls-Cannot join calls. The transfer is not supported.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * TransferCallTo
 * @param strTo: [in] Transfer destination.
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void TransferCallTo(String strTo)
  {      
  if (CSfoneSettings.Instance().CanTransferSipCalls())
    {
    // In conference mode, all calls must be transferred.
    if (IsInConference())
      {
      // In a conference both calls are transferred to the same destination.
      CCallManager.Instance().GetFirstCall().TransferCall(strTo);
      CCallManager.Instance().GetSecondCall().TransferCall(strTo);
      }
    // In call waiting mode, only the first call must be transferred.
    else if (IsInCallWaiting())
      {
      CCallManager.Instance().GetFirstCall().TransferCall(strTo);
      }
    // In single call mode, the main call must be transferred.
    else if (IsMainCallEstablished())
      {
      CCallManager.Instance().GetMainCall().TransferCall(strTo);
      }
    // Invalid call state.
    else
      {
      CTrace.L2(CCallServiceManager.class, "TransferCallTo-Cannot transfer the call. Invalid call(s) state.");
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "TransferCallTo-Cannot transfer the call. The transfer is not supported.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * SelectSecondCallDestination
 * @param activity: [in] Activity to use to start the second call activity.
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void SelectSecondCallDestination(Activity activity)
  {
  if (CSfoneSettings.Instance().CanHandleMultipleSipCalls())
    {
    if (IsMainCallEstablished() && (CCallManager.Instance().GetSecondCall() == null))
      {
      // Put the first call on hold.
      CCallManager.Instance().GetFirstCall().HoldCall();
      
      // Show a dialer to let the user select the second call destination.
      Intent intent = CDefinesList.Instance().GetIntentInCallDialer();
      // Action 1: second call.
      intent.putExtra("action", 1);
      activity.startActivity(intent);
      }
    else
      {
      CTrace.L2(CCallServiceManager.class, "SelectSecondCallDestination-Cannot select second call destination. Invalid call(s) state.");
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "SelectSecondCallDestination-Cannot select second call destination. Second call is not supported.");
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * SelectTransferDestination
 * @param activity: [in] Activity to use to start the second call activity.
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
public static void SelectTransferDestination(Activity activity)
  {
  if (CSfoneSettings.Instance().CanTransferSipCalls())
    {
    // Can only transfer calls when the main call is established.
    if (IsMainCallEstablished())
      {
      // Must put all the established calls on hold.
      CCall firstCall  = CCallManager.Instance().GetFirstCall();
      CCall secondCall = CCallManager.Instance().GetSecondCall();
      if (firstCall != null)
        {
        firstCall.HoldCall();
        }
      if (secondCall != null)
        {
        secondCall.HoldCall();
        }
      
      // Now show a dialer activity to let the user enter its call transfer.
      Intent intent = CDefinesList.Instance().GetIntentInCallDialer();
      // Action 2: transfer.
      intent.putExtra("action", 2);
      activity.startActivity(intent); 
      }
    else
      {
      CTrace.L2(CCallServiceManager.class, "SelectTransferDestination-Cannot select transfer destination. Invalid call(s) state.");
      }
    }
  else
    {
    CTrace.L2(CCallServiceManager.class, "SelectTransferDestination-Cannot select transfer destination. The transfer is not supported.");
    }
  }
  
/*====================================================================================================================*/
// Private
/*====================================================================================================================*/
  /*..................................................................................................................*/
/**
 * ToggleHold
 * @param call: [in] Call to toggle hold. Cannot be null.
 * */
  /*..................................................................................................................*/
private static void ToggleHold(CCall call)
  {
  // The caller must pass a non-null call; it is dereferenced without a check.
  if (call.IsHeld())
    {
    call.ResumeCall();
    }
  else
    {
    call.HoldCall();
    }
  }

  /*..................................................................................................................*/
/**
 * IsMainCallEstablished
 * 
 * @returns true if the call is established in a single call mode.
 * */
  /*..................................................................................................................*/
private static boolean IsMainCallEstablished()
  {
  boolean bRes = false;
  
  CCall mainCall = CCallManager.Instance().GetMainCall();
  if (mainCall != null)
    {
    bRes = mainCall.IsEstablished();
    }
  
  return bRes;
  }

  /*..................................................................................................................*/
/**
 * ClearCallMerge
 * */
  /*..................................................................................................................*/
private static void ClearCallMerge()
  {
  if (m_callMerge != null)
    {
    m_callMerge.Release();
    m_callMerge = null;
    }
  }

/*--------------------------------------------------------------------------------------------------------------------*/
/**
 * CCallMerge
 * */
/*--------------------------------------------------------------------------------------------------------------------*/
private static class CCallMerge implements CCallManager.ICallListener
  {
private final CCall m_firstCall;
private final CCall m_secondCall;
    
    /*..................................................................................................................*/
  /**
   * CCallMerge
   * @param firstCall : [in] First call to merge. Cannot be null.
   * @param secondCall: [in] Second call to merge. Cannot be null.
   * */
    /*..................................................................................................................*/
  public CCallMerge(CCall firstCall, CCall secondCall)
    {
    m_firstCall  = firstCall;
    m_secondCall = secondCall;
    
    // Listen for call events to know if there is "termination" of a call.
    CCallManager.Instance().AddListener(this);
    }
    
    /*..................................................................................................................*/
  /**
   * Release
   * */
    /*..................................................................................................................*/
  public void Release()
    {
    CCallManager.Instance().RemoveListener(this);
    }
    
 // CCallManager.ICallListener.
 
    /*..................................................................................................................*/
  public void EventCallCallerIdChanged(CCall call)
    {
    // nop
    }
    
    /*..................................................................................................................*/
  public void EventCallStateChanged(CCall call)
    {
    // Calls are matched by reference, so only the two exact call objects given at merge time end
    // the conference.
    if ((call == m_firstCall) || (call == m_secondCall))
      {
      // Terminate the conference when one of the call is terminated.
      if (call.IsTerminated())
        {
        // When either call terminates, the merge is released and cleared. The remaining call then
        // no longer reads as a conference.
        CCallServiceManager.ClearCallMerge();
        }        
      }
    }
    
    /*..................................................................................................................*/
  public void EventCallMediaChanged(CCall call)
    {
    // nop
    }
    
  } // End - CCallMerge.

/*====================================================================================================================*/
// Private
/*====================================================================================================================*/
private static CCallMerge m_callMerge = null;

} // End - CCallServiceManager.
