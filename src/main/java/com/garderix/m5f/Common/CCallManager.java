/*
 * Tracks the app's SIP calls and turns events from the native call library into state changes on
 * per-call objects. Library callbacks arrive by opaque call id on the manager's Event methods.
 * These look up the matching CCall in m_lstCalls and forward the event to it. Each CCall keeps its
 * own state, peer identity, media, quality and transfer result, and on change notifies the
 * manager's shared listener list. A call joins the list and becomes the main call when created,
 * and leaves it once it reaches FAILED or TERMINATED; a GSM listener holds or ends SIP calls while
 * a cellular call is present, and failures appear as notification dialogs built from the failure
 * reason.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.garderix.m5f.Common.CFactory.EClass;
import com.garderix.m5f.Common.CFactory.IFactoryInitialization;
import com.garderix.m5f.Common.CGsmCallManager.IGsmCallListener;
import com.garderix.m5f.Common.CNotificationDialog.EDialogType;
import com.garderix.m5f.Common.CNotificationDialog.INotificationDialogResult;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Library.CSfoneAccountSettings;
import com.garderix.m5f.Common.Library.CSfoneAccountSettings.ESipTransferMethod;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneSettings;
import com.garderix.m5f.Common.Library.ECallQuality;
import com.garderix.m5f.Common.Library.ECallTerminatedReason;
import com.garderix.m5f.Common.Library.EMediaEncoding;
import com.garderix.m5f.Common.Library.ESrtpMode;
import com.garderix.m5f.Common.Library.ETransferResult;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The factory supplies one shared instance. FactoryInitialize must give it a context before any
 * path that reads strings, shows dialogs or starts activities.
 */
public class CCallManager implements IFactoryInitialization, INotificationDialogResult
{
   // *******************************************************************
   // *** INTERFACES
   // *******************************************************************
   
   public interface ICallListener
   {
      /**
       * Called after a call's state or transfer result changes, and for the new main call when
       * SetMainCall switches it. On termination it is called after the call has already left the
       * call list.
       */
      public void EventCallStateChanged(CCall call);
      /**
       * Called when a call's media encoding or quality level really changes, and on main-call
       * switches.
       */
      public void EventCallMediaChanged(CCall call);
      /**
       * Called after every remote-party update, even when the new values equal the old ones, and
       * on main-call switches.
       */
      public void EventCallCallerIdChanged(CCall call);
   }

   // *******************************************************************
   // *** CLASS
   // *******************************************************************
   
   public class CCall implements IGsmCallListener
   {
      // Call state
      public static final int ms_nSTATE_IDLE = 0;
      /**
       * IsEstablished groups ESTABLISHED, HOLD and HOLD_GSM. IsTerminated groups FAILED and
       * TERMINATED, the two states that make SetState run Finalize.
       */
      public static final int ms_nSTATE_INCOMING = 1;
      public static final int ms_nSTATE_OUTGOING = 2;
      public static final int ms_nSTATE_PROGRESS_RINGING = 3;
      public static final int ms_nSTATE_PROGRESS_MEDIA = 4;
      public static final int ms_nSTATE_ESTABLISHED = 5;
      public static final int ms_nSTATE_HOLD = 6;
      /**
       * Set only from EventGsmCallChanged. When the GSM call ends, m_bUserHold decides whether the
       * call returns to HOLD or to ESTABLISHED.
       */
      public static final int ms_nSTATE_HOLD_GSM = 7;
      public static final int ms_nSTATE_FAILED = 8;
      public static final int ms_nSTATE_TERMINATED = 9;

      // Call state
      private int m_nState;

      // Call numbers
      private int m_nOpaqueCallId;
      /**
       * The peer fields are replaced together by EventRemotePartyUpdate. GetCallerId shows the
       * first of them that is not empty.
       */
      private String m_strPeerUri;
      private String m_strPeerUserName;
      private String m_strPeerName;
      private Bitmap m_photo;

      // Call has SRTP enabled
      private boolean m_bSecure;

      // When call failed
      private int m_nFailureReason;
      /**
       * EventFailed sets this together with m_nFailureReason before the state moves to FAILED, so
       * the manager can read both when it builds the failure dialog.
       */
      private String m_strFailureReason;
      
      // Timer
      private GregorianCalendar m_establishTime;
      
      // Hold state
      private boolean m_bUserHold;
      
      // Media
      private EMediaEncoding m_eMediaEncoding = EMediaEncoding.eME_LAST;
      
      // Call Quality
      private ECallQuality m_eCallQuality = ECallQuality.eCQ_VERY_HIGH;
      
      // Direction
      private boolean m_bIncoming;
      
      // Transfer
      private ETransferResult m_eTransferResult = ETransferResult.eTRANSFER_NO_TRANSFER;
      /**
       * Puts the transfer result back to NO_TRANSFER a few seconds after a final success or
       * failure.
       */
      private CTransferResultReset m_transferResultReset;
      
      /**
       * Runs on the looper of the thread that created the call, because the no-argument Handler
       * constructor binds to the current thread's Looper. Calls must therefore be created on a
       * thread that has one.
       */
      private class CTransferResultReset implements Runnable
      {
         /**
          * 5000 ms, so a final transfer result stays visible to listeners for five seconds before
          * it clears.
          */
         private static final int ms_nTRANSFER_TERMINATED_RESULT_CLEAR_MS = 5000;
         private Handler m_handlerTimer = new Handler();
         
