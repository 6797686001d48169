/*
 * Tracks the device's connectivity from Android connectivity and Wi-Fi broadcasts, and turns it
 * into connection-state calls on CSFoneClientManager, filtered by sleep state and by the
 * voice-over-3G and roaming settings. FactoryInitialize fetches the system services and registers
 * both receivers, and FactoryFinalize undoes this. The Wi-Fi receiver remembers the last BSSID and
 * IP address so that it can skip repeated notices, and it raises
 * m_bExpectOncomingNetworkBroadcast. The connectivity receiver resets that flag, decides between
 * reporting ACTIVE, LOST or nothing, and then tells every observer whether the network is up. The
 * receivers and UpdateNetworkState report only through SetConnectionState, which drops calls while
 * sleeping; the settings handlers and SetSleep call the client manager directly.
 */
package com.garderix.m5f.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EAPConnectionState;
import com.garderix.m5f.Common.Library.Swig.EAPType;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.lang.reflect.Field;
import java.net.InetAddress;

/**
 * Access point manager.
 */
public class CAccessPointManager implements CFactory.IFactoryInitialization, CSleepManager.ISleepListener {

	// -------------------------------------------------------------
	// Factory
	// -------------------------------------------------------------

	/**
	 * Simple factory.
	 */
	public static CAccessPointManager Instance() {
		// Returns the shared instance that CFactory keeps for eACCESS_POINT_MANAGER; the cast
		// relies on the factory having registered this class under that key.
		return (CAccessPointManager) CFactory.Get(CFactory.EClass.eACCESS_POINT_MANAGER);
	}

	// -------------------------------------------------------------
	// INetworkObserver
	// -------------------------------------------------------------

	/**
	 * Network state interface.
	 */
	public interface INetworkObserver {

		/**
		 * Sent by the connectivity receiver on every connectivity broadcast: EventNetworkDown when
		 * no active network exists, EventNetworkUp otherwise, even if the state did not change.
		 */
		void EventNetworkDown();

		void EventNetworkUp();
	}

	/**
	 * Add new listener.
	 * 
	 * @param observer
	 *            New listener.
	 */
	public void AddNetworkObserver(INetworkObserver observer) {
		// Observers are only called from CConnectivityBroadcastReceiver.onReceive, so none are
		// notified before FactoryInitialize registers that receiver.
		m_lstListeners.Add(observer);
	}

	/**
	 * Remove listener.
	 * 
	 * @param observer
	 *            Listener to remove.
	 */
	public void RemoveNetworkObserver(INetworkObserver observer) {
		m_lstListeners.Remove(observer);
	}

	/**
	 * Return if the network is available or not.
	 * 
	 * @return True is available, false if not.
	 */
	public boolean IsNetworkAvailable() {
		boolean bAvailable = false;

		CTrace.Entry(this, "IsNetworkAvailable");

		// Any active network counts, including mobile and Ethernet, because GetActiveNetworkType
		// maps every non-Wi-Fi type to GPRS.
		if (GetActiveNetworkType() != EAPType.eAP_UNKNOWN_TYPE)
			bAvailable = true;

		CTrace.Exit(this, "IsNetworkAvailable", bAvailable);

		return bAvailable;
	}

	/**
	 * Returns current access point type.
	 * 
	 * @return Access point type: WLAN for Wifi, GPRS for any other active
	 *         network, unknown if there is no active network.
	 */
	public EAPType GetActiveNetworkType() {
		CTrace.Entry(this, "GetActiveNetworkType");

		EAPType eType = EAPType.eAP_UNKNOWN_TYPE;
		// The manager is null before FactoryInitialize and after FactoryFinalize; the result is
		// then unknown rather than an exception.
		if (m_connectivityManager != null) {
			NetworkInfo currentConnection = m_connectivityManager.getActiveNetworkInfo();
			if (currentConnection != null) {
				// Every non-Wi-Fi type, Ethernet included, is reported as GPRS here, whereas
				// UpdateNetworkState reports connected Ethernet to the engine as WLAN.
				if (currentConnection.getType() == ConnectivityManager.TYPE_WIFI)
					eType = EAPType.eAP_TYPE_WLAN;
				else
					eType = EAPType.eAP_TYPE_GPRS;
			}
		}

		CTrace.Exit(this, "GetActiveNetworkType", eType);

		return eType;
	}

