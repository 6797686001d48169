/*
 * Keeps the app's Android status-bar notifications in line with the state of the telephony and
 * messaging managers. Start subscribes this object to registration, call, voicemail, missed-call,
 * sleep, diversion and chat events, and each event rebuilds or cancels one notification, keyed by
 * a tag and an id. One ongoing status notification shows registration state and is redrawn only
 * when its icon or state class changes. The other notifications send broadcasts to the inner
 * receiver when tapped or swiped away, and the receiver updates the managers. FactoryInitialize
 * must run before Start, and FactoryFinalize calls Stop before it releases the context and
 * receiver.
 */
package com.garderix.m5f.Common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CFileTransferActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.EImRecordDirection;
import com.garderix.m5f.Common.Library.Swig.EImRecordType;
import com.garderix.m5f.Common.Library.Swig.ERegistrationStatus;
import com.garderix.m5f.Common.Library.Swig.IActivityContact;
import com.garderix.m5f.Common.Library.Swig.INotificationBarUi;
import com.garderix.m5f.Common.Library.Swig.SImRecord;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CChatActivityObserver;
import com.garderix.m5f.Common.Utils.CSimpleTimer;
import com.garderix.m5f.Common.Utils.CTrace;

public class CNotificationBar extends INotificationBarUi implements CFactory.IFactoryInitialization, CRegistration.IRegistrationListener, CMwiManager.IMwiListener, CEventLogManager.IEventLogListener, CSleepManager.ISleepListener, CDiversionManager.IDiversionListener
{
  /**
   * Set only in FactoryInitialize and nulled in FactoryFinalize, so every show or cancel method
   * needs initialization first.
   */
  protected NotificationManager m_notificationManager = null;
  /**
   * Built by CreateBroadcastReceiver and registered with the context; it supplies the click and
   * delete intents for every alert notification.
   */
  protected CEventBroadcastReceiver m_eventBroadcastReceiver = null;
  protected Context m_context = null;
  
  /**
   * True while the voicemail notification is on screen; EventMwiChanged uses it to decide whether
   * a lower count should update the notification or leave it hidden.
   */
  private boolean m_bMwiNotificationShown = false;
  /**
   * Icon of the last status notification drawn; 0 means none is on screen, which forces the next
   * ShowApplicationStatusNotification to redraw.
   */
  private int m_nLastApplicationStatusIconId = 0;
  /**
   * Ticker text of the last status notification, reused as the ticker while registering so the
   * ticker does not switch to the registering text.
   */
  private String m_strLastRegistrationNotificationStatus = "";
  /**
   * Records whether the last status notification showed the registered state, so a run of
   * registered events draws it only once.
   */
  private boolean m_bIsLastNotificationRegistered = false;
  /**
   * Pending delay before an unregistered status is shown; it is non-null only while that delay
   * runs.
   */
  private CSimpleTimer m_timer = null;

  /**
   * Extra key that carries the chat activity id on chat intents; a value of 0 on receipt is
   * treated as absent.
   */
  protected static final String ms_strINTENT_EXTRA_TAGNAME_ACTIVITY_ID = "ACTIVITY_ID";

  private static final String ms_strNOTIFICATION_TAG_GENERAL = "general"; // All notifications except chat use the same tag.
  private static final String ms_strNOTIFICATION_TAG_CHAT = "chat"; // Chat notifications use their own tag so they can be canceled separately.
  /**
   * Ids 1 to 7 are used with the general tag; chat notifications use activity ids under the chat
   * tag, so the two sets cannot overwrite each other.
   */
  private static final int ms_nNOTIFICATION_ID_SERVICE = 1;
  private static final int ms_nNOTIFICATION_ID_MWI = 2;
  private static final int ms_nNOTIFICATION_ID_MISSED_CALLS = 3;
  private static final int ms_nNOTIFICATION_ID_DIVERTED_CALL = 4;
  private static final int ms_nNOTIFICATION_ID_NATIVE_BATTERY_OPTIMIZATION = 5;
  private static final int ms_nNOTIFICATION_ID_APP_UPDATE_NOTIFICATION = 6;
  private static final int ms_nNOTIFICATION_ID_BACKGROUND_LIMITATION = 7;

  /**
   * Returns the shared instance created by the factory; the cast assumes the factory maps
   * eNOTIFICATION_BAR to this class.
   */
  public static CNotificationBar Instance()
  {
    return ((CNotificationBar)CFactory.Get(CFactory.EClass.eNOTIFICATION_BAR));
  }
  
