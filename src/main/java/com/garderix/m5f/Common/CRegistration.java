/*
 * Tracks SIP registration for the app by turning ERegistrationStatus events from
 * CSFoneClientManager into an EState and passing each change to registered listeners. It shows a
 * dismissible failure notification under id 8 and clears it on success or disconnection. It also
 * hooks into sleep: sleep unregisters, and waking re-registers unless Unregister was called.
 * Separately, it follows two subscription flags: when they are not both active, a 20-second timer
 * raises a presence warning for a second listener list. CFactory must call FactoryInitialize
 * before any listener is added, because the lists are created there.
 */
package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.InAppPurchase.CStorePurchaseHelper;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.ERegistrationStatus;
import com.garderix.m5f.Common.Library.Swig.SRegistrationCapabilities;
import com.garderix.m5f.Common.Utils.CSimpleTimer;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/*-------------------------------------------------------------------------------------------------*/

public class CRegistration implements CFactory.IFactoryInitialization, CNotificationDialog.INotificationDialogResult, CSleepManager.ISleepListener
{
    /*-----------Enumarations-----------*/
    
	public enum EState
	{
		eSTATE_NOT_CONNECTED(R.string.NetworkStatusDisconnected),
		eSTATE_CONNECTED(R.string.NetworkStatusConnected),
		eSTATE_UNREGISTERED(R.string.NetworkStatusNotRegistered),
		eSTATE_REGISTERED_CALL_ALLOWED(R.string.NetworkStatusRegistered),
		/**
		 * Shares its text with the call-allowed state; the two differ only in whether the
		 * registrar allows INVITE.
		 */
		eSTATE_REGISTERED_CALL_NOT_ALLOWED(R.string.NetworkStatusRegistered),
		eSTATE_REGISTERING(R.string.NetworkStatusRegistering);

		private int m_nDescriptionRes;
		
		EState(int nRes)
		{
			m_nDescriptionRes = nRes;
		}

		public String GetDescription()
		{
			// Looks up the string through the application context on every call, so it follows the
			// current locale.
			return CSysMgr.Instance().GetAppContext().getString(m_nDescriptionRes);
		}
	};
    
    /*-----------Interfaces-----------*/
	
	public interface IRegistrationListener
	{
		public abstract void EventRegistrationStateChanged(EState eNewState);
		public abstract void EventRegistrationStatusReceived(ERegistrationStatus eStatus);
	}
	
	public interface IAllSubscriptionsStatusListener
	{
		public abstract void EvPresenceWarningVisibilityChanged(boolean bShow);
	}
    
	/*-----------Members-----------*/
	
	protected Context	m_context = null;

	private EState 		 m_eState = EState.eSTATE_NOT_CONNECTED;
	/**
	 * Stays null until FactoryInitialize runs, and AddListener before then throws a
	 * NullPointerException.
	 */
	private ArrayList<IRegistrationListener> m_lstListener = null;
	private ArrayList<IAllSubscriptionsStatusListener> m_lstAllSubscriptionsListener = null;
	/**
	 * Set false on the first successful registration and never set back, so the locked-edition
	 * check runs at most once per instance.
	 */
	private boolean m_bShowLockedFreeEditionWarning = true;
	protected boolean m_bSubscriptionActive = false;
	protected boolean m_bWinfoSubscriptionActive = false;
	protected boolean m_bAllSubscriptionsActive = true;			// Set to true in case No subscriptions are disabled...
	private CSimpleTimer m_warningTimer = null;
	protected boolean m_bShowWarning = false;					// Show the warning (warning icon) 20 seconds or more after registration...
	/**
	 * Set by Register and cleared by Unregister; EventSleepOff reads it to decide whether to
	 * register again.
	 */
	private boolean m_bRegisterAfterSleep = true;
	/**
	 * Blocks ShowRegistrationFailureDialog after the user dismisses a failure. It is cleared by a
	 * Register while awake or by a successful registration.
	 */
	private boolean m_bUserDismissedRegistrationError = false;
	
	/*-----------Public methods-----------*/
	
	public static CRegistration Instance()
	{
		return (CRegistration)CFactory.Get(CFactory.EClass.eREGISTRATION); 
	}
	
	public void AddListener(IRegistrationListener listener) 
	{
		m_lstListener.add(listener);
	}
	
	public void RemoveListener(IRegistrationListener listener) 
	{
		m_lstListener.remove(listener);
	}

