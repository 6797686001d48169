package com.garderix.m5f.Common.Library;

import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CSfoneSettings
{
        
		/***********************************************************************************
		 * ENUMS
		 ***********************************************************************************/
		/* Startup Screen */
		public enum EStartupScreen   
		{
			/**
			 * Stored as an ordinal in the settings, so reordering these constants changes which
			 * screen a saved value selects.
			 */
			eDIALER,   /* Dialer */
			eCONTACTS	/* CONTACTS */
		}	
		/* DTMF Sounds */
		public enum EDtmfSounds 
		{
			/**
			 * Stored as an ordinal, so the order of these constants must stay fixed.
			 */
			eDISABLED,	/* Disabled */
			eENABLED,   /* Enabled */
			eUSE_SYSTEM /* System default */
		}
		/***********************************************************************************
		 * END ENUMS
		 ***********************************************************************************/

	
		private ArrayList<CSfoneAccountSettings> m_listAccounts = new ArrayList<CSfoneAccountSettings>();
		private boolean m_bEnableEchoCancellation;
		private boolean m_bEnableAutomaticMicGainControl;
		private boolean m_bEnableCallWaiting;
	    private boolean     m_bCanHandleMultipleSipCalls;
	    private boolean     m_bCanEstablishConferenceSipCalls;
	    private boolean     m_bCanTransferSipCalls;
		private boolean m_bFreeVersionLocked;
	    private boolean     m_bCanUseTlsSipTransport;
	    private boolean     m_bBackgroundAllowed;	
		/**
		 * This and the other int settings below hold enum ordinals, not raw values. Getters index
		 * values() with them, so a number outside the enum's range throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private int m_nNoiseSuppressionMode; 
		private boolean m_bAllow3GConnection;
		private int m_nDtmfSounds;
		private String m_strProviderListFileUrl = new String();
		private String m_strProviderDefaultImagesBaseUrl = new String();
		private int m_nStartingScreen;
		private boolean m_bServerUnreachableWarning;
		private boolean m_bUnsecureIncomingCallWarning;
		private int m_nCallQualityBadConditionThreshold;
        private boolean m_bExtraOptionsVisible;
        private boolean m_bVpnPreferred;
		
		// trace nodes list. 
	    private ArrayList<CSfoneTraceNodesSettings> m_aTraceNodeList = new ArrayList<CSfoneTraceNodesSettings>();
	    
	    /**
	     * Emptied at the start of each full reload, together with the trace node list.
	     */
	    private ArrayList<String> m_aHttpServerWhitelist = new ArrayList<String>();
		
		// True if the settings are modified and need to be loaded or saved
		private boolean m_bModified;
 
		// singleton
		private static CSfoneSettings ms_instance = null; 
		
		/**
		 * The account list only gets one blank holder per account the library reports. Their
		 * contents are filled in later by Load. Marking the settings modified makes the first Load
		 * read the global settings.
		 */
		private CSfoneSettings()
		{
		    CTrace.L4(CSfoneSettings.class, "CSfoneSettings() - GetAccountSettingsListSize");
			int nAccountListSize = CSfoneLibrary.GetAccountSettingsListSize();
			for(int i = 0; i < nAccountListSize; i++)
			{
				CSfoneAccountSettings oAccount = new CSfoneAccountSettings();
				m_listAccounts.add(oAccount);
			}
			
            m_bModified = true;
		}
			
		/**
		 * Returns null until the engine is initialized. Callers must expect null early on. Once
		 * built, the same instance is returned and is not loaded again here.
		 */
		synchronized public static CSfoneSettings Instance()
		{
			if(ms_instance == null && CSysMgr.Instance().IsEngineInitialized()) 
			{
				ms_instance = new CSfoneSettings();
				ms_instance.Load();
			}
			
			return ms_instance;
		}
		
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			// Blocks copies so the singleton stays the only instance.
			throw new CloneNotSupportedException();
		}
				
		/**
		 * The new holders are not loaded here. They are filled by Load only for accounts whose
		 * modified flag is set.
		 */
		public void ResetAccounts()
		{
			m_listAccounts.clear();
			int nAccountListSize = CSfoneLibrary.GetAccountSettingsListSize();
			for(int i = 0; i < nAccountListSize; i++)
			{
				CSfoneAccountSettings oAccount = new CSfoneAccountSettings();
				m_listAccounts.add(oAccount);
			}
		}
		
		/**
		 * Global settings and each account are reloaded only when flagged as modified. The i-th
		 * list entry is loaded from library index i, so the list order must match the library's
		 * account order.
		 */
		public void Load()
		{
			if(m_bModified)
			{
				// Both lists are emptied before the load, so afterwards they hold only what
				// LoadSettings put in them.
				m_aTraceNodeList.clear();
				m_aHttpServerWhitelist.clear();
				CTrace.L4(CSfoneSettings.class, "Load()-Loading settings...");
				CSfoneLibrary.LoadSettings(this);
				// Cleared after LoadSettings, so setters called while the values are filled in do
				// not leave the settings marked as changed.
				m_bModified = false;
	
			}
			
			for(int nCnt = 0; nCnt < m_listAccounts.size(); nCnt++)
			{
				CSfoneAccountSettings oAccount = m_listAccounts.get(nCnt);
				if(oAccount.IsModified())
				{
					CSfoneLibrary.LoadAccountSettings(nCnt, oAccount);
					CTrace.L4(CSfoneSettings.class, "Load()-Loaded account:" + oAccount.GetName() + " (index=" + nCnt + ")");
					oAccount.SetModified(false);
				}
			}
		}
		
		/**
		 * Marks the global settings and every account as modified, so the Load that follows
		 * re-reads everything from the library.
		 */
		public void ForceReloadAll()
		{
		    m_bModified = true;
		    for(int nCnt = 0; nCnt < m_listAccounts.size(); nCnt++)
            {
                CSfoneAccountSettings oAccount = m_listAccounts.get(nCnt);
                oAccount.SetModified(true);
            }
		    
		    Load();
		}
		
		/**
		 * Writes only the parts flagged as modified, then clears their flags. Each account is
		 * saved under its list position, which must match the library index.
		 */
		public void Save()
        {
            if(m_bModified)
            {
                CTrace.L4(CSfoneSettings.class, "Save()-Saving settings...");
                CSfoneLibrary.SaveSettings(this);
                m_bModified = false;
            }
            
            for(int nCnt = 0; nCnt < m_listAccounts.size(); nCnt++)
            {
                CSfoneAccountSettings oAccount = m_listAccounts.get(nCnt);
                if(oAccount.IsModified())
                {
                    CTrace.L4(CSfoneSettings.class, "Save()-saving account:" + oAccount.GetName() + "@index:" + nCnt);
                    CSfoneLibrary.SaveAccountSettings(nCnt, oAccount);
                    oAccount.SetModified(false);
                }
            }
        }
        
        public boolean IsModified()
        {
            return m_bModified;
        }
        
        public void SetModified(boolean bModified)
        {
            m_bModified = bModified;
        }
		
		public int GetAccountListSize()
		{
			return m_listAccounts.size();
		}
		
		/**
		 * GetAccountIndex returns -1 for an account not in the list. remove(-1) then throws before
		 * the library is touched.
		 */
		public void EraseAccount(CSfoneAccountSettings oAccount)
		{
			EraseAccount(GetAccountIndex(oAccount));
		}
		
		/**
		 * The local entry is removed first, so a bad index throws before the library erase. Later
		 * accounts shift down by one, both here and in the library.
		 */
		public void EraseAccount(int nIndex)
		{
			CTrace.L4(CSfoneSettings.class, "EraseAccount()-account index:" + nIndex);
			m_listAccounts.remove(nIndex);
			CSfoneLibrary.EraseAccountSettings(nIndex);
		}
		
		/**
		 * The account is inserted at the index the library returns, which keeps list positions
		 * aligned with library indexes. The name is blanked after the library defaults are loaded.
		 */
		public int AddEmptyAccount()
		{
			CTrace.L4(CSfoneSettings.class, "AddEmptyAccount()");
			int nIndex = CSfoneLibrary.AddEmptyAccountSettings();
			CSfoneAccountSettings oAccount = new CSfoneAccountSettings();
			CSfoneLibrary.LoadAccountSettings(nIndex, oAccount);
			oAccount.SetName("");
			m_listAccounts.add(nIndex, oAccount);
			
			return nIndex;
		}
		
		/**
		 * The account is inserted at the library's index so that list positions keep matching
		 * library indexes.
		 */
		public int AddPreconfiguredAccount(String strProviderLocalFilename, int nCountryIndex, int nSipProviderIndex, String strTitle, String strUsername, String strPassword)
		{
			int nIndex = CSfoneLibrary.AddPreconfiguredAccount(strProviderLocalFilename, nCountryIndex, nSipProviderIndex, strTitle, strUsername, strPassword);
			CSfoneAccountSettings oAccount = new CSfoneAccountSettings();
			CSfoneLibrary.LoadAccountSettings(nIndex, oAccount);
			m_listAccounts.add(nIndex, oAccount);
			
			return nIndex;
		}
        
		public CSfoneAccountSettings GetAccount(int nIndex)
		{
			return m_listAccounts.get(nIndex);
		}
		
    /**
     * The name match ignores case, and the first match wins. Returns null when no account matches.
     * Every account's GetName must be non-null.
     */
    public CSfoneAccountSettings GetAccountByName(String strName)
    {
        CSfoneAccountSettings oFoundAccount = null;
        int nAccountCount = GetAccountListSize();
        for(int nAccountIndex = 0; nAccountIndex < nAccountCount; nAccountIndex++)
        {
            CSfoneAccountSettings oAccount = GetAccount(nAccountIndex);
            
            if(oAccount.GetName().equalsIgnoreCase(strName))
            {
                oFoundAccount = oAccount;
                break;
            }
        }
        
        return oFoundAccount;
    }
    
		public int GetAccountIndex(CSfoneAccountSettings oAccount)
		{
			return m_listAccounts.indexOf(oAccount);
		}
		
		/**
		 * The first enabled account counts as active. Returns null when no account is enabled.
		 */
		public CSfoneAccountSettings GetActiveAccount()
		{
			CSfoneAccountSettings oAccount = null;
			for(int nCnt = 0; nCnt < m_listAccounts.size(); nCnt++)
			{
				if(GetAccount(nCnt).IsEnabled())
				{
					oAccount = GetAccount(nCnt);
					break;
				}
			}
			return oAccount;
		}
		
		/**
		 * Returns 0 when no account is enabled, which cannot be told apart from the first account
		 * being active.
		 */
		public int GetActiveAccountIndex()
		{
			int nIndex = 0;
			for(int nCnt = 0; nCnt < m_listAccounts.size(); nCnt++)
			{
				if(GetAccount(nCnt).IsEnabled())
				{
					nIndex = nCnt;
					break;
				}
			}
			return nIndex;
		}

		public void UpdateActiveAccount()
		{
			CSfoneLibrary.UpdateActiveAccount();
		}
		
		/*****************************************************************************
		 * Settings
		 *****************************************************************************/
		/**
		 * Adds a new TraceNode to node list
		 * @param   strTraceNode node name
		 * @param   nTraceLevel Node Level
		 * @param   bApplyRecursively apply recursively
		 */
		private void AddNodeToList(String strTraceNode, int nTraceLevel, boolean bApplyRecursively)
		{
			m_aTraceNodeList.add( new CSfoneTraceNodesSettings( strTraceNode, nTraceLevel, bApplyRecursively) );
			m_bModified = true;
		}

		/**
		 * @param nPosition position
		 * @return  Object node
		 */
		private Object GetNodeFromList(int nPosition)
		{
			Object oTraceNode = null;
			try
			{
				oTraceNode =  m_aTraceNodeList.get(nPosition);
			}
			catch (Exception oEx)
			{
				CTrace.Exception(this, "GetNodeFromList", oEx);
			}
			return oTraceNode;
		}
		
		/**
		 * Gets number of trace nodes.
		 * @return  int nodes count
		 */
		private int GetNodesListSize()
		{
			return m_aTraceNodeList.size();
		}

		
		/**
		 * Returns the live list. Changes made through it do not set the modified flag.
		 */
		public ArrayList<CSfoneTraceNodesSettings> GetTraceNodeList()
		{
			return m_aTraceNodeList;
		}
		
		/**
		 * Returns the live list, which is emptied on every full reload.
		 */
		public ArrayList<String> GetHttpServerWhitelist()
        {
		    return m_aHttpServerWhitelist;
        }
		
		public boolean IsEchoCancellationEnabled()
		{
			return m_bEnableEchoCancellation;
		}
		
		public void EnableEchoCancellation(boolean bEnable)
		{
			if(m_bEnableEchoCancellation != bEnable)
			{
				m_bEnableEchoCancellation = bEnable;
				m_bModified = true;
			}
		}

		public boolean IsAutomaticMicGainControlEnabled()
		{
			return m_bEnableAutomaticMicGainControl;
		}
		
		public void EnableAutomaticMicGainControl(boolean bEnable)
		{
			if(m_bEnableAutomaticMicGainControl != bEnable)
			{
				m_bEnableAutomaticMicGainControl = bEnable;
				m_bModified = true;
			}
		}

		public boolean IsCallWaitingEnabled()
		{
			return m_bEnableCallWaiting;
		}
		
		public void EnableCallWaiting(boolean bEnable)
		{
			if(m_bEnableCallWaiting != bEnable)
			{
				m_bEnableCallWaiting = bEnable;
				m_bModified = true;
			}
		}
		
 /**
     * Gets the value indicating whether this profile can handle multiple SIP calls at the same time.
     *
     * @return          true if this profile can handle multiple SIP calls at the same time, false otherwise.
     */
    public boolean CanHandleMultipleSipCalls()
    {
        return m_bCanHandleMultipleSipCalls;
        
    }

    /**
     * Sets the value indicating whether this profile can handle multiple SIP calls at the same time.
     *
     * @param bEnabled  true if this profile can handle multiple SIP calls at the same time, false otherwise.
     */
    public void SetCanHandleMultipleSipCalls(boolean bEnabled)
    {
        if(m_bCanHandleMultipleSipCalls != bEnabled)
        {
            m_bCanHandleMultipleSipCalls = bEnabled;
            m_bModified = true;
        }
    }

    /**
     * Gets the value indicating whether this profile can establish audio conference between SIP calls.
     *
     * @return          true if this profile can establish audio conference between SIP calls, false otherwise.
     */
    public boolean CanEstablishConferenceSipCalls()
    {
        return m_bCanEstablishConferenceSipCalls;
        
    }

    /**
     * Sets the value indicating whether this profile can establish audio conference between SIP calls.
     *
     * @param bEnabled  true if this profile can establish audio conference between SIP calls, false otherwise.
     */
    public void SetCanEstablishConferenceSipCalls(boolean bEnabled)
    {
        if(m_bCanEstablishConferenceSipCalls != bEnabled)
        {
            m_bCanEstablishConferenceSipCalls = bEnabled;
            m_bModified = true;
        }
    }
    
 /**
     * Gets the value indicating whether this profile can transfer SIP calls.
     *
     * @return          true if this profile can transfer SIP calls, false otherwise.
     */
    public boolean CanTransferSipCalls()
    {
        return m_bCanTransferSipCalls;
    }

    /**
     * Sets the value indicating whether this profile can transfer SIP calls.
     *
     * @param bEnabled  true if this profile can transfer SIP calls, false otherwise.
     */
    public void SetCanTransferSipCalls(boolean bEnabled)
    {
        if(m_bCanTransferSipCalls != bEnabled)
        {
            m_bCanTransferSipCalls = bEnabled;
            m_bModified = true;
        }
    }
    
	/**
     * Gets the value indicating whether this free SFone is locked.
     *
     * @return          true if this free SFone is locked, false otherwise.
     */
    public boolean IsFreeVersionLocked()
    {
        return m_bFreeVersionLocked;
    }

    /**
     * Unlock SFone
     *
     * @param bUnlock true to unlock the free version, false to lock it.
     */
    public void UnlockFreeVersion(boolean bUnlock)
    {
        if(m_bFreeVersionLocked == bUnlock)
        {
            m_bFreeVersionLocked = !bUnlock;
            m_bModified = true;
        }
    }
    
    /**
     * Gets the value indicating whether this profile can use TLS as SIP transport.
     *
     * @return          true if this profile can use TLS as SIP transport, false otherwise.
     */
    public boolean CanUseTlsSipTransport()
    {
        return m_bCanUseTlsSipTransport;
    }

    /**
     * Sets the value indicating whether this profile can use TLS as SIP transport.
     *
     * @param bEnable  true if this profile can use TLS as SIP transport, false otherwise.
     */
    public void SetCanUseTlsSipTransport(boolean bEnable)
    {
        if(m_bCanUseTlsSipTransport != bEnable)
        {
            m_bCanUseTlsSipTransport = bEnable;
            m_bModified = true;
        }
    }

	/**
     * Gets the value indicating whether this profile can run application in background.
     *
     * @return          true if this profile can run application in background, false otherwise.
     */
    public boolean IsBackgroundAllowed()
    {
        return m_bBackgroundAllowed;
    }

    /**
     * Sets the value indicating whether this profile can run application in background..
     *
     * @param bEnable  true if this profile can run application in background, false otherwise.
     */
    public void SetBackgroundAllowed(boolean bEnable)
    {
        if(m_bBackgroundAllowed != bEnable)
        {
            m_bBackgroundAllowed = bEnable;
            m_bModified = true;
        }
    }

	/**
    * Gets the noise suppression mode
    *
    * @return         Noise suppression mode
    */
   public ENoiseSuppressionMode GetNoiseSuppressionMode()
   {
       return ENoiseSuppressionMode.values()[m_nNoiseSuppressionMode];
   }

   /**
    * Set the noise suppression mode
    *
    * @param eNoiseSuppressionMode  Noise suppression mode
    */
   public void SetNoiseSuppressionMode(ENoiseSuppressionMode eNoiseSuppressionMode)
   {
       if(eNoiseSuppressionMode.ordinal() != m_nNoiseSuppressionMode)
       {
           m_nNoiseSuppressionMode = eNoiseSuppressionMode.ordinal();
           m_bModified = true;
       }
   }

	  /**
      * Gets if the 3G connection is allowed
      *
      * @return  true if allowed, false otherwise.
      */
    public boolean GetAllow3GConnection() { return m_bAllow3GConnection; }

    /**
     * Sets if the 3G connection is allowed
     *
     * @param   bAllow True if allowed, false otherwise.
     */
    public void SetAllow3GConnection(boolean bAllow)
    {
        if(bAllow != m_bAllow3GConnection)
        {
            m_bAllow3GConnection = bAllow;
            m_bModified = true;
        }
    }
    
	public void SetDtmfSounds(EDtmfSounds eDtmf)
	{
		if(eDtmf.ordinal() != m_nDtmfSounds)
		{
			m_nDtmfSounds = eDtmf.ordinal();
			m_bModified = true;
		}
	}
	
	public EDtmfSounds GetDtmfSounds()
	{
		return EDtmfSounds.values()[m_nDtmfSounds];
	}
	
	public void SetStartingScreen(EStartupScreen eStartingScreen)
	{
		if(eStartingScreen.ordinal() != m_nStartingScreen)
		{
			m_nStartingScreen = eStartingScreen.ordinal();
			m_bModified = true;
		}
	}
	
	public EStartupScreen GetStartingScreen()
	{
		return EStartupScreen.values()[m_nStartingScreen];
	}

	/**
	 * Only the ordinal is kept, so ECallQuality must keep its worst-to-best order for stored
	 * thresholds to keep their meaning.
	 */
	public void SetCallQualityBadConditionThreshold(ECallQuality eCallQualityThreshold)
	{
		if(eCallQualityThreshold.ordinal() != m_nCallQualityBadConditionThreshold)
		{
			m_nCallQualityBadConditionThreshold = eCallQualityThreshold.ordinal();
			m_bModified = true;
		}
	}
	
	public ECallQuality GetCallQualityBadConditionThreshold()
	{
		return ECallQuality.values()[m_nCallQualityBadConditionThreshold];
	}
	
	public void EnableServerUnreachableWarning(boolean bEnable)
	{
		if(m_bServerUnreachableWarning != bEnable)
		{
			m_bServerUnreachableWarning = bEnable;
			m_bModified = true;
		}
	}
	
	public boolean IsServerUnreachableWarningEnabled()
	{
		return m_bServerUnreachableWarning;
	}
	
	public void EnableUnsecureIncomingCallWarning(boolean bEnable)
	{
		if(m_bUnsecureIncomingCallWarning != bEnable)
		{
			m_bUnsecureIncomingCallWarning = bEnable;
			m_bModified = true;
		}
	}
	
	public boolean IsUnsecureIncomingCallWarningEnabled()
	{
		return m_bUnsecureIncomingCallWarning;
	}
	
	public String GetProviderListUrl()
	{
		return m_strProviderListFileUrl;
	}
	
	/**
	 * Compares by content, so setting the same URL again does not mark the settings modified.
	 */
	public void SetProviderListUrl(String strUrl)
	{
		if(!m_strProviderListFileUrl.equals(strUrl))
		{
			m_strProviderListFileUrl = strUrl;
			m_bModified = true;
		}
	}	
    public String GetProviderDefaultImagesBaseUrl()
	{
		return m_strProviderDefaultImagesBaseUrl;
	}
	
	public void SetProviderDefaultImagesBaseUrl(String strUrl)
	{
		if(!m_strProviderDefaultImagesBaseUrl.equals(strUrl))
		{
			m_strProviderDefaultImagesBaseUrl = strUrl;
			m_bModified = true;
		}
	}	
	
	public boolean GetExtraOptionsVisible() { return m_bExtraOptionsVisible; }
	
	public void SetExtraOptionsVisible(boolean bVisible) { if(m_bExtraOptionsVisible != bVisible) { m_bExtraOptionsVisible = bVisible; m_bModified = true; } }
	
	public boolean IsVpnPreferred() { return m_bVpnPreferred; }
	
	public void SetVpnPreferred(boolean bEnable)
	{
	    if(m_bVpnPreferred != bEnable)
        {
	        m_bVpnPreferred = bEnable;
            m_bModified = true;
        }
	}
	
}