  /**
   * Subscribes to every event source; it is called after FactoryInitialize, because the handlers
   * reached from here use m_notificationManager and m_context.
   */
  public void Start()
  {
    CRegistration.Instance().AddListener(this);
    m_callActivityObserver.Start();
    CMwiManager.Instance().AddListener(this);
    CEventLogManager.Instance().AddListener(this);
    CSleepManager.Instance().AddListener(this, false);
    CDiversionManager.Instance().AddListener(this);
    m_chatActivityObserver.Start();
    
    // Attaching this object to the native notification bar routes its file-transfer callbacks
    // here; Stop and ClearSignInNotification detach it by passing null.
    com.garderix.m5f.Common.Library.Swig.CNotificationBar.Instance().SetNotificationBarUi(this);
    
    // Draws the current state at once, so the bar matches the managers before any event arrives.
    RefreshAllNotifications();
  }

  /**
   * Redraws the status, missed-call and voicemail notifications from current manager state.
   * Passing false to EventMwiChanged updates the voicemail notification only if it is already
   * shown.
   */
  public void RefreshAllNotifications()
  {
    ShowApplicationStatusNotification();
    EventLogNewMissedCount();
    EventMwiChanged(false);
  }
  
  public void Stop()
  {
    // Detaches from the native side first, so no callback can run while the listeners are being
    // removed.
    com.garderix.m5f.Common.Library.Swig.CNotificationBar.Instance().SetNotificationBarUi(null);

    m_chatActivityObserver.Stop();
    CRegistration.Instance().RemoveListener(this);
    m_callActivityObserver.Stop();
    CMwiManager.Instance().RemoveListener(this);
    CEventLogManager.Instance().RemoveListener(this);
    CSleepManager.Instance().RemoveListener(this);
    CDiversionManager.Instance().RemoveListener(this);
    if(m_timer != null)
    {
      m_timer.Stop();
      m_timer = null;
    }
    // Removes every notification this manager posted, chat included. The fields below go back to
    // their initial values, so a later Start redraws from scratch.
    m_notificationManager.cancelAll();
    m_bMwiNotificationShown = false;
    m_nLastApplicationStatusIconId = 0;
    m_bIsLastNotificationRegistered = false;
  }
  
  public void ClearMwiNotification()
  {
    // Clearing the flag here means later count changes re-show voicemail only when the count
    // rises.
    m_notificationManager.cancel(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_MWI);
    m_bMwiNotificationShown = false;
  }

  public void ClearNotification(CChatActivity chatActivity)
  {
    // Chat notifications are keyed by activity id under the chat tag. Releasing the activity mark
    // matches the true set in ShowIncomingChatNotification.
    m_notificationManager.cancel(ms_strNOTIFICATION_TAG_CHAT, chatActivity.GetId());
    CSessionManager.Instance().SetChatActivityUsed(chatActivity.GetId(),CNotificationBar.class.getName(), false);
  }
  
  public void ClearSignInNotification()
  {
    CTrace.Entry(this, "ClearSignInNotification");
    // Detaches from the native side before removing the sign-in notification, which shares the
    // service id with the status notification.
    com.garderix.m5f.Common.Library.Swig.CNotificationBar.Instance().SetNotificationBarUi(null);
    m_notificationManager.cancel(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_SERVICE);
    CTrace.Exit(this, "ClearSignInNotification");
  }
  
  public void ShowSignInNotification()
  {
    CTrace.Entry(this, "ShowSignInNotification");
    
    // Re-attaches to the native side, undoing ClearSignInNotification.
    com.garderix.m5f.Common.Library.Swig.CNotificationBar.Instance().SetNotificationBarUi(this);    
    
    String strNotificationStatusTicker = m_context.getResources().getString(R.string.NetworkStatusUnsigned);
    // With registration notifications disabled the ticker shows only the app name, but the body
    // still shows the unsigned status.
    if(!CSFoneClientManager.Instance().GetSettings().GetNotificationRegistrationEnable())
    {
      strNotificationStatusTicker = m_context.getResources().getString(R.string.appApplicationName);
    }
    // The last argument, true, makes a tap open the start-up activity directly instead of the
    // configured start-up intent.
    ShowApplicationStatusNotification(ms_nNOTIFICATION_ID_SERVICE, R.drawable.ic_stat_notify_not_ready, strNotificationStatusTicker, m_context.getResources().getString(R.string.NetworkStatusUnsigned), System.currentTimeMillis(), true);
    CTrace.Exit(this, "ShowSignInNotification");
  }
  
   
  /**
   * Displays the Background Limitation notification
   */  
  public void ShowBackgroundLimitationNotification()
  {
    // Nothing is posted during sleep, because EventSleepOn cancels all notifications for any sleep
    // type except partial.
    if(!CSleepManager.Instance().IsSleeping())
    {
      ShowAlertNotification(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_BACKGROUND_LIMITATION, android.R.drawable.ic_dialog_alert, m_context.getResources().getString(R.string.BackgroundLimitationNotification), m_eventBroadcastReceiver.GetClickBackgroundLimitationIntent(), m_eventBroadcastReceiver.GetClearBackgroundLimitationIntent(), true);
    }
  }
  
