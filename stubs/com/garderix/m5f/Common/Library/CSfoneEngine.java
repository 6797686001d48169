package com.garderix.m5f.Common.Library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garderix.m5f.Common.Contacts.CActivityContact;
import com.garderix.m5f.Common.Contacts.CGroupVolatileContact;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CChatActivity;
import com.garderix.m5f.Common.Library.Swig.CFileTransferActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager.ESignalID;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Library.Swig.EImRecordDirection;
import com.garderix.m5f.Common.Library.Swig.EImRecordType;
import com.garderix.m5f.Common.Library.Swig.ETransferResult;
import com.garderix.m5f.Common.Library.Swig.IActivityContact;
import com.garderix.m5f.Common.Library.Swig.IActivityObserver;
import com.garderix.m5f.Common.Library.Swig.ICallActivityObserver;
import com.garderix.m5f.Common.Library.Swig.IChatActivityObserver;
import com.garderix.m5f.Common.Library.Swig.IFileTransferActivityObserver;
import com.garderix.m5f.Common.Library.Swig.INotificationBarUi;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiEndpointObserver;
import com.garderix.m5f.Common.Library.Swig.SConfMember;
import com.garderix.m5f.Common.Library.Swig.SImRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the native SIP and media engine (outside code: the native library that the JNI classes
 * Swig.SFoneEngineJNI and CSfoneLibrary reach). It is one plain Java engine, with no SIP and no audio:
 * a table from handles (long) to Java objects, the settings and accounts kept in a file under the
 * folder given to CSfoneLibrary.Initialize, the activity list (calls, chats, file transfers) with their
 * states, the activity log written when an activity ends, and the events delivered as the native engine
 * delivers them: Bundle signals to the manager given to CSfoneLibrary.SetManager and director callbacks
 * to the observers and handlers the app registered, both posted in order on the main Looper.
 * The network's part is played by CSfoneNetwork.
 */
public final class CSfoneEngine
{
	/** Activity log event type bits (the module constants SFoneEngine.getU..._ACTIVITY_LOG()). */
	public static final long ms_lOUTBOUND = 1, ms_lINBOUND = 2, ms_lMISSED = 4, ms_lDECLINED = 8, ms_lBLOCKED = 16,
		ms_lVOICE_CALL = 32, ms_lVIDEO_CALL = 64, ms_lCHAT = 128, ms_lFILE_TRANSFER = 256, ms_lLIVE_VIDEO = 512, ms_lFAILED = 1024;

	/** File of the saved settings and accounts, and file of the activity log and lists, in the data folder. */
	public static final String ms_strSETTINGS_FILE = "SoftfoneSettings.xml";
	public static final String ms_strDATA_FILE = "SFoneData.properties";

	/** Activity kinds, also the index of their observer list (0 = every activity). */
	public static final int ms_nCALL = 1, ms_nCHAT = 2, ms_nFILE_TRANSFER = 3;

	private CSfoneEngine()
	{
	}

	/*-------------------------------------------------------------------------------------------
	 Native objects
	 -------------------------------------------------------------------------------------------*/

	/** A native struct or object: named values. */
	public static class CRec extends HashMap<String, Object>
	{
		private static final long serialVersionUID = 1L;

		public boolean B(String strKey)
		{
			Object o = get(strKey);
			return o instanceof Boolean && (Boolean) o;
		}

		public int I(String strKey)
		{
			Object o = get(strKey);
			// As J: a number given by a provisioning document for a value with no default is kept as its text.
			return o instanceof Number ? ((Number) o).intValue() : o instanceof String && ((String) o).matches("-?\\d{1,9}") ? Integer.parseInt((String) o) : 0;
		}

		public long J(String strKey)
		{
			Object o = get(strKey);
			// A number given by a provisioning document for a value with no default is kept as its text.
			return o instanceof Number ? ((Number) o).longValue() : o instanceof String && ((String) o).matches("-?\\d{1,18}") ? Long.parseLong((String) o) : 0;
		}

		public float F(String strKey)
		{
			Object o = get(strKey);
			return o instanceof Number ? ((Number) o).floatValue() : 0;
		}

		public String S(String strKey)
		{
			Object o = get(strKey);
			return o == null ? "" : o.toString();
		}

		public CRec Set(String strKey, Object value)
		{
			put(strKey, value);
			return this;
		}

		/** The values of another record (not the strings handed out for its fields). */
		public CRec Assign(CRec other)
		{
			clear();
			for (Map.Entry<String, Object> e : other.entrySet())
			{
				if (!e.getKey().startsWith("#"))
				{
					put(e.getKey(), e.getValue());
				}
			}
			return this;
		}

		/** Handle of the native string of a text field: one string per field, holding its current value. */
		public long Field(String strKey)
		{
			Object o = get("#" + strKey);
			if (!(o instanceof CStr))
			{
				o = new CStr();
				put("#" + strKey, o);
			}
			((CStr) o).m_str = S(strKey);
			return H(o);
		}
	}

	/** A native string (CString). */
	public static final class CStr
	{
		public String m_str = "";

		public CStr()
		{
		}

		public CStr(String str)
		{
			m_str = str == null ? "" : str;
		}
	}

	/** A native vector or list. */
	public static final class CLst extends ArrayList<Object>
	{
		private static final long serialVersionUID = 1L;
	}

	/** An activity of the activity list: a call, a chat or a file transfer. */
	public static final class CAct extends CRec
	{
		private static final long serialVersionUID = 1L;
		public final int m_nId;
		public final int m_nKind;
		public int m_nType;
		public int m_nStatus;
		public boolean m_bIncoming;
		public IActivityContact m_contact;
		public long m_lCreatedMs = System.currentTimeMillis();
		public long m_lStartMs;
		public final ArrayList<CRec> m_lstMessages = new ArrayList<CRec>();

		CAct(int nId, int nKind, int nType, boolean bIncoming)
		{
			m_nId = nId;
			m_nKind = nKind;
			m_nType = nType;
			m_bIncoming = bIncoming;
			m_nStatus = -1;
		}
	}

	private static final HashMap<Long, Object> ms_mapObjects = new HashMap<Long, Object>();
	private static final IdentityHashMap<Object, Long> ms_mapHandles = new IdentityHashMap<Object, Long>();
	private static long ms_lNextHandle = 1;

	/** Handle of an object, registering it on first use; 0 for null. */
	public static synchronized long H(Object obj)
	{
		if (obj == null)
		{
			return 0;
		}
		Long lHandle = ms_mapHandles.get(obj);
		if (lHandle == null)
		{
			lHandle = ms_lNextHandle++;
			ms_mapHandles.put(obj, lHandle);
			ms_mapObjects.put(lHandle, obj);
		}
		return lHandle;
	}

	/** Registers a Java object (a director) under a handle made by new_X(). */
	public static synchronized void Connect(long lHandle, Object obj)
	{
		Object old = ms_mapObjects.put(lHandle, obj);
		if (old != null)
		{
			ms_mapHandles.remove(old);
		}
		ms_mapHandles.put(obj, lHandle);
	}

	public static synchronized Object O(long lHandle)
	{
		return ms_mapObjects.get(lHandle);
	}

	/** delete_X(): the object leaves the table (and the lists that may hold it). */
	public static void Free(long lHandle)
	{
		Object obj;
		synchronized (CSfoneEngine.class)
		{
			obj = ms_mapObjects.remove(lHandle);
			if (obj == null)
			{
				return;
			}
			ms_mapHandles.remove(obj);
			for (ArrayList<Object> lst : ms_alstObservers)
			{
				lst.remove(obj);
			}
			ms_lstEndpointObservers.remove(obj);
		}
	}

	public static CRec R(long lHandle)
	{
		Object o = O(lHandle);
		return o instanceof CRec ? (CRec) o : new CRec();
	}

	public static CLst L(long lHandle)
	{
		Object o = O(lHandle);
		return o instanceof CLst ? (CLst) o : new CLst();
	}

	public static CAct A(long lHandle)
	{
		Object o = O(lHandle);
		return o instanceof CAct ? (CAct) o : null;
	}

	/** A new record registered in the table; its handle. */
	public static long NewRec()
	{
		return H(new CRec());
	}

	public static long NewStr(String str)
	{
		return H(new CStr(str));
	}

	/** Text of a native string; "" for 0. */
	public static String Str(long lHandle)
	{
		Object o = O(lHandle);
		return o instanceof CStr ? ((CStr) o).m_str : "";
	}

	/** Fills an out-parameter string. */
	public static void SetStr(long lHandle, String str)
	{
		Object o = O(lHandle);
		if (o instanceof CStr)
		{
			((CStr) o).m_str = str == null ? "" : str;
		}
	}

	/*-------------------------------------------------------------------------------------------
	 Events
	 -------------------------------------------------------------------------------------------*/