         public void Start()
         {
            // Removing the pending callback first restarts the delay rather than queuing a second
            // reset.
            Stop();
            m_handlerTimer.postDelayed(this, ms_nTRANSFER_TERMINATED_RESULT_CLEAR_MS);
         }
         
         public void Stop()
         {
            m_handlerTimer.removeCallbacks(this);
         }

         @Override
         public void run()
         {
            // Goes through SetTransferResult, so listeners get one more state-changed event when
            // the result clears.
            SetTransferResult(ETransferResult.eTRANSFER_NO_TRANSFER);
         }
      }

      // This is for incoming call
      private CCall(int nOpaqueCallid, 
            boolean bSecure, 
            String strPeerUri, 
            String strPeerUserName,
            String strPeerName,
            Bitmap photo)
      {
         // Starting from IDLE lets the SetState call in Initialize see a change and notify
         // listeners of INCOMING.
         m_nState = ms_nSTATE_IDLE;
         m_bSecure = bSecure;
         m_strPeerUri = strPeerUri;
         m_strPeerUserName = strPeerUserName;
         m_strPeerName = strPeerName;
         m_photo = photo;
         m_strFailureReason = "";
         m_transferResultReset = new CTransferResultReset();

         // The library already assigned this id to the incoming call, so no library call is made
         // here.
         m_nOpaqueCallId = nOpaqueCallid;
         m_bIncoming = true;
         
         Initialize(ms_nSTATE_INCOMING);
      }

      // This is for outgoing call
      private CCall(String strPeerUserName,
            String strPeerName, Bitmap photo)
      {
         // Security stays false until EventProgressing reports the negotiated value. The URI stays
         // empty until a remote-party update supplies one.
         m_nState = ms_nSTATE_IDLE;
         m_bSecure = false;
         m_strPeerUri = "";
         m_strPeerUserName = strPeerUserName;
         m_strPeerName = strPeerName;
         m_photo = photo;
         m_strFailureReason = "";
         m_transferResultReset = new CTransferResultReset();

         // The library places the call and returns the id that later callbacks use to find this
         // object through GetCall.
         m_nOpaqueCallId = CSfoneLibrary.MakeCall(m_strPeerUserName, m_strPeerName);
         
         Initialize(ms_nSTATE_OUTGOING);
      }

      public int GetState()
      {
         return m_nState;
      }

      public int GetOpaqueCallId()
      {
         return m_nOpaqueCallId;
      }

      public boolean IsSecure()
      {
         return m_bSecure;
      }

      public String GetPeerUserName()
      {
         return m_strPeerUserName;
      }

      public String GetPeerUri()
      {
         return m_strPeerUri;
      }

      public String GetPeerName()
      {
         return m_strPeerName;
      }

      public Bitmap GetPeerBitmap()
      {
         return m_photo;
      }
      
      public String GetCallerId()
      {
         // Picks the first non-empty value among display name, user name and URI. For example, an
         // empty name and user name 1234 give 1234.
         return m_strPeerName.length() > 0 ? m_strPeerName :
         m_strPeerUserName.length() > 0 ? m_strPeerUserName :
            m_strPeerUri;
      }
      
      public String GetElapse()
      {
         // Stays empty until the call has been established for the first time.
         String s = new String();
         
         if (m_establishTime != null)
         {
            // Gives whole minutes and leftover seconds since the first establishment. For example,
            // 125000 ms gives 2 minutes and 5 seconds, which formats as three spaces then 2:05,
            // because minutes are padded to four characters.
            final long lDelta = Calendar.getInstance().getTimeInMillis() - m_establishTime.getTimeInMillis();
            final long lMinutes = lDelta / 1000 / 60;
            final long lSeconds = (lDelta - (lMinutes * 1000 * 60)) / 1000;
            s = String.format("%1$4d:%2$02d", lMinutes, lSeconds);
         }
         
         return s;
      }
      
      public int GetFailureReasonInt()
      {
         return m_nFailureReason;
      }
      
      public String GetFailureReasonString()
      {
         return m_strFailureReason;
      }

      public boolean IsHeld()
      {
         return m_bUserHold;
      }

      public boolean IsEstablished()
      {
         // Held calls count as established, so transfers are also offered on them.
         return m_nState == ms_nSTATE_ESTABLISHED || m_nState == ms_nSTATE_HOLD || m_nState == ms_nSTATE_HOLD_GSM;
      }
      
      public boolean IsTerminated()
      {
         return m_nState == ms_nSTATE_TERMINATED || m_nState == ms_nSTATE_FAILED;
      }

      public boolean IsIncoming()
      {
         return m_bIncoming;
      }
      
      public ETransferResult GetTransferResult()
      {
         return m_eTransferResult;
      }
      
      public EMediaEncoding GetMediaEncoding()
      {
         return m_eMediaEncoding;
      }
      
      public ECallQuality GetCallQuality()
      {
         return m_eCallQuality;
      }
      