  /**
   * Displays the App Update Notification
   */
  public void ShowNotificationForAppUpdateNotification()
  {
    // Posted without a sleep check, unlike the other alerts, and with sound enabled.
    ShowAlertNotification(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_APP_UPDATE_NOTIFICATION, android.R.drawable.ic_dialog_alert, m_context.getResources().getString(R.string.NotificationNewVersionMessage), m_eventBroadcastReceiver.GetClickAppUpdateNotificationIntent(), m_eventBroadcastReceiver.GetClearAppUpdateNotificationIntent(), true);
  }
  
  @Override
  public void FactoryInitialize(Context context)
  {
    // A second call is ignored and logged, so the receiver is registered only once and never twice
    // with the context.
    if(m_context == null)
    {
      m_context = context;
      m_notificationManager = (NotificationManager)m_context.getSystemService(Context.NOTIFICATION_SERVICE);
      m_eventBroadcastReceiver = CreateBroadcastReceiver();
      m_context.registerReceiver(m_eventBroadcastReceiver, m_eventBroadcastReceiver.GetIntentFilter());
    }
    else
    {
      CTrace.L2(this, "FactoryInitialize-Already initialized");
    }
  }

  @Override
  public void FactoryFinalize()
  {
    // Stop runs first because it calls cancelAll on the manager nulled just below. The receiver is
    // unregistered before its reference is dropped.
    Stop();
    m_notificationManager = null;
    m_context.unregisterReceiver(m_eventBroadcastReceiver);
    m_eventBroadcastReceiver = null;
    m_context = null;
    m_chatActivityObserver = null;
  }

  @Override
  public void EventRegistrationStateChanged(CRegistration.EState eState)
  {
    HandleRegistrationNotification();
  }

  @Override
  public void EventRegistrationStatusReceived(ERegistrationStatus eStatus)
  {
    HandleRegistrationNotification();
  }

  @Override
  public void EventMwiChanged(boolean bNewMessageIncrease)
  {
    // A count of 0 always removes the notification. A non-zero count shows it only when the count
    // rose or it is already visible, so after the user swipes it away, a drop from 5 to 4 does not
    // bring it back.
    if(CMwiManager.Instance().GetNewMessages() == 0)
    {
      ClearMwiNotification();
    }
    else if(bNewMessageIncrease || m_bMwiNotificationShown)
    {
      ShowMwiNotification();
    }
  }
  
  @Override
  public void EventLogNewMissedCount()
  {
    // A count of 0 cancels the notification; any other count redraws it with the new number,
    // subject to the checks in ShowMissedCallsNotification.
    if(CEventLogManager.Instance().GetNewMissedCount() == 0)
    {
      m_notificationManager.cancel(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_MISSED_CALLS);
    }
    else
    {
      ShowMissedCallsNotification();
    }
  }

  @Override
  public void EventSleepOff()
  {
    // Leaving sleep redraws everything that EventSleepOn cancelled.
    RefreshAllNotifications();
  }

  @Override
  public void EventSleepOn(CSleepManager.ESleepType eType)
  {
    // Partial sleep keeps notifications. Other types cancel them all and reset the cached icon and
    // registered flag, so the next refresh redraws the status notification.
    if(eType != CSleepManager.ESleepType.eSLEEP_TYPE_PARTIAL)
    {
      m_notificationManager.cancelAll();
      m_nLastApplicationStatusIconId = 0;
      m_bIsLastNotificationRegistered = false;
    }
  }
  
  @Override
  public void EventDivertedCallMessageReceived()
  {
    ShowDivertedCallNotification();
  }

  /**
   * File-transfer callbacks from the native side are accepted here but post no notification.
   */
  @Override
  public void EvFileTransferStarted(CString rstrNotificationType,CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming){ }

  @Override
  public void EvFileTransferProgress(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming, int nPercentCompleted){ }

  @Override
  public void EvFileTransferCompleted(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming){ }

  @Override
  public void EvFileTransferError(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact, boolean bIsIncoming){ }

  @Override
  public void EvFileTransferIncomingDeclined(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact){ }

  @Override
  public void EvFileTransferDeleted(CString rstrNotificationType, CString rstrNotificationId, CFileTransferActivity pFileTransferActivity, IActivityContact pRemoteContact){ }
  
  /**
   * An active call takes precedence over registration state. Only the two registered states give
   * the ready icon, so eSTATE_CONNECTED without a call keeps the not-ready icon.
   */
  protected int GetApplicationStatusIconRes(CRegistration.EState eRegistrationState)
  {
    int nIconRes = R.drawable.ic_stat_notify_not_ready;
  
    if(CCallActivityWrapper.GetCurrentCall() != null)
    {
      nIconRes = R.drawable.ic_stat_notify_call;
    }
    else if (eRegistrationState.equals(CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED) || eRegistrationState.equals(CRegistration.EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED))
    {
      nIconRes = R.drawable.ic_stat_notify_ready;
    }

    return nIconRes;
  }
  