	/**
	 * Update network state.
	 */
	public void UpdateNetworkState() {
		// m_connectivityManager is used without a null check, so this must only run between
		// FactoryInitialize and FactoryFinalize.
		NetworkInfo currentActiveNetwork = m_connectivityManager.getActiveNetworkInfo();

		CTrace.Entry(this, "UpdateNetworkState", GetDisplayNetworkInfo("Current", currentActiveNetwork) + "/ExpectOncoming=" + m_bExpectOncomingNetworkBroadcast);

		if (currentActiveNetwork != null && currentActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
			WifiInfo currentWifiInfo = m_wifiManager.getConnectionInfo();
			CTrace.L8(this, "UpdateNetworkState-" + GetDisplayWifiInfo("CurrentWifi", currentWifiInfo));
		}

		// Oncoming broadcast may leads to an incorrect state as a broadcast
		// will be received just after.
		if (m_bExpectOncomingNetworkBroadcast == false && currentActiveNetwork != null) {
			// This method only ever reports ACTIVE; losses come from the receivers, the settings
			// handlers or SetSleep. It does nothing while the flag is set, and the connectivity
			// receiver clears the flag on its next broadcast.
			if (currentActiveNetwork.getType() == ConnectivityManager.TYPE_ETHERNET && currentActiveNetwork.getState() == NetworkInfo.State.CONNECTED) {
				// Ethernet is handled as Wifi by the engine.
				SetConnectionState(EAPConnectionState.eAP_CONNECTION_ACTIVE, EAPType.eAP_TYPE_WLAN);
			} else if (currentActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI && currentActiveNetwork.getState() == NetworkInfo.State.CONNECTED)
				SetConnectionState(EAPConnectionState.eAP_CONNECTION_ACTIVE, EAPType.eAP_TYPE_WLAN);
			else if (currentActiveNetwork.getType() != ConnectivityManager.TYPE_WIFI
			        && (currentActiveNetwork.getState() == NetworkInfo.State.CONNECTED || currentActiveNetwork.getState() == NetworkInfo.State.SUSPENDED)
			        && CSFoneClientManager.Instance() != null && CSFoneClientManager.Instance().GetSettings() != null) {
				// A connected or suspended non-Wi-Fi network needs a non-null client manager and
				// settings, the 3G setting and GetAllowRoaming. Example: 3G allowed, device
				// roaming, roaming disallowed gives only a log line and no engine call.
				if (CSFoneClientManager.Instance().GetSettings().GetAllow3GConnection() == true)
					if (GetAllowRoaming() == true) {
						SetConnectionState(EAPConnectionState.eAP_CONNECTION_ACTIVE, EAPType.eAP_TYPE_GPRS);
					} else {
						CTrace.L4(this, "UpdateNetworkState()-Roaming Data is not allowed.");
					}
				else {
					CTrace.L4(this, "UpdateNetworkState()-Voice over 3G is not allowed.");
				}
			}
		}

		CTrace.Exit(this, "UpdateNetworkState");
	}

	/**
	 * Return if to allow roaming.
	 * 
	 * @return True if to allow roaming, false if not.
	 */
	public boolean GetAllowRoaming() {
		CTrace.Entry(this, "GetAllowRoaming");

		boolean bAllowRoaming = true;

		// Roaming is allowed unless the device is roaming and the setting forbids it; when not
		// roaming the result is true whatever the setting.
		if (Instance().IsRoaming() == true && CSFoneClientManager.Instance().GetSettings().GetAllowRoaming() == false)
			bAllowRoaming = false;

		CTrace.Exit(this, "GetAllowRoaming", bAllowRoaming);

		return bAllowRoaming;
	}

	/**
	 * The voice over 3G setting have been changed.
	 */
	public void VoiceOver3gSettingChanged() {
		CTrace.Entry(this, "VoiceOver3gSettingChanged");

		// Turning 3G on re-evaluates the current network. Turning it off reports GPRS as lost
		// directly, bypassing the sleep filter, and only when the active network is not Wi-Fi.
		if (CSFoneClientManager.Instance().GetSettings().GetAllow3GConnection() == true)
			UpdateNetworkState();
		else {
			if (GetActiveNetworkType() == EAPType.eAP_TYPE_GPRS)
				CSFoneClientManager.Instance().SetConnectionStateA(EAPConnectionState.eAP_CONNECTION_LOST, EAPType.eAP_TYPE_GPRS);
		}

		CTrace.Exit(this, "VoiceOver3gSettingChanged");
	}