      public boolean IsPoorNetworkCondition()
      {
         // A call counts as poor when its quality ordinal is at or below the configured
         // threshold's ordinal, so the result depends on the declaration order of ECallQuality.
         // Until the library reports a level, the field keeps its starting value eCQ_VERY_HIGH.
         return m_eCallQuality.ordinal() <= CSfoneSettings.Instance().GetCallQualityBadConditionThreshold().ordinal();
      }

      public void TerminateCall(ECallTerminatedReason eReason)
      {
         // Calls already failed or terminated are skipped, so repeated requests don't reach the
         // library again. The state change finalizes the call and removes it from the manager's
         // list.
         if (m_nState != ms_nSTATE_FAILED && m_nState != ms_nSTATE_TERMINATED)
         {
            CSfoneLibrary.TerminateCall(m_nOpaqueCallId, eReason);
            SetState(ms_nSTATE_TERMINATED);
         }
      }

      public void AnswerCall()
      {
         // Only an unanswered incoming call can be answered. The state moves straight to
         // ESTABLISHED, which also starts the elapsed-time clock.
         if (m_nState == ms_nSTATE_INCOMING)
         {
            CSfoneLibrary.AnswerCall(m_nOpaqueCallId);
            SetState(ms_nSTATE_ESTABLISHED);
         }
      }

      public void HoldCall()
      {
         // The flag is set even when the call isn't established. A hold requested during HOLD_GSM
         // therefore leaves the call in HOLD instead of resuming it when the GSM call ends.
         m_bUserHold = true;

         if (m_nState == ms_nSTATE_ESTABLISHED)
         {
            CSfoneLibrary.HoldCall(m_nOpaqueCallId);
            SetState(ms_nSTATE_HOLD);
         }
      }

      public void ResumeCall()
      {
         // Clearing the flag first means that a resume requested during HOLD_GSM makes the call
         // resume by itself once the GSM call ends.
         m_bUserHold = false;

         if (m_nState == ms_nSTATE_HOLD)
         {
            CSfoneLibrary.ResumeCall(m_nOpaqueCallId);
            SetState(ms_nSTATE_ESTABLISHED);
            if (CSfoneAndroidSettings.Instance().GetLoudSpeakerTweakEnabled())
            {
               CLoudSpeakerManager.Instance().ResetLoudSpeaker();
            }
         }
      }
      
      /**
       * Attended transfer to another existing call. Only the request is reported here; the final
       * outcome arrives later through EventTransferResult.
       */
      public boolean TransferCall(CCall to)
      {
         boolean bRes = false;
         
         if (IsEstablished())
         {
            // Only a request the library accepts sets the result to PROGRESS. A refused request
            // leaves the result unchanged and returns false.
            if(CSfoneLibrary.AttendedTransferCall(m_nOpaqueCallId, to.m_nOpaqueCallId))
            {
               SetTransferResult(ETransferResult.eTRANSFER_PROGRESS);
               bRes = true;
            }
         }
         else
         {
            CTrace.L2(this, "TransferCall-Cannot transfer call " + GetCallerId() + " to call "
                  + to.GetCallerId());
         }
         
         return bRes;
      }

      /**
       * Blind transfer to a destination string, under the same state rule and result handling as
       * the attended form.
       */
      public boolean TransferCall(String to)
      {
         boolean bRes = false;
         
         if (IsEstablished())
         {
            if (CSfoneLibrary.BlindTransferCall(m_nOpaqueCallId, to))
            {
               SetTransferResult(ETransferResult.eTRANSFER_PROGRESS);
               bRes = true;
            }
         }
         else
         {
            CTrace.L2(this, "TransferCall-Cannot transfer call " + GetCallerId() + " to " + to);
         }
         
         return bRes;
      }

      /**
       * Sent without any state check; the library receives the digits as given for this call id.
       */
      public void SendDtmf(String dtmf)
      {
         CSfoneLibrary.SendDtmf(m_nOpaqueCallId, dtmf);
      }

      @Override
      public void EventGsmCallChanged(CGsmCallManager gsmCallManager)
      {
         // While a GSM call is present, an incoming call is refused as busy and other unanswered
         // calls end normally. An established call is put on hold in the library, while a call the
         // user already held only changes state and keeps its hold flag.
         if (gsmCallManager.IsGsmCallPresent() == true)
         {
            switch (m_nState)
            {
            case ms_nSTATE_IDLE:
               TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
               break;

            case ms_nSTATE_INCOMING:
               TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_USER_BUSY);
               break;

            case ms_nSTATE_OUTGOING:
               TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
               break;

            case ms_nSTATE_PROGRESS_RINGING:
            case ms_nSTATE_PROGRESS_MEDIA:
               TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
               break;

            case ms_nSTATE_ESTABLISHED:
               CSfoneLibrary.HoldCall(m_nOpaqueCallId);
               SetState(ms_nSTATE_HOLD_GSM);
               // The user did not hold this call, so it goes back to ESTABLISHED, not to HOLD,
               // when the GSM call ends.
               m_bUserHold = false;
               break;

            case ms_nSTATE_HOLD:
               // The library call is already on hold, so only the state changes here.
               SetState(ms_nSTATE_HOLD_GSM);
               break;

            case ms_nSTATE_HOLD_GSM:
               // Do nothing, just wait
               break;

            case ms_nSTATE_FAILED:
               // Do nothing, just wait
               break;
            }
         }
         else
         {
            // Once the GSM call is gone, only calls parked by the GSM hold are touched. The user's
            // own hold choice decides between staying held and resuming in the library.
            if (m_nState == ms_nSTATE_HOLD_GSM)
            {
               if (m_bUserHold)
               {
                  SetState(ms_nSTATE_HOLD);
               }
               else
               {
                  CSfoneLibrary.ResumeCall(m_nOpaqueCallId);
                  SetState(ms_nSTATE_ESTABLISHED);
               }
            }
         }
      }