  private String GetMissedCallsStatusMessage()
  {
    // The missed-call count is formatted into the string resource, so the text follows the current
    // count on each redraw.
    return m_context.getResources().getString(R.string.NotificationBarMissedCalls, CEventLogManager.Instance().GetNewMissedCount());
  }
  
  private String GetMwiStatusMessage()
  {
    String strMessage;
    // A count of -1 selects the message with no number; any other value is formatted into the
    // string.
    if(CMwiManager.Instance().GetNewMessages() == -1)
    {
      strMessage = m_context.getResources().getString(R.string.NotificationBarNewMessageAvailable);
    }
    else
    {
      strMessage = m_context.getResources().getString(R.string.NotificationBarNewMessage, CMwiManager.Instance().GetNewMessages());
    }
    return strMessage;
  }
  
  private String GetDivertedCallStatusMessage()
  {
    String strMessage = CDiversionManager.Instance().GetDivertedCallMessage();
    // With no message from the diversion manager, a default string is used.
    if(strMessage == null)
    {
      strMessage = m_context.getResources().getString(R.string.NotificationBarDivertedCall);
    }
    return strMessage;
  }
  
  protected void ShowApplicationStatusNotification()
  {    
    // Returns without drawing while asleep, before the first account exists, or when the
    // configuration hides registration status.
    if(CSleepManager.Instance().IsSleeping() || !CSfoneAndroidSettings.Instance().GetFirstAccountCreated() || CDefinesList.Instance().GetGuiDisplayRegistrationStatus() == false)
    {
      return;
    }

    boolean bUpdateSatusBar = false;
    boolean bRegisteringState = false;
    
    CRegistration.EState eRegistrationState = CRegistration.Instance().GetState();
    // Sorts the state three ways. Registering always redraws. Any state that is not registered or
    // connected redraws and clears the registered flag. A registered or connected state redraws
    // only on the first such event after a non-registered one.
    if(eRegistrationState.equals(CRegistration.EState.eSTATE_REGISTERING))
    {
      bRegisteringState = true;
    }
    else if(!eRegistrationState.equals(CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED) && !eRegistrationState.equals(CRegistration.EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED) && !eRegistrationState.equals(CRegistration.EState.eSTATE_CONNECTED))
    {
      bUpdateSatusBar = true;
      m_bIsLastNotificationRegistered = false;
    }
    else if(!m_bIsLastNotificationRegistered)
    {
      bUpdateSatusBar = true;
      m_bIsLastNotificationRegistered = true;
    }

    int nIconId = GetApplicationStatusIconRes(eRegistrationState);
    // Even when nothing changed in the state class, a new icon forces a redraw. For example, while
    // registered with the flag already true, a call starting changes the icon from ready to call
    // and redraws once; ending the call redraws again.
    if(nIconId != m_nLastApplicationStatusIconId || bUpdateSatusBar || bRegisteringState)
    {
      String strNotificationCenterContent;
      String strNotificationStatusTicker;
       
      // While registering, the body shows the registering text but the ticker repeats the previous
      // ticker.
      if(bRegisteringState)
      {
        strNotificationCenterContent = CRegistration.EState.eSTATE_REGISTERING.GetDescription();
        strNotificationStatusTicker = m_strLastRegistrationNotificationStatus;
      }
      else if(m_bIsLastNotificationRegistered)
      {
        // Connected and both registered states all display the call-allowed description.
        strNotificationCenterContent = CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED.GetDescription();
        strNotificationStatusTicker = CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED.GetDescription();
      }
      else
      {
        strNotificationCenterContent = CRegistration.EState.eSTATE_UNREGISTERED.GetDescription();
        strNotificationStatusTicker = CRegistration.EState.eSTATE_UNREGISTERED.GetDescription();
      }

      // With registration notifications disabled, the ticker is replaced with the app name after
      // the state has been chosen. That replacement is also what gets cached for the next
      // registering redraw.
      if(!CSFoneClientManager.Instance().GetSettings().GetNotificationRegistrationEnable())
      {
        strNotificationStatusTicker = m_context.getResources().getString(R.string.appApplicationName);
      }
      ShowApplicationStatusNotification(ms_nNOTIFICATION_ID_SERVICE, nIconId, strNotificationStatusTicker, strNotificationCenterContent, System.currentTimeMillis(), false);
      
      // Caching happens only after a redraw, so an unchanged icon with no state change skips work
      // on the next call.
      m_nLastApplicationStatusIconId = nIconId;
      m_strLastRegistrationNotificationStatus = strNotificationStatusTicker;
    }
  }