	public void AddAllSubscriptionsListener(IAllSubscriptionsStatusListener listener) 
	{
		if(listener != null)
		{
			m_lstAllSubscriptionsListener.add(listener);

			// Sends the current warning state at once, so a new listener does not wait for the
			// next change.
			listener.EvPresenceWarningVisibilityChanged(m_bShowWarning);
		}
	}
	
	public void RemoveAllSubscriptionsListener(IAllSubscriptionsStatusListener listener) 
	{
		m_lstAllSubscriptionsListener.remove(listener);
	}
	
	public EState GetState() 
	{ 
		CTrace.L8(this, "GetState()=" + m_eState);
		
		return m_eState; 
	}
	
	public void Register()
	{
		CTrace.Entry(this, "Register");
		
		if(CDefinesList.Instance().IsRegistrationEnabled())
		{
			CTrace.L8(this, "Register()-Registration is enabled.");
			
			// Records the intent even while sleeping; EventSleepOff calls Register again later and
			// completes the reset then.
			m_bRegisterAfterSleep = true;
			
			if(!CSleepManager.Instance().IsSleeping())
			{
				CTrace.L8(this, "Register()-Application is not sleeping.");

				m_bUserDismissedRegistrationError = false;				// When about to register, clear the user dismissed setting.
				
				CSFoneClientManager.Instance().ResetRegistration();
			}
		}
		else
		{
			CTrace.L8(this, "Register()-Registration is disabled.");
			CSFoneClientManager.Instance().ResetRegistration();
		}

		CTrace.Exit(this, "Register");
	}
	
	public void Unregister()
	{
		CTrace.Entry(this, "Unregister");
		
		if(CDefinesList.Instance().IsRegistrationEnabled())
		{
			CTrace.L8(this, "Unregister()-Registration is enabled.");
			
			// Keeps a later EventSleepOff from registering again.
			m_bRegisterAfterSleep = false;
			
			CSFoneClientManager.Instance().Unregister();
		}

		CTrace.Exit(this, "Unregister");
	}
	
	public void AllowRegistration(boolean bAllowRegistration)
	{
		CTrace.Entry(this, "AllowRegistration", bAllowRegistration);
		
		if(CDefinesList.Instance().IsRegistrationEnabled())
		{
			CTrace.L8(this, "AllowRegistration()-Registration is enabled.");
			
			CSFoneClientManager.Instance().AllowRegistration(bAllowRegistration);
		}

		CTrace.Exit(this, "AllowRegistration");
	}
	
	public void EventRegistrationStatus(ERegistrationStatus eStatus, SRegistrationCapabilities regCaps)
	{
		CTrace.Entry(this, "EventRegistrationStatus", eStatus, regCaps);
		
		// Starts from the current state, so eRS_REGISTRATION_REFRESHING and unknown statuses leave
		// it unchanged.
		EState eNewState = m_eState;
		
		switch (eStatus) 
		{
			case eRS_REGISTERED:
				
				// Removes any earlier failure notification, which always uses id 8.
				CNotificationDialog.Instance().ClearNotification(8);
				
				// Missing capabilities count as calls allowed; only an explicit getCanInvite() of
				// false gives the not-allowed state.
				if((null != regCaps) && (!regCaps.getCanInvite()))
				{
					eNewState = EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED;
				}
				else
				{
					eNewState = EState.eSTATE_REGISTERED_CALL_ALLOWED;
				}

				m_bUserDismissedRegistrationError = false;
				
				if(m_bShowLockedFreeEditionWarning)
				{
					m_bShowLockedFreeEditionWarning = false;
					
					if(CDefinesList.Instance().GetGuiStorePurchaseEnabled())
					{
			    		if(CSFoneClientManager.Instance().GetSettings().IsFreeVersionLocked())
				    	{
			    			CStorePurchaseHelper.ShowApplicationLockedWarning();
				    	}
					}
				}
				
				break;

			case eRS_UNREGISTERED_TRYING:
			case eRS_REGISTRATION_RESETTING:
				eNewState = EState.eSTATE_REGISTERING;
				break;

			case eRS_UNREGISTERED:
			case eRS_TERMINATED:
				eNewState = EState.eSTATE_UNREGISTERED;
				break;

			case eRS_REGISTRATION_FAILED_CONNECTION_REFUSED:
			case eRS_REGISTRATION_FAILED_LISTEN_ERROR:
			case eRS_REGISTRATION_FAILED_INITIALIZATION_ERROR:
			case eRS_REGISTRATION_FAILED_SERVICE_UNAVAILABLE:
			case eRS_REGISTRATION_FAILED_NO_RESPONSE:
			case eRS_REGISTRATION_FAILED_INVALID_REGISTRATION_TIMER:
			case eRS_REGISTRATION_FAILED_INVALID_REGISTRAR:
			case eRS_REGISTRATION_FAILED_INVALID_PASSWORD:
			case eRS_REGISTRATION_FAILED_INVALID_USER_NAME:
				eNewState = EState.eSTATE_UNREGISTERED;
				// The dialog is raised before SetState notifies listeners of the unregistered
				// state.
				ShowFailureDialog(eStatus);
				break;
				
			case eRS_REGISTRATION_REFRESHING:
				break;
				
			default:
				CTrace.L4(this, "EventRegistrationStatus-Unsupported registration status " + eStatus.toString());
		}
		
		// State listeners hear only real changes, and afterwards every status listener gets the
		// raw status, even a repeated one.
		SetState(eNewState);
		
		for(int i = 0; i < m_lstListener.size(); i++)
		{
			m_lstListener.get(i).EventRegistrationStatusReceived(eStatus);
		}
		
		CTrace.Exit(this, "EventRegistrationStatus");
	}
	
