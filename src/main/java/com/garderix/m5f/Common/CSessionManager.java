package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CFileTransferActivity;
import com.garderix.m5f.Common.Utils.CActivityObserver;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Factory singleton that reacts to new incoming activities, GSM calls and handset or RJ9 hook
 * changes. Subclasses override the protected handlers below to change what happens for incoming
 * calls, chats, file transfers and hook-off.
 */
public class CSessionManager
        implements CFactory.IFactoryInitialization, CGsmCallManager.IGsmCallListener, CHandsetManager.ISFoneGuiHandsetListener,
                   CActivityManager.IActivityListener, CHeadsetManager.IRj9HeadsetListener {
    /***************************************************************************************************************
     Attribut
     ***************************************************************************************************************/
    protected Context m_context = null;
    /**
     * Null when UseBasicChatActivityManager returns false; SetChatActivityUsed then does nothing.
     */
    protected CBasicChatActivityManager m_basicChatActivityManager = null;

    /**
     * True only while this class holds the handset wake lock it took in EvNewCallHookOffAction and
     * no activity has become active yet. ActivityStateChanged then releases the lock.
     */
    protected boolean m_bHandsetWakeLockPending = false;

    /**
     * Receives every new activity; only incoming ones reach the handlers, and outgoing ones are
     * dropped here.
     */
    private CActivityObserver m_activityObserver   = new CActivityObserver() {
        @Override
        public void EvNewActivity(CActivity pActivity) {
            if (pActivity == null) {
                return;
            }

            // Video calls, calls and live video streams all go through the same incoming call
            // handler.
            switch (pActivity.GetActivityType()) {
                case eAT_VIDEO_CALL:
                case eAT_CALL:
                case eAT_LIVE_VIDEO_STREAM: {
                    // The typed wrapper is built on the same native pointer. The false argument
                    // means it does not own the native object, so the object is not freed when
                    // this wrapper is collected.
                    CCallActivity pCallActivity = new CCallActivity(CActivity.getCPtr(pActivity), false);
                    if (pCallActivity.GetCallType() == CCallActivity.ECallType.eINCOMING_CALL) {
                        EvNewIncomingCallActivity(pCallActivity);
                    }
                }
                break;

                case eAT_CHAT: {
                    CChatActivity pChatActivity = new CChatActivity(CActivity.getCPtr(pActivity), false);
                    if (!pChatActivity.IsOutgoing()) {
                        EvNewIncomingChatActivity(pChatActivity);
                    }
                }
                break;

                case eAT_FILE_TRANSFER: {
                    CFileTransferActivity pTransferActivity =
                            new CFileTransferActivity(CActivity.getCPtr(pActivity), false);
                    if (pTransferActivity.IsIncoming()) {
                        EvNewIncomingFileTransferActivity(pTransferActivity);
                    }
                }
                break;

                // Unknown activity types are only logged.
                default: {
                    CTrace.L2(this, "EvNewActivity-Unknown enum " + pActivity.GetActivityType());
                }
            }
        }
    };

    /***************************************************************************************************************
     Singletons
     ***************************************************************************************************************/
    public static CSessionManager Instance() {
        return (CSessionManager)CFactory.Get(CFactory.EClass.eSESSION_MANAGER);
    }

    /***************************************************************************************************************
     Chat notification manager
     ***************************************************************************************************************/
    /*------------------------------------------------------------------*//**
     * Informs the module that the defined chat is either opened or closed by the software.
     @param  opqActId The ID of the activity
     @param  strToUri The URI of the remote party
     @param  bUsed Flag that supports false (closed) or true (opened)
     **//*-------------------------------------------------------------------*/
    public void SetChatActivityUsed(int opqActId, String strToUri, boolean bUsed) {
        if (m_basicChatActivityManager != null) {
            m_basicChatActivityManager.SetChatUsage(opqActId, strToUri, bUsed);
        }
    }

    public void ClearNewChatMessageFlag(int nActId) {
        // Stub
    }

    public void ResumeChatSession(int nActId) {
        // Resuming a chat goes through the same launch path as the notification bar.
        CSysMgr.Instance().LaunchAppFromNotificationBarForChatActivity(nActId);
    }

    public interface IImagesProcessingListener {
        void OnImagesProcessingCompleted();
    }

    /*------------------------------------------------------------------*//**
     Starts a new group chat session based on a given list of Contacts.
     Do nothing by default.
     @param contacts : the contacts to include in the session
     @param strSubject : the group chat's subject
     @param strGroupSessionPeer : the group session peer
     @param strContributionId : the contribution id
     @return nothing
     - - - - - - - - - - - - - - - - - - -*/
    public void StartGroupChatSession(ArrayList<CContactId> contacts, String strSubject, String strGroupSessionPeer,
                                      String strContributionId) {
        CTrace.L2(this, "StartGroupChatSession-Group chat feature is not supported.");
    }

    /*------------------------------------------------------------------*//**
     Starts a new file transfer session for the given files.
     Do nothing by default.
     @param contacts : the contacts to include in the files transfer
     @param lStrFilePaths : the files path
     @param strCaption : the caption added to the element
     @param bResizeImages : specifies if image needs to be resized before uploading it
     @param pProcessingListener : image processing listener
     @return nothing
     ----------------------------------------------------------------------*/
    public void StartNewFilesTransferSession(ArrayList<CContactId> contacts, ArrayList<String> lStrFilePaths,
                                             String strCaption, boolean bResizeImages,
                                             IImagesProcessingListener pProcessingListener) {
        CTrace.L2(this, "StartGroupChatSession-File transfer feature is not supported.");
    }

    /***************************************************************************************************************
     ****************************************************************************************************************
     ****************************************************************************************************************
     Class CFactoryInitialzable methods override
     ****************************************************************************************************************
     ****************************************************************************************************************
     ***************************************************************************************************************/
    /***************************************************************************************************************
     * Initialization
     ***************************************************************************************************************/
    @Override
    public void FactoryInitialize(Context context) {
        // A second call is ignored. The activity observer is started before the other listeners
        // are registered.
        if (m_context == null) {
            m_context = context;

            m_activityObserver.Start();

            // GSM call manager
            CGsmCallManager.Instance().AddListener(this);

            // Hand set manager
            CHandsetManager.Instance().AddListener(this);

            // Rj9 headset manager
            CHeadsetManager.Instance().AddRj9HeadsetListener(this);

            // Activity observer manager
            CActivityManager.Instance().AddListener(this);

            if (UseBasicChatActivityManager()) {
                m_basicChatActivityManager = new CBasicChatActivityManager();
                m_basicChatActivityManager.Start();
            }

            // Starts with no pending handset wake lock.
            m_bHandsetWakeLockPending = false;
        } else {
            CTrace.L2(this, "FactoryInitialize-Already initialized");
        }

    }

    /***************************************************************************************************************
     * Finalization
     ***************************************************************************************************************/
    @Override
    public void FactoryFinalize() {
        // Does nothing unless initialized. m_context is cleared first, so EvNewCallHookOffAction
        // logs and launches nothing from here on.
        if (m_context != null) {
            m_context = null;

            // Activity observer manager
            CActivityManager.Instance().RemoveListener(this);

            // Release a handset wake lock still pending, since no activity event will arrive.
            if (m_bHandsetWakeLockPending) {
                m_bHandsetWakeLockPending = false;
                CWakeManager.Instance().Stop(CWakeManager.EType.eTYPE_HANDSET);
            }

            // Hand set manager
            CHandsetManager.Instance().RemoveListener(this);

            // Rj9 headset manager
            CHeadsetManager.Instance().RemoveRj9HeadsetListener(this);

            // GSM call manager
            CGsmCallManager.Instance().RemoveListener(this);

            // Undo the activity observer manager creation
            if (m_activityObserver != null) {
                // Once stopped and released, no further incoming activities are handled.
                m_activityObserver.Stop();
                m_activityObserver = null;
            }

            if (m_basicChatActivityManager != null) {
                m_basicChatActivityManager.Finalize();
                m_basicChatActivityManager = null;
            }
        }
    }

    /**************************************************************************************************************
     * CGsmCallManager.IGsmCallListener implementation
     ***************************************************************************************************************/
    @Override
    public void EventGsmCallChanged(CGsmCallManager cGsmCallManager, int nState, String strStateInfo) {
        // Runs on every GSM state change. While any GSM call is present, all calls are put on
        // hold.
        if (cGsmCallManager.IsGsmCallPresent()) {
            CCallServices.HoldAllCalls(false);
        }
    }

    /***************************************************************************************************************
     * IHandsetListener implementation
     ***************************************************************************************************************/
    /**
     * Indicates a change in the handset state. The state can be "on hook" or "off hook".
     * Note that the initial state is not known until this method is called for the first time, so the application
     * might find itself in an unknown state until then.
     * @param  bIsOnHook Indicates the new state of the handset.
     **/
    @Override
    public void EvHandsetHookStateChanged(boolean bIsOnHook) {
        // Handset and RJ9 headset hook changes share the same decision in
        // BringActivityInForegroundOnOffHook.
        CTrace.Entry(this, "EvHandsetHookStateChanged", bIsOnHook);
        // Abstracts decision making on the activity that must be brought to foreground.
        BringActivityInForegroundOnOffHook(bIsOnHook);
        CTrace.Exit(this, "EvHandsetHookStateChanged");
    }

    /**
     * Indicates a change in the headset state. The state can be "on hook" or "off hook".
     * Note that the initial state is not known until this method is called for the first time, so the application
     * might find itself in an unknown state until then.
     * @param  bIsOnHook Indicates the new state of the headset.
     **/
    @Override
    public void EvRj9HeadsetHookStateChanged(boolean bIsOnHook) {
        CTrace.Entry(this, "EvRj9HeadsetHookStateChanged", bIsOnHook);
        // Abstracts decision making on the activity that must be brought to foreground.
        BringActivityInForegroundOnOffHook(bIsOnHook);
        CTrace.Exit(this, "EvRj9HeadsetHookStateChanged");
    }

    /**************************************************************************************************************
     * CActivityManager.IActivityListener implementation
     ***************************************************************************************************************/
    /**
     * Indicates a change in the status of an activity.
     * @param  pInstanceActivity The activity whose state has changed.
     * @param  eEvent The event regarding the activity change.
     **/
    @Override
    public void ActivityStateChanged(Activity pInstanceActivity, CActivityManager.EEvent eEvent) {
        // Acts only while a handset wake lock is pending. The lock is released on the first event
        // that finds an active activity, whatever the event is.
        if (m_bHandsetWakeLockPending) {
            // Release the pending handset wake lock once an activity is active.
            if (CActivityManager.Instance().GetActive() != null) {
                m_bHandsetWakeLockPending = false;
                CWakeManager.Instance().Stop(CWakeManager.EType.eTYPE_HANDSET);
            }
        }
    }

    /***************************************************************************************************************
     Class to be overriden
     ***************************************************************************************************************/

    /***************************************************************************************************************
     * By default, the CBasicChatActivityManager is used. If this method is overriden to return
     * false, all chat management needs to be handled individually.
     * @return Indicate if the module is used or not
     ***************************************************************************************************************/
    protected boolean UseBasicChatActivityManager() {
        // Default
        return true;
    }

    /***************************************************************************************************************
     * \internal Handles a call incoming activity event and transfer it to the application.
     * @param  pCallActivity the new call activity.
     * \endinternal
     ***************************************************************************************************************/
    protected void EvNewIncomingCallActivity(CCallActivity pCallActivity) {
        // m_context is the factory context, not necessarily an Activity, so the call screen is
        // started in a new task. The module must be initialized, since m_context is null
        // otherwise.
        Intent intent = CDefinesList.Instance().GetIntentCall(pCallActivity.GetId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        m_context.startActivity(intent);
    }

    /***************************************************************************************************************
     * \internal Handles a chat incoming activity event and transfer it to the application.
     * @param  pChatActivity the new chat activity.
     * \endinternal
     ***************************************************************************************************************/
    protected void EvNewIncomingChatActivity(CChatActivity pChatActivity) {
        // Default implementation does nothing.
    }

    /***************************************************************************************************************
     * \internal Handles a file transfer incoming activity event and transfer it to the application.
     * @param  pFileTransferActivity the new file transfer activity.
     * \endinternal
     ***************************************************************************************************************/
    protected void EvNewIncomingFileTransferActivity(CFileTransferActivity pFileTransferActivity) {
        // Incoming file transfers are rejected by default.
        pFileTransferActivity.RejectIncomingTransfer();
    }

    /***************************************************************************************************************
     * Called when the hook goes off while no call is in progress and no activity is active.
     ***************************************************************************************************************/
    protected void EvNewCallHookOffAction() {
        // Each missing dependency is logged and nothing is launched.
        CTrace.Entry(this, "EvNewCallHookOffAction");
        if (m_context == null) {
            CTrace.L2(this, "EvNewCallHookOffAction-Context is null!");
        } else if (CSysMgr.Instance() == null) {
            CTrace.L2(this, "EvNewCallHookOffAction-SysMgr is null!");
        } else if (CDefinesList.Instance() == null) {
            CTrace.L2(this, "EvNewCallHookOffAction-DefinesList is null!");
        } else {
            // Activate system wake lock on the handset.
            if (CWakeManager.Instance() == null) {
                // If the handset lock is already held, it is not marked pending, so this class
                // never releases a lock it did not take.
                CTrace.L2(this, "EvNewCallHookOffAction-WakeManager is null!");
            } else if (!CWakeManager.Instance().IsLocked(CWakeManager.EType.eTYPE_HANDSET)) {
                m_bHandsetWakeLockPending = true;
                CWakeManager.Instance().Start(CWakeManager.EType.eTYPE_HANDSET);
            }

            // A null intent launches nothing, but a lock taken above stays pending until some
            // activity becomes active.
            Intent intent = GetIntentHookOffAction();
            if (intent != null) {
                // Start the activity through the system manager.
                CSysMgr.Instance().StartActivity(intent);
            }
        }
        CTrace.Exit(this, "EvNewCallHookOffAction");
    }

    /***************************************************************************************************************
     * \brief Gets the intent that brings the main screen to its default view.
     ***************************************************************************************************************/
    protected Intent GetIntentMainAndGotoDefault() {
        // CLEAR_TOP removes screens above the main one in its task; NO_ANIMATION skips the
        // transition.
        Intent intent = CDefinesList.Instance().GetIntentMainAndGotoDefault();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /***************************************************************************************************************
     * \brief Gets the intent used when handling the hook off action (particularities must be handled using the
     * CSysMgr.Instance().GetProduct()).
     ***************************************************************************************************************/
    protected Intent GetIntentHookOffAction() {
        // Sign-in active and screen locked gives the emergency dialer if enabled, else the main
        // default view. Sign-in active and unlocked gives the main default view. Sign-in not
        // active gives sign-in on top, locked or not. A null CSysMgr counts as sign-in not active.
        Intent intent = null;
        CTrace.Entry(this, "GetIntentHookOffAction");
        CTrace.L8(this, "GetIntentHookOffAction-IsSignInActive=" +
                        (CSysMgr.Instance() != null && CSysMgr.Instance().IsSignInActive()) +
                        "IsDeviceScreenLocked=" +
                        (CSysMgr.Instance() != null && CSysMgr.Instance().IsDeviceScreenLocked()) +
                        "IsEmergencyDialerEnabled=" + CDialerManager.IsEmergencyDialerEnabled());

        // Signin active conditions validation.
        if (CSysMgr.Instance() != null && CSysMgr.Instance().IsSignInActive()) {
            // Locked sign-in behavior.
            if (CSysMgr.Instance().IsDeviceScreenLocked()) {
                if (CDialerManager.IsEmergencyDialerEnabled()) {
                    intent = CDefinesList.Instance().GetIntentDialEmergency();
                } else {
                    intent = GetIntentMainAndGotoDefault();
                }
            } // Unlocked sign-in behavior.
            else if (CDialerManager.IsEmergencyDialerEnabled()) {
                intent = GetIntentMainAndGotoDefault();
            } else {
                intent = GetIntentMainAndGotoDefault();
            }
        } else if (CSysMgr.Instance() != null && CSysMgr.Instance().IsDeviceScreenLocked()) {
            intent = CDefinesList.Instance().GetIntentSignInOnTop();
        } else {
            intent = CDefinesList.Instance().GetIntentSignInOnTop();
        }

        CTrace.Exit(this, "GetIntentHookOffAction", intent);
        return intent;
    }

    /***************************************************************************************************************
     * \internal Brings the Activity in foreground or in background based on the hook state.
     * @param  bIsOnHook  Indicates if the hook is depressed or not.
     * \endinternal
     ***************************************************************************************************************/
    protected void BringActivityInForegroundOnOffHook(boolean bIsOnHook) {
        // Acts only on off-hook, with no call, no active activity and product eVANTAGE. On-hook
        // events, any null singleton or any other product make this a no-op.
        CTrace.Entry(this, "BringActivityInForegroundOnOffHook", bIsOnHook);

        // Only bother with the active call activity if the handset is off-hook, no call activity is present
        // and no active activity to be hidden.
        if (!bIsOnHook && CActivityList.Instance() != null && CActivityList.Instance().GetCallCount() == 0 &&
            CActivityManager.Instance() != null && CActivityManager.Instance().GetActive() == null &&
            CSysMgr.Instance() != null && CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE) {
            // Bring to foreground the activity that corresponds to the new call.
            EvNewCallHookOffAction();
        }
    }
}
