package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.SProvisioningFailureParams;
import com.garderix.m5f.Common.Library.Swig.SProvisioningResponseAppUpdateNotifParams;
import com.garderix.m5f.Common.Utils.CTrace;
import com.garderix.m5f.Common.Utils.CUriHelper;

import java.util.ArrayList;

/**
 * Keeps app update notification info in memory
 */
public class CAppUpdateNotificationManager implements CFactory.IFactoryInitialization
{
    // Data members
    private ArrayList<IAppUpdateNotificationListener>               m_lstListener = null;
    private boolean                                                 m_bPending = false;
    private boolean                                                 m_bMandatory = false;
    private boolean                                                 m_bActAppUpdateNotificationVisible = false;
    private String                                                  m_strVersion = null;
    private String                                                  m_strUrl = null;
    private String                                                  m_strMessage = null;
    
    /***
     * ACCESSORS
     */  
    
    /**
     * Retrieve the CAppUpdateNotificationManager instance from the centralized factory
     * @return CAppUpdateNotificationManager instance
     */
    public static CAppUpdateNotificationManager Instance()
    {
        return (CAppUpdateNotificationManager) CFactory.Get(CFactory.EClass.eAPP_UPDATE_NOTIFICATION_MANAGER);
    }

    /**
     * Called by factory to initialize the class
     * @param  appContext Application context
     */
    @Override
    public void FactoryInitialize(Context appContext)
    {
        // The listener list exists only between FactoryInitialize and FactoryFinalize; AddListener
        // and RemoveListener dereference it without a null check, so they must be called in that
        // window.
        m_lstListener = new ArrayList<IAppUpdateNotificationListener>();
        m_bPending              = false;
        m_bMandatory            = false;
        m_strVersion            = "";
        m_strUrl                = "";
        m_strMessage            = "";
    }

    /**
     * Called by factory to finalize the class
     */
    @Override
    public void FactoryFinalize()
    {
        // Clear all items
        m_lstListener.clear();
        m_lstListener = null;
    }

    /**
     * Add listener to update notification's notifications
     * @param listener Listener that should be added to current list
     */
    public void AddListener(IAppUpdateNotificationListener listener)
    {
        // Duplicates are ignored, so a listener is notified once per change.
        if (!m_lstListener.contains(listener))
        {
            // Add listener if not already present
            m_lstListener.add(listener);
        }
    }
    
    /**
     * Remove listener to update notification's notifications
     * @param listener Listener that should be removed to current list
     */
    public void RemoveListener(IAppUpdateNotificationListener listener)
    {
        if (m_lstListener.contains(listener))
        {
            // Remove listener if present
            m_lstListener.remove(listener);
        }
    }
    
    /**
     * Notify linked listeners that the update notification status has changed
     */
    public void NotifyAppUpdateNotificationStatusChanged()
    {
        CTrace.Entry(this, "NotifyAppUpdateNotificationStatusChanged");
        
        if (m_lstListener != null)
        {
            // Notify listener of update
            for (int i=0; i<m_lstListener.size(); i++)
            {
                // Listeners are called in insertion order on the calling thread.
                m_lstListener.get(i).EvAppUpdateNotificationStatusChanged();
            }
        }
        
        CTrace.Exit (this, "NotifyAppUpdateNotificationStatusChanged");
    }
    
    /**
     * Check if app update notification is pending
     * @return true if it is pending
     */
    public boolean IsPending()
    {
        return m_bPending; 
    }
    
    /**
     * Check if the new version is a mandatory new version
     * @return true when it is mandatory
     */
    public boolean IsMandatory()
    {
        return m_bMandatory; 
    }
    
    /**
     * Set whether act app update notification is visible.
     * 
     * @param bIsVisible true when it is visible
     */    
    public void SetActAppUpdateNotificationVisibility(boolean bIsVisible)
    {
    	m_bActAppUpdateNotificationVisible = bIsVisible;
    }
    
    /**
     * Check if act app update notification is visible.
     * 
     * @return true when it is visible
     */    
    public boolean IsActAppUpdateNotificationVisible()
    {
    	return m_bActAppUpdateNotificationVisible;
    }

    /**
     * Gets the version number of the new version
     * @return version number
     */
    public String GetVersion()
    {
        return m_strVersion; 
    }
    
    /**
     * Gets the URL to download the new version
     * @return URL
     */
    public String GetUrl()
    {
        return m_strUrl; 
    }
    
    /**
     * Gets the release notes's content
     * @return Release Notes
     */
    public String GetMessage()
    {
        return m_strMessage; 
    }
    
    /**
     * Gets the formatted release notes to sdiplay on screen
     * @return Release Notes
     */
    public String GetFormattedReleaseNotes()
    {
        String strReleaseNotes = "";

        // Version first, then, if there is a message, a newline, the localized label, a newline
        // and the message. Version "2.1" with message "Fixes" gives "2.1\n<label>\nFixes"; an
        // empty version makes the text start with "\n".
        if (GetVersion() != null && !GetVersion().isEmpty())
        {
        	strReleaseNotes += GetVersion();
        }
        
        if (GetMessage() != null && !GetMessage().isEmpty())
        {
        	strReleaseNotes += "\n";        	
        	strReleaseNotes += CSysMgr.Instance().GetAppContext().getString(R.string.OptionsWindowUpgradeReleaseNotes) + "\n" + GetMessage();
        }
        
        return strReleaseNotes;
    }
    