  private void HandleRegistrationNotification()
  {
    CRegistration.EState eConnectionState = CRegistration.Instance().GetState();
    // Connected counts as registered here, so a connected event cancels a pending unregistered
    // delay.
    boolean bRegistered = eConnectionState == CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED || eConnectionState == CRegistration.EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED || eConnectionState == CRegistration.EState.eSTATE_CONNECTED;

    // If timer already running keep timer running unless it is a registration event
    if(m_timer != null)
    {
      // Non-registered events do not restart the timer, so the delay runs from the first loss of
      // registration rather than the latest event.
      if(!bRegistered) return;

      m_timer.Stop();
      m_timer = null;
    }

    if(bRegistered)
    {
      ShowApplicationStatusNotification();
    }
    else
    {
      // Delay the unregistered notification by the account's filter time (in seconds)
      CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
      // With no active account the filter is 0, and the unregistered status is shown at once.
      long l = account != null ? account.GetRegistrationNotificationFilter() : 0;
      if(l > 0)
      {
        // The filter is in seconds and the timer takes milliseconds; a filter of 5 gives 5000.
        m_timer = new CSimpleTimer(l * 1000)
        {
          @Override
          public void run()
          {
            // Cleared before the check, so a later HandleRegistrationNotification sees no running
            // timer.
            m_timer = null;
               
            // Re-checks the state when the delay ends. A recovery to either registered state
            // during the delay suppresses the unregistered notification.
            if(!CRegistration.Instance().GetState().equals(CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED) && !CRegistration.Instance().GetState().equals(CRegistration.EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED))
            {
              ShowApplicationStatusNotification();
            }
          }
        };
        m_timer.Start();
      }
      else
      {
        ShowApplicationStatusNotification();
      }
    }
  }
  