	public void EventAccessPointConnected()
	{
		CTrace.Entry(this, "EventAccessPointConnected");
		
		SetState(EState.eSTATE_CONNECTED);
		
		CTrace.Exit(this, "EventAccessPointConnected");
	}

	public void EventAccessPointDisconnected()
	{
		CTrace.Entry(this, "EventAccessPointDisconnected");
		
		// A failure notification is pointless once the network is gone.
		CNotificationDialog.Instance().ClearNotification(8);

		SetState(EState.eSTATE_NOT_CONNECTED);

		CTrace.Exit(this, "EventAccessPointDisconnected");
	}
	
	public void SetSubscriptionActive(boolean bActive)
	{
		CTrace.Entry(this, "SetSubscriptionActive", bActive);

    	m_bSubscriptionActive = bActive;
	    
    	UpdateAllSubscriptionsStatus();

    	CTrace.Exit(this, "SetSubscriptionActive");
	}

	public void SetWinfoSubscriptionActive(boolean bActive)
	{
		CTrace.Entry(this, "SetWinfoSubscriptionActive", bActive);

    	m_bWinfoSubscriptionActive = bActive;
	    
    	UpdateAllSubscriptionsStatus();

    	CTrace.Exit(this, "SetWinfoSubscriptionActive");
	}
	
	public boolean IsRegistrationAllowed()
	{
		CTrace.Entry(this, "IsRegistrationAllowed");
		
		boolean bRegistrationAllowed = CSFoneClientManager.Instance().IsRegistrationAllowed();
		
		CTrace.Exit(this, "IsRegistrationAllowed", bRegistrationAllowed);
		
		return bRegistrationAllowed;
	}
	
	/*-----------Non pulbic methods-----------*/
	
	protected void UpdateAllSubscriptionsStatus()
	{
		CTrace.Entry(this, "UpdateAllSubscriptionsStatus");
		
		CTrace.L4(this, "UpdateAllSubscriptionsStatus-SubscriptionActive=" + m_bSubscriptionActive + " WinfoSubscriptionActive=" + m_bWinfoSubscriptionActive);

		// Both flags must be true; for example, subscription true and winfo false gives false, so
		// the timer starts.
		m_bAllSubscriptionsActive = m_bSubscriptionActive & m_bWinfoSubscriptionActive;
		
		if(m_bAllSubscriptionsActive)
		{
			// Both branches hide the icon first. Only the timer can show it, so a brief gap in a
			// subscription never flashes the warning.
			HideWarningIcon();
			
			StopWarningTimer();
		}
		else
		{
			HideWarningIcon();
			
			// CreateWarningTimer stops any running timer, so each inactive update restarts the
			// 20-second countdown.
			CreateWarningTimer();
		}

		CTrace.Exit(this, "UpdateAllSubscriptionsStatus");
	}
	