	private static ISfoneLibraryEvent ms_manager;
	private static Handler ms_handler;

	static void SetManager(ISfoneLibraryEvent manager)
	{
		ms_manager = manager;
	}

	/** Runs an engine event on the main Looper, after the events already posted. */
	public static void Post(Runnable event)
	{
		synchronized (CSfoneEngine.class)
		{
			if (ms_handler == null)
			{
				ms_handler = new Handler(Looper.getMainLooper());
			}
		}
		ms_handler.post(event);
	}

	/** Sends a Bundle signal to the manager's EventM5foneLibrary. */
	public static void Signal(final ESignalID eSignal, final Bundle bundle)
	{
		Post(() ->
		{
			if (ms_manager != null)
			{
				ms_manager.EventM5foneLibrary(eSignal, bundle == null ? new Bundle() : bundle);
			}
		});
	}

	public static void Signal(ESignalID eSignal, String strKey, int nValue)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(strKey, nValue);
		Signal(eSignal, bundle);
	}

	/** Observer lists: 0 every activity, then calls, chats, file transfers. */
	@SuppressWarnings("unchecked")
	private static final ArrayList<Object>[] ms_alstObservers = new ArrayList[] { new ArrayList<Object>(), new ArrayList<Object>(), new ArrayList<Object>(), new ArrayList<Object>() };
	static final ArrayList<Object> ms_lstEndpointObservers = new ArrayList<Object>();
	static final HashMap<String, Object> ms_mapHandlers = new HashMap<String, Object>();
	static INotificationBarUi ms_notificationBarUi;

	public static synchronized void AddObserver(int nKind, Object observer)
	{
		if (observer != null && !ms_alstObservers[nKind].contains(observer))
		{
			ms_alstObservers[nKind].add(observer);
		}
	}

	public static synchronized void RemoveObserver(int nKind, Object observer)
	{
		ms_alstObservers[nKind].remove(observer);
	}

	public static synchronized void AddEndpointObserver(Object observer)
	{
		if (observer != null && !ms_lstEndpointObservers.contains(observer))
		{
			ms_lstEndpointObservers.add(observer);
		}
	}

	public static synchronized void RemoveEndpointObserver(Object observer)
	{
		ms_lstEndpointObservers.remove(observer);
	}

	/** The loud speaker went on or off: EvLoudSpeakerActivated to the UI endpoint observers. */
	public static void NotifyLoudSpeaker(final boolean bActivated)
	{
		NotifyEndpoint((observer) -> observer.EvLoudSpeakerActivated(bActivated));
	}

	/** The microphone was muted or unmuted: EvMicrophoneMuted to the UI endpoint observers. */
	public static void NotifyMicrophoneMuted(final boolean bMuted)
	{
		NotifyEndpoint((observer) -> observer.EvMicrophoneMuted(bMuted));
	}

	private static void NotifyEndpoint(final java.util.function.Consumer<ISFoneUiEndpointObserver> event)
	{
		Post(() ->
		{
			ArrayList<Object> lst;
			synchronized (CSfoneEngine.class)
			{
				lst = new ArrayList<Object>(ms_lstEndpointObservers);
			}
			for (Object observer : lst)
			{
				event.accept((ISFoneUiEndpointObserver) observer);
			}
		});
	}

	/** A handler set through CSFoneUiStateManager (null when none). */
	public static synchronized Object Handler(String strKind)
	{
		return ms_mapHandlers.get(strKind);
	}

	public static synchronized void SetHandler(String strKind, Object handler)
	{
		ms_mapHandlers.put(strKind, handler);
	}

	public static synchronized void SetNotificationBarUi(INotificationBarUi ui)
	{
		ms_notificationBarUi = ui;
	}

	interface IObserverEvent
	{
		void Run(IActivityObserver observer);
	}

	/** Delivers an event to the observers of every activity and to those of the activity's kind (0 = kind only). */
	private static void Notify(final int nKind, final boolean bAllToo, final IObserverEvent event)
	{
		Post(() ->
		{
			ArrayList<Object> lst = new ArrayList<Object>();
			synchronized (CSfoneEngine.class)
			{
				if (bAllToo)
				{
					lst.addAll(ms_alstObservers[0]);
				}
				if (nKind != 0)
				{
					lst.addAll(ms_alstObservers[nKind]);
				}
			}
			for (Object observer : lst)
			{
				event.Run((IActivityObserver) observer);
			}
		});
	}

	/** The proxy handed to the observers for an activity. */
	private static CActivity Proxy(CAct act)
	{
		long lHandle = H(act);
		switch (act.m_nKind)
		{
			case ms_nCALL: return new CCallActivity(lHandle, false);
			case ms_nCHAT: return new CChatActivity(lHandle, false);
			default: return new CFileTransferActivity(lHandle, false);
		}
	}

	private static void NotifyActivity(final CAct act, final int nWhat)
	{
		Notify(act.m_nKind, true, (observer) ->
		{
			CActivity proxy = Proxy(act);
			if (nWhat == 0)
			{
				observer.EvNewActivity(proxy);
			}
			else if (nWhat == 1)
			{
				observer.EvDeleteActivity(proxy);
			}
			else
			{
				observer.EvContactChange(proxy);
			}
		});
	}

	/** Delivers a call event to the call observers. */
	public static void NotifyCall(final CAct call, final String strEvent)
	{
		Notify(ms_nCALL, false, (observer) ->
		{
			ICallActivityObserver o = (ICallActivityObserver) observer;
			CCallActivity proxy = call == null ? null : new CCallActivity(H(call), false);
			switch (strEvent)
			{
				case "Held": o.EvHeldStatusChanged(proxy); break;
				case "AllHeld": o.EvAllCallHeld(); break;
				case "Current": o.EvNewCurrentCall(proxy); break;
				case "Type": o.EvActivityTypeChange(proxy); break;
				case "LocalConference": o.EvLocalConferenceStatusChanged(proxy); break;
				case "AdHocConference": o.EvAdHocConferenceStatusChanged(proxy); break;
				case "Transferor": o.EvTransferorTransferStatusChange(proxy); break;
				case "Transferee": o.EvTransfereeTransferStatusChange(proxy); break;
				case "Media": o.EvMediaEncodingChange(proxy); break;
				case "Quality": o.EvQualityStatusChange(proxy); break;
				default: o.EvLastAddedPersonChange(proxy); break;
			}
		});
	}

	/** The calls merged into an ad-hoc conference that are still up. */
	@SuppressWarnings("unchecked")
	public static synchronized ArrayList<CAct> Legs(CAct conference)
	{
		Object legs = conference.get("Legs");
		return legs instanceof ArrayList ? new ArrayList<CAct>((ArrayList<CAct>) legs) : new ArrayList<CAct>();
	}

	/** A participant joined or left an ad-hoc conference: EvMemberAdded/EvMemberRemoved on its group contact. */
	public static void NotifyMember(final CAct conference, CAct leg, final boolean bAdded)
	{
		final SConfMember member = new SConfMember(H(new CRec().Set("Peer", leg.S("Peer"))), false);
		Post(() ->
		{
			Object contact = conference.m_contact instanceof CActivityContact ? ((CActivityContact) conference.m_contact).GetContact() : null;
			if (contact instanceof CGroupVolatileContact)
			{
				if (bAdded)
				{
					((CGroupVolatileContact) contact).EvMemberAdded(member);
				}
				else
				{
					((CGroupVolatileContact) contact).EvMemberRemoved(member);
				}
			}
		});
	}

	/*-------------------------------------------------------------------------------------------
	 Life cycle
	 -------------------------------------------------------------------------------------------*/

	private static String ms_strPath = "";
	private static String ms_strUserAgent = "";
	private static int ms_nWhiteLabel;
	private static boolean ms_bStarted;
	private static boolean ms_bDoRegister;
	private static boolean ms_bRegistrationAllowed = true;
	private static boolean ms_bApConnected;
	private static int ms_nApType;
	private static int ms_nRegistrationStatus;
	private static int ms_nNextId = 1;

	/** Singleton objects (client manager, activity list, ...) keep one handle for the process. */
	public static final CRec ms_singletons = new CRec();

	public static synchronized long Singleton(String strName)
	{
		Object obj = ms_singletons.get(strName);
		if (obj == null)
		{
			obj = new CRec().Set("Name", strName);
			ms_singletons.put(strName, obj);
		}
		return H(obj);
	}

	/** The engine starts on this data folder: saved settings, accounts and log are read; runtime state is new. */
	public static void Initialize(String strPath)
	{
		synchronized (CSfoneEngine.class)
		{
			ms_strPath = strPath == null ? "" : strPath;
			ms_handler = null;
			ms_bStarted = false;
			ms_bDoRegister = false;
			ms_bRegistrationAllowed = true;
			ms_bApConnected = false;
			ms_nRegistrationStatus = 0;
			for (ArrayList<Object> lst : ms_alstObservers)
			{
				lst.clear();
			}
			ms_lstEndpointObservers.clear();
			ms_mapHandlers.clear();
			ms_notificationBarUi = null;
			ms_lstActivities.clear();
			ms_mapPending.clear();
			ms_currentCall = null;
			ms_runtime.clear();
			LoadSettings();
			LoadData();
		}
	}

	static synchronized void InitEngine(String strUserAgent, int nWhiteLabel)
	{
		ms_strUserAgent = strUserAgent;
		ms_nWhiteLabel = nWhiteLabel;
	}

	public static synchronized String GetUserAgent()
	{
		return ms_strUserAgent;
	}

	public static synchronized int GetWhiteLabel()
	{
		return ms_nWhiteLabel;
	}

	public static synchronized String GetPath()
	{
		return ms_strPath;
	}

	public static synchronized boolean IsStarted()
	{
		return ms_bStarted;
	}

	/** Runtime values kept only while the process lives (client manager state, devices, ...). */
	public static final CRec ms_runtime = new CRec();

	/** StartEngine: signals eSOFTFONE_ENGINE_INITIALIZED, then registers the active account if asked. */
	public static boolean StartEngine(boolean bDoRegister)
	{
		synchronized (CSfoneEngine.class)
		{
			ms_bStarted = true;
			ms_bDoRegister = bDoRegister;
		}
		Signal(ESignalID.eSOFTFONE_ENGINE_INITIALIZED, null);
		Register();
		return true;
	}

	/** StopEngine: every activity ends and the registration is terminated. */
	public static void StopEngine()
	{
		for (CAct act : Activities(0))
		{
			End(act, 0, false);
		}
		synchronized (CSfoneEngine.class)
		{
			if (!ms_bStarted)
			{
				return;
			}
			ms_bStarted = false;
		}
		SetRegistrationStatus(com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_TERMINATED.ordinal());
	}

	public static void FinalizeEngine()
	{
		StopEngine();
		Signal(ESignalID.eSOFTFONE_ENGINE_FINALIZED, null);
	}

	/*-------------------------------------------------------------------------------------------
	 Registration and network
	 -------------------------------------------------------------------------------------------*/

	static void SetRegistrationStatus(int nStatus)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("eStatus", nStatus);
		SetRegistrationStatus(nStatus, bundle);
	}

	/** A new registration status (an ERegistrationStatus) and its eREGISTRATION_STATUS signal. */
	static void SetRegistrationStatus(int nStatus, Bundle bundle)
	{
		synchronized (CSfoneEngine.class)
		{
			ms_nRegistrationStatus = nStatus;
		}
		Signal(ESignalID.eREGISTRATION_STATUS, bundle);
	}

	/** Sends a REGISTER for the active account when the engine runs, may register and has a network. */
	public static boolean Register()
	{
		synchronized (CSfoneEngine.class)
		{
			CRec account = GetActiveAccount();
			if (!ms_bStarted || !ms_bDoRegister || !ms_bRegistrationAllowed || !ms_bApConnected || account == null || !account.B("Enabled"))
			{
				return false;
			}
		}
		SetRegistrationStatus(com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_UNREGISTERED_TRYING.ordinal());
		return true;
	}

	/** A REGISTER is on its way and waits for the network's answer. */
	public static synchronized boolean IsRegistering()
	{
		return ms_nRegistrationStatus == com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_UNREGISTERED_TRYING.ordinal()
			|| ms_nRegistrationStatus == com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_REGISTRATION_RESETTING.ordinal()
			|| ms_nRegistrationStatus == com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_REGISTRATION_REFRESHING.ordinal();
	}

	public static synchronized boolean IsRegistered()
	{
		return ms_nRegistrationStatus == com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_REGISTERED.ordinal();
	}

	public static boolean Unregister()
	{
		synchronized (CSfoneEngine.class)
		{
			if (ms_nRegistrationStatus == com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_UNREGISTERED.ordinal())
			{
				return true;
			}
		}
		SetRegistrationStatus(com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_UNREGISTERED.ordinal());
		return true;
	}

	/** ResetRegistration: the current registration is dropped and a new REGISTER is sent. */
	public static boolean ResetRegistration()
	{
		synchronized (CSfoneEngine.class)
		{
			ms_bDoRegister = ms_bDoRegister || ms_bStarted;
		}
		if (IsRegistered() || IsRegistering())
		{
			SetRegistrationStatus(com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_REGISTRATION_RESETTING.ordinal());
		}
		return Register();
	}

	public static void RefreshRegistration()
	{
		if (IsRegistered())
		{
			SetRegistrationStatus(com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_REGISTRATION_REFRESHING.ordinal());
		}
	}

	public static void AllowRegistration(boolean bAllowed)
	{
		synchronized (CSfoneEngine.class)
		{
			if (ms_bRegistrationAllowed == bAllowed)
			{
				return;
			}
			ms_bRegistrationAllowed = bAllowed;
		}
		if (bAllowed)
		{
			Register();
		}
		else
		{
			Unregister();
		}
	}

	public static synchronized boolean IsRegistrationAllowed()
	{
		return ms_bRegistrationAllowed;
	}

	/** SetConnectionStateA: an access point comes (eAP_CONNECTED, then REGISTER) or goes (eAP_DISCONNECTED). */
	public static void SetConnectionState(int nState, int nApType)
	{
		boolean bActive = nState == com.garderix.m5f.Common.Library.Swig.EAPConnectionState.eAP_CONNECTION_ACTIVE.swigValue();
		boolean bWasConnected;
		int nWasType;
		synchronized (CSfoneEngine.class)
		{
			bWasConnected = ms_bApConnected;
			nWasType = ms_nApType;
			ms_bApConnected = bActive;
			ms_nApType = bActive ? nApType : 0;
		}
		if (bActive && !bWasConnected)
		{
			Signal(ESignalID.eAP_CONNECTED, null);
			Register();
		}
		else if (!bActive && bWasConnected)
		{
			boolean bWifiLost = nWasType == com.garderix.m5f.Common.Library.Swig.EAPType.eAP_TYPE_WLAN.swigValue() && nApType != com.garderix.m5f.Common.Library.Swig.EAPType.eAP_TYPE_GPRS.swigValue();
			for (CAct call : bWifiLost ? Activities(ms_nCALL) : new ArrayList<CAct>())
			{
				// The calls carried by the lost Wi-Fi end.
				End(call, com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason.eCALL_TERMINATED_WIFI_LOST.swigValue(), true);
			}
			Signal(ESignalID.eAP_DISCONNECTED, "eDisconnectReason", com.garderix.m5f.Common.Library.Swig.ETerminationReason.eDISCONNECT_WEAK_SIGNAL.ordinal());
			SetRegistrationStatus(com.garderix.m5f.Common.Library.Swig.ERegistrationStatus.eRS_UNREGISTERED.ordinal());
		}
		else if (!bActive)
		{
			// Already without one: the lost report is still answered, so the app reports the network it has now.
			Signal(ESignalID.eAP_DISCONNECTED, "eDisconnectReason", com.garderix.m5f.Common.Library.Swig.ETerminationReason.eDISCONNECT_WEAK_SIGNAL.ordinal());
		}
	}

	public static synchronized boolean IsApConnected()
	{
		return ms_bApConnected;
	}

	/** For tests: the EAPType of the access point the app last said is active, 0 (eAP_UNKNOWN_TYPE) while none is. */
	public static synchronized int GetApType()
	{
		return ms_nApType;
	}

	/*-------------------------------------------------------------------------------------------
	 Settings and accounts
	 -------------------------------------------------------------------------------------------*/

	/** The settings object (one handle for the process) and the accounts. */
	public static final CRec ms_settings = new CRec();
	private static final ArrayList<CRec> ms_lstAccounts = new ArrayList<CRec>();
	private static CRec ms_activeAccount;

	/** Factory values of the settings, as the engine ships them. */
	private static void SettingDefaults(CRec s)
	{
		s.Set("EnableCallWaiting", true).Set("EnableEchoCancellation", true).Set("EnableAutomaticMicGainControl", false);
		s.Set("NoiseSuppressionMode", CSFoneSettings.ENoiseSuppressionMode.eNSM_MEDIUM.swigValue());
		s.Set("DtmfSounds", CSFoneSettings.EDtmfSounds.eUSE_SYSTEM.swigValue());
		s.Set("StartingScreen", CSFoneSettings.EStartupScreen.eDIALER.swigValue());
		s.Set("CallModeType", CSFoneSettings.ECallModeType.eCALL_MODE_TYPE_DEFAULT.swigValue());
		s.Set("DefaultOutgoingCallMode", CSFoneSettings.EOutgoingCallMode.eOCM_VOICE_CALL.swigValue());
		s.Set("DndMode", CSFoneSettings.EDndMode.eDND_MODE_SILENT.swigValue());
		s.Set("GsmCallCallerIdLookup", CSFoneSettings.EGsmCallCallerIdLookup.eGSM_CALL_CALLER_ID_LOOKUP_DEFAULT.swigValue());
		s.Set("NotificationDivertedCall", CSFoneSettings.EUserSettingsActionType.eUS_ACTION_DEFAULT.swigValue());
		s.Set("CallQualityBadConditionThreshold", com.garderix.m5f.Common.Library.Swig.ECallQuality.eCQ_POOR.swigValue());
		s.Set("BackgroundAllowed", true).Set("Allow3GConnection", true).Set("AllowRoaming", false).Set("UsePartialWakeLock", false);
		s.Set("NotificationVoicemailEnable", true).Set("NotificationMissedCallEnable", true).Set("NotificationNewMessageEnable", true).Set("NotificationRegistrationEnable", true);
		s.Set("ServerUnreachableWarning", true).Set("UnsecureIncomingCallWarning", true).Set("MuteRingtoneOnVolumeChange", true);
		s.Set("ProviderListFileUrl", "").Set("ProviderDefaultImagesBaseUrl", "").Set("PrivacyPolicyUrl", "").Set("ThirdPartyInfoUrl", "");
		// Purchase state (CSfoneNetwork): locked until the app's own unlock after a purchase.
		s.Set("FreeVersionLocked", true).Set("CanHandleMultipleSipCalls", false).Set("CanTransferSipCalls", false);
	}

	/** Factory values of a new account. */
	private static void AccountDefaults(CRec a)
	{
		a.Set("Enabled", false).Set("Name", "").Set("UserName", "").Set("Password", "").Set("DisplayName", "");
		a.Set("RegistrarAddress", "").Set("VoicemailNumber", "").Set("DialPlusAs", "").Set("DialPrefixToAppend", "").Set("DialPrefixToRemove", "");
		a.Set("EmergencyNumbers", "911,112").Set("EmergencyDefaultNumber", "").Set("SrtpMode", 0).Set("SipTransferMethod", 0);
		a.Set("UnattendedTransferEnabled", true).Set("SecondCallHoldEnabled", true).Set("ConvertTelUriToSipUriEnabled", true).Set("SrtpMkiEnabled", true);
		a.Set("CallModeTypeDefault", com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings.ECallModeTypeDefault.eCALL_MODE_TYPE_VOIP.swigValue());
	}

	public static synchronized ArrayList<CRec> Accounts()
	{
		return new ArrayList<CRec>(ms_lstAccounts);
	}

	/** The account made active by UpdateActiveAccount: the first enabled one, else the first one. */
	public static synchronized CRec GetActiveAccount()
	{
		return ms_activeAccount;
	}

	public static synchronized void UpdateActiveAccount()
	{
		ms_activeAccount = ms_lstAccounts.isEmpty() ? null : ms_lstAccounts.get(0);
		for (CRec account : ms_lstAccounts)
		{
			if (account.B("Enabled"))
			{
				ms_activeAccount = account;
				break;
			}
		}
	}

	/** A new account with the factory values, saved at once (AddAndCommitAccount). */
	public static CRec AddAccount()
	{
		CRec account = new CRec();
		synchronized (CSfoneEngine.class)
		{
			AccountDefaults(account);
			int nId = 1;
			for (CRec other : ms_lstAccounts)
			{
				nId = Math.max(nId, other.I("Id") + 1);
			}
			account.Set("Id", nId);
			ms_lstAccounts.add(account);
			if (ms_activeAccount == null)
			{
				ms_activeAccount = account;
			}
		}
		SaveSettings();
		return account;
	}

	public static synchronized void RemoveAccount(CRec account)
	{
		ms_lstAccounts.remove(account);
		if (ms_activeAccount == account)
		{
			UpdateActiveAccount();
		}
	}

	/** Folder of an account's own files. */
	public static String GetAccountPath(CRec account)
	{
		File dir = new File(GetPath(), "Accounts" + File.separator + account.I("Id"));
		dir.mkdirs();
		return dir.getPath();
	}

	private static void LoadSettings()
	{
		ms_settings.clear();
		SettingDefaults(ms_settings);
		ms_lstAccounts.clear();
		Properties props = ReadFile(ms_strSETTINGS_FILE);
		int nAccounts = Integer.parseInt(props.getProperty("Accounts", "0"));
		for (int i = 0; i < nAccounts; i++)
		{
			CRec account = new CRec();
			AccountDefaults(account);
			ms_lstAccounts.add(account);
		}
		for (String strKey : props.stringPropertyNames())
		{
			Object value = Decode(props.getProperty(strKey));
			if (strKey.startsWith("Settings."))
			{
				ms_settings.put(strKey.substring(9), value);
			}
			else if (strKey.startsWith("Account."))
			{
				int nDot = strKey.indexOf('.', 8);
				int nIndex = Integer.parseInt(strKey.substring(8, nDot));
				if (nIndex < nAccounts)
				{
					ms_lstAccounts.get(nIndex).put(strKey.substring(nDot + 1), value);
				}
			}
		}
		UpdateActiveAccount();
	}

	/** SaveSettings: the settings and every account are written to the settings file. */
	public static synchronized void SaveSettings()
	{
		Properties props = new Properties();
		for (Map.Entry<String, Object> e : ms_settings.entrySet())
		{
			if (!e.getKey().startsWith("#"))
			{
				props.setProperty("Settings." + e.getKey(), Encode(e.getValue()));
			}
		}
		props.setProperty("Accounts", Integer.toString(ms_lstAccounts.size()));
		for (int i = 0; i < ms_lstAccounts.size(); i++)
		{
			for (Map.Entry<String, Object> e : ms_lstAccounts.get(i).entrySet())
			{
				if (!e.getKey().startsWith("#"))
				{
					// Passwords are stored encrypted (x:).
				props.setProperty("Account." + i + "." + e.getKey(), e.getKey().equals("Password") ? "x:" + Encrypt(e.getValue().toString()) : Encode(e.getValue()));
				}
			}
		}
		WriteFile(ms_strSETTINGS_FILE, props);
	}

	/** Values are stored with a type letter: b boolean, i int, j long, f float, s text, x encrypted text. */
	private static String Encode(Object value)
	{
		if (value instanceof Boolean)
		{
			return "b:" + value;
		}
		if (value instanceof Integer)
		{
			return "i:" + value;
		}
		if (value instanceof Long)
		{
			return "j:" + value;
		}
		if (value instanceof Float)
		{
			return "f:" + value;
		}
		return "s:" + (value == null ? "" : value);
	}

	private static Object Decode(String str)
	{
		String strValue = str.length() > 2 ? str.substring(2) : "";
		switch (str.charAt(0))
		{
			case 'b': return Boolean.valueOf(strValue);
			case 'i': return Integer.valueOf(strValue);
			case 'j': return Long.valueOf(strValue);
			case 'f': return Float.valueOf(strValue);
			case 'x': return strValue.isEmpty() || Decrypt(strValue) == null ? "" : Decrypt(strValue);
			default: return strValue;
		}
	}

	private static Properties ReadFile(String strName)
	{
		Properties props = new Properties();
		File file = new File(ms_strPath, strName);
		if (file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				if (strName.endsWith(".xml")) props.loadFromXML(in); else props.load(in);
			}
			catch (IOException e)
			{
				props.clear();
			}
		}
		return props;
	}

	private static void WriteFile(String strName, Properties props)
	{
		if (ms_strPath.isEmpty())
		{
			// Not initialized on a data folder: nothing is stored.
			return;
		}
		File file = new File(ms_strPath, strName);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			if (strName.endsWith(".xml")) props.storeToXML(out, "SFone engine"); else props.store(out, "SFone engine");
		}
		catch (IOException e)
		{
			// The native engine keeps running on a failed write; the values stay in memory.
		}
	}

	/*-------------------------------------------------------------------------------------------
	 Activity log, black list and forward list (the data file)
	 -------------------------------------------------------------------------------------------*/

	public static final ArrayList<CRec> ms_lstLog = new ArrayList<CRec>();
	public static final ArrayList<CRec> ms_lstBlackList = new ArrayList<CRec>();
	public static final ArrayList<String> ms_lstForwardList = new ArrayList<String>();
	private static long ms_lFilter = ~0L;

	private static void LoadData()
	{
		ms_lstLog.clear();
		ms_lstBlackList.clear();
		ms_lstForwardList.clear();
		ms_lFilter = ~0L;
		Properties props = ReadFile(ms_strDATA_FILE);
		ReadList(props, "Log", ms_lstLog);
		ReadList(props, "BlackList", ms_lstBlackList);
		int nForward = Integer.parseInt(props.getProperty("ForwardList", "0"));
		for (int i = 0; i < nForward; i++)
		{
			ms_lstForwardList.add(props.getProperty("ForwardList." + i, ""));
		}
	}

	private static void ReadList(Properties props, String strName, ArrayList<CRec> lst)
	{
		int nCount = Integer.parseInt(props.getProperty(strName, "0"));
		for (int i = 0; i < nCount; i++)
		{
			lst.add(new CRec());
		}
		String strPrefix = strName + ".";
		for (String strKey : props.stringPropertyNames())
		{
			if (strKey.startsWith(strPrefix))
			{
				int nDot = strKey.indexOf('.', strPrefix.length());
				int nIndex = Integer.parseInt(strKey.substring(strPrefix.length(), nDot));
				if (nIndex < nCount)
				{
					lst.get(nIndex).put(strKey.substring(nDot + 1), Decode(props.getProperty(strKey)));
				}
			}
		}
	}

	/** Writes the activity log, the black list and the forward list. */
	public static synchronized void SaveData()
	{
		Properties props = new Properties();
		WriteList(props, "Log", ms_lstLog);
		WriteList(props, "BlackList", ms_lstBlackList);
		props.setProperty("ForwardList", Integer.toString(ms_lstForwardList.size()));
		for (int i = 0; i < ms_lstForwardList.size(); i++)
		{
			props.setProperty("ForwardList." + i, ms_lstForwardList.get(i));
		}
		WriteFile(ms_strDATA_FILE, props);
	}

	private static void WriteList(Properties props, String strName, ArrayList<CRec> lst)
	{
		props.setProperty(strName, Integer.toString(lst.size()));
		for (int i = 0; i < lst.size(); i++)
		{
			for (Map.Entry<String, Object> e : lst.get(i).entrySet())
			{
				if (!e.getKey().startsWith("#"))
				{
					props.setProperty(strName + "." + i + "." + e.getKey(), Encode(e.getValue()));
				}
			}
		}
	}

	public static synchronized void SetFilter(long lFilter)
	{
		ms_lFilter = lFilter;
	}

	public static synchronized long GetFilter()
	{
		return ms_lFilter;
	}

	/** Entries whose type bits all lie in the filter, newest first. */
	public static synchronized ArrayList<CRec> FilteredLog()
	{
		ArrayList<CRec> lst = new ArrayList<CRec>();
		for (CRec entry : ms_lstLog)
		{
			long lType = entry.J("EventType");
			if ((lType & ms_lFilter) == lType)
			{
				lst.add(entry);
			}
		}
		return lst;
	}

	public static synchronized ArrayList<CRec> Log()
	{
		return new ArrayList<CRec>(ms_lstLog);
	}

	public static synchronized void EraseLog(ArrayList<CRec> lstEntries)
	{
		ms_lstLog.removeAll(lstEntries);
		SaveData();
	}

	/**
	 * A finished activity's log entry goes to the UI first (eNEW_LOG_ENTRY with its handler), which adds the
	 * contact's name and id; the entry is stored when the UI calls UpdateCompleteA.
	 */
	static void NewLogEntry(CRec entry)
	{
		CRec handler = new CRec().Set("Entry", entry);
		Bundle bundle = new Bundle();
		bundle.putLong("pIActivityLogEntryHandler", H(handler));
		Signal(ESignalID.eNEW_LOG_ENTRY, bundle);
	}

	/** IActivityLogEntryHandler.UpdateCompleteA: the entry joins the log (newest first) and is saved. */
	public static void CompleteLogEntry(long lHandler)
	{
		CRec handler = R(lHandler);
		Object entry = handler.remove("Entry");
		if (entry instanceof CRec)
		{
			synchronized (CSfoneEngine.class)
			{
				ms_lstLog.remove(entry);
				ms_lstLog.add(0, (CRec) entry);
				SaveData();
			}
			Signal(ESignalID.eLOG_ENTRIES_UPDATED, null);
		}
	}

	public static CRec LogEntry(long lType, String strPeer, long lStartMs, long lLengthS)
	{
		return new CRec().Set("EventType", lType).Set("Peer", strPeer).Set("PeerUri", strPeer).Set("StartTime", lStartMs)
			.Set("Length", lLengthS).Set("FreeText", "").Set("ContactId", "").Set("Extra", "").Set("Caption", "")
			.Set("IsGroup", false).Set("UnreadCount", 0).Set("Forwarders", "");
	}

	/** The parties that forwarded a call to us (a call's or a log entry's "Forwarders", one per line). */
	public static ArrayList<String> Forwarders(CRec rec)
	{
		return rec.S("Forwarders").isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(rec.S("Forwarders").split("\n")));
	}

	/** The black-list bits (ISFoneLocalBlackList.EActivityBitmask) of a number; 0 when not blocked. */
	public static synchronized long BlackListMask(String strNumber)
	{
		for (CRec entry : ms_lstBlackList)
		{
			if (entry.S("Number").equals(strNumber))
			{
				return entry.J("Mask");
			}
		}
		return 0;
	}

	public static synchronized void AddBlackListNumber(String strNumber, long lMask)
	{
		for (CRec entry : ms_lstBlackList)
		{
			if (entry.S("Number").equals(strNumber))
			{
				entry.put("Mask", lMask);
				SaveData();
				return;
			}
		}
		ms_lstBlackList.add(new CRec().Set("Number", strNumber).Set("Mask", lMask));
		SaveData();
	}

	public static synchronized void RemoveBlackListNumber(String strNumber)
	{
		for (CRec entry : new ArrayList<CRec>(ms_lstBlackList))
		{
			if (entry.S("Number").equals(strNumber))
			{
				ms_lstBlackList.remove(entry);
			}
		}
		SaveData();
	}

	/*-------------------------------------------------------------------------------------------
	 Activity list
	 -------------------------------------------------------------------------------------------*/

	private static final ArrayList<CAct> ms_lstActivities = new ArrayList<CAct>();
	/** Sessions the network opened and the UI has not handled yet (by opaque id). */
	private static final HashMap<Integer, CAct> ms_mapPending = new HashMap<Integer, CAct>();
	private static CAct ms_currentCall;

	public static synchronized int NextId()
	{
		return ms_nNextId++;
	}

	/** Activities of a kind (0 = all), in creation order. */
	public static synchronized ArrayList<CAct> Activities(int nKind)
	{
		ArrayList<CAct> lst = new ArrayList<CAct>();
		for (CAct act : ms_lstActivities)
		{
			if (nKind == 0 || act.m_nKind == nKind)
			{
				lst.add(act);
			}
		}
		return lst;
	}

	public static synchronized CAct Find(int nKind, int nId)
	{
		for (CAct act : ms_lstActivities)
		{
			if (act.m_nKind == nKind && act.m_nId == nId)
			{
				return act;
			}
		}
		return null;
	}

	/** A listed call, or an incoming call the UI has not handled yet. */
	public static synchronized CAct FindCall(int nId)
	{
		CAct call = Find(ms_nCALL, nId);
		if (call == null && ms_mapPending.get(nId) != null && ms_mapPending.get(nId).m_nKind == ms_nCALL)
		{
			call = ms_mapPending.get(nId);
		}
		return call;
	}

	/** Whether the engine holds a call: a listed one, or an incoming one the UI has not handled yet. */
	static synchronized boolean HasCall()
	{
		return !Activities(ms_nCALL).isEmpty() || ms_mapPending.values().stream().anyMatch(act -> act.m_nKind == ms_nCALL);
	}

	public static synchronized CAct GetCurrentCall()
	{
		return ms_currentCall;
	}

	static synchronized void AddPending(CAct act)
	{
		ms_mapPending.put(act.m_nId, act);
	}

	public static synchronized CAct GetPending(int nId)
	{
		return ms_mapPending.get(nId);
	}

	public static synchronized CAct TakePending(int nId)
	{
		return ms_mapPending.remove(nId);
	}

	/** CActivityList.HandleIncomingCallEvent: the call rings (eRINGTONE_START, or the waiting tone beside another call). */
	public static void HandleIncomingCall(int nId, IActivityContact contact, int nCallActivityType, long lSessionInfos)
	{
		boolean bWaiting = !Activities(ms_nCALL).isEmpty();
		CAct call = Adopt(nId, ms_nCALL, ActivityType(nCallActivityType), contact, true);
		call.m_bIncoming = true;
		call.put("Waiting", bWaiting);
		if (lSessionInfos != 0)
		{
			CRec infos = R(lSessionInfos);
			call.put("Emergency", infos.B("IsEmergency"));
			call.put("AdHocConference", infos.B("Group"));
		}
		// Auto-answer (a single call, setting on): one beep instead of the ringing, then the call is answered.
		boolean bAutoAnswer = !bWaiting && ms_settings.B("IncomingCallAutoAnswer");
		call.put("AutoAnswered", bAutoAnswer);
		SetStatus(call, Status(EActivityStatus.eAS_RINGING));
		Signal(bAutoAnswer ? ESignalID.ePLAY_AUTO_ANSWER_RING_TONE : bWaiting ? ESignalID.eCALLWAITINGTONE_START : ESignalID.eRINGTONE_START, null);
		UpdateCurrentCall();
		if (bAutoAnswer)
		{
			Establish(call, false);
		}
	}

	/** CActivityList.HandleIncomingChatSessionEvent: the chat is listed, then the messages that came with it. */
	public static void HandleIncomingChat(int nId, IActivityContact contact, boolean bGroup, String strContributionId)
	{
		CAct chat = Adopt(nId, ms_nCHAT, EActivityType.eAT_CHAT.swigValue(), contact, true);
		chat.m_bIncoming = true;
		chat.put("Group", bGroup);
		chat.put("ContributionId", strContributionId);
		SetStatus(chat, Status(EActivityStatus.eAS_ESTABLISHED));
		ArrayList<CRec> lstQueued = new ArrayList<CRec>(chat.m_lstMessages);
		chat.m_lstMessages.clear();
		for (CRec message : lstQueued)
		{
			DeliverMessage(chat, message);
		}
	}

	/** CActivityList.HandleNewIncomingFileTransfer: the transfer waits for acceptance. */
	public static void HandleIncomingFileTransfer(int nId, IActivityContact contact, String strFileName, String strCaption, String strMimeType, int nSize)
	{
		CAct transfer = Adopt(nId, ms_nFILE_TRANSFER, EActivityType.eAT_FILE_TRANSFER.swigValue(), contact, true);
		transfer.m_bIncoming = true;
		transfer.Set("FileName", strFileName).Set("Caption", strCaption).Set("MimeType", strMimeType).Set("Size", nSize).Set("Progress", 0f);
		SetStatus(transfer, Status(EActivityStatus.eAS_RINGING));
		NotifyBar(transfer, "Started");
	}

	/** The UI handled a network session: the activity joins the list (EvNewActivity). */
	static CAct Adopt(int nId, int nKind, int nType, IActivityContact contact, boolean bIncoming)
	{
		CAct act;
		synchronized (CSfoneEngine.class)
		{
			act = ms_mapPending.remove(nId);
			if (act == null || act.m_nKind != nKind)
			{
				act = new CAct(nId, nKind, nType, bIncoming);
			}
			act.m_nType = nType;
			act.m_contact = contact;
			ms_lstActivities.add(act);
		}
		NotifyActivity(act, 0);
		return act;
	}

	/** A new activity started by the user. */
	static CAct Create(int nKind, int nType, IActivityContact contact, String strPeer)
	{
		CAct act = new CAct(NextId(), nKind, nType, false);
		act.m_contact = contact;
		act.put("Peer", strPeer);
		synchronized (CSfoneEngine.class)
		{
			ms_lstActivities.add(act);
		}
		NotifyActivity(act, 0);
		return act;
	}

	/** Status change with its EvStatusChange. */
	public static void SetStatus(final CAct act, int nStatus)
	{
		final int nOld;
		synchronized (CSfoneEngine.class)
		{
			nOld = act.m_nStatus;
			act.m_nStatus = nStatus;
			if (nOld == nStatus || nOld < 0)
			{
				// The first status is the one the activity is created with: no change to report.
				return;
			}
		}
		final EActivityStatus eOld = EActivityStatus.swigToEnum(nOld);
		final EActivityStatus eNew = EActivityStatus.swigToEnum(nStatus);
		Notify(act.m_nKind, true, (observer) -> observer.EvStatusChange(Proxy(act), eOld, eNew));
	}

	public static void ChangeContact(CAct act, IActivityContact contact)
	{
		synchronized (CSfoneEngine.class)
		{
			act.m_contact = contact;
		}
		NotifyActivity(act, 2);
	}

	/** The activity leaves the list (EvDeleteActivity). */
	static void Remove(CAct act)
	{
		synchronized (CSfoneEngine.class)
		{
			if (!ms_lstActivities.remove(act))
			{
				return;
			}
		}
		NotifyActivity(act, 1);
	}

	public static void NotifyNoticeCount()
	{
		Notify(0, true, (observer) -> observer.EvUpdateNoticeCount());
	}

	/**
	 * The current call becomes the newest call that is neither held nor ringing, else the newest ringing one,
	 * else the newest held one (EvNewCurrentCall when it changes).
	 */
	static void UpdateCurrentCall()
	{
		CAct current = null;
		int nBest = 0;
		synchronized (CSfoneEngine.class)
		{
			for (CAct act : ms_lstActivities)
			{
				int nRank = act.B("Held") ? 1 : act.m_nStatus == Status(EActivityStatus.eAS_RINGING) ? 2 : 3;
				if (act.m_nKind == ms_nCALL && nRank >= nBest && act.m_nStatus < Status(EActivityStatus.eAS_TERMINATING))
				{
					current = act;
					nBest = nRank;
				}
			}
			if (current == ms_currentCall)
			{
				return;
			}
			ms_currentCall = current;
		}
		NotifyCall(current, "Current");
	}

	/*-------------------------------------------------------------------------------------------
	 Calls
	 -------------------------------------------------------------------------------------------*/

	static int Status(EActivityStatus eStatus)
	{
		return eStatus.swigValue();
	}

	/** EActivityType of an ECallActivityType. */
	public static int ActivityType(int nCallActivityType)
	{
		if (nCallActivityType == ECallActivityType.eCAT_VIDEO_CALL.swigValue())
		{
			return EActivityType.eAT_VIDEO_CALL.swigValue();
		}
		if (nCallActivityType == ECallActivityType.eCAT_LIVE_VIDEO_STREAM.swigValue())
		{
			return EActivityType.eAT_LIVE_VIDEO_STREAM.swigValue();
		}
		return EActivityType.eAT_CALL.swigValue();
	}

	private static long MediaBit(CAct call)
	{
		if (call.m_nType == EActivityType.eAT_VIDEO_CALL.swigValue())
		{
			return ms_lVIDEO_CALL;
		}
		return call.m_nType == EActivityType.eAT_LIVE_VIDEO_STREAM.swigValue() ? ms_lLIVE_VIDEO : ms_lVOICE_CALL;
	}

	/** A contact for a peer the engine names itself (outgoing calls of the old bridge). */
	static IActivityContact NewContact(String strPeer, String strName)
	{
		CActivityContact contact = new CActivityContact(strPeer, null, strName);
		contact.swigReleaseOwnership();
		return contact;
	}

	/** An outgoing call: listed as calling, then eCALL_PROGRESS (the far end rings, no early media). */
	public static CAct MakeCall(String strPeer, String strName, IActivityContact contact, int nType)
	{
		synchronized (CSfoneEngine.class)
		{
			if (HasCall() && !CSfoneNetwork.CanHandleMultipleSipCalls())
			{
				return null;
			}
		}
		for (CAct other : Activities(ms_nCALL))
		{
			SetHeld(other, true);
		}
		CAct call = Create(ms_nCALL, nType, contact == null ? NewContact(strPeer, strName) : contact, strPeer);
		call.put("Name", strName == null ? "" : strName);
		CRec account = GetActiveAccount();
		call.put("Emergency", account != null && Arrays.asList(account.S("EmergencyNumbers").split(",")).contains(strPeer.replaceAll("[^0-9+*#]", "")));
		SetStatus(call, Status(EActivityStatus.eAS_CALLING));
		UpdateCurrentCall();
		Bundle bundle = new Bundle();
		bundle.putInt("opqCallId", call.m_nId);
		bundle.putBoolean("bPayloadPresent", false);
		Signal(ESignalID.eCALL_PROGRESS, bundle);
		return call;
	}

	/** The call is answered here (incoming) or there (outgoing): established, timed from now. */
	public static boolean Establish(CAct call, boolean bVideo)
	{
		boolean bIncoming;
		synchronized (CSfoneEngine.class)
		{
			int nStatus = call.m_nStatus;
			if (nStatus != Status(EActivityStatus.eAS_RINGING) && nStatus != Status(EActivityStatus.eAS_CALLING))
			{
				return false;
			}
			bIncoming = call.m_bIncoming;
			call.put("Answered", true);
			call.m_lStartMs = SystemClock.elapsedRealtime();
			if (!bVideo && call.m_nType == EActivityType.eAT_VIDEO_CALL.swigValue() && bIncoming)
			{
				call.m_nType = EActivityType.eAT_CALL.swigValue();
			}
		}
		if (bIncoming)
		{
			StopRinging(call);
			for (CAct other : Activities(ms_nCALL))
			{
				if (other != call && other.m_nStatus == Status(EActivityStatus.eAS_ESTABLISHED))
				{
					SetHeld(other, true);
				}
			}
			Signal(ESignalID.eCALL_ANSWERED, "opqCallId", call.m_nId);
		}
		SetStatus(call, Status(EActivityStatus.eAS_ESTABLISHED));
		Signal(ESignalID.eCALL_ESTABLISHED, "opqCallId", call.m_nId);
		if (ms_runtime.B("NoMicrophone"))
		{
			Signal(ESignalID.eAUDIO_NO_INPUT_DEVICE_DETECTED, null);
		}
		if (!bIncoming && call.B("AdHocConference"))
		{
			// The conference server took the call made by MergeAdHoc3Pty.
			Signal(ESignalID.eADHOC_CONFERENCE_ESTABLISHED, "opqCallId", call.m_nId);
		}
		UpdateCurrentCall();
		return true;
	}

	private static void StopRinging(CAct call)
	{
		if (call.m_bIncoming && call.m_nStatus == Status(EActivityStatus.eAS_RINGING) && !call.B("AutoAnswered"))
		{
			Signal(call.B("Waiting") ? ESignalID.eCALLWAITINGTONE_STOP : ESignalID.eRINGTONE_STOP, null);
		}
	}

	/** A call ends: a waiting call left alone rings now (the waiting tone stops, the ringtone starts). */
	private static void RingWaitingCall(CAct ended)
	{
		CAct waiting = null;
		for (CAct other : Activities(ms_nCALL))
		{
			if (other == ended || other.m_nStatus == Status(EActivityStatus.eAS_TERMINATING) || other.m_nStatus == Status(EActivityStatus.eAS_TERMINATED))
			{
				continue;
			}
			if (!other.B("Waiting") || other.m_nStatus != Status(EActivityStatus.eAS_RINGING))
			{
				// Another call goes on: the waiting call keeps waiting.
				return;
			}
			waiting = waiting == null ? other : waiting;
		}
		if (waiting != null)
		{
			Signal(ESignalID.eCALLWAITINGTONE_STOP, null);
			waiting.put("Waiting", false);
			Signal(ESignalID.eRINGTONE_START, null);
		}
	}

	/** Hold or resume (EvHeldStatusChanged, and EvAllCallHeld once no call is active). */
	public static void SetHeld(CAct call, boolean bHeld)
	{
		synchronized (CSfoneEngine.class)
		{
			if (call.B("Held") == bHeld || call.m_nStatus == Status(EActivityStatus.eAS_TERMINATED))
			{
				return;
			}
			call.put("Held", bHeld);
		}
		NotifyCall(call, "Held");
		if (bHeld)
		{
			boolean bAllHeld = true;
			for (CAct other : Activities(ms_nCALL))
			{
				bAllHeld &= other.B("Held");
			}
			if (bAllHeld)
			{
				NotifyCall(null, "AllHeld");
			}
		}
		UpdateCurrentCall();
	}

	/**
	 * An activity ends. A call: eCALL_TERMINATED with the reason (an ECallTerminatedReason), ringing tones
	 * stopped, log entry (in/out, missed when the caller gave up, declined when refused here). bRemote: the
	 * far end ended it.
	 */
	public static void End(CAct act, int nReason, boolean bRemote)
	{
		synchronized (CSfoneEngine.class)
		{
			if (act.m_nStatus == Status(EActivityStatus.eAS_TERMINATED) || act.m_nStatus == Status(EActivityStatus.eAS_TERMINATING))
			{
				return;
			}
			act.put("TerminationReason", nReason);
			act.put("Remote", bRemote);
		}
		if (act.m_nKind == ms_nCALL)
		{
			StopRinging(act);
			RingWaitingCall(act);
		}
		boolean bAnswered = act.B("Answered");
		SetStatus(act, Status(EActivityStatus.eAS_TERMINATING));
		SetStatus(act, Status(EActivityStatus.eAS_TERMINATED));
		act.put("EndMs", System.currentTimeMillis());
		// Listed until the observers have seen the terminated status, as the native engine does.
		Post(() ->
		{
			Remove(act);
			if (act.m_nKind == ms_nCALL)
			{
				UpdateCurrentCall();
			}
		});
		if (act.m_nKind == ms_nCALL)
		{
			for (CAct conference : Activities(ms_nCALL))
			{
				if (Legs(conference).contains(act))
				{
					((ArrayList<?>) conference.get("Legs")).remove(act);
					NotifyMember(conference, act, false);
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("opqCallId", act.m_nId);
			bundle.putInt("eReason", nReason);
			Signal(ESignalID.eCALL_TERMINATED, bundle);
			long lType = MediaBit(act);
			if (!act.m_bIncoming)
			{
				lType |= ms_lOUTBOUND;
			}
			else if (bAnswered)
			{
				lType |= ms_lINBOUND;
			}
			else if (act.B("Blocked"))
			{
				lType |= ms_lBLOCKED;
			}
			else
			{
				// Missed: the caller gave up or the call was refused automatically (busy); declined: refused here.
				boolean bAutomatic = nReason != com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason.eCALL_TERMINATED_DECLINED.swigValue()
					&& nReason != com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.swigValue();
				lType |= bRemote || bAutomatic ? ms_lMISSED : ms_lDECLINED;
			}
			long lLength = bAnswered ? (SystemClock.elapsedRealtime() - act.m_lStartMs) / 1000 : 0;
			CRec entry = LogEntry(lType, act.S("Peer"), act.m_lCreatedMs, lLength);
			entry.put("SessionId", act.m_nId);
			entry.put("Forwarders", act.S("Forwarders"));
			entry.put("FreeText", act.S("Name"));
			entry.put("IsGroup", act.B("AdHocConference"));
			NewLogEntry(entry);
		}
		else if (act.m_nKind == ms_nFILE_TRANSFER)
		{
			long lType = ms_lFILE_TRANSFER | (act.m_bIncoming ? ms_lINBOUND : ms_lOUTBOUND);
			CRec entry = LogEntry(lType, act.S("Peer"), act.m_lCreatedMs, 0);
			entry.put("Caption", act.S("FileName"));
			NewLogEntry(entry);
		}
	}

	/** An incoming call the engine refuses before the UI sees it (limit reached, number blocked). */
	static void Refuse(CAct call, boolean bBlocked)
	{
		call.put(bBlocked ? "Blocked" : "Busy", true);
		CRec entry = LogEntry(MediaBit(call) | (bBlocked ? ms_lBLOCKED : ms_lMISSED), call.S("Peer"), call.m_lCreatedMs, 0);
		entry.put("Forwarders", call.S("Forwarders"));
		entry.put("FreeText", call.S("Name"));
		NewLogEntry(entry);
	}

	/** A blind or attended transfer: eTRANSFEROR_TRANSFER_RESULT, then the transferred call ends. */
	public static boolean Transfer(CAct call, String strTarget)
	{
		boolean bAllowed = CSfoneNetwork.CanTransferSipCalls();
		int nResult = (bAllowed ? ETransferResult.eTRANSFER_SUCCESS : ETransferResult.eTRANSFER_FAILED).swigValue();
		synchronized (CSfoneEngine.class)
		{
			call.put("TransferStatus", nResult);
			call.put("TransferStatusMs", System.currentTimeMillis());
			call.put("TransferTarget", strTarget);
		}
		NotifyCall(call, "Transferor");
		Bundle bundle = new Bundle();
		bundle.putInt("opqCallId", call.m_nId);
		bundle.putInt("eResult", nResult);
		Signal(ESignalID.eTRANSFEROR_TRANSFER_RESULT, bundle);
		if (bAllowed)
		{
			End(call, com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.swigValue(), false);
		}
		return bAllowed;
	}

	/*-------------------------------------------------------------------------------------------
	 Chats and file transfers
	 -------------------------------------------------------------------------------------------*/

	/** An instant message of a chat: SImRecord values. */
	public static CRec Message(CAct chat, boolean bIncoming, String strText)
	{
		return new CRec().Set("Type", EImRecordType.eIM_TYPE_TEXT.swigValue())
			.Set("Direction", (bIncoming ? EImRecordDirection.eIM_DIRECTION_INCOMING : EImRecordDirection.eIM_DIRECTION_OUTGOING).swigValue())
			.Set("Text", strText).Set("Peer", chat.S("Peer")).Set("ContributionId", chat.S("ContributionId"))
			.Set("TimeMs", System.currentTimeMillis());
	}

	/** CActivityList.CreateChat: the peer's live chat, else an outgoing chat with the contact's peer is listed (EvNewActivity). */
	public static CAct CreateChat(IActivityContact contact)
	{
		for (CAct live : Activities(ms_nCHAT))
		{
			if (live.S("Peer").equals(Peer(contact)) && live.m_nStatus == Status(EActivityStatus.eAS_ESTABLISHED))
			{
				return live;
			}
		}
		CAct chat = Create(ms_nCHAT, EActivityType.eAT_CHAT.swigValue(), contact, Peer(contact));
		chat.put("ContributionId", "sfone-" + chat.m_nId);
		SetStatus(chat, Status(EActivityStatus.eAS_ESTABLISHED));
		return chat;
	}

	/** The number or URI an app contact (Contacts.CActivityContact) was made with. */
	static String Peer(IActivityContact contact)
	{
		return contact instanceof CActivityContact ? ((CActivityContact) contact).m_strPeer : "";
	}

	/** CChatActivity.SetChatSessionVisible: once shown, the chat's messages are read (notice and unread counts 0). */
	public static void SetChatVisible(CAct chat, boolean bVisible)
	{
		synchronized (CSfoneEngine.class)
		{
			chat.put("Visible", bVisible);
			if (!bVisible || chat.I("NoticeCount") == 0)
			{
				return;
			}
			chat.put("NoticeCount", 0);
			CRec entry = ChatLogEntry(chat.S("Peer"));
			if (entry != null)
			{
				entry.put("UnreadCount", 0);
				SaveData();
			}
		}
		NotifyNoticeCount();
		Signal(ESignalID.eLOG_ENTRIES_UPDATED, null);
	}

	/** The log entry of the chats with a peer; null when there is none. */
	private static synchronized CRec ChatLogEntry(String strPeer)
	{
		for (CRec entry : ms_lstLog)
		{
			if ((entry.J("EventType") & ms_lCHAT) != 0 && entry.S("Peer").equals(strPeer))
			{
				return entry;
			}
		}
		return null;
	}

	/**
	 * A message joins a listed chat: EvNewMessage to the chat observers, eNEW_IM_MESSAGE, chat log entry.
	 * An incoming message counts as unread while the chat is not visible.
	 */
	public static void DeliverMessage(final CAct chat, final CRec message)
	{
		int nUnread;
		synchronized (CSfoneEngine.class)
		{
			chat.m_lstMessages.add(message);
			boolean bIncoming = message.I("Direction") == EImRecordDirection.eIM_DIRECTION_INCOMING.swigValue();
			nUnread = chat.I("NoticeCount") + (chat.B("Visible") || !bIncoming ? 0 : 1);
			chat.put("NoticeCount", nUnread);
		}
		Notify(ms_nCHAT, false, (observer) -> ((IChatActivityObserver) observer).EvNewMessage(new CChatActivity(H(chat), false), new SImRecord(H(message), false)));
		Signal(ESignalID.eNEW_IM_MESSAGE, "opqImSession", chat.m_nId);
		NotifyNoticeCount();
		synchronized (CSfoneEngine.class)
		{
			CRec entry = ChatLogEntry(chat.S("Peer"));
			if (entry == null)
			{
				entry = LogEntry(ms_lCHAT, chat.S("Peer"), message.J("TimeMs"), 0);
				ms_lstLog.add(0, entry);
			}
			entry.put("Caption", message.S("Text"));
			entry.put("Length", entry.J("Length") + 1);
			entry.put("StartTime", message.J("TimeMs"));
			entry.put("UnreadCount", nUnread);
			SaveData();
		}
		Signal(ESignalID.eLOG_ENTRIES_UPDATED, null);
	}

	/** A file transfer ends: completed, cancelled or rejected (bLocal: refused here). */
	public static void EndTransfer(final CAct transfer, boolean bCompleted, final boolean bRejected, final boolean bLocal)
	{
		synchronized (CSfoneEngine.class)
		{
			if (transfer.m_nStatus == Status(EActivityStatus.eAS_TERMINATED))
			{
				return;
			}
			transfer.put("Completed", bCompleted);
			transfer.put("Cancelled", !bCompleted && !bRejected);
			// A declined transfer ends with 486 Busy Here, as the app reads it (CFileTransferBar.GetStatusText).
			transfer.put("TerminationReasonCode", bCompleted ? 200L : bRejected ? 486L : 487L);
			transfer.put("TerminationReasonString", bCompleted ? "OK" : bRejected ? "Busy Here" : "Request Terminated");
			if (bCompleted)
			{
				transfer.put("Progress", 1.0f);
			}
		}
		if (bRejected)
		{
			Notify(ms_nFILE_TRANSFER, false, (observer) -> ((IFileTransferActivityObserver) observer).EvTransferRejected(new CFileTransferActivity(H(transfer), false), bLocal));
			NotifyBar(transfer, bLocal ? "Declined" : "Error");
		}
		else
		{
			NotifyBar(transfer, bCompleted ? "Completed" : "Error");
		}
		Notify(ms_nFILE_TRANSFER, false, (observer) -> ((IFileTransferActivityObserver) observer).EvTransferTerminated(new CFileTransferActivity(H(transfer), false)));
		Signal(ESignalID.eFILE_TRANSFER_TERMINATED, "opqSession", transfer.m_nId);
		End(transfer, 0, !bLocal);
		NotifyBar(transfer, "Deleted");
	}

	/** A file transfer event to the notification bar UI (Swig.CNotificationBar). */
	static void NotifyBar(final CAct transfer, final String strEvent)
	{
		Post(() ->
		{
			INotificationBarUi ui;
			synchronized (CSfoneEngine.class)
			{
				ui = ms_notificationBarUi;
			}
			if (ui == null)
			{
				return;
			}
			CString type = new CString("FileTransfer");
			CString id = new CString(Integer.toString(transfer.m_nId));
			CFileTransferActivity proxy = new CFileTransferActivity(H(transfer), false);
			switch (strEvent)
			{
				case "Started": ui.EvFileTransferStarted(type, id, proxy, transfer.m_contact, transfer.m_bIncoming); break;
				case "Completed": ui.EvFileTransferCompleted(type, id, proxy, transfer.m_contact, transfer.m_bIncoming); break;
				case "Error": ui.EvFileTransferError(type, id, proxy, transfer.m_contact, transfer.m_bIncoming); break;
				case "Declined": ui.EvFileTransferIncomingDeclined(type, id, proxy, transfer.m_contact); break;
				default: ui.EvFileTransferDeleted(type, id, proxy, transfer.m_contact); break;
			}
		});
	}

	/*-------------------------------------------------------------------------------------------
	 Documents
	 -------------------------------------------------------------------------------------------*/

	/** Root element of an XML document; null when it is not XML. */
	public static org.w3c.dom.Element Xml(byte[] abDocument)
	{
		try
		{
			return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(abDocument)).getDocumentElement();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Text of the first element with this name (any case) in an XML document; null when there is none. */
	public static String XmlText(byte[] abDocument, String strName)
	{
		org.w3c.dom.Element root = abDocument == null ? null : Xml(abDocument);
		if (root == null)
		{
			return null;
		}
		if (root.getTagName().equalsIgnoreCase(strName))
		{
			return root.getTextContent().trim();
		}
		org.w3c.dom.NodeList nodes = root.getElementsByTagName("*");
		for (int i = 0; i < nodes.getLength(); i++)
		{
			if (((org.w3c.dom.Element) nodes.item(i)).getTagName().equalsIgnoreCase(strName))
			{
				return nodes.item(i).getTextContent().trim();
			}
		}
		return null;
	}

	/*-------------------------------------------------------------------------------------------
	 Stored secrets
	 -------------------------------------------------------------------------------------------*/

	private static SecretKeySpec Key() throws Exception
	{
		byte[] abDigest = MessageDigest.getInstance("SHA-256").digest("SFoneEngine/settings-secret/v1".getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(abDigest, 16), "AES");
	}

	/** AES (CBC, random IV in front) of the text, as Base64; null on failure. */
	public static String Encrypt(String strPlain)
	{
		try
		{
			byte[] abIv = new byte[16];
			new SecureRandom().nextBytes(abIv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, Key(), new IvParameterSpec(abIv));
			byte[] abCipher = cipher.doFinal(strPlain.getBytes("UTF-8"));
			byte[] abOut = Arrays.copyOf(abIv, 16 + abCipher.length);
			System.arraycopy(abCipher, 0, abOut, 16, abCipher.length);
			return java.util.Base64.getEncoder().encodeToString(abOut);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Text of what Encrypt gave; null when it is not a valid cipher text. */
	public static String Decrypt(String strCipher)
	{
		try
		{
			byte[] abIn = java.util.Base64.getDecoder().decode(strCipher);
			if (abIn.length < 32)
			{
				return null;
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, Key(), new IvParameterSpec(abIn, 0, 16));
			return new String(cipher.doFinal(abIn, 16, abIn.length - 16), "UTF-8");
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