      private void Initialize(int nInitialeState)
      {
         // Adding the call before the first SetState means listeners told of the initial state
         // already find it in the list and as the main call.
         AddCall(this);
         SetState(nInitialeState);
         // From here on the call follows GSM call changes until Finalize unregisters it.
         CGsmCallManager.Instance().AddListener(this);
      }

      private void Finalize()
      {
         // Stopping the reset timer means no pending reset runs on a call that has already left
         // the list.
         m_transferResultReset.Stop();
         RemoveCall(this);
         CGsmCallManager.Instance().RemoveListener(this);
      }

      private void SetState(int nNewState)
      {
         // Repeated states are ignored, so listeners get one event per real change.
         if (m_nState != nNewState)
         {
            m_nState = nNewState;
            if (IsTerminated())
            {
               // Finalize runs before listeners hear of the termination. They therefore see the
               // call already removed and the main call already moved.
               Finalize();
            }
            else if (m_nState == ms_nSTATE_ESTABLISHED && m_establishTime == null)
            {
               // Only the first establishment sets the time, so resuming after a hold keeps the
               // original start for GetElapse.
               m_establishTime = new GregorianCalendar();
            }

            for (int c = 0; c < m_lstListener.size(); c++)
               m_lstListener.get(c).EventCallStateChanged(this);
         }
      }
      
      private void SetTransferResult(ETransferResult eResult)
      {
         // Transfer results are reported to listeners as state changes. FAILED and SUCCESS start
         // the five-second clear timer; any other value cancels a pending one.
         if (!m_eTransferResult.equals(eResult))
         {
            m_eTransferResult = eResult;
            for (int c = 0; c < m_lstListener.size(); c++)
               m_lstListener.get(c).EventCallStateChanged(this);
            
            if (m_eTransferResult.equals(ETransferResult.eTRANSFER_FAILED) ||
                m_eTransferResult.equals(ETransferResult.eTRANSFER_SUCCESS))
            {
               m_transferResultReset.Start();
            }
            else
            {
               m_transferResultReset.Stop();
            }
         }
      }

      private void EventEstablished(String strPeerUri, String strPeerUserName)
      {
         SetState(ms_nSTATE_ESTABLISHED);
         // Establishment clears any earlier transfer result, which also cancels its reset timer
         // through the same path.
         SetTransferResult(ETransferResult.eTRANSFER_NO_TRANSFER);
      }

      private void EventFailed(String strPeerUri, String strPeerUserName, int nReason, String strReason)
      {
         m_nFailureReason = nReason;
         m_strFailureReason = strReason;
         SetState(ms_nSTATE_FAILED);
      }

      private void EventProgressing(String strPeerUri, String strPeerUserName, boolean bSecure, boolean bPayloadPresent)
      {
         // The secure flag reported during progress replaces the one given at creation.
         m_bSecure = bSecure;
         
         // Early media selects PROGRESS_MEDIA; otherwise the call is only ringing.
         if (bPayloadPresent)
            SetState(ms_nSTATE_PROGRESS_MEDIA);
         else
            SetState(ms_nSTATE_PROGRESS_RINGING);
      }

      private void EventTerminated(ECallTerminatedReason eReason, String strPeerUri, String strPeerUserName)
      {
         SetState(ms_nSTATE_TERMINATED);
      }
      
      public void EventTransferResult(ETransferResult eResult)
      {
         SetTransferResult(eResult);
      }

      private void EventRemotePartyUpdate(String strNewUri, String strNewUserName, String strNewName, Bitmap photo)
      {
         // All four peer fields are replaced, photo included, even with null or empty values.
         // Listeners are notified without comparing old and new values.
         m_strPeerUri = strNewUri;
         m_strPeerUserName = strNewUserName;
         m_strPeerName = strNewName;
         m_photo = photo;
         for (int c = 0; c < m_lstListener.size(); c++)
            m_lstListener.get(c).EventCallCallerIdChanged(this);
      }
      
      private void EventCallMediaUpdate(EMediaEncoding eMedia)
      {
         // Listeners hear only of a real change. Because the field starts at eME_LAST, the first
         // reported encoding notifies unless it is eME_LAST itself.
         if (!m_eMediaEncoding.equals(eMedia))
         {
            m_eMediaEncoding = eMedia;
            for (int c = 0; c < m_lstListener.size(); c++)
               m_lstListener.get(c).EventCallMediaChanged(this);
         }
      }
      