	protected void NotifyAllSubscriptionsStatusChanged()
	{
		// The check guards calls that arrive after FactoryFinalize has cleared the list.
		if(m_lstAllSubscriptionsListener != null)
		{
			for(int i = 0; i < m_lstAllSubscriptionsListener.size(); i++)
			{
				m_lstAllSubscriptionsListener.get(i).EvPresenceWarningVisibilityChanged(m_bShowWarning);
			}
		}
	}
	
    /*-----------Overrides from CFactory.IFactoryInitialization-----------*/

	public void FactoryInitialize(Context context)
	{
		// A second initialization is logged and ignored, so the existing lists and listeners are
		// kept.
		if(m_context == null)
		{
			m_context = context;
			
			m_lstListener = new ArrayList<IRegistrationListener>();
			m_lstAllSubscriptionsListener = new ArrayList<IAllSubscriptionsStatusListener>();
			
			if(CDefinesList.Instance().IsRegistrationEnabled())
			{
				// Sleep events are subscribed only when registration is enabled; FactoryFinalize
				// checks the same condition before removing the listener.
				CSleepManager.Instance().AddListener(this, true);
			}
		}
		else
		{
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}
	
	public void FactoryFinalize()
	{
		if(CDefinesList.Instance().IsRegistrationEnabled())
		{
			CSleepManager.Instance().RemoveListener(this);
		}

		// The timer is stopped before the lists are released.
		StopWarningTimer();
		
		m_lstAllSubscriptionsListener.clear();
		m_lstAllSubscriptionsListener = null;
		
		m_lstListener.clear();
		m_lstListener = null;
		
		// Resetting the context lets a later FactoryInitialize build the lists again.
		m_context = null;
	}
	
    /*-----------Overrides from CNotificationDialog.INotificationDialogResult-----------*/
	
	public void EventNotificationDialogResult(CNotificationDialog.INotificationDialogResult.EResult eResult) 
	{
		// Only a dismissal suppresses later failure dialogs; other results leave the flag alone.
		if(eResult.equals(CNotificationDialog.INotificationDialogResult.EResult.eDISMISS))
		{
			m_bUserDismissedRegistrationError = true;
		}
	}
	
    /*-----------Overrides from CSleepManager.ISleepListener-----------*/
	
	public void EventSleepOn(CSleepManager.ESleepType eType)
	{
		CTrace.Entry(this, "EventSleepOn", eType);
		
		// This calls the client manager directly rather than Unregister, so m_bRegisterAfterSleep
		// keeps its value and waking registers again.
		CSFoneClientManager.Instance().Unregister();
		
		CTrace.Exit(this, "EventSleepOn");
	}
	
	public void EventSleepOff()
	{
		CTrace.Entry(this, "EventSleepOff");
		
		if(m_bRegisterAfterSleep) Register();

		CTrace.Exit(this, "EventSleepOff");
	}
	
    /*-----------Non-public methods-----------*/

	protected void ShowFailureDialog(ERegistrationStatus eStatus)
	{
		if(CDefinesList.Instance().IsRegistrationEnabled())
    	{
			// Listen, refused, no-response, interval and credential failures get their own texts;
			// service-unavailable, initialization-error and invalid-registrar failures fall
			// through to the generic message.
			if(eStatus.equals(ERegistrationStatus.eRS_REGISTRATION_FAILED_LISTEN_ERROR))
    		{
				ShowRegistrationFailureDialog(R.string.RegistrationErrorListenFailedTitle, R.string.RegistrationErrorListenFailed);
    		}
			else if(eStatus.equals(ERegistrationStatus.eRS_REGISTRATION_FAILED_CONNECTION_REFUSED))
    		{
				ShowRegistrationFailureDialog(R.string.RegistrationErrorServerConnectionRefusedTitle, R.string.RegistrationErrorServerConnectionRefused);
    		}
			else if(eStatus.equals(ERegistrationStatus.eRS_REGISTRATION_FAILED_NO_RESPONSE))
    		{
				ShowServerUnreachableDialog();
    		}
			else if(eStatus.equals(ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_REGISTRATION_TIMER))
    		{
				ShowRegistrationFailureDialog(R.string.RegistrationFailedTitle, R.string.RegistrationErrorIntervalTooBrief);
    		}
			else if(eStatus.equals(ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_USER_NAME) || 
					eStatus.equals(ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_PASSWORD))
    		{
				// The title comes from an overridable hook so a subclass can change it.
				ShowRegistrationFailureDialog(GetRegistrationErrorWrongUsernameOrPasswordTitle(), R.string.RegistrationErrorWrongUsernameOrPassword);
    		}
    		else
    		{
				ShowRegistrationFailureDialog(R.string.RegistrationFailedTitle, R.string.RegistrationFailed);
    		}
    	}		    		
	}
	
	protected int GetRegistrationErrorWrongUsernameOrPasswordTitle() 
	{
		return R.string.RegistrationFailedTitle;
	}
	
	protected void ShowRegistrationFailureDialog(int nResTitle, int nResMessage, Object... messageArgs)
	{
		if(CDefinesList.Instance().IsRegistrationEnabled() && !m_bUserDismissedRegistrationError)
		{
			// String.format fills messageArgs into the resource text; the callers shown here pass
			// no arguments.
			String strMessage = String.format(m_context.getString(nResMessage), messageArgs);
			
			// Passing this as the result handler sends dismissals to
			// EventNotificationDialogResult. Id 8 is the same id that ClearNotification removes.
			CNotificationDialog.Instance().ShowNotification(8, 
														CNotificationDialog.EDialogType.eDISMISS,
														m_context.getString(nResTitle),
														strMessage,
														this);
		}
	}
		
	protected void ShowServerUnreachableDialog()
	{
		if(CDefinesList.Instance().IsRegistrationEnabled())
    	{
	    	// This dialog depends on a user setting and ignores m_bUserDismissedRegistrationError.
	    	if(CSFoneClientManager.Instance().GetSettings().IsServerUnreachableWarningEnabled())
	    	{
				CNotificationDialog.Instance().ShowNotification(8, 
						CNotificationDialog.EDialogType.eDISMISS,
						m_context.getString(R.string.RegistrationErrorServerUnreachableTitle),
						m_context.getString(R.string.RegistrationErrorServerUnreachable),
						this);
	    	}
    	}		    		
	}
	
	protected void StopWarningTimer()
	{
		CTrace.Entry(this, "StopWarningTimer");
		
		if(m_warningTimer != null)
		{
			m_warningTimer.Stop();
			// Nulling the field makes a second StopWarningTimer call do nothing.
			m_warningTimer = null;
		}

		CTrace.Exit(this, "StopWarningTimer");
	}
	
    protected void CreateWarningTimer()
    {
        CTrace.Entry(this, "CreateWarningTimer");
		
        // Stopping first keeps at most one warning timer alive.
        StopWarningTimer();
        
		final CRegistration registration = this;
		
        // The timer is created with 20000, the 20-second delay mentioned on m_bShowWarning, and
        // its run raises the warning icon.
        m_warningTimer = new CSimpleTimer(20000)
        {
            @Override
            public void run()
            {
                registration.ShowWarningIcon();
            }
        };
        
        m_warningTimer.Start();
		
        CTrace.Exit(this, "CreateWarningTimer");
    }
    
    protected void HideWarningIcon()
    {
    	CTrace.Entry(this, "HideWarningIcon");
		
    	// Listeners are notified on every call, even if the icon was already hidden.
    	m_bShowWarning = false;
		
    	NotifyAllSubscriptionsStatusChanged();
		
    	CTrace.Exit(this, "HideWarningIcon");
    }
    
    protected void ShowWarningIcon()
    {
    	CTrace.Entry(this, "ShowWarningIcon");

    	m_bShowWarning = true;
    	
    	NotifyAllSubscriptionsStatusChanged();
		
    	CTrace.Exit(this, "ShowWarningIcon");
    }

	private void SetState(EState eState)
	{
		CTrace.Entry(this, "SetState", eState);
		
		// Repeating a state causes no notification. Only entering one of the registered states
		// re-checks the subscriptions, which starts the warning countdown if they are not yet both
		// active.
		if(eState != m_eState)
		{
			m_eState = eState;
			
			for(int i = 0; i < m_lstListener.size(); i++)
			{
				m_lstListener.get(i).EventRegistrationStateChanged(m_eState);
			}
			
			if(m_eState == EState.eSTATE_REGISTERED_CALL_ALLOWED || m_eState == EState.eSTATE_REGISTERED_CALL_NOT_ALLOWED)
			{
		    	UpdateAllSubscriptionsStatus();
			}
		}
		
		CTrace.Exit(this, "SetState");
	}
}