    /**
     * Opens the update url into default web browser
     */
    public void OpenUpdateUrl()
    {
        CTrace.Entry(this, "OpenUpdateUrl");
        
        // Does nothing when no URL was received.
        if (m_strUrl != null && !m_strUrl.isEmpty())
        {
            CUriHelper.OpenInBrowser(CActivityManager.Instance().GetActive(), m_strUrl);
        }

        CTrace.Exit(this, "OpenUpdateUrl");
    }

    /***
     * REQUESTS
     */  
    
    /**
     * Request app update notification from provisioning
     */
    public boolean ExecuteAppUpdateNotificationRequest()
    {
        CTrace.Entry(this, "ExecuteAppUpdateNotificationRequest");
        boolean bSuccess = false;

        // Make sure we are not already pending and we are allowed to request app update notification
        if (m_bPending == false && CDefinesList.CanExecuteAppUpdateNotificationRequest())
        {
            // Pending request
            m_bPending = true;
            NotifyAppUpdateNotificationStatusChanged();
            CSignInMgrHttpProvisioning.RequestAppUpdateNotification();
            bSuccess = true;
        }
        
        CTrace.Exit(this, "ExecuteAppUpdateNotificationRequest", bSuccess);
        return bSuccess;
    }

    /**
     * Called when app update notification response is received
     * @param stFailureParams Failure if not null
     * @param sProvisioningResponseAppUpdateNotifParams Update info, or null if none
     */
    public void EvAppUpdateNotificationResponseReceived(SProvisioningFailureParams stFailureParams, SProvisioningResponseAppUpdateNotifParams sProvisioningResponseAppUpdateNotifParams)
    {
        CTrace.Entry(this, "EvAppUpdateNotificationResponseReceived",stFailureParams, sProvisioningResponseAppUpdateNotifParams);
        
        // A null response clears all stored update info.
        if (sProvisioningResponseAppUpdateNotifParams == null)
        {
        	m_bMandatory = false;
            m_strVersion = "";
            m_strUrl = "";
            m_strMessage = "";
		}
        else
        {
        	m_bMandatory = sProvisioningResponseAppUpdateNotifParams.getMandatory();
        	m_strVersion = sProvisioningResponseAppUpdateNotifParams.getVersion().CStr();
	        m_strUrl = sProvisioningResponseAppUpdateNotifParams.getUrl().CStr();
	        m_strMessage = sProvisioningResponseAppUpdateNotifParams.getMessage().CStr();
	        
	        // An empty URL raises no notification even if a version is given; mandatory takes
	        // precedence over a plain new version.
	        if ( !m_strUrl.isEmpty() && m_bMandatory)
	        {
	        	EvMandatoryVersionAvailable();
	        }
	        else if ( !m_strUrl.isEmpty())
	        {
		        EvNewVersionAvailable();
	        }
        }
        
        // Pending is cleared after the update handlers have run, then listeners are notified,
        // whether or not a response body was received.
        m_bPending = false;
        NotifyAppUpdateNotificationStatusChanged();
        
        CTrace.Exit(this, "EvAppUpdateNotificationResponseReceived");        
    }
    
    /**
     * Display a notification in the notification bar to inform he latest version 
     */
    public void EvNewVersionAvailable()
    {
        CTrace.Entry(this, "EvNewVersionAvailable");
        
        // No bar notification while the update screen is already visible.
        if (CNotificationBar.Instance() != null && !IsActAppUpdateNotificationVisible())
        {
        	CNotificationBar.Instance().ShowNotificationForAppUpdateNotification();
        }
        
        CTrace.Exit(this, "EvNewVersionAvailable");        
    }
    
    /**
     * Display a OK notification to upgrade to the mandatory version
     * and unregister if we want to continue using the application.
     */
    public void EvMandatoryVersionAvailable()
    {
        CTrace.Entry(this, "EvMandatoryVersionAvailable");
        
        // Nothing happens during an emergency or while any call exists, and registration is left
        // as it was. Registration is disabled and unregistered only when the engine is
        // initialized; nothing here enables it again.
        if(CActivityList.Instance() != null && !CActivityList.Instance().IsAnyEmergency() && CActivityList.Instance().GetCallCount() == 0)
        {
	        if (CSysMgr.Instance() != null && CSysMgr.Instance().IsEngineInitialized())
	        {
	            // Disallow registration
	            CRegistration.Instance().AllowRegistration(false);
	            
	            // Unregister
	            CRegistration.Instance().Unregister();            
	        }
            
        	Context context = CSysMgr.Instance().GetAppContext();
        	CNotificationDialog.Instance().ShowNotification(
        			64,
        			CNotificationDialog.EDialogType.eAPP_UPDATE_NOTIFICATION, 
					context.getString(R.string.NotificationMandatoryVersionTitle), 
					GetFormattedReleaseNotes(), 
					new CNotificationDialog.INotificationDialogResult()
					{
						@Override
						public void EventNotificationDialogResult(CNotificationDialog.INotificationDialogResult.EResult eResult)
						{
							// Only OK opens the download URL; any other result just closes the
							// dialog.
							if (eResult == CNotificationDialog.INotificationDialogResult.EResult.eOK)
							{
								OpenUpdateUrl();
							}
						}
					},
					context.getString(R.string.OptionsWindowUpgradeClickHere));
        	
        }
        
        CTrace.Exit(this, "EvMandatoryVersionAvailable");        
    }

    /***
     * SUB CLASSES
     */  
    
    public interface IAppUpdateNotificationListener
    {
        /**
         * Called when app update notification has changed
         */
        public void EvAppUpdateNotificationStatusChanged();
    }

}