      private void EventMediaQualityStatusChanged(ECallQuality eQuality)
      {
         CTrace.L4(this, "EventMediaQualityStatusChanged-" + eQuality);
         
         // The new level is compared with the stored one, so repeated reports of the same quality
         // are only traced.
         if (!m_eCallQuality.equals(eQuality))
         {
            m_eCallQuality = eQuality;
            for (int c = 0; c < m_lstListener.size(); c++)
               m_lstListener.get(c).EventCallMediaChanged(this);
         }
      }
   }

   // *******************************************************************
   // *** INSTANCE
   // *******************************************************************

   // List of call listener
   private ArrayList<ICallListener> m_lstListener;

   /**
    * Live calls in creation order. GetFirstCall and GetSecondCall read indexes 0 and 1, and calls
    * leave the list only through Finalize.
    */
   private ArrayList<CCall> m_lstCalls;
   /**
    * Null until FactoryInitialize and again after FactoryFinalize. String lookups, dialogs and
    * activity starts depend on it.
    */
   protected Context m_context = null;
   /**
    * Destination of the most recent outgoing call that was actually placed; refused attempts leave
    * it unchanged.
    */
   private String m_strLastDestination;
   
   /**
    * The most recently added call or, after a removal, the first remaining call. It is null when
    * no call exists.
    */
   private CCall m_mainCall;

   // *******************************************************************
   // *** INSTANCE METHOD
   // *******************************************************************

   public static CCallManager Instance()
   {
      return (CCallManager) CFactory.Get(EClass.eCALL_MANAGER);
   }

   public void AddListener(ICallListener l)
   {
      // No duplicate check is made, so a listener added twice receives every event twice.
      m_lstListener.add(l);
   }

   public void RemoveListener(ICallListener l)
   {
      m_lstListener.remove(l);
   }
   
   public int GetNbCalls()
   {
      return m_lstCalls.size();
   }

   public boolean IsTransferAllowedInThisState(int nCallState)
   {
      // A transfer needs an established or held call, and either unattended transfer enabled or a
      // second call to transfer to.
      CSfoneAccountSettings account = CSfoneSettings.Instance().GetActiveAccount();
      boolean isAllowed = false;
      if (nCallState == CCall.ms_nSTATE_HOLD ||
          nCallState == CCall.ms_nSTATE_ESTABLISHED)
      {
         if (account.IsUnattendedTransferEnabled())
            isAllowed = true;
         else if (GetNbCalls() > 1)
            isAllowed = true;
      }
      // Outside a conference and with second-call hold off, the transfer method decides, and only
      // the BYE method keeps the transfer allowed. For example, an established call with
      // unattended transfer on, second-call hold off and a non-BYE method returns false.
      if (isAllowed &&
          !CCallServiceManager.IsInConference() &&
          !account.IsSecondCallHoldEnabled())
      {
         if (account.GetSipTransferMethod() == ESipTransferMethod.eSIP_TRANSFER_METHOD_BYE)
            isAllowed = true;
         else
            isAllowed = false;
      }
      return isAllowed;
   }

   public boolean IsHoldAllowedInThisState(int nCallState)
   {
      boolean isAllowed = false;
      // A held call may always be resumed. An established call may be held freely when it is
      // alone, but with another call present only if second-call hold is enabled.
      if (nCallState == CCall.ms_nSTATE_HOLD)
      {
         isAllowed = true;
      }
      else if (nCallState == CCall.ms_nSTATE_ESTABLISHED)
      {
         if (GetNbCalls() > 1)
            isAllowed = CSfoneSettings.Instance().GetActiveAccount().IsSecondCallHoldEnabled();
         else
            isAllowed = true;
      }
      return isAllowed;
   }

   public boolean IsSwapAllowedInThisState(int nCallState)
   {
      boolean isAllowed = false;
      if (nCallState == CCall.ms_nSTATE_HOLD ||
          nCallState == CCall.ms_nSTATE_ESTABLISHED)
      {
         // Swapping depends only on the second-call hold setting, whatever the number of calls.
         isAllowed = CSfoneSettings.Instance().GetActiveAccount().IsSecondCallHoldEnabled();
      }
      return isAllowed;
   }

   public CCall GetMainCall()
   {
      return m_mainCall;
   }
   
   public CCall GetFirstCall()
   {
      return m_lstCalls.size() > 0 ? m_lstCalls.get(0) : null;
   }
   
   public CCall GetSecondCall()
   {
      return m_lstCalls.size() > 1 ? m_lstCalls.get(1) : null;
   }

   public String GetLastDestination()
   {
      return m_strLastDestination;
   }
   
   public boolean IsPoorNetworkCondition()
   {
      boolean bValue = false;
      
      // Stops at the first call that reports poor quality; with no calls the result is false.
      for (int i = 0; i < m_lstCalls.size() && bValue == false; i++)
      {
         bValue = m_lstCalls.get(i).IsPoorNetworkCondition();
      }
      
      return bValue;

   }
   
   public void SetMainCall(CCall call)
   {
      // A null call, the current main call or a call not in the list is ignored, and no events
      // fire.
      if (call != null && call != m_mainCall && m_lstCalls.contains(call))
      {
         m_mainCall = call;
         
         // All three events are sent for the new main call, so listeners can refresh every part of
         // their display at once.
         for (int c = 0; c < m_lstListener.size(); c++)
         {
            m_lstListener.get(c).EventCallStateChanged(m_mainCall);
            m_lstListener.get(c).EventCallMediaChanged(m_mainCall);
            m_lstListener.get(c).EventCallCallerIdChanged(m_mainCall);
         }
      }
   }

   public CCall MakeCall(String strTo, String strName, Bitmap photo)
   {
      CCall call = null;

      // An active GSM call blocks new SIP calls. A dismiss dialog is shown and the method returns
      // null.
      if (CGsmCallManager.Instance().IsGsmCallPresent())
      {
         CTrace.L4(this, "MakeCall-GSM call present.");
         CNotificationDialog.Instance().ShowNotification(
               256,
               EDialogType.eDISMISS,
               m_context.getString(R.string.GsmCallActiveTitle),
               m_context.getString(R.string.GsmCallActiveText),
               null);
      }
      else if (m_lstCalls.size() > 1 || 
               (m_lstCalls.size() == 1 &&
                !CSfoneSettings.Instance().CanHandleMultipleSipCalls()))
      {
         // Reached with two calls, or with one call when the settings can't handle several SIP
         // calls. No message is shown and null is returned.
         CTrace.L4(this, "MakeCall-Maximum number of call limit reach.");
      }
      else
      {
         m_strLastDestination = strTo;
         // Creating the call places it through the library and makes it the main call. It may
         // still fail later through EventCallFailed.
         call = new CCall(strTo, strName, photo);
         CTrace.L4(this, "MakeCall-Create call:" + call.toString());
      }

      return call;
   }
   
   public void EventReceiveNewCall(int nOpaqueCallId,
         final boolean bSecure,
         final String strPeerUri,
         final String strPeerUserName,
         final String strPeerName)
   {
      // Incoming calls are refused as busy while a GSM call is active.
      if (CGsmCallManager.Instance().IsGsmCallPresent())
      {
         CTrace.L4(this, "EventReceiveNewCall-GSM call present."
               + " Reject call "
               + nOpaqueCallId + " " + strPeerUserName + "/" + strPeerUri);
         CSfoneLibrary.TerminateCall(nOpaqueCallId, ECallTerminatedReason.eCALL_TERMINATED_USER_BUSY);
      }
      else if ( m_lstCalls.size() > 1 ||
                (m_lstCalls.size() == 1 &&
                 (!CSfoneSettings.Instance().CanHandleMultipleSipCalls() ||
                  !CSfoneSettings.Instance().IsCallWaitingEnabled())) )
      {
         // A second incoming call needs both multiple-call support and call waiting; a third call
         // is always refused.
         CTrace.L4(this, "EventReceiveNewCall-Maximum number of call limit reach."
               + " Reject call "
               + nOpaqueCallId + " " + strPeerUserName + "/" + strPeerUri);
         CSfoneLibrary.TerminateCall(nOpaqueCallId, ECallTerminatedReason.eCALL_TERMINATED_USER_BUSY);
      }
      else
      {
         CNotificationDialog.Instance().ClearNotification(-1);
         
         // The default photo and the name from the library are used unless the lookup on user name
         // and name finds an entry. In that case the entry's name and photos replace both.
         Bitmap photo = CContactPhotoDatabase.Instance().GetDefaultPhoto();
         String name = strPeerName;
         
         CPhoneLookupDatabase.CEntry entry = CPhoneLookupDatabase.Instance().LookUp(strPeerUserName, strPeerName);
         if (entry != null)
         {
            name = entry.GetName();
            photo = entry.GetPhotos();
         }
         
         // The constructor registers the call with the manager, so the new object does not need to
         // be kept here.
         new CCall(nOpaqueCallId, bSecure, strPeerUri, strPeerUserName, name, photo);

         Intent intent = CDefinesList.Instance().GetIntentCall(nOpaqueCallId);
         // Android requires this flag when an activity is started from a context that is not an
         // activity.
         intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
         m_context.startActivity (intent);
         
         // The warning appears only for an unsecure call when the account uses SDES SRTP and the
         // warning is still enabled. This object receives the dialog result.
         if (!bSecure &&
             CSfoneSettings.Instance().GetActiveAccount().GetSrtpMode() == ESrtpMode.eSRTP_ENABLED_WITH_SDES &&
             CSfoneSettings.Instance().IsUnsecureIncomingCallWarningEnabled())
         {
            CNotificationDialog.Instance().ShowNotification(
                  128,
                  EDialogType.eDISMISS_FOREVER,
                  m_context.getString(R.string.CallWindowUnsecureCallTitle),
                  m_context.getString(R.string.CallWindowUnsecureCallText),
                  this);
         }
      }
   }

   public void EventCallFailed(
         int nOpaqueCallId, 
         String strPeerUri,
         String strPeerUserName, 
         int nReason, 
         String strReason)
   {
      CCall call = GetCall(nOpaqueCallId);
      
      if (call != null)
      {
         // EventFailed stores the reason and moves the call to FAILED, which removes it from the
         // list. CallFailed then reads the stored reason to build the dialog.
         call.EventFailed(strPeerUri, strPeerUserName, nReason, strReason);
         CallFailed(call);
      }
      else
      {
         // A failure for an unknown id still shows a dialog built from the raw reason.
         CallFailed(nReason, strReason);
         CTrace.L2(
               this,
               "EventCallFailed-Unknown call ID=" + nOpaqueCallId + " Peer="
               + strPeerUri + "/" + strPeerUserName + " Reason="
               + nReason + "(" + strReason + ")");
      }
   }

   public void EventCallProgress(
         int nOpaqueCallId, 
         String strPeerUri,
         String strPeerUserName, 
         boolean bSecure, 
         boolean bPayloadPresent)
   {
      CCall call = GetCall(nOpaqueCallId);
      
      if (call != null)
      {
         call.EventProgressing(strPeerUri, strPeerUserName, bSecure, bPayloadPresent);
      }
      else
      {
         CTrace.L2(
               this,
               "EventCallProgress-Unknown call ID=" + nOpaqueCallId + " Peer="
               + strPeerUri + "/" + strPeerUserName + " Secure=" + bSecure
               + " Payload=" + bPayloadPresent);
         // Progress for an id with no CCall ends that call in the library; EventCallEstablished
         // treats the same case the same way.
         CSfoneLibrary.TerminateCall(nOpaqueCallId, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
      }
   }

   public void EventCallEstablished(
         int nOpaqueCallId, 
         String strPeerUri, 
         String strPeerUserName)
   {
      CCall call = GetCall(nOpaqueCallId);
      
      if (call != null)
      {
         call.EventEstablished(strPeerUri, strPeerUserName);
      }
      else
      {
         CTrace.L2(this,
               "EventCallEstablished-Unknown call ID=" + nOpaqueCallId
               + " Peer=" + strPeerUri + "/" + strPeerUserName);
         CSfoneLibrary.TerminateCall(nOpaqueCallId, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
      }
   }

   public void EventCallTerminated(
         int nOpaqueCallId,
         String strPeerUri, 
         String strPeerUserName,
         ECallTerminatedReason eReason)
   {
      CCall call = GetCall(nOpaqueCallId);
      
      if (call != null)
      {
         // Loss of Wi-Fi becomes failure reason 1005 with an empty text. The user then sees the
         // title and message that GetFailureTitle and GetFailureMessage choose for that code.
         if (eReason == ECallTerminatedReason.eCALL_TERMINATED_WIFI_LOST)
         {
            call.EventFailed(strPeerUri, strPeerUserName, 1005, "");
            CallFailed(call);
         }
         else
         {
            call.EventTerminated(eReason, strPeerUri, strPeerUserName);
         }
      }
      else
      {
         CTrace.L4(
               this,
               "EventCallTerminated-Unknown call ID=" + nOpaqueCallId + " Peer="
               + strPeerUri + "/" + strPeerUserName + " Reason="
               + eReason);
      }

      // Was the last call terminated?
      if (GetFirstCall() == null)
         CNotificationDialog.Instance().ClearNotification(128);
   }
   
   public void EventTransferResult(int nOpaqueCallId, ETransferResult eResult)
   {
      CCall call = GetCall(nOpaqueCallId);
      
      if (call != null)
      {
         call.EventTransferResult(eResult);
      }
      else
      {
         CTrace.L2(this,
               "EventTransferResult-Unknown call ID=" + nOpaqueCallId
               + " Result=" + eResult);
      }
   }

   public void EventRemotePartyUpdate(int nOpaqueCallId, String strName)
   {
      CCall call = GetCall(nOpaqueCallId);

      if (call != null)
      {
         // A null or empty name is ignored and listeners are not notified.
         if (strName != null && strName.length() > 0)
         {
            // The name is looked up as a user name. A found entry supplies the user name from its
            // phone number; otherwise only the name is kept and the photo and user name are
            // cleared. The URI becomes empty either way.
            CPhoneLookupDatabase.CEntry entry = CPhoneLookupDatabase.Instance().LookUp(strName, null);
            if (entry != null)
               call.EventRemotePartyUpdate("", entry.GetPhoneNumber(), entry.GetName(), entry.GetPhotos());
            else
               call.EventRemotePartyUpdate("", "", strName, null);
         }
      }
      else
      {
         CTrace.L2(this, "EventRemotePartyUpdate-Unknown call ID="
               + nOpaqueCallId + " strName=" + strName);
      }
   }

   public void EventCallMediaUpdate(int nOpaqueCallId, EMediaEncoding eMedia)
   {
      CCall call = GetCall(nOpaqueCallId);

      if (call != null)
      {
         call.EventCallMediaUpdate(eMedia);
      }
      else
      {
         CTrace.L2(this, "EventCallMediaUpdate-Unknown call ID="
               + nOpaqueCallId + " Media=" + eMedia);
      }
   }
   
   public void EventMediaQualityStatusChanged(int nOpaqueCallId, ECallQuality eQuality)
   {
      CCall call = GetCall(nOpaqueCallId);

      if (call != null)
      {
         call.EventMediaQualityStatusChanged(eQuality);
      }
      else
      {
         CTrace.L2(this, "EventMediaQualityStatusChanged-Unknown call ID="
               + nOpaqueCallId + " Quality=" + eQuality);
      }
   }

   @Override
   public void EventNotificationDialogResult(
         INotificationDialogResult.EResult eResult)
   {
      // Only the dismiss-forever choice has an effect: it turns off the unsecure-call warning and
      // saves the settings at once.
      if (eResult.equals(INotificationDialogResult.EResult.eDISMISS_FOREVER))
      {
         CSfoneSettings.Instance().EnableUnsecureIncomingCallWarning(false);
         CSfoneSettings.Instance().Save();
      }
   }

   // *******************************************************************
   // *** INTERFACE METHOD
   // *******************************************************************
   
   public CCallManager()
   {
      m_lstListener = new ArrayList<ICallListener>();
      m_lstCalls = new ArrayList<CCallManager.CCall>();
      m_strLastDestination = new String();
      m_mainCall = null;
   }
   
   @Override
   public void FactoryInitialize(Context context)
   {
      // Only the first context is kept; later calls are logged and ignored.
      if (m_context == null)
      {
         m_context = context;
      }
      else
      {
         CTrace.L2(this, "FactoryInitialize-Already initialized");
      }
   }

   @Override
   public void FactoryFinalize()
   {
      // Each TerminateCall reaches SetState, whose Finalize removes the call. The list therefore
      // shrinks until the loop ends with it empty.
      while (m_lstCalls.size() > 0)
         m_lstCalls.get(0).TerminateCall(ECallTerminatedReason.eCALL_TERMINATED_NORMALLY);
      
      m_context = null;
   }

   // *******************************************************************
   // *** PROTECTED METHOD
   // *******************************************************************
   
   protected void CallFailed(CCall call)
   {
      // Uses the reason stored by EventFailed, so it must run after the call has failed.
      CallFailed(call.GetFailureReasonInt(), call.GetFailureReasonString());
   }
   
   protected void CallFailed(int nReason, String strReason)
   {
      CNotificationDialog.Instance().ShowNotification(
            256,
            EDialogType.eDISMISS,
            GetFailureTitle(nReason),
            GetFailureMessage(nReason, strReason),
            null);
   }
   
   protected String GetFailureMessage(CCall call)
   {
      return GetFailureMessage(call.GetFailureReasonInt(), call.GetFailureReasonString());
   }
   
   protected String GetFailureMessage(int nReason, String strReason)
   {
      String strMessage;
      
      // SIP response codes share messages: 401 and 407 both ask for authentication, and 404, 484
      // and 503 share one text. A code without a case falls back to the reason text plus the code;
      // for example, Request Timeout with 408 gives Request Timeout (408).
      switch (nReason)
      {
      case 0:   strMessage = m_context.getString(R.string.CallFailedError0);      break;
      case 401: // Unauthorized
      case 407: strMessage = m_context.getString(R.string.CallFailedError401);      break;
      case 403: strMessage = m_context.getString(R.string.CallFailedError403);      break;
      case 404: // Not Found
      case 503: // Service Unavailable
      case 484: strMessage = m_context.getString(R.string.CallFailedError404);      break;
      case 480: strMessage = m_context.getString(R.string.CallFailedError480);      break;
      case 486: strMessage = m_context.getString(R.string.CallFailedError486);      break;
      case 603: strMessage = m_context.getString(R.string.CallFailedError603);      break;
      case 1002:strMessage = m_context.getString(R.string.CallFailedError1002);      break;
      case 1004:strMessage = m_context.getString(R.string.CallFailedError1004);      break;
      // 1005 is the code EventCallTerminated assigns on Wi-Fi loss.
      case 1005:strMessage = m_context.getString(R.string.CallTerminatedNetworkLost);   break;
      case 1007:strMessage = m_context.getString(R.string.CallFailedError1007);      break;
      default:  strMessage = String.format("%s (%d)", strReason, nReason);            break;
      }
      
      return strMessage;
   }
   
   protected String GetFailureTitle(CCall call)
   {
      return GetFailureTitle(call.GetFailureReasonInt());
   }
   
   protected String GetFailureTitle(int nReason)
   {
      // Code 1005 gets its own title; every other code uses the generic one.
      return m_context.getString(
            (nReason == 1005) ? R.string.CallFailedError1005 : R.string.CallFailedGenericTitle);
   }

   // *******************************************************************
   // *** PRIVATE METHOD
   // *******************************************************************
   
   private CCall GetCall(int nOpaqueCallId)
   {
      CCall call = null;
      
      // Linear search in which the first call with the id wins. Null means the library event
      // belongs to no known call.
      for (int i = 0; i < m_lstCalls.size(); i++)
      {
         if (m_lstCalls.get(i).GetOpaqueCallId() == nOpaqueCallId)
         {
            call = m_lstCalls.get(i);
            break;
         }
      }
      
      return call;
   }
   
   private void AddCall(CCall call)
   {
      m_lstCalls.add(call);
      // A new call always becomes the main call.
      m_mainCall = call;
   }
   
   private void RemoveCall(CCall call)
   {
      m_lstCalls.remove(call);

      // Removing the main call passes the role to the first remaining call, or clears it when none
      // remain.
      if (m_mainCall == call)
         m_mainCall = m_lstCalls.size() > 0 ? m_lstCalls.get(0) : null;
   }
}