	/**
	 * The data roaming setting have been changed.
	 */
	public void RoamingDataSettingChanged() {
		CTrace.Entry(this, "RoamingDataSettingChanged");

		// The network is re-evaluated when 3G and roaming are both permitted, or when the device
		// is not roaming. Otherwise GPRS loss is sent directly, without checking the active
		// network type or the sleep state.
		if ((CSFoneClientManager.Instance().GetSettings().GetAllow3GConnection() == true && GetAllowRoaming() == true) || IsRoaming() == false)
			UpdateNetworkState();
		else {
			CSFoneClientManager.Instance().SetConnectionStateA(EAPConnectionState.eAP_CONNECTION_LOST, EAPType.eAP_TYPE_GPRS);

			CTrace.L4(this, "RoamingDataSettingChanged()-Connection Lost.");
		}

		CTrace.Exit(this, "RoamingDataSettingChanged");
	}

	/**
	 * Return if we are currently in roaming mode.
	 * 
	 * @return True if we are in roaming, false if not.
	 */
	public boolean IsRoaming() {
		CTrace.Entry(this, "IsRoaming");

		// Starts at true and falls to false when no TelephonyManager is available or it reports no
		// roaming, so a device without telephony counts as not roaming.
		boolean bIsRoaming = true;

		TelephonyManager telephonyManager = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null || telephonyManager.isNetworkRoaming() == false)
			bIsRoaming = false;

		CTrace.Exit(this, "IsRoaming", bIsRoaming);

