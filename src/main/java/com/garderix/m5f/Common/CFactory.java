package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Contacts.CDatabaseCorporateContacts;
import com.garderix.m5f.Common.Contacts.CDatabaseNativeContacts;
import com.garderix.m5f.Common.InAppPurchase.CInAppBillingServiceMgr;
import com.garderix.m5f.Common.Utils.CBackgroundLimitationManager;
import com.garderix.m5f.Common.Utils.CGroupsManager;
import com.garderix.m5f.Common.Utils.CTimerManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Registry of the application's singletons. The first objects (EClass entries up to eSYSMGR) are
 * added by CAppSfone when the process starts; Initialize creates every other class in the order of
 * EClass, and Finalize finalizes those in the reverse order.
 */
public class CFactory
{
	/**
	 * Implemented by the objects that need the application context once created, and a call when
	 * they are dropped.
	 */
	public interface IFactoryInitialization
	{
		public void FactoryInitialize(Context context);

		public void FactoryFinalize();
	}

	/**
	 * One key per singleton. The declaration order is the creation order: each class comes after
	 * the classes its FactoryInitialize uses.
	 */
	public enum EClass
	{
		// Created by CAppSfone at process start.
		eDEFINESLIST,
		eSFONE_ANDROID_SETTINGS,
		eACTIVITY_MANAGER,
		eSYSMGR,
		// Created by Initialize.
		eWAKE_MANAGER,
		eNOTIFICATION_DIALOG,
		eEVENT_LOG_MANAGER,
		eNETWORK_DIAGNOSTIC_MANAGER,
		eDIVERSION_MANAGER,
		ePANEL_MANAGER,
		eCERTIFICATE_LOGIC,
		eTIMEZONE_MANAGER,
		eTELEPHONY_NETWORK_MANAGER,
		eGSM_CALL_MANAGER,
		eNATIVE_CALL_HANDLER,
		eMICROPHONE_MANAGER,
		eDIALER_MANAGER,
		eVIDEO_RENDERER_MANAGER,
		eTIMER_MANAGER,
		eGROUPS_MANAGER,
		eIN_APP_BILLING_SERVICE_MGR,
		eSLEEP_MANAGER,
		eACCESS_POINT_MANAGER,
		eGLOBAL_BROADCAST_RECEIVER_MANAGER,
		eHANDSET_MANAGER,
		eHEADSET_MANAGER,
		eAUDIO_ROUTE_MANAGER,
		eAUDIO_ROUTING_MANAGER,
		eLOUDSPEAKER_MANAGER,
		eBLUETOOTH_MANAGER,
		eTONE_MANAGER,
		eMWI_MANAGER,
		eRINGER_MANAGER,
		eCALLWAITING_TONE_MANAGER,
		eLED_MANAGER,
		eCALL_MANAGER,
		eRINGBACK_TONE_MANAGER,
		ePROXIMITY_MANAGER,
		eREGISTRATION,
		eDATABASE_NATIVE_CONTACTS,
		eDATABASE_CORPORATE_CONTACTS,
		ePHONE_LOOKUP_DATABASE,
		eFAVORITES_MANAGER,
		eSESSION_MANAGER,
		eNOTIFICATION_BAR,
		eAPP_UPDATE_NOTIFICATION_MANAGER,
		ePROVISIONING_MANAGER,
		eBACKGROUND_LIMITATION_MANAGER,
		eSIGN_IN_MANAGER;
	}

	private static final EnumMap<EClass, Object> ms_mapObjects = new EnumMap<EClass, Object>(EClass.class);

	/**
	 * The classes created by Initialize, in creation order.
	 */
	private static final ArrayList<EClass> ms_lstInitialized = new ArrayList<EClass>();

	/**
	 * @return The object registered for the class, or null when it has not been created.
	 */
	public static Object Get(EClass eClass)
	{
		return ms_mapObjects.get(eClass);
	}

	/**
	 * Creates, registers and initializes every class that is not registered yet.
	 */
	public static void Initialize(Context context)
	{
		CTrace.Entry(CFactory.class, "Initialize");
		for (EClass eClass : EClass.values())
		{
			if (ms_mapObjects.get(eClass) == null)
			{
				Add(eClass, NewObject(eClass), context);
				ms_lstInitialized.add(eClass);
			}
		}
		CTrace.Exit(CFactory.class, "Initialize");
	}

	/**
	 * Finalizes and drops the classes created by Initialize, the last created first. The objects
	 * added at process start stay.
	 */
	public static void Finalize()
	{
		CTrace.Entry(CFactory.class, "Finalize");
		for (int i = ms_lstInitialized.size() - 1; i >= 0; i--)
		{
			Object obj = ms_mapObjects.get(ms_lstInitialized.get(i));
			if (obj instanceof IFactoryInitialization)
			{
				((IFactoryInitialization)obj).FactoryFinalize();
			}
			ms_mapObjects.remove(ms_lstInitialized.get(i));
		}
		ms_lstInitialized.clear();
		CTrace.Exit(CFactory.class, "Finalize");
	}