  protected void ShowApplicationStatusNotification(int nNotificationId, int nIconId, String strNotificationStatusTicker, String strNotificationCenterContent, long nWhen, boolean bSignIn)
  {
    CTrace.Entry(this, "ShowApplicationStatusNotification", nNotificationId, nIconId, strNotificationStatusTicker, strNotificationCenterContent, nWhen, bSignIn);
    
    NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(m_context);
    notifBuilder.setSmallIcon(nIconId);
    notifBuilder.setTicker(strNotificationStatusTicker);
    notifBuilder.setDefaults(32);
    // Ongoing, so the user cannot swipe the status notification away; only cancel calls remove it.
    notifBuilder.setOngoing(true);
    notifBuilder.setContentTitle(m_context.getResources().getString(R.string.appApplicationName));
    notifBuilder.setContentText(strNotificationCenterContent); 

    notifBuilder.setWhen(nWhen);

    // The configured start-up intent is used unless bSignIn asks for the launcher-style intent to
    // CActStartUp below.
    Intent intent = CDefinesList.Instance().GetIntentStartUp();
    if(bSignIn)
    {
      // Sign-in launches the start-up activity directly
      intent = new Intent(m_context, CActStartUp.class);
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      // A new-task flag is needed to start an activity from outside an activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    
    // Request code 0 and no flags. The status and sign-in notifications both use this code, so
    // which extras survive follows PendingIntent's matching rules for equal intents.
    PendingIntent contentIntent = PendingIntent.getActivity(m_context, 0, intent, 0);
    notifBuilder.setContentIntent(contentIntent);

    // The service id under the general tag replaces any earlier status or sign-in notification
    // instead of adding a second one.
    m_notificationManager.notify(ms_strNOTIFICATION_TAG_GENERAL, nNotificationId, notifBuilder.build());
    
    CTrace.Exit(this, "ShowApplicationStatusNotification");
  }

  private void ShowMissedCallsNotification()
  {
    // Three switches must all allow it: the build configuration, no sleep, and the user's
    // missed-call setting.
    if(!CDefinesList.Instance().GetNotificationBarShowMissedCalls() || CSleepManager.Instance().IsSleeping() || CSFoneClientManager.Instance().GetSettings().GetNotificationMissedCallEnable() == false)
    {
      return;
    }
    
    // Posted without sound, unlike the voicemail and diverted-call alerts.
    ShowAlertNotification(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_MISSED_CALLS, android.R.drawable.stat_notify_missed_call, GetMissedCallsStatusMessage(), m_eventBroadcastReceiver.GetClickMissedCallIntent(), m_eventBroadcastReceiver.GetClearMissedCallIntent(), false);
  }
  
  private void ShowMwiNotification()
  {
    if(!CDefinesList.Instance().GetNotificationBarShowNewMwiMessages() || CSleepManager.Instance().IsSleeping() || CSFoneClientManager.Instance().GetSettings().GetNotificationVoicemailEnable() == false)
    {
      return;
    }
    
    ShowAlertNotification(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_MWI, R.drawable.ic_stat_notify_new_message, GetMwiStatusMessage(), m_eventBroadcastReceiver.GetClickMwiIntent(), m_eventBroadcastReceiver.GetClearMwiIntent(), true);
    // Set only after posting; an early return above leaves the flag as it was.
    m_bMwiNotificationShown = true;
  }
  
  private void ShowDivertedCallNotification()
  {
    // Diverted calls have no build-configuration switch, only sleep and the account capability.
    if(CSleepManager.Instance().IsSleeping() || CSFoneClientManager.Instance().GetSettings().CanDoNotificationDivertedCall() == false)
    {
      return;
    }

    ShowAlertNotification(ms_strNOTIFICATION_TAG_GENERAL, ms_nNOTIFICATION_ID_DIVERTED_CALL, android.R.drawable.stat_sys_phone_call_forward, GetDivertedCallStatusMessage(), m_eventBroadcastReceiver.GetClickDivertedCallIntent(), m_eventBroadcastReceiver.GetClearDivertedCallIntent(), true);
  }

  protected void ShowAlertNotification(String strNotificationTag, int nNotificationId, int nIconRes, String strMessage, Intent clickIntent, Intent clearIntent, boolean bPlaySound)
  {
    // Each alert posts under its own tag and id, so re-posting with the same pair updates the
    // existing notification in place.
    NotificationCompat.Builder nb = MakeBaseNotification(nIconRes, strMessage, clickIntent, clearIntent, bPlaySound);
    m_notificationManager.notify(strNotificationTag, nNotificationId, nb.build());
  }
  
  protected NotificationCompat.Builder MakeBaseNotification(int nIconRes, String strMessage, Intent clickIntent, Intent clearIntent, boolean bPlaySound)
  {
    // Request code 0 suits the fixed alerts, because their intents already differ by action.
    return MakeBaseNotification(nIconRes, strMessage, clickIntent, clearIntent, bPlaySound, 0);
  }

  protected NotificationCompat.Builder MakeBaseNotification(int nIconRes, String strMessage, Intent clickIntent, Intent clearIntent, boolean bPlaySound, int nRequestCode)
  {
    NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(m_context);
    notifBuilder.setSmallIcon(nIconRes);   
    notifBuilder.setTicker(strMessage);
    // Auto-cancel removes the notification on tap; only-alert-once stops updates, such as a new
    // missed-call count, from repeating sound or lights.
    notifBuilder.setAutoCancel(true);
    notifBuilder.setOnlyAlertOnce(true);   
    if(bPlaySound)
    {
      notifBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
    }
    else
    {
      notifBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
    }

    // The delete intent broadcasts to the receiver when the user swipes the notification away.
    // Cancel-current replaces an earlier pending intent that has the same request code and action.
    notifBuilder.setDeleteIntent(PendingIntent.getBroadcast(m_context, nRequestCode, clearIntent,PendingIntent.FLAG_CANCEL_CURRENT));

    notifBuilder.setContentTitle(m_context.getResources().getString(R.string.appApplicationName));
    notifBuilder.setContentText(strMessage);
    // Taps send a broadcast rather than opening an activity, so NotificationActionReceived decides
    // what to launch.
    notifBuilder.setContentIntent(PendingIntent.getBroadcast(m_context, nRequestCode, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT));

    return notifBuilder;
  }

  /**
   * Kept as a factory method so that a subclass can supply a receiver with extra actions.
   */
  protected CEventBroadcastReceiver CreateBroadcastReceiver()
  {
    return new CEventBroadcastReceiver();
  }

  /**
   * Starting or ending a call changes the status icon, so both events redraw the status
   * notification.
   */
  private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
  {
    @Override
    public void EvNewActivity(CActivity pActivity)
    {
      ShowApplicationStatusNotification();
    }

    @Override
    public void EvDeleteActivity(CActivity pActivity)
    {
      ShowApplicationStatusNotification();
    }
  };

  private CChatActivityObserver m_chatActivityObserver = new CChatActivityObserver()
  {   
    @Override
    public void EvNewMessage(CChatActivity pActivity, SImRecord rstMessage)
    {
      // Notifies only when the app is not in front or this chat is not on screen.
      if(!CSysMgr.Instance().IsApplicationShowing() || !pActivity.IsChatSessionVisible())
      {
        // Only incoming text records notify; outgoing and non-text records are skipped.
        if(rstMessage.getType() == EImRecordType.eIM_TYPE_TEXT && rstMessage.getDirection() == EImRecordDirection.eIM_DIRECTION_INCOMING)
        {
          ShowIncomingChatNotification(pActivity, rstMessage.getText().CStr());
        }
      }
    }

    private void ShowIncomingChatNotification(CChatActivity act, String strMessage)
    {
      if(CSleepManager.Instance().IsSleeping() || CSFoneClientManager.Instance().GetSettings().GetNotificationNewMessageEnable() == false)
      {
        return;
      }
 
      String strName = act.GetContactInfo().GetCallerId().CStr();
      // The caller id and message are joined by two spaces into the single notification line.
      String s = strName + "  " + strMessage;
      
      // Marks the chat activity as used by this class while its notification is up;
      // ClearNotification and both chat broadcast actions release the mark.
      CSessionManager.Instance().SetChatActivityUsed(act.GetId(), CNotificationBar.class.getName(), true);    
       
      // The activity id is both the notification id under the chat tag and the request code, so
      // each chat keeps its own notification and pending intents.
      m_notificationManager.notify(CNotificationBar.ms_strNOTIFICATION_TAG_CHAT, act.GetId(), MakeBaseNotification(R.drawable.ic_stat_notify_new_message, s, m_eventBroadcastReceiver.GetClickChatIntent(act.GetId()), m_eventBroadcastReceiver.GetClearChatIntent(act.GetId()), true, act.GetId()).build());
    }    
  };

  protected class CEventBroadcastReceiver extends BroadcastReceiver
  {
    /**
     * Each action ends with this receiver's hash code, so the broadcast names are specific to this
     * receiver instance.
     */
    private final String m_strClearMwiAction = CEventBroadcastReceiver.class.getName() + ".CLEAR_MWI_" + hashCode();
    private final String m_strClearMissedCallAction = CEventBroadcastReceiver.class.getName() + ".CLEAR_MISSED_CALL_" + hashCode();
    private final String m_strClearDivertedCallAction = CEventBroadcastReceiver.class.getName() + ".CLEAR_DIVERTED_CALL_" + hashCode();
    private final String m_strClickMwiAction = CEventBroadcastReceiver.class.getName() + ".CLICK_MWI_" + hashCode();
    private final String m_strClickMissedCallAction = CEventBroadcastReceiver.class.getName() + ".CLICK_MISSED_CALL_" + hashCode();
    private final String m_strClickDivertedCallAction = CEventBroadcastReceiver.class.getName() + ".CLICK_DIVERTED_CALL_" + hashCode();
    /**
     * The chat actions are protected so that a subclass's NotificationActionReceived can compare
     * against them.
     */
    protected final String m_strClearChatAction = CEventBroadcastReceiver.class.getName() + ".CLEAR_CHAT_" + hashCode();
    protected final String m_strClickChatAction = CEventBroadcastReceiver.class.getName() + ".CLICK_CHAT_" + hashCode();
    private final String m_strClickBackgroundLimitation = CEventBroadcastReceiver.class.getName() + ".CLICK_BACKGROUND_LIMITATION_" + hashCode();
    private final String m_strClearBackgroundLimitation = CEventBroadcastReceiver.class.getName() + ".CLEAR_BACKGROUND_LIMITATION_" + hashCode();
    private final String m_strClickAppUpdateNotification = CEventBroadcastReceiver.class.getName() + ".CLICK_APP_UPDATE_NOTIFICATION_" + hashCode();
    private final String m_strClearAppUpdateNotification = CEventBroadcastReceiver.class.getName() + ".CLEAR_APP_UPDATE_NOTIFICATION_" + hashCode();

    public IntentFilter GetIntentFilter()
    {
      IntentFilter intentFilter = new IntentFilter();

      intentFilter.addAction(m_strClearMwiAction);
      intentFilter.addAction(m_strClearMissedCallAction);
      intentFilter.addAction(m_strClearDivertedCallAction);
      intentFilter.addAction(m_strClearAppUpdateNotification);
      intentFilter.addAction(m_strClearBackgroundLimitation);
      intentFilter.addAction(m_strClearChatAction);
      intentFilter.addAction(m_strClickMwiAction);
      intentFilter.addAction(m_strClickMissedCallAction);
      intentFilter.addAction(m_strClickDivertedCallAction);
      intentFilter.addAction(m_strClickAppUpdateNotification);
      intentFilter.addAction(m_strClickBackgroundLimitation);
      intentFilter.addAction(m_strClickChatAction);
      // Locale changes are also received, so that notification text can be rebuilt in the new
      // language.
      intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
     
      return intentFilter;
    }
    
    public Intent GetClearMwiIntent()
    {
      return new Intent(m_strClearMwiAction);
    }
    
    public Intent GetClearMissedCallIntent()
    {
      return new Intent(m_strClearMissedCallAction);
    }

    public Intent GetClearDivertedCallIntent()
    {
      return new Intent(m_strClearDivertedCallAction);
    }
    
    public Intent GetClearBackgroundLimitationIntent()
    {
      return new Intent(m_strClearBackgroundLimitation);
    }
    
    public Intent GetClearAppUpdateNotificationIntent()
    {
      return new Intent(m_strClearAppUpdateNotification);
    }
    
    public Intent GetClickMwiIntent()
    {
      return new Intent(m_strClickMwiAction);
    }
    
    public Intent GetClickMissedCallIntent()
    {
      return new Intent(m_strClickMissedCallAction);
    }

    public Intent GetClickDivertedCallIntent()
    {
      return new Intent(m_strClickDivertedCallAction);
    }
    
    public Intent GetClickBackgroundLimitationIntent()
    {
      return new Intent(m_strClickBackgroundLimitation);
    }
    
    public Intent GetClickAppUpdateNotificationIntent()
    {
      return new Intent(m_strClickAppUpdateNotification);
    }

    public Intent GetClearChatIntent(int nActId)
    {
      return GetChatIntent(m_strClearChatAction, nActId);
    }

    public Intent GetClickChatIntent(int nActId)
    {
      return GetChatIntent(m_strClickChatAction, nActId);
    }
    /**
     * The activity id travels as an extra, because the action string is shared by all chats.
     */
    protected Intent GetChatIntent(String strAction, int nActId)
    {
      Intent intent = new Intent(strAction);
      intent.putExtra(ms_strINTENT_EXTRA_TAGNAME_ACTIVITY_ID, nActId);
      return intent;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String strAction = intent.getAction();
      // A null or empty action is logged and ignored.
      if (strAction != null && strAction.length() > 0)
      {
        NotificationActionReceived(context, intent, strAction);
      }
      else
      {
        CTrace.L2(this, "onReceive-Intent doesn't contain action.");
      }
    }

    protected void NotificationActionReceived(Context context, Intent intent, String strAction)
    {
      if(strAction.equals(m_strClearMwiAction))
      {
        CTrace.L4(this, "onReceive-User clear the voicemail notification.");
        // A swiped voicemail notification stays hidden until the count rises, per EventMwiChanged.
        m_bMwiNotificationShown = false;
      }
      else if(strAction.equals(m_strClearMissedCallAction))
      {
        CTrace.L4(this, "onReceive-User clear the missed call notification.");
        // Swiping the missed-call notification clears the new-missed count in the event log.
        CEventLogManager.Instance().ClearNewMissed();
      }
      else if(strAction.equals(m_strClearDivertedCallAction))
      {
        CTrace.L4(this, "onReceive-User clear the diverted call notification.");
      }
      else if(strAction.equals(m_strClearBackgroundLimitation))
      {
        CTrace.L4(this, "onReceive-User clear the Background Limitation notification.");
      }
      else if(strAction.equals(m_strClearAppUpdateNotification))
      {
        CTrace.L4(this, "onReceive-User clear the App Update Notification notification.");
      }
      else if(strAction.equals(m_strClickMwiAction))
      {
        CTrace.L4(this, "onReceive-User clicked the voicemail notification.");
        CSysMgr.Instance().LaunchAppFromNotificationBarForMwi();
      }
      else if(strAction.equals(m_strClickMissedCallAction))
      {
        CTrace.L4(this, "onReceive-User clicked the missed call notification.");
        CSysMgr.Instance().LaunchAppFromNotificationBarForMissedCall();
      }
      else if(strAction.equals(m_strClickDivertedCallAction))
      {
        CTrace.L4(this, "onReceive-User clicked the diverted call notification.");
      }
      else if(strAction.equals(m_strClickBackgroundLimitation))
      {
        CTrace.L4(this, "onReceive-User clicked the Background Limitation notification.");
        CSysMgr.Instance().LaunchAppFromNotificationBarForBackgroundLimitation();
      }
      else if(strAction.equals(m_strClickAppUpdateNotification))
      {
        CTrace.L4(this, "onReceive-User clicked the App Update Notification notification.");
        CSysMgr.Instance().LaunchAppFromNotificationBarForAppUpdateNotification();
      }
      else if(strAction.equals(Intent.ACTION_LOCALE_CHANGED))
      {
        CTrace.L4(this, "onReceive-Locale changed.");
        // Rebuilds the notification texts from resources in the new locale.
        RefreshAllNotifications();
      }

      if(strAction.equals(m_strClearChatAction))  // Chat actions are checked separately from the chain above.
      {
        // An id of 0 means the extra was missing, and the block below is skipped.
        int nActId = intent.getIntExtra(ms_strINTENT_EXTRA_TAGNAME_ACTIVITY_ID, 0);
        CTrace.L4(this, "onReceive-User cleared the chat notification for activityId " + nActId);

        if(nActId != 0)
        {
          // Swiping a chat notification clears the chat's new-message flag and releases the mark
          // set when it was posted.
          CSessionManager.Instance().ClearNewChatMessageFlag(nActId);
          CSessionManager.Instance().SetChatActivityUsed(nActId,CNotificationBar.class.getName(), false);
        }
      }
      else if(strAction.equals(m_strClickChatAction))
      {
        int nActId = intent.getIntExtra(ms_strINTENT_EXTRA_TAGNAME_ACTIVITY_ID, 0);
        CTrace.L4(this, "onReceive-User clicked the chat notification for activityId " + nActId);

        if(nActId != 0)
        {
          // Tapping resumes the chat session and then releases the chat activity, as a swipe does.
          CSessionManager.Instance().ResumeChatSession(nActId);
          CSessionManager.Instance().SetChatActivityUsed(nActId,CNotificationBar.class.getName(), false);
        }
      }
      else
      {
        CTrace.L2(this, "onReceive-Unsupported action.");
      }
    }
  }
}
