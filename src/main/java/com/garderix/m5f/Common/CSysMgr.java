/*
 * Coordinates the whole app: it runs a staged startup, routes native engine events to the managers
 * that handle them, and tears the process down on request. Startup walks the EInitializationStep
 * values; each step posts a Message to m_handlerInitialization, which advances
 * m_eInitializationStep by one and runs that step's launcher. A launcher either completes at once
 * or waits for sign-in, the welcome wizard or the engine-initialized event. LaunchApp and the
 * notification-bar entry points choose the screen from the startup phase, ongoing calls and the
 * launch intent. The anonymous handler fields are registered with the UI state manager and forward
 * native callbacks.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Cdg.CSFoneCdgGuiManager;
import com.garderix.m5f.Common.Contacts.CActivityContact;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactPhotoDatabase;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNetworkContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseVolatileNetworkContacts;
import com.garderix.m5f.Common.Contacts.CDirectorySearchContactManager;
import com.garderix.m5f.Common.Contacts.CForwardListContactManager;
import com.garderix.m5f.Common.Contacts.CGroupActivityContact;
import com.garderix.m5f.Common.Contacts.CGroupVolatileContact;
import com.garderix.m5f.Common.Contacts.CLoggedInContact;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.InAppPurchase.CInAppBillingServiceMgr;
import com.garderix.m5f.Common.InAppPurchase.CStorePurchaseHelper;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.ISfoneLibraryEvent;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.CMapCStringCString;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiStateManager;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.CVListSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CVectorCNameAddr;
import com.garderix.m5f.Common.Library.Swig.CVectorEBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.CVectorPtrSFoneBuddy;
import com.garderix.m5f.Common.Library.Swig.CVectorPtrSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CVectorSPersonDevicePresence;
import com.garderix.m5f.Common.Library.Swig.CVectorSSFoneCdgGroupEntry;
import com.garderix.m5f.Common.Library.Swig.CVectorUint;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EArsmError;
import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EBuddyOccupation;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason;
import com.garderix.m5f.Common.Library.Swig.ECallType;
import com.garderix.m5f.Common.Library.Swig.EPresenceBuddyType;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Library.Swig.EPublicationStatus;
import com.garderix.m5f.Common.Library.Swig.ERegistrationStatus;
import com.garderix.m5f.Common.Library.Swig.ESFoneCdgUserState;
import com.garderix.m5f.Common.Library.Swig.ESubscriptionStatus;
import com.garderix.m5f.Common.Library.Swig.ETerminationReason;
import com.garderix.m5f.Common.Library.Swig.IActivityContact;
import com.garderix.m5f.Common.Library.Swig.IActivityLogEntryHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiAudioRouteEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiBceLookupHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiCdgEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiDirectorySearchEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiForwardListEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiMmtelSipMessageEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiPresenceActiveBuddyEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiPresenceAuthorizationListEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiPresenceBuddyGroupEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiPresenceBuddyListEventHandler;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiRcsSipOptionsEventHandler;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SArsmRouteStatus;
import com.garderix.m5f.Common.Library.Swig.SFoneEngine;
import com.garderix.m5f.Common.Library.Swig.SPidfLocation;
import com.garderix.m5f.Common.Library.Swig.SProvisioningFailureParams;
import com.garderix.m5f.Common.Library.Swig.SProvisioningResponseParams;
import com.garderix.m5f.Common.Library.Swig.SRcsContactCaps;
import com.garderix.m5f.Common.Library.Swig.SRegistrationCapabilities;
import com.garderix.m5f.Common.Library.Swig.SSFoneBuddyGroupInfoResult;
import com.garderix.m5f.Common.Library.Swig.SSFoneBuddyGroupInformations;
import com.garderix.m5f.Common.Library.Swig.SSFoneCdgOperationResult;
import com.garderix.m5f.Common.Library.Swig.SSessionInfos;
import com.garderix.m5f.Common.Settings.CSipProviderManager;
import com.garderix.m5f.Common.Utils.CBackgroundLimitationManager;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Common.Utils.CGroupsManager;
import com.garderix.m5f.Common.Utils.CImageHelper;
import com.garderix.m5f.Common.Utils.CSimpleTimer;
import com.garderix.m5f.Common.Utils.CSplashDownloader;
import com.garderix.m5f.Common.Utils.CTrace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CSysMgr
implements ISfoneLibraryEvent, CActivityManager.IActivityListener, CFactory.IFactoryInitialization, CSleepManager.ISleepListener, CNotificationDialog.INotificationDialogResult, LocationListener
{

	/**
	 * Broadcast intent for the repeating activity-visibility alarm; both alarm fields are set only
	 * in LaunchApplicationCompleted, and only when the active settings allow the activity
	 * visibility feature.
	 */
	private PendingIntent alarmIntent;
	private AlarmManager alarmMgr;
	/**
	 * Splash screen activity whose text views show startup progress; FinishActStartup finishes it
	 * and sets this back to null, and the splash text helpers check for null before using it.
	 */
	protected CActStartUp m_actStartup = null;
	/**
	 * Application context stored by FactoryInitialize; most methods dereference it, so they must
	 * not run before the factory has initialized this object.
	 */
	protected Context m_ctx = null;
	/**
	 * Set by TerminateApplication and never cleared in this class; once true, activity and sleep
	 * events no longer restart the service, and ReevaluateTerminate starts shutting down.
	 */
	private boolean m_bTerminate = false;
	/**
	 * Intent that launched the app, kept for routing after initialization; GoToNextActivity and
	 * the startup intent handlers read its action or data without a null check, so LaunchApp must
	 * set it before they run.
	 */
	protected Intent m_launchIntent = null;
	/**
	 * Running service instance passed in by SetService; null means no service is running, which
	 * makes LaunchApp and ActivityStateChanged start one.
	 */
	private CSvcSfone m_service = null;
	/**
	 * Non-null only while a delayed shutdown is pending; ReevaluateTerminate creates it at most
	 * once, and Shutdown stops it and clears it.
	 */
	private CShutdownTimer m_shutdownTimer = null;
	/**
	 * Becomes true on the first LaunchApp call and stays true.
	 */
	private boolean m_bApplicationLaunched = false;
	/**
	 * Provider list loader that exists only while the welcome wizard is shown;
	 * StepWelcomeCompleted stops it and drops it.
	 */
	private CSipProviderManager m_providerManager = null;
	
    /**
     * Cached full paths of the downloadable splash and sign-out images; they are built on first
     * use under the application data path.
     */
    private String m_strSplashscreenFilePath = null;
    private String m_strSignOutFilePath = null;

	public Context GetAppContext()
	{
		return m_ctx;
	}

	public String GetResString(int nResId)
	{
		return m_ctx.getString(nResId);
	}

	/**
	 * Returns the single instance held by CFactory; the cast assumes the factory registered this
	 * class, or a subclass of it, for eSYSMGR.
	 */
	public static CSysMgr Instance()
	{
		return (CSysMgr)CFactory.Get(CFactory.EClass.eSYSMGR);
	}

	/**
	 * The app counts as showing while the activity manager reports an active activity.
	 */
	public boolean IsApplicationShowing()
	{
		return (CActivityManager.Instance().GetActive() != null);
	}

	/**
	 * Wraps the class in an explicit intent and goes through StartActivity(Intent), so it gets the
	 * new-task flag needed to start from the application context.
	 */
	public void StartActivity(Class<?> cls)
	{
		StartActivity(new Intent(m_ctx, cls));
	}

	public void SetActStartup(CActStartUp actStartup)
	{
		this.m_actStartup = actStartup;
	}

	/**
	 * A null argument means the service was stopped; this only logs the event and stores the
	 * value, and the null later lets LaunchApp or ActivityStateChanged start the service again.
	 */
	public void SetService(CSvcSfone svc)
	{
		if (svc == null)
		{
			CTrace.L4(this, "SetService-Service has been stopped by the user.");
		}
		else
		{
			CTrace.L4(this, "SetService-New service created.");
		}

		this.m_service = svc;
	}

    /**
     * Uses the Wi-Fi MAC address reported by the access point manager as the device identifier.
     */
    public static String GetUniqueId() {
        return CAccessPointManager.GetWifiMacAddress();
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the app's content resolver and turns both a null
     * and an empty value into null, so callers only need to test for null.
     */
    public static String GetAndroidId() {
        String strId = null;

        String strAndroidId = Settings.Secure.getString(CAppSfone.Instance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (strAndroidId != null && strAndroidId.length() > 0) {
        	strId = strAndroidId;
        }

        return strId;
    }

    
    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) through reflection because it
     * is not public API. Any failure, such as the class or method being absent or the invocation
     * throwing, is swallowed and strDefaultValue is returned. The class object is passed as the
     * receiver, which Method.invoke ignores for a static method.
     */
    public static String GetAndroidSystemProperties(String strKeyName, String strDefaultValue) {

    	String strValue = strDefaultValue;
    	
        try {
        	
            Class<?> classSystemProperties = Class.forName("android.os.SystemProperties");
            if (null!=classSystemProperties) {
            	Class[] paramTypes = new Class[] { String.class, String.class };
            	Method get = classSystemProperties.getMethod("get", paramTypes);
            	Object[] lstParams = new Object[] { strKeyName, strDefaultValue};
            	strValue = (String) get.invoke(classSystemProperties, lstParams);
            }
        } catch (IllegalArgumentException e) {
        	;
        } catch (Exception e) {
        	;
        }
        
        return strValue;
    }
    
    /**
     * Get pseudo unique id but without null. This way, the function 
     * is safe, but if null is returned by the OS, then a less unique key 
     * is generated.
     * @return The id.
     */
    public static String GetPseudoUniqueIdNullSafe()
    {
    	// Falls back to the engine's MAC address string when no Android ID is available, so
    	// callers always get a value as long as the client manager can supply one.
    	String str = GetAndroidId();
    	if (str == null) {
    		str = CSFoneClientManager.Instance().GetMacAddress().CStr();
    	}
    	return str;    	
    }

    public static String GetPseudoUniqueId()
    {
    	return GetAndroidId();
    }

	public boolean IsEngineInitialized()
	{
		// The engine counts as initialized only once the step counter has moved past eINIT_ENGINE,
		// that is, after that step's completion message has been handled.
		return IsInitializationStepCompleted(EInitializationStep.eINIT_ENGINE);
	}

	/**
	 * The three phase checks split the step counter into startup (eNONE), initializing (any step
	 * between eNONE and eCOMPLETED) and initialized (eCOMPLETED). The counter stays at eNONE until
	 * the handler processes the first message, which CStartupWait posts about 100 ms after
	 * LaunchApp.
	 */
	public boolean IsStartingUp()
	{
		return (m_eInitializationStep == EInitializationStep.eNONE);
	}

	public boolean IsInitializing()
	{
		return ((!IsStartingUp() && (m_eInitializationStep != EInitializationStep.eCOMPLETED)));
	}

	public boolean IsApplicationInitialized()
	{
		return (m_eInitializationStep == EInitializationStep.eCOMPLETED);
	}

	public boolean IsApplicationLaunched()
	{
		return m_bApplicationLaunched;
	}

	/**
	 * Reads the FLAG_DEBUGGABLE bit from this package's ApplicationInfo; if the package lookup
	 * fails it logs the error and reports false.
	 */
	public boolean IsDebugEnabled()
	{
		boolean bDebug = false;

		try
		{
			PackageInfo packageInfo = m_ctx.getPackageManager().getPackageInfo(m_ctx.getPackageName(), 0);
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			{
				bDebug = true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			CTrace.L2(this, "IsDebugEnabled()-Error:" + e);
		}

		return bDebug;
	}

	/**
	 * Sign-in counts as active only when the stored preference is set, a first account has been
	 * created, and the engine settings hold an active account with a non-empty user name. The &&
	 * order makes sure each null check runs before the next call that relies on it.
	 */
	public boolean IsSignInActive()
	{
		return (CAppSharedPreferences.IsSignInActive() &&
				CSfoneAndroidSettings.Instance().GetFirstAccountCreated() &&
				CSFoneClientManager.Instance().GetSettings() != null &&  
				CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null &&
				!CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetUsername().IsEmpty());
	}

	public void TerminateApplication()
	{
		// Deep sleep is blocked so the device stays awake while activities finish and shutdown
		// runs.
		CWakeManager.Instance().SetMode(CWakeManager.EType.eTYPE_SERVICE, CWakeManager.EMode.eDEEP_SLEEP_NOT_ALLOWED);
		// Registers for activity events so that each activity change calls ReevaluateTerminate,
		// which lets shutdown run as soon as the last activity is destroyed.
		CActivityManager.Instance().AddListener(this);
		m_bTerminate = true;
		ReevaluateTerminate();
	}

	public void LaunchApp(Intent intent, CActStartUp actStartup)
	{
		// Entry point from the startup activity. What it does depends on the startup phase: before
		// initialization it starts the step chain, during initialization it only handles the
		// launch intent, and afterwards it goes straight to the target screen.
		CTrace.Entry(this, "LaunchApp", intent, actStartup);

		m_bApplicationLaunched = true;
		m_launchIntent = intent;
		m_actStartup = actStartup;

		// Starts the background service if none is registered yet; m_service is filled in later
		// when the service calls SetService.
		if (m_service == null)
		{
			StartService();
		}

		CTrace.L8(this, "LaunchApp-InitializationStep=" + m_eInitializationStep + " IsStartingUp=" + IsStartingUp() + " IsInitializing=" + IsInitializing());

		if (IsStartingUp())
		{
			// A subclass can consume the launch URI here. In that case initialization is not
			// started by this call; otherwise CStartupWait starts it after a short delay, and its
			// constructor already arms the timer, so the local variable is never read.
			if (!HandleStartupIntentBeforeInit())
			{
				@SuppressWarnings("unused") CStartupWait startupWait = new CStartupWait();
			}
		}
		else
		{
			if (IsInitializing())
			{
				// The result is ignored; once the steps finish, LaunchApplicationCompleted calls
				// GoToNextActivity, which handles the launch intent again.
				HandleStartupIntentDuringInit();
			}
			else
			{
				// Initialization is already complete, so the screen is chosen now and the splash
				// activity that called this method is closed.
				GoToNextActivity();
				FinishActStartup();
			}
		}

		CTrace.Exit(this, "LaunchApp");
	}

	/**
	 * Opens the call screen when LaunchAppFromNotificationBarHelper decides to. Otherwise it opens
	 * the profile panel on builds that hide the quit and settings menus, and the voicemail panel
	 * on all others.
	 */
	public void LaunchAppFromNotificationBarForMwi()
	{
		if (!LaunchAppFromNotificationBarHelper())
		{
			if (CActMain.IsActivityHideQuitAndSettingsMenu())
			{
				StartActivity(CActMain.GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_PROFILE));
			}
			else
			{
				StartActivity(CActMain.GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_VOICEMAIL));
			}
		}
	}

	/**
	 * Opens the dial panel unless a call screen takes priority, then resets and rechecks the
	 * background limitation state, whichever path was taken.
	 */
	public void LaunchAppFromNotificationBarForBackgroundLimitation()
	{
		if (!LaunchAppFromNotificationBarHelper())
		{
			StartActivity(CActMain.GetIntentGotoSpecifiedPanel(EPanel.eCOMMON_DIAL));
		}
		CBackgroundLimitationManager.Instance().ResetAndCheckBackgroundLimitation();
	}

	public void LaunchAppFromNotificationBarForAppUpdateNotification()
	{
		if (!LaunchAppFromNotificationBarHelper())
		{
			StartActivity(CDefinesList.Instance().GetIntentPrefAppUpdateNotification());
		}
	}

	public void LaunchAppFromNotificationBarForMissedCall()
	{
		if (!LaunchAppFromNotificationBarHelper())
		{
			StartActivity(CActMain.GetIntentGotoMissedCallPanel());
		}
	}

	public void LaunchAppFromNotificationBarForChatActivity(int opqChatActivityId)
	{
		if (!LaunchAppFromNotificationBarHelper())
		{
			StartActivity(CActMain.GetIntentGotoChat(opqChatActivityId));
		}
	}

	/**
	 * The splash helpers all work on the one file returned by GetSplashScreenPath, so writing,
	 * copying or deleting it changes what GetSplashScreen and GetSignInScreen show next.
	 */
	public void DeleteSplashFile()
	{
		CFileHelper.Delete(GetSplashScreenPath());
	}
	
	public void WriteSplashFile(byte [] aFileBuffer)
	{
		CFileHelper.Write(aFileBuffer, GetSplashScreenPath());
	}
	
	/**
	 * Copies an existing file over the splash path and returns the copy helper's success flag.
	 */
	public boolean WriteSplashFile(String strSrcFilePath)
	{
		return CFileHelper.Copy(strSrcFilePath, GetSplashScreenPath());		
	}

	public Drawable GetSplashScreen()
	{
		// Uses the downloaded splash image when it can be loaded; when the helper returns null
		// (for example, no file), the bundled startup drawable is used.
		Drawable d = CImageHelper.GetBitmapDrawable(m_ctx, GetSplashScreenPath());
		if (d == null)
		{
			d = m_ctx.getResources().getDrawable(R.drawable.startup);
		}
		return d;
	}
	
	public Drawable GetSignInScreen()
	{
		// Loads from the same splash file as GetSplashScreen, but falls back to the bundled
		// sign-in drawable.
		Drawable d = CImageHelper.GetBitmapDrawable(m_ctx, GetSplashScreenPath());
		if (d == null)
		{
			d = m_ctx.getResources().getDrawable(R.drawable.signin);
		}
		return d;
	}

	public Drawable GetSignOutScreen()
	{
		// Loads the separate sign-out image file and falls back to the bundled sign-in drawable
		// when it is missing.
		Drawable d = CImageHelper.GetBitmapDrawable(m_ctx, GetSignOutScreenPath());
		if (d == null)
		{
			d = m_ctx.getResources().getDrawable(R.drawable.signin);
		}
		return d;
	}

	public String GetApplicationVersion()
	{
		// Debuggable builds get a trailing asterisk, so a VersionName of 2.1 is shown as 2.1*.
		String versionName = m_ctx.getString(R.string.VersionName);
		if (IsDebugEnabled())
		{
			versionName += "*";
		}
		return versionName;
	}

	public String GetApplicationName()
	{
		return m_ctx.getString(R.string.appApplicationName);
	}
	
    public void ApplyUsePartialWakeLockSetting()
    {
        // Does nothing before initialization completes. Afterwards, a true partial-wake-lock
        // setting blocks deep sleep for the service and a false one allows it.
        if (IsApplicationInitialized()) {
            CWakeManager.Instance().SetMode(CWakeManager.EType.eTYPE_SERVICE,
                    CSFoneClientManager.Instance().GetSettings().GetUsePartialWakeLock() ?
                            CWakeManager.EMode.eDEEP_SLEEP_NOT_ALLOWED :
                                CWakeManager.EMode.eDEEP_SLEEP_ALLOWED);
        }
    }

	@Override
	public void FactoryFinalize()
	{
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		// Keeps the application context rather than the passed context, so this long-lived object
		// does not hold on to an activity.
		m_ctx = context.getApplicationContext();
	}
	
	public String GetLogIdForContact(CContactId contactId)
	{
	    // Resolves the contact from the contacts database first; an unknown id gives a null
	    // contact and so a null log id.
	    return GetLogIdForContact(CDatabaseContacts.GetContactFromId(contactId));
	}
	

    /**
     * The log id of a contact is its main phone number, or null when the contact is null.
     */
    public String GetLogIdForContact(IContact contact)
    {
        String strNumber = null;
        if (contact != null)
        {
            strNumber = contact.GetMainPhoneNumber();
        }
        return strNumber;
    }

	@Override
	public void EventM5foneLibrary(CSFoneClientManager.ESignalID eMsg, Bundle bundle)
	{

		// Dispatches engine signals delivered with a Bundle. Enum values travel as ordinals and
		// are turned back with values()[...]; a missing key gives the stated default, and an
		// ordinal outside the enum's range throws. Native structures travel as raw pointers
		// (longs), and 0 means none was sent.
		CTrace.Entry(this, "EventM5foneLibrary", eMsg);

		switch (eMsg)
		{
			case eNEW_ENTERPRISE_CALL:
			{
				int opqCallId =                  bundle.getInt("opqCallId");
				// When eCallType is missing it defaults to eUNKNOWN_CALL, and eCallActivityType
				// defaults to a voice call.
				ECallType eCallType =            ECallType.values()[bundle.getInt("eCallType", ECallType.eUNKNOWN_CALL.ordinal())];
				ECallActivityType eCallActivityType =
                                                 ECallActivityType.values()[bundle.getInt("eCallActivityType", ECallActivityType.eCAT_VOICE_CALL.ordinal())];
				String strFromUserName =         bundle.getString("strFromUserName");
				String strName =                 bundle.getString("strName");
                SSessionInfos sessionInfos = null;

				// A non-zero pointer is wrapped with memory ownership; the ownership is released
				// below before the structure is handed to the activity list.
				long cPtrSessionInfos =          bundle.getLong("pstSessionInfos");

				if (cPtrSessionInfos != 0)
				{
				    sessionInfos = new SSessionInfos(cPtrSessionInfos, true);
				}

				CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
				CLoggedInContact loggedUser = CPresenceManager.Instance().GetLoggedInContact();

				boolean bIsBusy = false;

				// The call is marked busy only when the user is in Do Not Disturb, the DND mode is
				// set to reject, and the call is voice, video or live video stream; other activity
				// types ring as usual.
				if (loggedUser.GetPresenceState() == EPresenceState.eDO_NOT_DISTURB &&
				    settings.GetDndMode() == CSFoneSettings.EDndMode.eDND_MODE_REJECT &&
				    (eCallActivityType == ECallActivityType.eCAT_LIVE_VIDEO_STREAM ||
                    eCallActivityType == ECallActivityType.eCAT_VIDEO_CALL ||
                    eCallActivityType == ECallActivityType.eCAT_VOICE_CALL))
				{
                    bIsBusy = true; 
				}

				CActivityContact activityContact;
				// A session flagged as a group becomes a group contact named after the group
				// subject; video and live stream give a video group, and all other types give a
				// voice group.
				if (sessionInfos != null && sessionInfos.getGroup())
				{
                    CGroupVolatileContact.EGroupType eVOICE = CGroupVolatileContact.EGroupType.eVOICE;
                    CGroupVolatileContact.EGroupType eGroupType;
					switch (eCallActivityType)
					{
                        case eCAT_VIDEO_CALL :
                        case eCAT_LIVE_VIDEO_STREAM : eGroupType = CGroupVolatileContact.EGroupType.eVIDEO;
                        break;

                        case eCAT_VOICE_CALL : eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
                        break;
                        
                        default :
                            eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
                        break;
					}
					
					activityContact = new CGroupActivityContact(sessionInfos.getGroupSubject().CStr(), eGroupType);
				}
				else
				{
					activityContact = new CActivityContact(strFromUserName, null, strName);
				}
				// Ownership of the native contact object is released so the Java wrapper no longer
				// frees it once it is passed to the activity list.
				activityContact.swigReleaseOwnership();

				if (CRingerManager.Instance() != null)
				{
					// The ringtone is chosen from the caller's contact before the call is
					// registered, and this happens even if the call is rejected below.
					CRingerManager.Instance().SetRingtone(activityContact.GetContact());
				}
				
				if (sessionInfos != null)
				{
				    sessionInfos.swigReleaseOwnership();
				}

				// The call must be registered first so it can be looked up by its opaque id right
				// after, both for the emergency check and for termination.
				CActivityList.Instance().HandleIncomingCallEvent(opqCallId, activityContact, eCallActivityType, sessionInfos);

                CCallActivity callActivity = CActivityList.Instance().GetCallFromOpaque(opqCallId);
                // The DND rejection is dropped when the call could not be found or is an emergency
                // call, so emergency calls are never declined by DND.
                bIsBusy = bIsBusy && callActivity != null && !callActivity.IsEmergency();
                
				// An ongoing GSM call takes priority: the incoming call is ended as user busy,
				// except for live video streams, which are let through.
				if (CGsmCallManager.Instance().IsGsmCallPresent() && eCallActivityType != ECallActivityType.eCAT_LIVE_VIDEO_STREAM)
				{
					CTrace.L4(this, "EventReceiveNewCall-GSM call present. Reject call " + opqCallId + " " + strFromUserName);
					if (callActivity != null)
					{
					    callActivity.Terminate(ECallTerminatedReason.eCALL_TERMINATED_USER_BUSY);
					}
				}
				else
                if (bIsBusy)
				{
				    if (callActivity != null)
				    {
				        callActivity.Terminate(ECallTerminatedReason.eCALL_TERMINATED_DECLINED);
				    }
				}
				else
				{
				    // Only calls that are accepted go on to here. When the call lacks secure media
				    // while the active account expects SRTP via SDES and the warning is enabled, a
				    // dismiss-forever dialog is shown; picking dismiss forever there turns the
				    // warning off in EventNotificationDialogResult.
				    CNotificationDialog.Instance().ClearNotification(-1);
					if (eCallType != ECallType.eSIP_CALL_WITH_SECURE_MEDIA)
					{
					    if (CSFoneClientManager.Instance().GetSettings().GetActiveAccount().GetSrtpMode() == CSFoneAccountSettings.ESrtpMode.eSRTP_ENABLED_WITH_SDES &&
					        CSFoneClientManager.Instance().GetSettings().IsUnsecureIncomingCallWarningEnabled() )
					    {
					        CNotificationDialog.Instance().ShowNotification(
					            128,
					            CNotificationDialog.EDialogType.eDISMISS_FOREVER,
					            GetAppContext().getString(R.string.CallWindowUnsecureCallTitle),
					            GetAppContext().getString(R.string.CallWindowUnsecureCallText),
					            this);
					    }
					}
				}
			}
			break;

			case eCALL_FAILED:
			{
				// Both the dialog title and the message depend on the numeric reason; a missing
				// reason counts as 0, which GetFailureMessage maps to its own text.
				int nReason = bundle.getInt("nReason", 0);
				String strReason = bundle.getString("strReason");
				CNotificationDialog.Instance().ShowNotification(
				    256,
				    CNotificationDialog.EDialogType.eDISMISS,
				    GetFailureTitle(nReason),
				    GetFailureMessage(nReason, strReason),
				    this);
				break;
			}

			case eCALL_PROGRESS:
			{
				// Records whether the progress message carried a media payload; a missing flag
				// counts as false.
				CToneManager.Instance().SetInBandMedia(bundle.getBoolean("bPayloadPresent", false));
				break;
			}
			
			case eREMOTE_PARTY_UPDATE: 
			{
				// The remote party update carries only a name, which is used as the contact's user
				// name with no display name.
				int nOpaqueCallId = bundle.getInt("opqCallId");
				String strFromUserName = bundle.getString("strName");		  
				String strName = strFromUserName;
			
				CActivityContact activityContact = new CActivityContact(strName, null, null);
				activityContact.swigReleaseOwnership();
			
				CActivityList.Instance().HandleCallRemotePartyUpdateEvent(nOpaqueCallId, activityContact);
				break;
			}

			case eNEW_INCOMING_FILE_TRANSFER:
			{
				int nOpaqueActId = bundle.getInt("opqNewSession");
				String strPeerUri = bundle.getString("strPeerUri");
				String strPeerName = bundle.getString("strPeerName");
				String strFileName = bundle.getString("strFileName");
				String strCaption = bundle.getString("strCaption");
				String strMimeType = bundle.getString("strMimeType");
				int nSize = bundle.getInt("nSize");

				// The peer URI is reduced to a clean phone number before the contact is built, so
				// the transfer is matched to the same contact as calls from that number.
				String strCleanDestination = CSFoneUiHelper.GetCleanPhoneNumber(strPeerUri, true, true).CStr();
				CActivityContact activityContact = new CActivityContact(strCleanDestination, null, strPeerName);
				activityContact.swigReleaseOwnership();

				CActivityList.Instance().HandleNewIncomingFileTransfer(nOpaqueActId, activityContact, new CString(strFileName), new CString(strCaption), new CString(strMimeType), nSize);
				break;
			}

			case eNETWORK_DIAGNOSTIC_FAILURE_CHANGE:
			{
				CNetworkDiagnosticManager.Instance().SetNetworkDiagnosticFailure(bundle.getBoolean("bFailure"));
				break;
			}

			case eSOFTFONE_ENGINE_INITIALIZED:
			{
				// Completes the eSTART_ENGINE step that LaunchApplicationStepStartEngine started
				// when sign-in was active; outside that step the handler logs the mismatch and
				// ignores it.
				InitializationStepCompleted(EInitializationStep.eSTART_ENGINE);
				break;
			}

			case eAP_CONNECTED:
			{
				// The registration manager may not exist yet, so every use of it in this switch
				// checks for null first.
				CRegistration registration = CRegistration.Instance();

				if (registration != null)
				{
					registration.EventAccessPointConnected();
				}
				break;
			}

			case eAUTHORIZATION_REQUIRED:
			case eADD_TO_WHITE_LIST_RESULT:
			case eREMOVE_FROM_WHITE_LIST_RESULT:
			case eADD_TO_BLACK_LIST_RESULT:
			case eREMOVE_FROM_BLACK_LIST_RESULT:
			case eBUDDY_CHANGED_GROUP_MEMBERSHIP:
			case eGET_BUDDY_GROUP_LIST_RESULT:
			case eGET_BUDDY_GROUP_MEMBERS_RESULT:
			case eGET_BUDDY_GROUP_INFORMATIONS_RESULT:
			{
			    //
				// Nothing to do here; listed so they don't reach the default case.
				//
				 break;
			}
			
			case eFILE_TRANSFER_PROGRESS:
			case eFILE_TRANSFER_TERMINATED:
			{
			    //
			    // Nothing to do here; listed so they don't reach the default case.
			    //
			    break;
			}
			
			case eIM_SESSION_RESUMED:
			case eIM_SESSION_TERMINATED:
			case eADHOC_CONFERENCE_ADD_RESULT:
			case eADHOC_CONFERENCE_STATUS_CHANGED:
			case eTRANSFEROR_TRANSFER_RESULT:
			case eTRANSFEREE_TRANSFER_RESULT:
			case eNEW_IM_MESSAGE:
			case eUPDATE_IM_MESSAGE:
			case eREFRESH_IM_NEEDED:
			case eIS_COMPOSING_UPDATE:
			case eADD_PARTICIPANTS_RESULT:
			case eGROUP_CHAT_SHOULD_RECREATE:
			case eGROUP_MEMBER_ADDED:
			case eGROUP_MEMBER_REMOVED:
			case eGROUP_MEMBER_UPDATED:
            case eIM_SESSION_TERMINATED_LOCALLY:
            case eSUBSCRIBED_PRESENCE_STATE_UPDATE:
            case eSUBSCRIBED_PRESENCE_MESSAGE_UPDATE:
            case eSUBSCRIBED_PRESENCE_CAPABILITIES_UPDATE:
            case eADD_BUDDY_RESULT:
            case eREMOVE_BUDDY_RESULT:
            case eUPDATE_BUDDY_RESULT:
            case eUPDATE_STATIC_BUDDY_RESULT:
            case eGET_LOCAL_BUDDY_LIST:
            case eBUDDY_PROFILE_PICTURE_CHANGED:
            case eBUDDY_OCCUPATIONS_UPDATED:
			case eUPDATE_ACTIVE_BUDDY_RESULT:
			case eGET_ACTIVE_BUDDY:
			case eUPDATE_PRESENCE_STATEA_STATUS:
			case eUNHANDLED_PRESENCE_ERROR:
			case ePUBLIC_USER_IDENTITY_LIST_UPDATE:

            case eRCS_SIP_OPTIONS_CAPABILITIES_UPDATED:
            case eRCS_SIP_OPTIONS_PERIODIC_DISCOVERY_GET_NEXT_CONTACT:
			//
			// Nothing to do here; listed so they don't reach the default case.
			//
			{
				break;
			}
			
            case eAUDIO_NO_INPUT_DEVICE_DETECTED:
            {
                // Warns the user with an OK dialog that no audio input device was found; the null
                // listener means no result callback comes back.
                CTrace.L4(this, "handleMessage()-eAUDIO_NO_INPUT_DEVICE_DETECTED");
                CNotificationDialog.Instance().ShowNotification(64, CNotificationDialog.EDialogType.eOK, this.m_ctx.getString(R.string.DeviceErrorNoAudioInputDeviceTitle), this.m_ctx.getString(R.string.DeviceErrorNoAudioInputDevice), null);
                break;
            }


			case eCALL_TERMINATED:
			{
				// A missing reason counts as a normal termination. Only a lost Wi-Fi connection
				// shows a dialog, and that dialog uses the network-lost title and message.
				ECallTerminatedReason eReason =
                    ECallTerminatedReason.values()[bundle.getInt("eReason", ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.ordinal())];

				if (eReason == ECallTerminatedReason.eCALL_TERMINATED_WIFI_LOST)
				{
	                CNotificationDialog.Instance().ShowNotification(
	                    256,
	                    CNotificationDialog.EDialogType.eDISMISS,
	                    GetFailureTitle(nCALL_TERMINATED_NETWORK_LOST),
	                    GetFailureMessage(nCALL_TERMINATED_NETWORK_LOST, ""),
	                    null);
				}
				// If the last call ended, set the occupation according to calendar meetings.
				CLoggedInContact loggedUser = CPresenceManager.Instance().GetLoggedInContact();
				// Only when the last call has ended and activity-visibility behavior is allowed
				// does the occupation go back to in-meeting if a calendar event is running, or
				// else get cleared.
				if (CSFoneClientManager.Instance().GetSettings().CanDoActivityVisibilityBehavior() &&
                        CActivityList.Instance().GetCallCount() == 0)
				{
				    if (loggedUser != null && 
				            loggedUser.GetBuddy() != null)
				    {
	    					if (CEventManager.IsInCalendarEvents(m_ctx) == true)
	    					{
	    					    loggedUser.SetBuddyOccupation(EBuddyOccupation.eBO_IN_MEETING);
	    					}
	    					else
	    					{
	    					    // Reset state
                                loggedUser.SetBuddyOccupation(null);
	    					}
				    }
				}
				break;
			}

			case eCALL_ESTABLISHED:
            case eCALL_ANSWERED:
            {
                // Both a newly established call and an answered call mark the user as on the
                // phone, provided activity-visibility behavior is allowed.
                CLoggedInContact loggedUser = CPresenceManager.Instance().GetLoggedInContact();
                if (loggedUser != null &&
                        CSFoneClientManager.Instance().GetSettings().CanDoActivityVisibilityBehavior())
                {
                    loggedUser.SetBuddyOccupation(EBuddyOccupation.eBO_ON_THE_PHONE);
                }
                break;
            }

			case eRINGTONE_START:
			{
				CRingerManager.Instance().Start();
				break;
			}

			case eRINGTONE_STOP:
			{
				CRingerManager.Instance().Stop();
				break;
			}

			case eCALLWAITINGTONE_START:
			{
				CCallWaitingToneManager.Instance().Start();
				break;
			}

			case ePLAY_AUTO_ANSWER_RING_TONE:
			{
				// Unlike eRINGTONE_START and eRINGTONE_STOP, this case checks for a ringer manager
				// before calling it.
				if (CRingerManager.Instance() != null)
				{
					CRingerManager.Instance().PlayAutoAnswerRingTone();
				}
				break;
			}

			case eCALLWAITINGTONE_STOP:
			{
				CCallWaitingToneManager.Instance().Stop();
				break;
			}

			case eNEW_LOG_ENTRY:
			{
				// The handler wrapper is created without memory ownership, so the native handler
				// is not freed from Java; UpdateCompleteA is called whenever the pointer was
				// non-zero, even if it had no log entry.
				long cPtr = bundle.getLong("pIActivityLogEntryHandler");

				if (cPtr != 0)
				{
					IActivityLogEntryHandler pIActivityLogEntryHandler = new IActivityLogEntryHandler(cPtr, false);
					SActivityLogEvent logEntry = pIActivityLogEntryHandler.GetLogEntry();
					if (logEntry != null)
					{
					    CString strCleanPeer;
					    // Voice and video call logs keep their peer as it is; other entry types
					    // get a cleaned phone number so the database lookup matches stored
					    // numbers.
					    if (logEntry.IsEventType(SFoneEngine.getUVOICE_CALL_ACTIVITY_LOG()) == false &&
					    logEntry.IsEventType(SFoneEngine.getUVIDEO_CALL_ACTIVITY_LOG()) == false)
					    {
					        strCleanPeer = CSFoneUiHelper.GetCleanPhoneNumber(logEntry.getPeer().CStr(), false, true);
					    }
					    else
					    {
					        strCleanPeer = logEntry.getPeer();
					    }
					    ArrayList<CDatabaseContacts.CEntry> lstEntries = CDatabaseContacts.LookUpAllList(strCleanPeer.CStr());
					    
					    if (lstEntries != null)
					    {
					        // The first matching entry whose contact resolves fills in the display
					        // name and the main phone number as the log contact id; the break
					        // stops at that contact, and entries with no id or no contact are
					        // skipped.
					        for(CDatabaseContacts.CEntry entry : lstEntries)
					        {
					            CContactId contactId = entry.GetContactId();
					            if (contactId != null)
					            {
					                IContact iContact = CDatabaseContacts.GetContactFromId(contactId);
					                if (iContact != null)
					                {
					                    String strDisplayName = iContact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY);
					                    if (strDisplayName != null)
					                    {
					                        logEntry.setFreeText(new CString(strDisplayName));
					                    }
					                    String strLogContactId = GetLogIdForContact(iContact);
					                    if (strLogContactId != null)
					                    {
					                        logEntry.setContactId(new CString(strLogContactId));
					                    }
					                    break;
					                }
					            }
					        }
					    }
					    
						CEventLogManager.Instance().NewLogEntry(logEntry);
					}
					
					pIActivityLogEntryHandler.UpdateCompleteA();
				}
				else
				{
					CTrace.L2(this, "EventM5foneLibrary-" + eMsg + ": pIActivityLogEntryHandler=0");
				}
				break;
			}

			case eLOG_ENTRIES_UPDATED:
			{
				CEventLogManager.Instance().LogEntriesUpdated();
				break;
			}

			case eMWI_NOTIFY_RECEIVED:
			{
				// Passes the new and old voicemail counts from the MWI notification.
				CMwiManager.Instance().SetMessages(bundle.getInt("nNewMessages"), bundle.getInt("nOldMessages"));
				break;
			}

			case eADHOC_CONFERENCE_ESTABLISHED:
			{
				int nOpaqueCallId = bundle.getInt("opqCallId");
				// The conference contact's group type comes from the existing call's activity
				// type: video and live stream give video, and everything else, including a call
				// that is not found, gives voice.
				CCallActivity call = CActivityList.Instance().GetCallFromOpaque(nOpaqueCallId);
				CGroupVolatileContact.EGroupType eGroupType = CGroupVolatileContact.EGroupType.eVOICE;

				if (call != null)
				{
					switch (call.GetActivityType())
					{
						case eAT_VIDEO_CALL :
						case eAT_LIVE_VIDEO_STREAM : eGroupType = CGroupVolatileContact.EGroupType.eVIDEO;
						break;

						case eAT_CALL : eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
						break;

						default :
							eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
						break;
					}
				}

				// The conference starts with an empty group subject.
				CActivityContact activityContact = new CGroupActivityContact("", eGroupType);
				activityContact.swigReleaseOwnership();

				CActivityList.Instance().HandleAdHocConferenceEstablishedEvent(nOpaqueCallId, activityContact);
				break;
			}

			case eNEW_IM_SESSION:
			{
				int opqImSession = bundle.getInt("opqImSession");
				String strFrom = bundle.getString("strFrom");
				String strName = bundle.getString("strName");
				boolean bGroupChat = bundle.getBoolean("bGroupChat");
                String strContributionId = bundle.getString("strContributionId");

                CActivityContact activityContact;
                
				// Group chats use the session name as the group subject; one-to-one chats use the
				// cleaned sender number with the name as the display name.
				if (bGroupChat)
				{
				    activityContact = new CGroupActivityContact(strName, CGroupVolatileContact.EGroupType.eCHAT);
				}
				else
				{
                    String strCleanDestination = CSFoneUiHelper.GetCleanPhoneNumber(strFrom, true, true).CStr();
                    activityContact = new CActivityContact(strCleanDestination, null, strName);
				}

				activityContact.swigReleaseOwnership();
				CActivityList.Instance().HandleIncomingChatSessionEvent(opqImSession, activityContact, bGroupChat, new CString(strContributionId));
				
				break;
			}
			
            case eRCS_SIP_OPTIONS_CAPABILITIES_UPDATED_WITH_NUMBER:
            {
                // Both capability cases wrap the pointer as an owning structure only when it is
                // non-zero; a zero pointer is only logged.
                long cPtr = bundle.getLong("pstCaps");
                if (cPtr != 0) {
                    CPresenceManager.Instance().GetJoynPresenceManager().HandleCapsUpdatedForNumber(new SRcsContactCaps(cPtr, true));
                } else {
                    CTrace.L2(this, "EventM5foneLibrary-" + eMsg + ": pstCaps=0");
                }

                break;
            }
            
            case eRCS_SIP_SUBSCRIBE_CAPABILITIES_UPDATED:
            {
                long cPtr = bundle.getLong("pstCaps");
                long nInstigatorId = bundle.getLong("opqInstigatorId");
                if (cPtr != 0) {
                    CPresenceManager.Instance().GetRcsPresenceManager().HandleCapsUpdatedUsingPresence(new SRcsContactCaps(cPtr, true), nInstigatorId);
                } else {
                    CTrace.L2(this, "EventM5foneLibrary-" + eMsg + ": pstCaps=0");
                }

                break;
            }

			case eREGISTRATION_STATUS :
			{
	            SRegistrationCapabilities regCaps = null;

	            // Registration capabilities are optional; a zero pointer passes null to
	            // EventRegistrationStatus, and a missing status counts as unregistered.
	            long cPtrSessionInfos =  bundle.getLong("pstRegCaps");

	            if (cPtrSessionInfos != 0L)
	    		{
					regCaps = new SRegistrationCapabilities(cPtrSessionInfos, true);
	    		}

				CRegistration registration = CRegistration.Instance();
		
				if (registration != null)
				{
			
					ERegistrationStatus eNewRegistrationStatus = ERegistrationStatus.values()[bundle.getInt("eStatus", ERegistrationStatus.eRS_UNREGISTERED.ordinal())];
	
					registration.EventRegistrationStatus(eNewRegistrationStatus, regCaps);
				}
			
				break;
			}

			case eAP_DISCONNECTED :
			{
				ETerminationReason eDisconnectReason =
                    ETerminationReason.values()[bundle.getInt("eDisconnectReason", ETerminationReason.eDISCONNECT_NONE.ordinal())];

                CTrace.L4(this, "handleMessage-Disconnected reason is " + eDisconnectReason);

				CRegistration registration = CRegistration.Instance();

				if (registration != null)
				{
					registration.EventAccessPointDisconnected();
				}

				// The network state is refreshed after every disconnect except a failed
				// registration, no gateway found, no server connection, or a user request.
				if (eDisconnectReason != ETerminationReason.eDISCONNECT_REGISTER_FAILED &&
						eDisconnectReason != ETerminationReason.eDISCONNECT_NO_GATEWAY_FOUND &&
						eDisconnectReason != ETerminationReason.eDISCONNECT_CANNOT_ESTABLISH_CONNECTION_WITH_SERVER &&
						eDisconnectReason != ETerminationReason.eDISCONNECT_USER_REQUESTED)
				{
					CAccessPointManager.Instance().UpdateNetworkState();
				}

				break;
			}
			
            case eVIDEO_NEON_LIMITATION_DETECTED:
            {
                CTrace.L4(this, "handleMessage()-eVIDEO_NEON_LIMITATION_DETECTED");
                // The video limitation warning appears only on builds with video support enabled
                // in the GUI.
                if (CDefinesList.Instance().GetGuiVideoSupportEnabled()) {
                    CNotificationDialog.Instance().ShowNotification(
                            2,
                            CNotificationDialog.EDialogType.eOK,
                            this.m_ctx.getString(R.string.GeneralNeonLimitationTitle),
                            this.m_ctx.getString(R.string.GeneralNeonLimitation),
                            null);
                }
                break;
            }
            
            case eHTTP_PROVISIONING_RESPONSE: {
                // Provisioning responses and failures go to the sign-in manager only when their
                // parameter pointer is non-zero; otherwise the event is dropped without a log.
                boolean bApplySettings = bundle.getBoolean("bApplySettings");
                long cPtr = bundle.getLong("pstResponseParams");
                if (cPtr != 0) {
                    CTrace.L4(this, "handleMessage()-eHTTP_PROVISIONING_RESPONSE");
                    CSignInMgr.Instance().HandleHttpProvisioningResponse(bApplySettings,
                            new SProvisioningResponseParams(cPtr, true));
                }
                break;
            }
            
            case eHTTP_PROVISIONING_FAILURE: {
                long cPtr = bundle.getLong("pstFailureParams");
                if (cPtr != 0) {
                    CTrace.L4(this, "handleMessage()-eHTTP_PROVISIONING_FAILURE");
                    CSignInMgr.Instance().HandleHttpProvisioningFailure(
                            new SProvisioningFailureParams(cPtr, true));
                }
                break;
            }
            
            case eHTTP_APP_UPDATE_NOTIFICATION_REFRESH: {
                // The app update check runs only when its manager exists and the defines list
                // allows the request at this moment.
                if (CAppUpdateNotificationManager.Instance() != null &&
                        CDefinesList.CanExecuteAppUpdateNotificationRequest()) {
                    CAppUpdateNotificationManager.Instance().ExecuteAppUpdateNotificationRequest();
                }
                break;
            }

            case eHTTP_FORCE_PROVISIONING : {
                CTrace.L4(this, "handleMessage()-eHTTP_FORCE_PROVISIONING");
                CSignInMgr.Instance().HandleHttpForceProvisioning();
                break;
            }
            
            case eHTTP_PROVISIONING_SEIZE_OTP: {
                CTrace.L4(this, "handleMessage()-eHTTP_PROVISIONING_SEIZE_OTP");
                CSignInMgr.Instance().HandleHttpProvisioningSeizeOTP();
                break;
            }

            case eHTTP_PROVISIONING_RESET_TOKEN: {
                CTrace.L4(this, "handleMessage()-eHTTP_PROVISIONING_RESET_TOKEN");
                CSignInMgr.Instance().HandleHttpProvisioningResetToken();
                break;
            }

	        case eTIM_CHECK_TOTEM_SUCCESS_RESULT:
	        case eTIM_CHECK_TOTEM_FAILURE_RESULT:
	        case eTIM_PREPARE_CALL_SUCCESS_RESULT:
	        case eTIM_PREPARE_CALL_FAILURE_RESULT:
	        case eTIM_GET_PACKAGE_LIST_SUCCESS_RESULT:
	        case eTIM_GET_PACKAGE_LIST_FAILURE_RESULT:
	        case eTIM_VALIDATE_PURCHASED_CODE_SUCCESS_RESULT:
	        case eTIM_VALIDATE_PURCHASED_CODE_FAILURE_RESULT:
	        case eTIM_GET_CODE_BALANCE_SUCCESS_RESULT:
	        case eTIM_GET_CODE_BALANCE_FAILURE_RESULT:
	        case eTIM_ACTIVATE_CODE_SUCCESS_RESULT:
	        case eTIM_ACTIVATE_CODE_FAILURE_RESULT: {
                //
                // Nothing to do here; listed so they don't reach the default case.
                //
                break;
            }

			default:
			{
				// Any signal not listed above is logged as unknown and otherwise ignored.
				CTrace.L2(this, "handleMessage-Unknown event " + eMsg.name());
			}
		}
		CTrace.Exit(this, "EventM5foneLibrary");
	}

	/**
	 * Startup steps in the order they run. The handler always moves to the next ordinal, so
	 * reordering these values changes the startup order, and the step before eCOMPLETED leads to
	 * LaunchApplicationCompleted.
	 */
	protected enum EInitializationStep
	{ 
		eNONE,
		eFRAMEWORK,
		eMANAGER,
		eINIT_ENGINE,
		eAPPLY_UPDATE_PATCHES,
	    eSIGNIN,
        eWELCOME,
		eSTART_ENGINE,
		eFINAL_STEPS,
		eCOMPLETED;
	}

	public enum EProduct
	{
		eDEFAULT,
		eVANTAGE;
	}

	/**
	 * Product detected lazily; null means detection has not run yet.
	 */
	protected EProduct m_eProduct = null;

	public EProduct GetProduct()
	{
		// Detects the product on first use; later calls return the cached value.
		if (m_eProduct == null)
		{
			DetectCurrentProduct();
		}

		return m_eProduct;
	}

	protected void SetProduct(EProduct eProduct)
	{
		CTrace.Entry(this, "SetProduct", eProduct);
		m_eProduct = eProduct;
		CTrace.Exit(this, "SetProduct");
	}

	protected void DetectCurrentProduct()
	{
		CTrace.Entry(this, "DetectCurrentProduct");

		// Default is no specific product.
		// This can be overridden in sub-classes.
		m_eProduct = EProduct.eDEFAULT;

		CTrace.Exit(this, "DetectCurrentProduct");
	}

	public boolean IsProductSupported()
	{
		// Default is always supported.
		// This can be overridden in sub-classes for specific products.
		return true;
	}
	
	/**
	 * Helper to check if the device is locked
	 * @param keyguardManager The android key guard manager
	 * @return true if locked, false otherwise
	 */
    protected static boolean IsDeviceLocked(KeyguardManager keyguardManager) {
        // Starts as true, so it reports locked below API 22, with a null manager, or when no
        // usable isDeviceLocked method is found.
        boolean bLocked = true;
        CTrace.Entry(CSysMgr.class, "IsDeviceLocked", keyguardManager);
        
        // KeyguardManager.isDeviceLocked is looked up by reflection from API 22 on
        if (null!=keyguardManager && Build.VERSION.SDK_INT>=22) {

            // Finds a no-argument isDeviceLocked among the methods declared by the manager's
            // runtime class and uses its result. A failed invocation is logged and the loop
            // carries on looking; the first successful call ends the search.
            Class<?> managerClass = keyguardManager.getClass();
            Method[] aClassMethods = managerClass.getDeclaredMethods();
            
            if (null!=aClassMethods) {

                for (int nIndex=0, nLength=aClassMethods.length; nIndex<nLength; ++nIndex) {

                    Method classMethod = aClassMethods[nIndex];
                    
                    if (    null!=classMethod 
                            && null!=classMethod.getName() 
                            && classMethod.getName().equals("isDeviceLocked") 
                            && null!=classMethod.getParameterTypes() 
                            && 0==classMethod.getParameterTypes().length 
                            && null!=classMethod.getReturnType()) {

                        try {
                            // Here we assume that the return type is a boolean
                            bLocked = (Boolean) classMethod.invoke(keyguardManager);
                            break;
                        } catch (IllegalArgumentException e) {
                            CTrace.L8(CSysMgr.class, "IsDeviceLocked-IllegalArgumentException=" + e);
                        } catch (IllegalAccessException e) {
                            CTrace.L8(CSysMgr.class, "IsDeviceLocked-IllegalAccessException=" + e);
                        } catch (InvocationTargetException e) {
                            CTrace.L8(CSysMgr.class, "IsDeviceLocked-InvocationTargetException=" + e);
                        } catch (Exception e) {
                            CTrace.L8(CSysMgr.class, "IsDeviceLocked-Exception=" + e);
                        }
                        
                    }
                    
                }
                
            }
            
        }
        
        CTrace.Exit(CSysMgr.class, "IsDeviceLocked", bLocked);
        return bLocked;
    }
	
	/**
	 * Check if the device screen is locked
	 * @return true if locked, false otherwise
	 */
    public boolean IsDeviceScreenLocked() {
        
        CTrace.Entry(this, "IsDeviceScreenLocked");
        
        // Defaults to unlocked when no context or keyguard service is available, unlike the static
        // helper, which defaults to locked for a null manager.
        boolean bIsDeviceLocked = false;
        
        Context context = this.GetAppContext();
        
        if (null!=context) {
            
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            
            if (null!=keyguardManager) {
                bIsDeviceLocked = CSysMgr.IsDeviceLocked(keyguardManager);
            }

        }
        
        CTrace.Exit(this, "IsDeviceScreenLocked", bIsDeviceLocked);
        
        return bIsDeviceLocked;
        
    }

	protected void StartInitialization()
	{
		CTrace.Entry(this, "StartInitialization");
		// The counter is reset to eNONE before the eNONE completion is posted, so the handler
		// accepts that message and moves to eFRAMEWORK.
		m_eInitializationStep = EInitializationStep.eNONE;
		InitializationStepCompleted(EInitializationStep.eNONE);
		CTrace.Exit(this, "StartInitialization");
	}

	protected boolean IsInitializationStepCompleted(EInitializationStep eInitStep)
	{
		// A step counts as completed only when the counter has moved past it. For example, with
		// the counter at eAPPLY_UPDATE_PATCHES (ordinal 4), eINIT_ENGINE (ordinal 3) is completed,
		// but eAPPLY_UPDATE_PATCHES is not yet.
		return (m_eInitializationStep.ordinal() > eInitStep.ordinal());
	}

	protected void InitializationStepCompleted(EInitializationStep eStep)
	{
		CTrace.Entry(this, "InitializationStepCompleted", eStep);
		// Posts a message instead of advancing directly, so the next step runs on the handler's
		// looper after the current call returns. This holds whichever thread reports completion,
		// such as the startup timer or an engine event.
		Message m = Message.obtain(m_handlerInitialization, eStep.ordinal());
		m.sendToTarget();
		CTrace.Exit(this, "InitializationStepCompleted");
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs this object.
	 */
	private Handler m_handlerInitialization = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			CTrace.Entry(this, "CSysMgr::handleMessage", msg);

			EInitializationStep eStep = EInitializationStep.values()[msg.what];

			// A completion message for a step other than the current one is logged and dropped.
			// This guards against reports arriving late, twice or out of order.
			if (eStep != m_eInitializationStep)
			{
				CTrace.L2(this, "InitializationStepCompleted-Completed step " + eStep.toString() + " don't match the current step " + m_eInitializationStep.toString() + ".");
			}
			else if (eStep == EInitializationStep.eCOMPLETED)
			{
				CTrace.L2(this, "InitializationStepCompletedThe completed state cannot be " + eStep.toString() + ".");
			}
			else
			{
				// Moves the counter to the next step and runs that step's launcher; each launcher
				// must in turn report its own step as completed for the chain to continue.
				m_eInitializationStep = EInitializationStep.values()[m_eInitializationStep.ordinal() + 1];
				CTrace.L4(this, "CSysMgr::handleMessage-InitializationStep=" + m_eInitializationStep.toString());

				switch (m_eInitializationStep)
				{
					case eFRAMEWORK :
						{
							UpdateSplashText(R.string.StartUpScreenFrameworkInit);
							UpdateVersionText(R.string.StartUpScreenVersion);
							LaunchApplicationStepFramework();
							break;
						}

					case eMANAGER:
					    {
					        UpdateSplashText(R.string.StartUpScreenManagerInit);
					        LaunchApplicationStepManager();
					        break;
					    }
					
					case eINIT_ENGINE:
					    {
					        UpdateSplashText(R.string.StartUpScreenEngineInit);
					        LaunchApplicationStepInitEngine();
					        break;
					    }

					case eAPPLY_UPDATE_PATCHES:
					    {
					        UpdateSplashText(R.string.StartUpScreenPatchUpdatesInit);
					        LaunchApplicationStepApplyUpdatePatches();
					        break;
					    }

	                case eSIGNIN:
	                    {
	                        UpdateSplashText(R.string.StartUpScreenSignInInit);
	                        LaunchApplicationStepSignIn();
	                        break;
	                    }

	                // The eSIGNIN and eWELCOME launchers may wait: their completion comes from
	                // SignInCompleted and StepWelcomeCompleted, which are called once the sign-in
	                // or wizard flow ends.
	                case eWELCOME:
	                    {
	                        UpdateSplashText(R.string.StartUpScreenWelcome);
	                        LaunchApplicationStepWelcome();
	                        break;
	                    }

					case eSTART_ENGINE:
					    {
					        UpdateSplashText(R.string.StartUpScreenStartEngineInit);
					        LaunchApplicationStepStartEngine();
					        break;
					    }

					case eFINAL_STEPS:
					    {
							LaunchApplicationStepFinalSteps();
							break;
					    }

					case eCOMPLETED:
					    {
							LaunchApplicationCompleted();
							break;
					    }

					default:
						break;
				}
			}

			CTrace.Exit(this, "CSysMgr::handleMessage");
		}
	};

	protected void UpdateVersionText(int nRessIdText)
	{
		// Shows the formatted version only when a startup activity with a version view exists and
		// the build enables the version number on the start screen.
		if (m_actStartup != null && m_actStartup.GetVersionTextView() != null && CDefinesList.Instance().GetGuiStartScreenAppVersionNumberEnabled())
		{
			String strVersion = String.format(m_ctx.getString(nRessIdText), m_ctx.getString(R.string.VersionName));
			m_actStartup.GetVersionTextView().setText(strVersion);
		}
	}
	
	protected void LaunchApplicationStepFramework()
	{
		CTrace.Entry(this, "LaunchApplicationStepFramework");
		// Detection runs again here, replacing any product set earlier through SetProduct with the
		// value DetectCurrentProduct assigns.
		DetectCurrentProduct();
		// Registers this object, which implements ISfoneLibraryEvent, to receive library events,
		// then initializes the library with the application data path.
		CSfoneLibrary.SetManager(this);
		CSfoneLibrary.Initialize(CFileHelper.GetApplicationDataPath());
		// All native callback handlers are registered before this step completes, so they are in
		// place before the engine is initialized and started in later steps.
		CSFoneUiStateManager.Instance().SetDirectorySearchEventHandler(m_directorySearchEventHandler);
		CSFoneUiStateManager.Instance().SetForwardListEventHandler(m_forwardListEventHandler);
		CSFoneUiStateManager.Instance().SetBceLookupHandler(m_bceLookupHandler);
		CSFoneUiStateManager.Instance().SetMmtelSipMessageHandler(m_mmtelSipMessageEventHandler);
		CSFoneUiStateManager.Instance().SetPresenceBuddyListHandler(m_presenceBuddyListEventHandler);
		CSFoneUiStateManager.Instance().SetCdgEventHandler(m_cdgEventHandler);
		CSFoneUiStateManager.Instance().SetPresenceActiveBuddyHandler(m_presenceActiveBuddyEventHandler);
		CSFoneUiStateManager.Instance().SetPresenceAuthorizationListHandler(m_presenceAuthorizationListEventHandler);
		CSFoneUiStateManager.Instance().SetPresenceBuddyGroupHandler(m_presenceBuddyGroupEventHandler);
        CSFoneUiStateManager.Instance().SetRcsSipOptionsHandler(m_rcsSipOptionsEventHandler);
		CSFoneUiStateManager.Instance().SetAudioRouteHandler(m_audioRouteEventHandler);
		InitializationStepCompleted(EInitializationStep.eFRAMEWORK);
		CTrace.Exit(this, "LaunchApplicationStepFramework");
	}

	protected void LaunchApplicationStepManager()
	{
		CTrace.Entry(this, "LaunchApplicationStepManager");
		// The factory is initialized here, and the wake manager and sleep listener calls that
		// follow use the instances it provides.
		InitializeFactory();
		CWakeManager.Instance().Start(CWakeManager.EType.eTYPE_SERVICE);
		CSleepManager.Instance().AddListener(this, false);
		InitializationStepCompleted(EInitializationStep.eMANAGER);
		CTrace.Exit(this, "LaunchApplicationStepManager");
	}

	protected void LaunchApplicationStepInitEngine()
	{
		// The voice engine is initialized first; the engine then gets the user agent, the language
		// code of the current locale and the white-label ordinal.
		CAppSfone.Instance().InitVoiceEngine();
		CSfoneLibrary.InitEngine(
		        CDefinesList.Instance().GetUserAgent(),
		        m_ctx.getResources().getConfiguration().locale.getLanguage(),
		        CDefinesList.Instance().GetEngineWhiteLabel().ordinal());
		CTrace.Entry(this, "LaunchApplicationStepInitEngine");
		ConfigureDefaultAccountSettings();
		CTrace.L2("Application: " + m_ctx.getString(R.string.appApplicationName) + " (" + m_ctx.getString(R.string.VersionName) + ")");
		CTrace.L2("Device: " + CDeviceInfo.GetDeviceModelName() + " (" + CDeviceInfo.GetDeviceCodeName() + ")");
		CTrace.L2("OS: Android " + CDeviceInfo.GetAndroidVersionAndApi());
		CTrace.L2("Current date/time: " + CTrace.GetCurrentTime());

		// Starts audio routing before the step completes.
		CAudioRouteManager.Instance().Start();
		
		InitializationStepCompleted(EInitializationStep.eINIT_ENGINE);
		CTrace.Exit(this, "LaunchApplicationStepInitEngine");
	}

	protected void LaunchApplicationStepApplyUpdatePatches()
	{
		CTrace.Entry(this, "LaunchApplicationStepApplyUpdatePatches");
		InitializationStepCompleted(EInitializationStep.eAPPLY_UPDATE_PATCHES);
		CTrace.Exit(this, "LaunchApplicationStepApplyUpdatePatches");
	}

    protected void LaunchApplicationStepSignIn() {
        CTrace.Entry(this, "LaunchApplicationStepSignIn");

        // With no account at all, one account is created with an empty name, enabled, made active
        // and saved. Default settings are then applied over it.
        if (CSFoneClientManager.Instance().GetSettings().GetAccountsCount() < 1) {
            CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();

            CSFoneAccountSettings account = settings.AddAndCommitAccount();

            if (account != null) {
                account.SetAccountName("");
                account.Enable(true);
                settings.UpdateActiveAccount();
                settings.SaveSettings();
            }
            
            //Reset the default settings of the first account of the new account since the
            //first account was manually created
            ConfigureDefaultSettings();
        } else if (!CSfoneAndroidSettings.Instance().GetFirstAccountCreated()) {
            // Initialize defaults when there is an account but this is the first startup.
            ConfigureDefaultSettings();
        }

        // Starts the sign-in flow; this step stays open until SignInCompleted reports eSIGNIN.
        CSignInMgr.Instance().Start();
        CTrace.Exit(this, "LaunchApplicationStepSignIn");
    }

	public void UpdateSplashText(int nRessIdText)
	{
		if (m_actStartup != null && m_actStartup.GetTextView() != null)
		{
			m_actStartup.GetTextView().setText(m_ctx.getString(nRessIdText));
		}
	}
	
    public void SignInCompleted()
    {
        CTrace.Entry(this, "SignInCompleted");
        
        // The splash download starts only when the build asks for it and provides a URL, and it
        // runs separately from the rest of the startup steps.
        if (CDefinesList.Instance().DownloadSplashScreen() &&
            CDefinesList.Instance().GetDownloadSplashScreenUrl() != null)
        {
            CSplashDownloader sd = new CSplashDownloader();
            sd.Start(CDefinesList.Instance().GetDownloadSplashScreenUrl());
        }
   	    // Turns video off on the active account when the GUI does not support it, so the account
   	    // setting cannot enable a feature the interface lacks.
   	    if (CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsVideoEnabled() &&
   	            CDefinesList.Instance().GetGuiVideoSupportEnabled() == false)
   	    {
   	        CSFoneClientManager.Instance().GetSettings().GetActiveAccount().EnableVideo(false);
   	    }
   	    InitializationStepCompleted(EInitializationStep.eSIGNIN);
        CTrace.Exit(this, "SignInCompleted");
    }

	protected void LaunchApplicationStepWelcome()
	{
		CTrace.Entry(this, "LaunchApplicationStepWelcome");

        // With an account already created, the wizard is skipped and the step completes at once;
        // the same happens when the build disables the wizard.
        if (CSfoneAndroidSettings.Instance().GetFirstAccountCreated()) {
           StepWelcomeCompleted();
        } else {
            if (CDefinesList.Instance().GetGuiConfigurationWizardEnabled()) {
                CTrace.L4(this, "LaunchApplicationStepWelcome-Start welcome.");
                // The provider list URL is filled into this CString by the settings call, then
                // passed with provider credentials to the provider manager, which refreshes the
                // list for the wizard.
                CString cstrListFileUrl = new CString("");
                CSFoneClientManager.Instance().GetSettings().GetProviderListFileUrl(cstrListFileUrl);
    
                // Get provider list.
                m_providerManager = new CSipProviderManager(
                        CDefinesList.Instance().AddProvidersCredentials(cstrListFileUrl.CStr()),
                        CDefinesList.Instance().GetDefaultProviderListLocalFilename());
                m_providerManager.Refresh();
    
                //
                // Delete all accounts but the first.
                //
                CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
                int nAccountsCount = (int)settings.GetAccountsCount();
                for (int i = nAccountsCount; i > 1; i--)
                {
                    CSFoneAccountSettings accountToRemove = settings.GetAccountByIndex(i);
                    settings.RemoveAccount(accountToRemove);
                }
    
                settings.SaveSettings();
    
                // The step stays open while the welcome activity runs; that flow must call
                // StepWelcomeCompleted to continue startup.
                StartActivity(CDefinesList.Instance().GetIntentWelcome());
            } else {
                StepWelcomeCompleted();            
            }
        }
        
        CTrace.Exit(this, "LaunchApplicationStepWelcome");
    }
	
	protected void ConfigureDefaultSettings()
    {
        CTrace.Entry(this, "ConfigureDefaultSettings");

        // Fully unlocked builds unlock all store purchases before the about-page URLs and account
        // defaults are applied.
        if (CDefinesList.Instance().ApplicationIsFullyUnlocked())
        {
            CStorePurchaseHelper.UnlockAll();
        }

        CSFoneClientManager.Instance().GetSettings().SetThirdPartyInfoUrl(
            this.m_ctx.getString(R.string.appUrlAboutThirdparty));
        CSFoneClientManager.Instance().GetSettings().SetPrivacyPolicyUrl(
            this.m_ctx.getString(R.string.appUrlAboutPrivacyPolicy));
        
        ConfigureDefaultAccountSettings();

        CTrace.Exit(this, "ConfigureDefaultSettings");
    }

	/**
	 * Empty in this class, so it does nothing unless a subclass overrides it; it runs during
	 * engine initialization and again from ConfigureDefaultSettings.
	 */
	protected void ConfigureDefaultAccountSettings()
    {
    }

    /**
     * Stops and drops the provider manager when one was created for the wizard, then reports the
     * welcome step as done.
     */
    public void StepWelcomeCompleted()
    {
        // Stop provider manager if needed.
        if (m_providerManager != null)
        {
            m_providerManager.Stop();
            m_providerManager = null;
        }

        InitializationStepCompleted(EInitializationStep.eWELCOME);
    }

	protected void LaunchApplicationStepStartEngine()
	{
		CTrace.Entry(this, "LaunchApplicationStepStartEngine");
		// Without an active sign-in the engine is not started and the step completes at once.
		// Otherwise, completion comes later from the eSOFTFONE_ENGINE_INITIALIZED event.
		if (CAppSharedPreferences.IsSignInActive())
		{
			CMapCStringCString applicationIdMacroKeyAndValue = CDefinesList.Instance().GetApplicationIdMacroKeyAndValue();
			// The macro maps are handed to the native client manager, so their Java wrappers give
			// up ownership first.
			applicationIdMacroKeyAndValue.swigReleaseOwnership();
			
			CMapCStringCString applicationIdMacroEscapeAndValue = CDefinesList.Instance().GetApplicationIdMacroEscapeAndValue();
			applicationIdMacroEscapeAndValue.swigReleaseOwnership();
			
			CSFoneClientManager.Instance().ConfigureApplicationIdMacro(applicationIdMacroKeyAndValue, applicationIdMacroEscapeAndValue);
			CSFoneClientManager.Instance().StartEngine(CDefinesList.Instance().IsRegistrationEnabled());
			CTelephonyNetworkManager.Instance().UpdateTelephonyNetworkType(m_ctx);
		}
		else
		{
			InitializationStepCompleted(EInitializationStep.eSTART_ENGINE);
		}
		CTrace.Exit(this, "LaunchApplicationStepStartEngine");
	}

	protected void LaunchApplicationStepFinalSteps()
	{
		CTrace.Entry(this, "LaunchApplicationStepFinalSteps");
		InitializationStepCompleted(EInitializationStep.eFINAL_STEPS);
		CTrace.Exit(this, "LaunchApplicationStepFinalSteps");
	}

	protected void LaunchApplicationCompleted()
	{
		CTrace.Entry(this, "LaunchApplicationCompleted");
		// Runs once every step is done: it refreshes the network state, registers for activity
		// events, starts the call observer and the notification bar, and opens the target screen.
		CAccessPointManager.Instance().UpdateNetworkState();
		CActivityManager.Instance().AddListener(this);
		m_callActivityObserver.Start();
        CVideoRendererManager.Instance().Initialize();
		// Refresh caps even if joyn is disabled.
        CPresenceManager.Instance().GetJoynPresenceManager().RefreshCaps();
		CNotificationBar.Instance().Start();
		GoToNextActivity();
		
        CTimeZoneManager.Instance().SetSystemTimeZone(Calendar.getInstance().getTimeZone());
        
        // Periodic activity visibility check.
        if(CSFoneClientManager.Instance().GetSettings().CanUseActivityVisibilityFeature())
        {
            // Schedules an inexact repeating wake-up alarm that broadcasts to
            // CEventBroadcastReceiver; a trigger time of 0 lies in the past, so the first
            // broadcast is due straight away, and later ones follow the minimum interval from the
            // defines list.
            alarmMgr = (AlarmManager)m_ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(m_ctx, CEventBroadcastReceiver.class);
            alarmIntent = PendingIntent.getBroadcast(m_ctx, 0, intent, 0);
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0L, CDefinesList.Instance().GetMinTimeIntervals(), alarmIntent);
        }
        
		// If the device went to sleep during startup, the service is stopped now, matching what
		// EventSleepOn does.
		if (CSleepManager.Instance().IsSleeping())
		{
			StopService();
		}
		
		if (CDefinesList.Instance().GetGuiStorePurchaseEnabled())
		{
			CInAppBillingServiceMgr.Instance().Initialize();
		}
		
		// Without a network, the registration manager shows the server-unreachable dialog.
		if (!CAccessPointManager.Instance().IsNetworkAvailable() && m_ctx != null)
		{
            CRegistration.Instance().ShowServerUnreachableDialog();
		}

		// RCS builds ask the engine for the active buddy, the local buddy list and the buddy group
		// ids; other builds just give the logged-in contact a default buddy.
		if (CDefinesList.Instance().IsRcsEdition())
		{
            // Request active buddy and contact list
            CSFoneClientManager.Instance().GetActiveBuddyA(0);
            CSFoneClientManager.Instance().GetLocalBuddyListA(0);
            // Request buddy groups
            CSFoneClientManager.Instance().GetBuddyGroupIdListA(1);    		
		}
		else 
        {
            CLoggedInContact loggedUser = CPresenceManager.Instance().GetLoggedInContact();
            if (loggedUser != null)
            {
                loggedUser.SetDefaultBuddy();
            }
        }
		
		// The forward list is fetched only on non-RCS builds when call forwarding is enabled both
		// in the build and on the active account.
		if (!CDefinesList.Instance().IsRcsEdition() &&
                CDefinesList.Instance().IsCallForwardEnabled() &&
                CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null &&
                CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsCallForwardEnabled()
                )
        {
            CSFoneClientManager.Instance().GetForwardListA(0);
        }
		
		if(CSFoneClientManager.Instance().GetSettings().GetActiveAccount() != null &&
            CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsCdgEnabled())
		{
            CSFoneCdgGuiManager.Instance().RequestGetCdgList();
		}
		
		CGsmCallManager.Instance().ResetPhoneLookupService();
		
		// Initialization is now complete, so this call applies the wake-lock setting instead of
		// returning early.
		ApplyUsePartialWakeLockSetting();
		
		FinishActStartup();
		CBackgroundLimitationManager.Instance().ResetAndCheckBackgroundLimitation();
		// Builds without auto-answer support have both auto-answer settings forced off.
		if (!CDefinesList.Instance().IsAutoAnswerSupported())
		{
		    CSFoneClientManager.Instance().GetSettings().SetIncomingCallAutoAnswerEnabled(false);
		    CSFoneClientManager.Instance().GetSettings().SetIncomingCallAutoAnswerUserSettingEnabled(false);
		}
		CTrace.Exit(this, "LaunchApplicationCompleted");
	}

	private void GoToNextActivity()
	{
		CTrace.Entry(this, "GoToNextActivity");

		// A launch caused by boot completion only starts the background; no activity is opened.
		if (m_launchIntent.getAction() != null &&
            m_launchIntent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
		    CTrace.L4(this, "GoToNextActivity-Application launch by service. Don't go to any activity.");
		}
		else if (!NoCalls() )
		{
		    //
		    // An unanswered current call is not resumed, unless
		    // ShouldAlwaysOpenOngoingCall is set.
		    //
		    if (!CDefinesList.Instance().ShouldAlwaysOpenOngoingCall() &&
		        CCallActivityWrapper.GetCurrentCall().IsUnanswered())
		    {
    			CTrace.L4(this, "GoToNextActivity-Show previous activity.");
		    }
		    else
		    {
		        CTrace.L4(this, "GoToNextActivity-Start call activity.");
		        OnLaunchResumeOngoingCall();
		    }
		}
		else if (!HandleStartupIntentAfterInit())
		{
			CTrace.L4(this, "GoToNextActivity-Start default activity.");
			OnLaunchStartDefaultActivity();
		}
		CTrace.Exit(this, "GoToNextActivity");
	}

	protected void OnLaunchResumeOngoingCall()
	{
	    StartActivity(CDefinesList.Instance().GetIntentCall(0));
		FinishActStartup();
	}

	protected void OnLaunchStartDefaultActivity()
	{
		StartActivity(CDefinesList.Instance().GetIntentMain());
		FinishActStartup();
	}

	protected boolean HandleStartupIntentBeforeInit()
	{
		CTrace.Entry(this, "HandleStartupIntentBeforeInit");

		boolean bReturn = false;

		// check received intent for registered action.
		if (m_launchIntent.getData() != null)
		{
			bReturn = HandleNonDefaultUri(m_launchIntent.getData());
		}

		CTrace.Exit(this, "HandleStartupIntentBeforeInit", bReturn);

		return bReturn;
	}

	protected boolean HandleStartupIntentDuringInit()
	{
		CTrace.Entry(this, "HandleStartupIntentDuringInit");

		boolean bReturn = false;

		// check received intent for registered action.
		if (m_launchIntent.getData() != null)
		{
			bReturn = HandleNonDefaultUri(m_launchIntent.getData());
		}

		CTrace.Exit(this, "HandleStartupIntentDuringInit", bReturn);

		return bReturn;
	}

	protected boolean HandleStartupIntentAfterInit()
	{
		// After initialization the full URI chain is used: sip and proprietary schemes, then tel,
		// then the subclass hook.
		return HandleUri(m_launchIntent.getData());
	}

	public final boolean HandleUrl(String strUrl)
	{
		// Parses the string and runs the same URI chain used for the launch intent.
		return HandleUri(Uri.parse(strUrl));
	}

	protected final boolean HandleUri(Uri uriData)
	{
		boolean bHandled = false;

		// URIs without a scheme are never handled; otherwise each handler is tried in turn until
		// one accepts the URI.
		if (uriData != null && uriData.getScheme() != null)
		{
			if (!bHandled)
				bHandled = HandleSipUri(uriData);
			if (!bHandled)
				bHandled = HandleTelUri(uriData);
			if (!bHandled)
				bHandled = HandleNonDefaultUri(uriData);
		}

		return bHandled;
	}

	private boolean HandleSipUri(Uri uriData)
	{
		boolean bHandled = false;

		String strScheme = uriData.getScheme();

		// Accepts sip and any proprietary scheme from the defines list, and opens the dial tab
		// with the scheme-specific part without placing the call.
		if (uriData.getScheme().equals("sip"))
		{
			bHandled = true;
		}
		else
		{
			ArrayList<String> astrCallSchemes = CDefinesList.Instance().GetProprietarySipSchemes();
			if (astrCallSchemes != null)
			{
				int nSize = astrCallSchemes.size();
				for (int nIndex = 0; nIndex < nSize; nIndex++)
				{
					if (strScheme.equals(astrCallSchemes.get(nIndex)))
					{
						bHandled = true;
						break;
					}
				}
			}
		}

		if (bHandled)
		{
			CTrace.L4(this, "HandleSipUri-SIP URI.");
			StartActivity(CActMain.GetIntentGotoDialTab(uriData.getSchemeSpecificPart(), false));
		}

		return bHandled;
	}

	private boolean IsNativeDialerCallAction(String strAction)
	{
		// Both the standard call action and the privileged call action count as a request to dial
		// immediately.
		return (strAction != null && (strAction.equals(Intent.ACTION_CALL) || strAction.equals(m_strACTION_CALL_PRIVILEGED)));
	}

	private boolean HandleTelUri(Uri uriData)
	{
		boolean bHandled = false;
		if (uriData.getScheme().equals("tel"))
		{

			String strNumber = uriData.toString();
			if (null != strNumber && strNumber.length() > 0)
			{
				// The number is the percent-decoded scheme-specific part, so tel:555%20123 gives
				// 555 123. It is dialed immediately only when the launch intent's action is a call
				// action; otherwise it is just filled into the dial tab.
				strNumber = Uri.decode(uriData.getSchemeSpecificPart());

				boolean bCall = IsNativeDialerCallAction(m_launchIntent.getAction());
				StartActivity(CActMain.GetIntentGotoDialTab(strNumber, bCall));
				bHandled = true;
			}
		}
		return bHandled;
	}

	/**
	 * Hook for subclasses to handle extra URI schemes; it returns false here, meaning not handled.
	 */
	protected boolean HandleNonDefaultUri(Uri uriData)
	{
		return false;
	}

	protected boolean LaunchAppFromNotificationBarHelper()
	{
		// Returns true when a call screen already covers the request. A call in the calling state
		// is left on screen, and when the build always opens ongoing calls the call screen is
		// started; otherwise the caller opens its own panel.
		boolean bHandled = true;
		
		CCallActivity callActivity = CActivityList.Instance().GetCurrentCall();
		
		if (callActivity != null && callActivity.GetStatus() == EActivityStatus.eAS_CALLING)
		{
		    // Do nothing. Leave caller on the caller screen.
		}
		else if (!NoCalls() && CDefinesList.Instance().ShouldAlwaysOpenOngoingCall())
		{
            StartActivity(CDefinesList.Instance().GetIntentCall(0));
		}
		else
		{
			bHandled = false;
		}
		
		return bHandled;
	}

	@Override
	public void ActivityStateChanged(Activity activity, CActivityManager.EEvent event)
	{
		// A resumed activity restarts the service only when the app is not terminating, no service
		// is running and the device is not sleeping. Every event then rechecks whether shutdown
		// can proceed.
		if (!m_bTerminate && m_service == null && event == CActivityManager.EEvent.eRESUME && (CSleepManager.Instance() == null || !CSleepManager.Instance().IsSleeping()))
		{ 
			StartService();
		}
		ReevaluateTerminate();
	}

	@Override
	public void EventSleepOff()
	{
		if (!m_bTerminate)
		{
			StartService();
		}
	}

	@Override
	public void EventSleepOn(CSleepManager.ESleepType eType)
	{
		// The service keeps running on partial sleep.
        if (eType != CSleepManager.ESleepType.eSLEEP_TYPE_PARTIAL)
		{
		    StopService();
		}
	}
	

	
	@Override
	public void EventNotificationDialogResult(CNotificationDialog.INotificationDialogResult.EResult eResult)
	{
		// This object also listens to the call-failed dialog, but only the unsecure-call dialog
		// can return eDISMISS_FOREVER; that answer turns the warning off and saves the settings.
		if(eResult.equals(CNotificationDialog.INotificationDialogResult.EResult.eDISMISS_FOREVER))
		{
			CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
			settings.EnableUnsecureIncomingCallWarning(false);
			settings.SaveSettings();
		}
	}

	protected void ReevaluateTerminate()
	{
		if (m_bTerminate)
		{
			// Does nothing until TerminateApplication sets the flag. Then it shuts down at once
			// when no activity is left; otherwise it asks all activities to finish and arms a 2000
			// ms fallback timer, so shutdown happens on whichever comes first.
			if (CActivityManager.Instance().AreAllActivitiesDestroyed())
			{
				CTrace.L4(this, "ReevaluateTerminate-All activity destroyed. Terminate service.");
				Shutdown();
			}
			else
			{
				if (m_shutdownTimer == null) // Prevent threads overlapping
				{
					m_shutdownTimer = new CShutdownTimer();
				}
				CActivityManager.Instance().Finish();
			}
		}
	}

	protected boolean NoCalls()
	{
		// No current call in the call wrapper means no call is ongoing.
		return CCallActivityWrapper.GetCurrentCall() == null;
	}

	/**
	 * One-shot timer that starts initialization 100 ms after LaunchApp; the constructor arms it,
	 * so creating it is enough.
	 */
	private class CStartupWait extends CSimpleTimer
	{
		private static final int m_nWaitTimerMs = 100;

		public CStartupWait()
		{
			super(m_nWaitTimerMs);
			Start();
		}

		@Override
		public void run()
		{
			StartInitialization();
		}
	}

	/**
	 * Fallback that forces Shutdown 2000 ms after termination begins, even if some activity never
	 * finishes.
	 */
	private class CShutdownTimer extends CSimpleTimer
	{
		private static final int m_nShutdownTimerMs = 2000;

		public CShutdownTimer()
		{
			super(m_nShutdownTimerMs);
			Start();
		}

		@Override
		public void run()
		{
			Shutdown();
		}
	}

	protected void FinishActStartup()
	{
		// Finishing the startup activity more than once is harmless, because the field is cleared
		// after the first call.
		if (m_actStartup != null)
		{
			m_actStartup.finish();
			m_actStartup = null;
		}
	}

	public void FinishCActMain(Activity activity)
	{
	}

	// Launch activity with appropriate flags (e.g.: to launch it from in or out of app context)
	public void StartActivity(Intent intent)
	{
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_ctx.startActivity(intent);
	}

	public void Shutdown()
	{
		// The pending shutdown timer is stopped first so Shutdown cannot run twice.
		if (m_shutdownTimer != null)
		{
			m_shutdownTimer.Stop();
			m_shutdownTimer = null;
		}
		
		if (CDefinesList.Instance().GetGuiStorePurchaseEnabled())
		{
			CInAppBillingServiceMgr.Instance().Finalize();
		}

		// Tears things down in order: billing, listeners, activities, notification bar, wake lock,
		// registration, engine, factory, then the service. Unregister runs before StopEngine,
		// while the engine is still running.
		CTrace.L4(this, "Removed from activity Manager");
		CActivityManager.Instance().RemoveListener(this);

		CActivityManager.Instance().Finish();

		if (CNotificationBar.Instance() != null)
		{
			CNotificationBar.Instance().Stop();
		}

		if (CWakeManager.Instance() != null)
		{
			CWakeManager.Instance().Stop(CWakeManager.EType.eTYPE_SERVICE);
		}

		if (CRegistration.Instance() != null)
		{
			CRegistration.Instance().Unregister();
		}

		CSFoneClientManager.Instance().StopEngine();
		CSFoneClientManager.Instance().Finalize();

		if (CSleepManager.Instance() != null)
		{
			CSleepManager.Instance().RemoveListener(this);
		}

		FinalizeFactory();

		if (m_service != null)
		{
			m_service.stopSelf();
			m_service = null;
		}

		// Killing the process ends the app outright, so nothing after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void InitializeFactory()
	{
		CTrace.Entry(this, "InitializeFactory");
		CFactory.Initialize(m_ctx);
		CTrace.Exit(this, "InitializeFactory");
	}

	protected void FinalizeFactory()
	{
		CTrace.Entry(this, "FinalizeFactory");
		CFactory.Finalize();
		CTrace.Exit(this, "FinalizeFactory");
	}

	protected void StartService()
	{
		CTrace.Entry(this, "StartService");
		// The service intent comes from the defines list and is used both to start and to stop the
		// service.
		m_ctx.startService(CDefinesList.Instance().GetServiceIntent());
		CTrace.Exit(this, "StartService");
	}

	protected void StopService()
	{
		CTrace.Entry(this, "StartService");
		m_ctx.stopService(CDefinesList.Instance().GetServiceIntent());
		CTrace.Exit(this, "StartService");
	}
    
    protected String GetFailureMessage(int nReason, String strReason)
    {
        String strMessage;
        
        // Maps the call failure code to a message resource. 484 and 503 reuse the 404 text, and
        // 407 reuses the 401 text. For 402 and unlisted codes the text becomes reason (code); for
        // example, reason Busy with code 600 gives Busy (600).
        switch (nReason)
        {
        case 1005: strMessage = m_ctx.getString(R.string.CallTerminatedNetworkLost); break;
        case 1002: strMessage = m_ctx.getString(R.string.CallFailedError1002); break;
        case 1004: strMessage = m_ctx.getString(R.string.CallFailedError1004); break;
        case 400: strMessage = m_ctx.getString(R.string.CallFailedError400); break;
        case 401: strMessage = m_ctx.getString(R.string.CallFailedError401); break;  // (Unauthorized)
        case 402: strMessage = m_ctx.getString(R.string.CallFailedError402); 		 // Payment required (if get an empty string fall in default)
                  // An empty 402 resource string falls back to the same format as the default
                  // case.
                  if(strMessage.isEmpty())
                  {
                      strMessage = String.format("%s (%d)", strReason, nReason);
                  }
                  break;
        case 403: strMessage = m_ctx.getString(R.string.CallFailedError403); break; // Forbidden
        case 404: strMessage = m_ctx.getString(R.string.CallFailedError404); break; // not found
        case 484: strMessage = m_ctx.getString(R.string.CallFailedError404); break; // not found 
        case 503: strMessage = m_ctx.getString(R.string.CallFailedError404); break; // not found
        case 407: strMessage = m_ctx.getString(R.string.CallFailedError401); break;
        case 408: strMessage = m_ctx.getString(R.string.CallFailedError408); break; // Time out
        case 410: strMessage = m_ctx.getString(R.string.CallFailedError410); break; // Gone
        case 603: strMessage = m_ctx.getString(R.string.CallFailedError603); break; // Decline
        case 480: strMessage = m_ctx.getString(R.string.CallFailedError480); break; // Temporarily Unavailable
        case 486: strMessage = m_ctx.getString(R.string.CallFailedError486); break; // Busy Here
        case 0: strMessage = m_ctx.getString(R.string.CallFailedError0); break; //Internet connection problems
        case 1007: strMessage = m_ctx.getString(R.string.CallFailedError1007); break;	// Account Configuration Needed
        default : strMessage = String.format("%s (%d)", strReason, nReason); break;
        }
        
        return strMessage;
    }
    
    private String GetFailureTitle(int nReason)
    {
        // Only the network-lost code gets its own title; every other code uses the generic failure
        // title.
        return m_ctx.getString( ( nReason == nCALL_TERMINATED_NETWORK_LOST ) ?
                                    R.string.CallFailedError1005 :
                                    R.string.CallFailedGenericTitle );
    }

	/**
	 * Reason code shared by the WIFI_LOST termination dialog and by GetFailureMessage and
	 * GetFailureTitle.
	 */
	private static final int nCALL_TERMINATED_NETWORK_LOST = 1005;
	private static final String m_strACTION_CALL_PRIVILEGED = "android.intent.action.CALL_PRIVILEGED";
    private static final String ms_strANDROID_INTENT_ACTION_DIAL = "android.intent.action.DIAL";
	
    private String GetSplashScreenPath()
    {
        // Both image paths are built once under the application data path and then cached.
        if (m_strSplashscreenFilePath == null)
        {
            m_strSplashscreenFilePath = CFileHelper.GetApplicationDataPath() + "/splash.png";
        }

        return m_strSplashscreenFilePath;
    }
    
    private String GetSignOutScreenPath()
    {
        if (m_strSignOutFilePath == null)
        {
            m_strSignOutFilePath = CFileHelper.GetApplicationDataPath() + "/signout.png";
        }
        return m_strSignOutFilePath;
    }

   	@Override
	public void onLocationChanged(Location location) {
		// Each network location update is published for the logged-in user; the three provider
		// callbacks below do nothing.
		SetLocationLoggedInContact(location);	
   	}
   	@Override
	public void onProviderDisabled(String arg0) {
		
   	}  
   	@Override
	public void onProviderEnabled(String arg0) {

   	}
   	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}
	
	
	private void SetLocationLoggedInContact(Location location)
	{
		if (location != null)
        {
            // Coordinates are narrowed to float for the PIDF location; city, region and country
            // come from the first reverse-geocoded address when one is found.
            SPidfLocation slocation = new SPidfLocation();

            slocation.setLatitude((float)location.getLatitude());
            slocation.setLongitude((float)location.getLongitude());
            slocation.setAltitude((float)location.getAltitude());

            Geocoder geocoder = new Geocoder(m_ctx);
            try 
            {
        		List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        		if(addresses != null &&  addresses.size() > 0 )
        		{
        			String city = addresses.get(0).getLocality();
        			String region = addresses.get(0).getAdminArea();
        			String country = addresses.get(0).getCountryName();

        			slocation.setDescriptionCity( new CString(city));
        			slocation.setDescriptionRegion( new CString(region));
        			slocation.setDescriptionCountry( new CString(country));
        		}
        	} 
            catch (Exception e) 
        	{
        		e.printStackTrace();
        	}	
            
            CLoggedInContact loggedUser = CPresenceManager.Instance().GetLoggedInContact();
            if(loggedUser != null)
            {
            	// The location is stored on the logged-in contact together with the time zone
            	// offset in minutes, then published, and only when there is a logged-in contact.
            	int nOffset = CTimeZoneManager.Instance().GetTimezoneOffset(TimeUnit.MINUTES);
            	
                loggedUser.setLocation(slocation);
                loggedUser.setTimezoneOffsetMin(nOffset);
                CSFoneClientManager.Instance().PublishActiveBuddyLocationAndTimezoneA(slocation,nOffset);
            }
        
        }
	}

	/**
	 * Each time an activity is deleted and no call is left, termination is rechecked; this only
	 * acts once termination has been requested.
	 */
	private CCallActivityObserver  m_callActivityObserver = new CCallActivityObserver()
	{
		@Override
		public void EvDeleteActivity(CActivity pActivity)
		{
			if( NoCalls() )
			{
				ReevaluateTerminate();
			}
		}
	};
   	
   	public boolean IsLaunchIntentDial()
   	{
   	    // True only when the launch intent's action is the DIAL action, compared without regard to
   	    // case.
   	    return (m_launchIntent != null && 
   	            m_launchIntent.getAction() != null &&
   	            m_launchIntent.getAction().equalsIgnoreCase(ms_strANDROID_INTENT_ACTION_DIAL));
   	}
	
    ISFoneUiPresenceActiveBuddyEventHandler m_presenceActiveBuddyEventHandler = new ISFoneUiPresenceActiveBuddyEventHandler()
    {
        @Override
        public void EvUpdatePresenceStateStatus(EPublicationStatus eStatus)
        {
            CTrace.L4(this, "handleMessage()-eUPDATE_PRESENCE_STATEA_STATUS = " + eStatus);
        }

        @Override
        public void EvUnhandledPresenceError(CString rstrComponentName, CString rstrErrorMessage)
        {
            CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

            // A toast is shown only when the active account enables popups for unhandled presence
            // errors; the error message is appended in parentheses only when it is non-empty.
            if (account != null && account.IsPresenceUnhandledPopupErrorEnabled())
            {
                String strText = "Error response from server - component " + rstrComponentName;

                if(rstrErrorMessage != null && rstrErrorMessage.toString().length() > 0)
                {
                    strText += " (" + rstrErrorMessage + ")";
                }

                Toast.makeText(m_ctx, strText, Toast.LENGTH_LONG).show();
            }

            CTrace.L2(this, "handleMessage()-eUNHANDLED_PRESENCE_ERROR from " + rstrComponentName + ". " + rstrErrorMessage);
        }

        @Override
        public void EvGetActiveBuddy(CSFoneBuddy pBuddy)
        {
            // Stores the received buddy on the logged-in contact. When user location is enabled
            // and supported, network-provider updates are registered with this object as the
            // listener, and the last known location, which may be null, is published at once.
            if (pBuddy != null)
            {
                CPresenceManager.Instance().GetLoggedInContact().PrivateSetBuddy(pBuddy);
                // Update user location
                if (CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsUserLocationEnabled() && CDefinesList.Instance().IsLocationSupported())
                {
                    LocationManager locationManager = (LocationManager) m_ctx.getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, CDefinesList.Instance().GetMinTimeIntervals(), CDefinesList.Instance().GetMinDistanceChangeForUpdate(), CSysMgr.this);
                    
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    SetLocationLoggedInContact(location);
                }
            }
        }

        @Override
        public void EvUpdateActiveBuddyResult(CSFoneBuddy pBuddy)
        {
            // An update result is handled exactly like a get result, so location publishing also
            // follows the update.
            this.EvGetActiveBuddy(pBuddy);
            CTrace.L4(this, "handleMessage()-eUPDATE_ACTIVE_BUDDY_RESULT");
        }

        @Override
        public void EvPublicUserIdentityListUpdate(CVectorCNameAddr pvecUserIdentity)
        {
            CTrace.L4(this, "handleMessage()-ePUBLIC_USER_IDENTITY_LIST_UPDATE = " + (pvecUserIdentity != null ? pvecUserIdentity.GetSize() : "NULL"));
        }
    };
    
    ISFoneUiPresenceAuthorizationListEventHandler m_presenceAuthorizationListEventHandler = new ISFoneUiPresenceAuthorizationListEventHandler()
    {
        @Override
        public void EvGetLocalPresenceAuthorizationLists(CVectorPtrSFoneBuddyId pvecWhiteBuddyList, CVectorPtrSFoneBuddyId pvecBlackBuddyList)
        {
        }

        @Override
        public void EvAuthorizationRequired(CVectorPtrSFoneBuddyId pvecBuddyList)
        {
            // White-list and black-list results all go through one RCS presence method, with the
            // signal id telling which list changed.
            CPresenceManager.Instance().GetRcsPresenceManager().HandleAuthorizationRequired(pvecBuddyList);
        }

        @Override
        public void EvAddToWhiteListResult(CSFoneBuddyId pBuddyId)
        {
            CPresenceManager.Instance().GetRcsPresenceManager().HandleListManagementResult(CSFoneClientManager.ESignalID.eADD_TO_WHITE_LIST_RESULT, pBuddyId);
        }

        @Override
        public void EvRemoveFromWhiteListResult(CSFoneBuddyId pBuddyId)
        {
            CPresenceManager.Instance().GetRcsPresenceManager().HandleListManagementResult(CSFoneClientManager.ESignalID.eREMOVE_FROM_WHITE_LIST_RESULT, pBuddyId);
        }

        @Override
        public void EvAddToBlackListResult(CSFoneBuddyId pBuddyId)
        {
            CPresenceManager.Instance().GetRcsPresenceManager().HandleListManagementResult(CSFoneClientManager.ESignalID.eADD_TO_BLACK_LIST_RESULT, pBuddyId);
        }

        @Override
        public void EvRemoveFromBlackListResult(CSFoneBuddyId pBuddyId)
        {
            CPresenceManager.Instance().GetRcsPresenceManager().HandleListManagementResult(CSFoneClientManager.ESignalID.eREMOVE_FROM_BLACK_LIST_RESULT, pBuddyId);
        }
    };

    ISFoneUiPresenceBuddyGroupEventHandler m_presenceBuddyGroupEventHandler = new ISFoneUiPresenceBuddyGroupEventHandler() {

        @Override
        public void EvBuddyChangedGroupMembership(
                int opqId, CSFoneBuddyId pBuddyId, CVectorUint pvecAffectedBuddyGroupIds)
        {
            // Group membership changes are forwarded only when both the buddy and the group id
            // vector are present; each missing argument is logged separately.
            if (pBuddyId != null && pvecAffectedBuddyGroupIds != null)
            {
                CGroupsManager.Instance().EvBuddyChangedGroupMembership(
                        opqId,
                        pBuddyId,
                        pvecAffectedBuddyGroupIds);
            }
            else
            {
                if (pBuddyId == null)
                {
                    CTrace.L2(this, "EvBuddyChangedGroupMembership-pBuddyId=null");
                }
                if (pvecAffectedBuddyGroupIds == null)
                {
                    CTrace.L2(this, "EvBuddyChangedGroupMembership-pvecAffectedBuddyGroupIds=null");
                }
            }
        }

        @Override
        public void EvGetBuddyGroupListResult(
                int opqId, CVectorUint pvecBuddyGroupIds, SSFoneBuddyGroupInfoResult pstBuddyGroupInfoResult)
        {
            // A group list result is forwarded only when both the id vector and the info result
            // are present.
            if (pvecBuddyGroupIds != null && pstBuddyGroupInfoResult != null)
            {
                CGroupsManager.Instance().EvGetBuddyGroupListResult(
                        opqId,
                        pvecBuddyGroupIds,
                        pstBuddyGroupInfoResult);
            }
            else
            {
                CTrace.L2(this, "EvGetBuddyGroupListResult-pvecBuddyGroupIds nor pstBuddyGroupInfoResult=null");
            }
        }

        @Override
        public void EvGetBuddyGroupMembersResult(
                int opqId, long nBuddyGroupId, CVListSFoneBuddyId pvlstGroupMembers)
        {
            if (pvlstGroupMembers != null)
            {
                CGroupsManager.Instance().EvHandleGetBuddyGroupMembersResult(
                        opqId,
                        nBuddyGroupId,
                        pvlstGroupMembers);
            }
            else
            {
                CTrace.L2(this, "EvGetBuddyGroupMembersResult-pvecBuddyGroupIds=null");
            }
        }

        @Override
        public void EvGetBuddyGroupInformationsResult(
                int opqId, long nBuddyGroupId, SSFoneBuddyGroupInformations pstBuddyGroupInformations)
        {
            if (pstBuddyGroupInformations != null)
            {
                CGroupsManager.Instance().EvHandleGetBuddyGroupInformationsResult(
                        opqId,
                        nBuddyGroupId,
                        pstBuddyGroupInformations);
            }
            else
            {
                CTrace.L2(this, "EvGetBuddyGroupInformationsResult-pstBuddyGroupInformations=null");
            }
        }
    };

    /**
     * Receives presence buddy list events.
     */
    ISFoneUiPresenceBuddyListEventHandler m_presenceBuddyListEventHandler = new ISFoneUiPresenceBuddyListEventHandler()
    {
        @Override
        public void EvActiveBuddyPresenceStateUpdate(EPresenceState ePresenceState, boolean bWaitingConfirmation) 
        {
            // Presence state and mood updates for the user's own buddy need a logged-in contact;
            // without one they are only logged.
            CLoggedInContact contact = CPresenceManager.Instance().GetLoggedInContact();
            if(contact == null)
            {
                CTrace.L2(this, "EvActiveBuddyPresenceStateUpdate-LoggedInContact is null!");
            }
            else
            {
                contact.UpdatePresenceState(ePresenceState, bWaitingConfirmation);
            }
        }

        @Override
        public void EvSubscribedPresenceStateUpdate(CSFoneBuddyId pBuddyId,
                EPresenceBuddyType eBuddyType, EPresenceState ePresenceState) 
        {
            CContactId contactId = null;
            // Subscribed presence updates look the buddy up in the network contact database or the
            // volatile one, depending on the buddy type; other types find no contact and are
            // ignored.
            if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
            {
                contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
            }
            else if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_VOLATILE)
            {
                contactId = CDatabaseVolatileNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
            }
            if(contactId != null)
            {
                CPresenceManager.Instance().GetRcsPresenceManager().UpdatePresenceState(contactId, ePresenceState);
            }
        }

        @Override
        public void EvActiveBuddyPresenceMessageUpdate(CString rstrPublicMessage, CString rstrPrivateMessage,
                boolean bPublicWaitingConfirmation, boolean bPrivateWaitingConfirmation) 
        {
            CLoggedInContact contact = CPresenceManager.Instance().GetLoggedInContact();
            if(contact == null)
            {
                CTrace.L2(this, "EvActiveBuddyPresenceMessageUpdate-LoggedInContact is null!");
            }
            else
            {
                contact.UpdateMoods(rstrPublicMessage, rstrPrivateMessage, bPublicWaitingConfirmation, bPrivateWaitingConfirmation);
            }
        }

        @Override
        public void EvSubscribedPresenceMessageUpdate(CSFoneBuddyId pBuddyId,
                EPresenceBuddyType eBuddyType, CString rstrPresenceMessage) 
        {
            // Sets the mood in the database that matches the buddy type; other types are ignored.
            if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
            {
                CDatabaseNetworkContacts.Instance().SetMoodA(pBuddyId, rstrPresenceMessage.CStr());
            }
            else if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_VOLATILE)
            {
                CDatabaseVolatileNetworkContacts.Instance().SetMood(pBuddyId, rstrPresenceMessage.CStr());
            }
        }

        @Override
        public void EvSubscribedPresenceCapabilitiesUpdate(CSFoneBuddyId pBuddyId,
				EPresenceBuddyType eBuddyType, long nCapabilities)
		{
			CPresenceManager.Instance().GetRcsPresenceManager().HandleBuddyCapsUpdated(pBuddyId, (int)nCapabilities, eBuddyType);
		}


        @Override
        public void EvAddBuddyResult(CSFoneBuddyId pBuddyId) 
        {
            
            // A buddy not yet known is inserted; a known buddy is updated and marked as
            // whitelisted.
            CContactId contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
            
            if (contactId == null)
            {
                CDatabaseNetworkContacts.Instance().InsertBuddyA(pBuddyId);
            }
            else
            {
                CDatabaseNetworkContacts.Instance().UpdateBuddyA(
                        CDatabaseNetworkContacts.Instance().GetBuddyFromContactId(contactId),
                        CDatabaseNetworkContacts.EAuthorizationState.eAUTH_WHITELISTED);
            }
            
        }

        @Override
        public void EvRemoveBuddyResult(CSFoneBuddyId pBuddyId) 
        {
            CDatabaseNetworkContacts.Instance().RemoveBuddyA(pBuddyId);
        }


        @Override
        public void EvUpdateBuddyResult(CSFoneBuddy pBuddyId, EPresenceBuddyType eBuddyType) 
        {
            if(pBuddyId != null)
            {
                // Network address book buddies are inserted when missing and then updated;
                // volatile buddies are updated only when they already exist.
                if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
                {
                    CContactId contact = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId.GetKey());

                    if(contact == null)
                    {
                        CDatabaseNetworkContacts.Instance().InsertBuddyA(pBuddyId.GetKey());
                    }
                    CDatabaseNetworkContacts.Instance().UpdateBuddyA(pBuddyId);
                }
                else if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_VOLATILE)
                {
                    CContactId contact = CDatabaseVolatileNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId.GetKey());
                    if(contact != null)
                    {
                        // If the contact doesn't exist yet we don't add it.
                        CDatabaseVolatileNetworkContacts.Instance().UpdateBuddy(pBuddyId);
                    }
                }
            }
            else
            {
                CTrace.L2(this, "EvUpdateBuddyResult-pBuddyId is null!");
            }
        }

        @Override
        public void EvUpdateStaticBuddyResult(int opqId, CSFoneBuddy pStaticBuddy) 
        {
            CDatabaseNetworkContacts.Instance().UpdateStaticBuddyA(opqId, pStaticBuddy);
        }

        @Override
        public void EvGetLocalBuddyList(CVectorPtrSFoneBuddy pvecBuddyList) 
        {
            CDatabaseNetworkContacts.Instance().UpdateBuddyListA(pvecBuddyList);
        }

        @Override
        public void EvBuddyProfilePictureChanged(CSFoneBuddyId pBuddyId,
                EPresenceBuddyType eBuddyType)
        {
            CContactId contactId = null;
            // Refreshes the stored photo for the contact once the buddy resolves in the database
            // matching its type.
            if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
            {
                contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
            }
            else if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_VOLATILE)
            {
                contactId = CDatabaseVolatileNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
            }

            if (contactId != null)
            {
                CContactPhotoDatabase.Instance().UpdatePhotoForContactA(contactId);
            }
        }
        
		@Override
		public void EvBuddyOccupationsUpdated(CVectorEBuddyOccupation pvecOccupations, CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType)
		{
            // Occupation, location and device presence updates are applied only to network address
            // book buddies that resolve to a contact.
            if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
            {
                CContactId contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
                if (contactId != null)
                {
                	 CPresenceManager.Instance().GetRcsPresenceManager().UpdateOccupationsState(contactId, pvecOccupations);
                }
            }
		}
		
		@Override
		public void EvBuddyLocationChanged(SPidfLocation pstLocation, int nTimezoneOffsetM, CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType)
		{
            if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
            {
                CContactId contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
                if (contactId != null)
                {
                	 CPresenceManager.Instance().GetRcsPresenceManager().UpdateLocation(contactId, pstLocation, nTimezoneOffsetM);
                }
            }
		}
		
		@Override
		public void EvBuddyDevicePresenceChanged(CVectorSPersonDevicePresence pvecstDevicePresence, CSFoneBuddyId pBuddyId, EPresenceBuddyType eBuddyType)
		{
            if(eBuddyType == EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB)
            {
                CContactId contactId = CDatabaseNetworkContacts.Instance().GetContactIdFromBuddyId(pBuddyId);
                if (contactId != null)
                {
                	 CPresenceManager.Instance().GetRcsPresenceManager().UpdateDevicePresence(contactId, pvecstDevicePresence, eBuddyType);
                }
            }
		}
                
        @Override
        public void EvSubscriptionStatus(ESubscriptionStatus eStatus)
        {
            // Both subscription flags are true only for an active subscription; every other status
            // clears them.
            CRegistration.Instance().SetSubscriptionActive(eStatus == ESubscriptionStatus.eSUBSCRIPTION_ACTIVE);
        }
        
        @Override
        public void EvWinfoSubscriptionStatus(ESubscriptionStatus eStatus)
        {
            CRegistration.Instance().SetWinfoSubscriptionActive(eStatus == ESubscriptionStatus.eSUBSCRIPTION_ACTIVE);
        }

    };

    /**
     * Inteface to handle capabilities updates from RCS SIP Options feature.
     */
    ISFoneUiRcsSipOptionsEventHandler m_rcsSipOptionsEventHandler = new ISFoneUiRcsSipOptionsEventHandler() {

        @Override
        public void EvRcsSipOptionsCapabilitiesUpdated(SRcsContactCaps pstCaps) {
            // Null capability structures are ignored.
            if (pstCaps != null) {
                CPresenceManager.Instance().GetJoynPresenceManager().HandleCapsUpdated(pstCaps);
            }
        }
        
        @Override
        public void EvRcsSipOptionsPeriodicDiscoveryGetNextContact() 
        {
            CPresenceManager.Instance().GetJoynPresenceManager().HandleRcsPeriodicDiscoveryGetNextContact();
        }

    };
    
    ISFoneUiAudioRouteEventHandler m_audioRouteEventHandler = new ISFoneUiAudioRouteEventHandler()
    {

        @Override
        public void EvAudioRouteStatusUpdated(SArsmRouteStatus pstAudioRouteStatus) 
        {
            // Each audio route event is forwarded only while the audio route manager exists;
            // otherwise it is dropped.
            if (CAudioRouteManager.Instance() != null) {
                CAudioRouteManager.Instance().EvAudioRouteStatusUpdated(pstAudioRouteStatus);
            }
        }
        
        @Override
        public void EvAudioRouteActivationChanged(EArsmRoute eModifiedRoute, boolean bActive)
        {
            if (CAudioRouteManager.Instance() != null) {
                CAudioRouteManager.Instance().EvAudioRouteActivationChanged(eModifiedRoute, bActive);
            }
        }

        @Override
        public void EvAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled)
        {
            if (CAudioRouteManager.Instance() != null) {
                CAudioRouteManager.Instance().EvAudioRouteListChanged(pvlsteAudioRouteEnabled);
            }
        }
        
        @Override
        public void EvAudioRouteError(CListEArsmRoute plsteAudioRouteActive, EArsmRoute eRequestedAudioRoute, EArsmError eAudioRouteError)
        {
            if (CAudioRouteManager.Instance() != null) {
                CAudioRouteManager.Instance().EvAudioRouteError(plsteAudioRouteActive, eRequestedAudioRoute, eAudioRouteError);
            }
        }

    };    
    
    /**
	 * Register to CDirectorySearchContactManager to handle CN lookup.
	 */
	ISFoneUiBceLookupHandler m_bceLookupHandler = new ISFoneUiBceLookupHandler() 
	{
		@Override
		public boolean EvIsLookupRequired(CActivity pActivity) 
		{
			// The directory search manager decides whether the activity needs a lookup.
			return CDirectorySearchContactManager.Instance().IsLookupRequired(pActivity);
		}

		@Override
		public IActivityContact EvGetActivityContactFromBuddy(CActivity pActivity, CSFoneBuddy pBuddy) 
		{
			IActivityContact activityContact = CDirectorySearchContactManager.Instance().GetActivityContactFromBuddy(pActivity, pBuddy);

              // A returned contact gives up Java ownership, since it is returned to the native
              // caller.
              if (activityContact != null)
              {
                  activityContact.swigReleaseOwnership();
              }
              
			return activityContact;
		}
	};
	
	/**
	 * Forwards CDG events to CSFoneCdgGuiManager.
	 */
	ISFoneUiCdgEventHandler m_cdgEventHandler = new ISFoneUiCdgEventHandler()
	{

        @Override
        public void EvGetCdgListResult(
                int opqOpaque, SSFoneCdgOperationResult pstOperationResult, CVectorSSFoneCdgGroupEntry pvecCdgGroupEntries)
        {
            // CDG results are passed to the CDG GUI manager unchanged.
            CSFoneCdgGuiManager.Instance().EvGetCdgListResult(
                    opqOpaque,
                    pstOperationResult,
                    pvecCdgGroupEntries);
        }

        @Override
        public void EvGetCdgGlobalUserStateResult(
                int opqOpaque, SSFoneCdgOperationResult pstOperationResult, ESFoneCdgUserState eCdgGlobalUserState)
        {
            CSFoneCdgGuiManager.Instance().EvGetCdgGlobalUserStateResult(
                    opqOpaque,
                    pstOperationResult,
                    eCdgGlobalUserState);
        }

        @Override
        public void EvSetCdgUserStateResult(
                int opqOpaque, SSFoneCdgOperationResult pstOperationResult)
        {
            CSFoneCdgGuiManager.Instance().EvSetCdgUserStateResult(
                    opqOpaque,
                    pstOperationResult);
        }
	    
	};
	
    /**
	 * Forwards directory search results to CDirectorySearchContactManager.
	 */
	ISFoneUiDirectorySearchEventHandler m_directorySearchEventHandler = new ISFoneUiDirectorySearchEventHandler()
	{

	    @Override
	    public void EvDirectorySearchCompleted(
	            int opqSearchId, CVectorPtrSFoneBuddy pvecpBuddy, long uTotalNumberOfMatches,
	            long uStatusCode, CString rstrReason, long uNbOfPartialReportLeft)
	    {
	        // When no directory search manager exists, the result vector is freed here through
	        // delete(), since no one else receives it.
	        if (CDirectorySearchContactManager.Instance() != null)
	        {
    	        CDirectorySearchContactManager.Instance().EvDirectorySearchCompleted(
    	                opqSearchId,
    	                pvecpBuddy,
    	                uTotalNumberOfMatches,
    	                uStatusCode,
    	                rstrReason,
    	                uNbOfPartialReportLeft);
	        }
	        else
	        {
	            pvecpBuddy.delete();
	        }
	    }

	    @Override
	    public void EvDirectorySearchCancelled(int opqSearchId)
	    {
            if (CDirectorySearchContactManager.Instance() != null)
            {
                CDirectorySearchContactManager.Instance().EvDirectorySearchCancelled(opqSearchId);
            }
	    }
	};
	
	/**
	 * Register to ISFoneUiForwardListEventHandler to handle Forward List
	 */
	ISFoneUiForwardListEventHandler m_forwardListEventHandler = new ISFoneUiForwardListEventHandler()
	{

        @Override
        public void EvGetForwardList(CVectorPtrSFoneBuddyId pvecpBuddyId)
        {
            // Each forward list event is forwarded when the manager exists; otherwise the native
            // argument is freed with delete() because nothing else takes it.
            if (CForwardListContactManager.Instance() != null)
            {
                CForwardListContactManager.Instance().EvGetForwardList(pvecpBuddyId);
            }
            else
            {
	            pvecpBuddyId.delete();
            }
        }

        @Override
        public void EvAddToForwardListResult(CSFoneBuddyId pBuddyId)
        {
            if (CForwardListContactManager.Instance() != null)
            {
                CForwardListContactManager.Instance().EvAddToForwardListResult(pBuddyId);
            }
            else
            {
                pBuddyId.delete();
            }
        }

        @Override
        public void EvRemoveFromForwardListResult(CSFoneBuddyId pBuddyId)
        {
            if (CForwardListContactManager.Instance() != null)
            {
                CForwardListContactManager.Instance().EvRemoveFromForwardListResult(pBuddyId);
            }
            else
            {
                pBuddyId.delete();
            }
        }

	};
	
    /**
     * Forwards MMTEL SIP messages to CDiversionManager.
     */
	ISFoneUiMmtelSipMessageEventHandler m_mmtelSipMessageEventHandler = new ISFoneUiMmtelSipMessageEventHandler()
    {
        @Override
        public void EvNewMmtelSipMessage(CString rstrMessage)
        {
            // Passes the MMTEL message text to the diversion manager when one exists.
            if(CDiversionManager.Instance() != null)
            {
                CDiversionManager.Instance().SetMessages(rstrMessage.CStr());    
            }       
        }
    };
	
    /**
     * Current startup step; only StartInitialization and the initialization handler change it, and
     * the phase checks read it.
     */
    protected EInitializationStep m_eInitializationStep = EInitializationStep.eNONE;
}