	/**
	 * Registers an object under its class and gives it the context.
	 */
	static void Add(EClass eClass, Object obj, Context context)
	{
		CTrace.L8(CFactory.class, "Add-" + eClass);
		ms_mapObjects.put(eClass, obj);
		if (obj instanceof IFactoryInitialization)
		{
			((IFactoryInitialization)obj).FactoryInitialize(context);
		}
	}

	/**
	 * Builds the object of a class.
	 */
	static Object NewObject(EClass eClass)
	{
		switch (eClass)
		{
			case eDEFINESLIST:							return new CDefinesList();
			case eSFONE_ANDROID_SETTINGS:				return new CSfoneAndroidSettings();
			case eACTIVITY_MANAGER:						return new CActivityManager();
			case eSYSMGR:								return new CSysMgr();
			case eWAKE_MANAGER:							return new CWakeManager();
			case eNOTIFICATION_DIALOG:					return new CNotificationDialog();
			case eEVENT_LOG_MANAGER:					return new CEventLogManager();
			case eNETWORK_DIAGNOSTIC_MANAGER:			return new CNetworkDiagnosticManager();
			case eDIVERSION_MANAGER:					return new CDiversionManager();
			case ePANEL_MANAGER:						return new CPanelManager();
			case eCERTIFICATE_LOGIC:					return new CCertificateLogic();
			case eTIMEZONE_MANAGER:						return new CTimeZoneManager();
			case eTELEPHONY_NETWORK_MANAGER:			return new CTelephonyNetworkManager();
			case eGSM_CALL_MANAGER:						return new CGsmCallManager();
			case eNATIVE_CALL_HANDLER:					return new CNativeCallHandler();
			case eMICROPHONE_MANAGER:					return new CMicrophoneManager();
			case eDIALER_MANAGER:						return new CDialerManager();
			case eVIDEO_RENDERER_MANAGER:				return new CVideoRendererManager();
			case eTIMER_MANAGER:						return new CTimerManager();
			case eGROUPS_MANAGER:						return new CGroupsManager();
			case eIN_APP_BILLING_SERVICE_MGR:			return new CInAppBillingServiceMgr();
			case eSLEEP_MANAGER:						return new CSleepManager();
			case eACCESS_POINT_MANAGER:					return new CAccessPointManager();
			case eGLOBAL_BROADCAST_RECEIVER_MANAGER:	return new CGlobalBroadcastReceiverManager();
			case eHANDSET_MANAGER:						return new CHandsetManager();
			case eHEADSET_MANAGER:						return new CHeadsetManager();
			case eAUDIO_ROUTE_MANAGER:					return new CAudioRouteManager();
			case eAUDIO_ROUTING_MANAGER:				return new CAudioRoutingManager();
			case eLOUDSPEAKER_MANAGER:					return new CLoudSpeakerManager();
			case eBLUETOOTH_MANAGER:					return new CBluetoothManager();
			case eTONE_MANAGER:							return new CToneManager();
			case eMWI_MANAGER:							return new CMwiManager();
			case eRINGER_MANAGER:						return new CRingerManager();
			case eCALLWAITING_TONE_MANAGER:				return new CCallWaitingToneManager();
			case eLED_MANAGER:							return new CLedManager();
			case eCALL_MANAGER:							return new CCallManager();
			case eRINGBACK_TONE_MANAGER:				return new CRingbackToneManager();
			// Callers use the Utils proximity manager (CProximityScreen, CFragInCallBase).
			case ePROXIMITY_MANAGER:					return new com.garderix.m5f.Common.Utils.CProximityManager();
			case eREGISTRATION:							return new CRegistration();
			case eDATABASE_NATIVE_CONTACTS:				return new CDatabaseNativeContacts();
			case eDATABASE_CORPORATE_CONTACTS:			return new CDatabaseCorporateContacts();
			case ePHONE_LOOKUP_DATABASE:				return new CPhoneLookupDatabase();
			case eFAVORITES_MANAGER:					return new CFavoritesManager();
			case eSESSION_MANAGER:						return new CSessionManager();
			case eNOTIFICATION_BAR:						return new CNotificationBar();
			case eAPP_UPDATE_NOTIFICATION_MANAGER:		return new CAppUpdateNotificationManager();
			case ePROVISIONING_MANAGER:					return new CProvisioningManager();
			case eBACKGROUND_LIMITATION_MANAGER:		return new CBackgroundLimitationManager();
			case eSIGN_IN_MANAGER:
			{
				// A product that gives a provisioning URL signs in through HTTP provisioning.
				final String strUrl = CDefinesList.Instance().GetProvisioningUrlBase();
				return ((strUrl != null) && !strUrl.isEmpty()) ? new CSignInMgrHttpProvisioning() : new CSignInMgr();
			}
			default:									return null;
		}
	}
}