		return bIsRoaming;
	}

	// -------------------------------------------------------------
	// Wifi
	// -------------------------------------------------------------

	/**
	 * Return the wifi access point MAC Address.
	 * 
	 * @return Wifi access point MAC Address as a string. May return null if
	 *         unable to retrieve it.
	 */
	public static String GetWifiMacAddress() {
		CTrace.Entry(CAccessPointManager.class, "GetWifiMacAddress");

		String strMac = null;

		// Static method that uses the application instance rather than m_context, so it does not
		// depend on FactoryInitialize having run.
		WifiManager wifiManager = (WifiManager) CAppSfone.Instance().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			strMac = wifiInfo.getMacAddress();
		}

		// An empty MAC string is turned into null, so callers only have to test one case.
		if (strMac != null && strMac.length() == 0)
			strMac = null;

		CTrace.Exit(CAccessPointManager.class, "GetWifiMacAddress", strMac);

		return strMac;
	}

	// -------------------------------------------------------------
	// DisplayWifiInfo
	// -------------------------------------------------------------

	/**
	 * For debugging purpose.
	 */
	public String GetDisplayNetworkInfo(String strDisplayName, NetworkInfo networkInfo) {
		// Used for logging. Exceptions are logged and whatever was built is returned, and the
		// result is never null: for example ("Current", null) gives "Current=null".
		String strInfo = null;

		try {
			if (strDisplayName != null)
				strInfo = strDisplayName + "=";

			if (networkInfo != null) {
				strInfo += "type:" + (networkInfo.getTypeName() == null ? "null" : networkInfo.getTypeName());
				strInfo += "-state:" + (networkInfo.getState() == null ? "null" : networkInfo.getState());
			} else
				strInfo += "null";
		} catch (Exception cException) {
			CTrace.Exception(this, "GetDisplayNetworkInfo", cException);
		}

		if (strInfo == null)
			strInfo = "null";

		return strInfo;
	}

	/**
	 * For debugging purpose.
	 */
	public String GetDisplayWifiInfo(String strDisplayName, WifiInfo wifiInfo) {
		String strInfo = null;

		try {
			if (strDisplayName != null)
				strInfo = strDisplayName + "=";

			if (wifiInfo != null) {
				// Prefers the InetAddress form from GetDisplayIpAddress; each missing piece is
				// shown as the word null.
				String strIpAdress = GetDisplayIpAddress(wifiInfo);
				strInfo += "address:" + (strIpAdress == null ? "null" : strIpAdress);
				strInfo += "-ssid:" + (wifiInfo.getSSID() == null ? "null" : wifiInfo.getSSID());
				strInfo += "-bssid:" + (wifiInfo.getBSSID() == null ? "null" : wifiInfo.getBSSID());
			} else
				strInfo += "null";
		} catch (Exception cException) {
			CTrace.Exception(this, "GetDisplayWifiInfo", cException);
		}

		if (strInfo == null)
			strInfo = "null";

		return strInfo;
	}

	/**
	 * For debugging purpose. Use standard API format.
	 */
	@SuppressWarnings("deprecation")
	private String GetDisplayIpv4Address(WifiInfo wifiInfo) {
		String strIpAdress = null;

		if (wifiInfo != null) {
			try {
				// Formats the int address held by WifiInfo as a dotted IPv4 string; on failure it
				// logs and returns null.
				strIpAdress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
			} catch (Exception cException) {
				CTrace.Exception(this, "GetDisplayWifiInfo", cException);
				strIpAdress = null;
			}
		}

		return strIpAdress;
	}

	/**
	 * Return internal IP Address object.
	 */
	private InetAddress GetIpAddress(WifiInfo wifiInfo) {
		InetAddress ipAddress = null;

		if (wifiInfo != null) {
			try {
				// Reads WifiInfo's private mIpAddress field by reflection. Any failure, such as
				// the field being absent or inaccessible or the cast failing, is logged and yields
				// null.
				Field field = WifiInfo.class.getDeclaredField("mIpAddress");
				if (field != null) {
					field.setAccessible(true);
					ipAddress = (InetAddress) field.get(wifiInfo);
				}
			} catch (Exception cException) {
				CTrace.Exception(this, "GetIpAddress", cException);
				ipAddress = null;
			}
		}

		return ipAddress;
	}

	/**
	 * For debugging purpose.
	 */
	private String GetDisplayIpAddress(WifiInfo wifiInfo) {
		String strIpAddress = null;

		try {
			InetAddress ipAddress = GetIpAddress(wifiInfo);
			// getHostAddress gives the textual form, which may be IPv6; when the reflective read
			// gives nothing, the IPv4 integer formatter is used instead.
			if (ipAddress != null)
				strIpAddress = ipAddress.getHostAddress();

			// Use old method to show the address if something fails.
			if (strIpAddress == null)
				strIpAddress = GetDisplayIpv4Address(wifiInfo);
		} catch (Exception cException) {
			CTrace.Exception(this, "GetDisplayIpAddress", cException);
			strIpAddress = null;
		}

		return strIpAddress;
	}

	// -------------------------------------------------------------
	// private
	// -------------------------------------------------------------

	private Context m_context = null;
	/**
	 * System services fetched in FactoryInitialize and cleared in FactoryFinalize; they are null
	 * outside that window.
	 */
	private ConnectivityManager m_connectivityManager = null;
	private WifiManager m_wifiManager = null;

	private CConnectivityBroadcastReceiver m_connectivityReceiver = null;
	private CWifiBroadcastReceiver m_wifiReceiver = null;

	/**
	 * Observers iterated by the connectivity receiver on each broadcast.
	 */
	private CObserverManager<INetworkObserver> m_lstListeners = new CObserverManager<INetworkObserver>();

	/**
	 * Set when a further connectivity broadcast is expected, either by the Wi-Fi receiver or from
	 * EXTRA_OTHER_NETWORK_INFO. While it is true, UpdateNetworkState reports nothing, and each
	 * connectivity broadcast resets it.
	 */
	private boolean m_bExpectOncomingNetworkBroadcast = false;

	/**
	 * Is sleep mode active or not.
	 */
	private boolean m_bSleep = true;

	/**
	 * Last bssid connected.
	 */
	private String m_strCurrentBssid = null;
	/**
	 * Last wifi IP address.
	 */
	private InetAddress m_currentWiFiIpAddress = null;

	// -------------------------------------------------------------
	// IFactoryInitialization
	// -------------------------------------------------------------

	@Override
	public void FactoryInitialize(Context context) {
		// The m_context guard makes a second call only log. Sleep state is read after registering,
		// so m_bSleep starts from the sleep manager's current state instead of its default of
		// true.
		if (m_context == null) {
			m_context = context;

			CSleepManager.Instance().AddListener(this, false);

			m_bSleep = CSleepManager.Instance().IsSleeping();

			m_connectivityManager = (ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);
			m_wifiManager = (WifiManager) m_context.getSystemService(Context.WIFI_SERVICE);

			m_connectivityReceiver = new CConnectivityBroadcastReceiver();
			m_wifiReceiver = new CWifiBroadcastReceiver();

			// Registers one receiver for connectivity changes and one for Wi-Fi network state;
			// both must match the unregister calls in FactoryFinalize.
			m_context.registerReceiver(m_connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			m_context.registerReceiver(m_wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		} else {
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize() {
		// Unregistering only happens if initialization ran; the service and receiver references
		// are cleared either way.
		if (m_context != null) {
			CSleepManager.Instance().RemoveListener(this);
			m_context.unregisterReceiver(m_connectivityReceiver);
			m_context.unregisterReceiver(m_wifiReceiver);
			m_context = null;
		}
		m_connectivityManager = null;
		m_wifiManager = null;
		m_connectivityReceiver = null;
		m_wifiReceiver = null;
	}

	// -------------------------------------------------------------
	// CSleepManager.ISleepListener
	// -------------------------------------------------------------

	@Override
	public void EventSleepOn(CSleepManager.ESleepType eSleepType) {
		CTrace.Entry(this, "EventSleepOn", eSleepType);

		SetSleep(true);

		CTrace.Exit(this, "EventSleepOn");
	}

	@Override
	public void EventSleepOff() {
		CTrace.Entry(this, "EventSleepOff");

		SetSleep(false);

		CTrace.Exit(this, "EventSleepOff");
	}

	/**
	 * Change internal sleep state.
	 */
	private void SetSleep(boolean bSleep) {
		CTrace.Entry(this, "SetSleep");

		// Only a real transition acts, so a repeated EventSleepOn does nothing. m_bSleep is set
		// first, so sleep loss for both types must go straight to the client manager because
		// SetConnectionState would now drop it; waking re-evaluates through UpdateNetworkState.
		if (bSleep != m_bSleep) {
			m_bSleep = bSleep;

			if (m_bSleep == true)
				CSFoneClientManager.Instance().SetConnectionStateA(EAPConnectionState.eAP_CONNECTION_LOST, EAPType.eAP_TYPE_BOTH);
			else
				UpdateNetworkState();
		}

		CTrace.Exit(this, "SetSleep");
	}

	/**
	 * Change engine connection state.
	 */
	private void SetConnectionState(EAPConnectionState eState, EAPType eApType) {
		CTrace.Entry(this, "SetConnectionState", eState, eApType);

		// While sleeping, engine notices are dropped rather than queued; leaving sleep
		// resynchronises through UpdateNetworkState.
		if( m_bSleep == false )
		{
			CTrace.L8(this, "SetConnectionState-CSFoneClientManager notified.");
			CSFoneClientManager.Instance().SetConnectionStateA(eState, eApType);
		}
		else
			CTrace.L8(this, "SetConnectionState-CSFoneClientManager not notified because of sleep mode.");

		CTrace.Exit(this, "SetConnectionState");
	}

	// -------------------------------------------------------------
	// BroadcastReceiver
	// -------------------------------------------------------------


	/**
	 * WiFi state broadcast receiver.
	 */
	private class CWifiBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Needs both services, so broadcasts are only meaningful between FactoryInitialize and
			// FactoryFinalize, which registers and unregisters this receiver.
			final WifiInfo currentActiveWifi = m_wifiManager.getConnectionInfo();
			final NetworkInfo currentActiveNetwork = m_connectivityManager.getActiveNetworkInfo();

			NetworkInfo broadcastedNetwork = null;
			if (intent != null)
				broadcastedNetwork = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			CTrace.Entry(this, "onReceive", GetDisplayNetworkInfo("Broadcasted", broadcastedNetwork) + GetDisplayWifiInfo("/CurrentWifi", currentActiveWifi)
			        + GetDisplayNetworkInfo("/CurrentNetwork", currentActiveNetwork));

			if (broadcastedNetwork != null) {
				final NetworkInfo.State broadcastedState = broadcastedNetwork.getState();

				if (broadcastedState == NetworkInfo.State.CONNECTED) {
					// The engine is not notified when the BSSID and IP address
					// did not change.
					boolean bNotifyEngine = true;

					if (currentActiveWifi != null) {
						final String strCurrentBssid = currentActiveWifi.getBSSID();
						final InetAddress currentIpAddress = GetIpAddress(currentActiveWifi);

						// The notice is skipped only when the BSSID and IP are both non-null and
						// both equal the stored values. Example: same BSSID but a new IP gives a
						// notice.
						if (strCurrentBssid != null && m_strCurrentBssid != null && m_strCurrentBssid.equals(strCurrentBssid) == true
						        && currentIpAddress != null && m_currentWiFiIpAddress != null && m_currentWiFiIpAddress.equals(currentIpAddress) == true)
							bNotifyEngine = false;
						
						// The stored values are updated even when the notice is skipped, so the
						// next broadcast is compared with the latest pair.
						m_currentWiFiIpAddress = currentIpAddress;
						m_strCurrentBssid = strCurrentBssid;
					} else {
						// Should not occurs since state is connected and
						// basically implies that there is a network and
						// therefore a wifi info.
						m_strCurrentBssid = null;
						m_currentWiFiIpAddress = null;
					}
					
					// On a new or changed Wi-Fi connection, WLAN is reported as LOST. ACTIVE
					// follows from the connectivity receiver once Wi-Fi is the active network and
					// connected.
					if( bNotifyEngine == true )
						SetConnectionState(EAPConnectionState.eAP_CONNECTION_LOST, EAPType.eAP_TYPE_WLAN);

					// Wi-Fi connected but not yet the active network means a connectivity
					// broadcast is still coming, so UpdateNetworkState is held off until then.
					if ((currentActiveNetwork == null || currentActiveNetwork.getType() != ConnectivityManager.TYPE_WIFI))
						m_bExpectOncomingNetworkBroadcast = true;
				} else if (broadcastedState == NetworkInfo.State.DISCONNECTING || broadcastedState == NetworkInfo.State.DISCONNECTED) {
					// The remembered BSSID and IP are cleared only for a Wi-Fi broadcast, so the
					// next Wi-Fi connect always notifies the engine.
					if (broadcastedNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
						m_strCurrentBssid = null;
						m_currentWiFiIpAddress = null;
					}

					// WLAN loss is reported only when there is no active network or Wi-Fi is
					// active; with another network active, such as mobile, nothing is sent.
					if ((currentActiveNetwork == null || currentActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI))
						SetConnectionState(EAPConnectionState.eAP_CONNECTION_LOST, EAPType.eAP_TYPE_WLAN);
				}
			}

			CTrace.Exit(this, "onReceive");
		}
	};

	/**
	 * Reset to current connectivity and notify receivers.
	 */
	private class CConnectivityBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo broadcastedNetwork = null;
			NetworkInfo oncomingNetworkInfo = null;

			boolean bRestartEngineNetwork = true;

			// Compares the broadcast network with the currently active one to choose between
			// ACTIVE, LOST or no engine notice.
			final NetworkInfo currentActiveNetwork = m_connectivityManager.getActiveNetworkInfo();

			if (intent != null) {
				broadcastedNetwork = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				oncomingNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
			}

			CTrace.L4(this, "onReceive-Current date/time: " + CTrace.GetCurrentTime());
			CTrace.Entry(this, "onReceive", GetDisplayNetworkInfo("Broadcasted", broadcastedNetwork) + GetDisplayNetworkInfo("/Current", currentActiveNetwork)
			        + GetDisplayNetworkInfo("/Oncoming", oncomingNetworkInfo));

			// The flag follows each broadcast: true when EXTRA_OTHER_NETWORK_INFO is present,
			// otherwise false, which clears a value the Wi-Fi receiver set.
			m_bExpectOncomingNetworkBroadcast = oncomingNetworkInfo == null ? false : true;

			if (currentActiveNetwork != null && broadcastedNetwork != null) {
				// Different types mean the change is not about the active network, so nothing is
				// sent. Same type Wi-Fi: CONNECTED gives ACTIVE WLAN, and any state other than
				// DISCONNECTED sends nothing. Any other case, including a null network or
				// same-type mobile, reports LOST for both types.
				if (currentActiveNetwork.getType() != broadcastedNetwork.getType())
					bRestartEngineNetwork = false;
				else if (broadcastedNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
					if (broadcastedNetwork.getState() == NetworkInfo.State.CONNECTED) {
						bRestartEngineNetwork = false;
						SetConnectionState(EAPConnectionState.eAP_CONNECTION_ACTIVE, EAPType.eAP_TYPE_WLAN);
					} else if (broadcastedNetwork.getState() != NetworkInfo.State.DISCONNECTED)
						bRestartEngineNetwork = false;
				}
			}

			if (bRestartEngineNetwork == true)
				SetConnectionState(EAPConnectionState.eAP_CONNECTION_LOST, EAPType.eAP_TYPE_BOTH);

			// Each non-null observer is told up or down from the active network type queried after
			// the engine notice; this is not based on the broadcast network.
			for (INetworkObserver networkListener : m_lstListeners) {
				if (networkListener != null) {
					if (GetActiveNetworkType() != EAPType.eAP_UNKNOWN_TYPE)
						networkListener.EventNetworkUp();
					else
						networkListener.EventNetworkDown();
				}
			}

			CTrace.Exit(this, "onReceive");
		}
	}
}
