package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.garderix.m5f.Common.Library.CSfoneEngine;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.EAPType;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 148: the network Android reports (Wi-Fi, mobile data, none) is told to the engine.
 */
public class CAccessPointManagerTest extends CAppTest
{
	static NetworkInfo Network(int nType)
	{
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, nType, 0, true, NetworkInfo.State.CONNECTED);
	}

	/** The network becomes the active one (null: none), and Android broadcasts the change. */
	static void Connectivity(CHost host, NetworkInfo network)
	{
		shadowOf((ConnectivityManager)Ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		if (network != null)
		{
			intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network);
		}
		Ctx().sendBroadcast(intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, network == null));
		host.Run(100);
	}

	/** The access point the engine was told is active, eAP_UNKNOWN_TYPE when none. */
	static EAPType Ap()
	{
		return EAPType.swigToEnum(CSfoneEngine.GetApType());
	}

	/** Job 148: the engine is told of Wi-Fi (and of a new Wi-Fi access point), of mobile data and of no network, as Android reports them. */
	@Test
	public void NetworkChangesReportedToEngine()
	{
		LaunchToMain();
		assertEquals(EAPType.eAP_TYPE_GPRS, Ap());
		NetworkInfo wifi = Network(ConnectivityManager.TYPE_WIFI);
		Connectivity(m_host, wifi);
		assertEquals(EAPType.eAP_TYPE_WLAN, Ap());
		// Wi-Fi reports a (new) access point joined: the engine registers again through it.
		CSfoneNetwork.RegistrationResult(200);
		m_host.Run(100);
		assertEquals(CRegistration.EState.eSTATE_REGISTERED_CALL_ALLOWED, CRegistration.Instance().GetState());
		Ctx().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
		m_host.Run(100);
		assertEquals(EAPType.eAP_TYPE_WLAN, Ap());
		assertEquals(CRegistration.EState.eSTATE_REGISTERING, CRegistration.Instance().GetState());
		Connectivity(m_host, null);
		assertEquals(EAPType.eAP_UNKNOWN_TYPE, Ap());
		Connectivity(m_host, Network(ConnectivityManager.TYPE_MOBILE));
		assertEquals(EAPType.eAP_TYPE_GPRS, Ap());
	}

	/** Job 148: mobile data is not used with voice over 3G off, nor when roaming unless allowed. */
	@Test
	public void MobileDataRules()
	{
		LaunchToMain();
		CSFoneClientManager.Instance().GetSettings().SetAllow3GConnection(false);
		Connectivity(m_host, null);
		Connectivity(m_host, Network(ConnectivityManager.TYPE_MOBILE));
		assertEquals(EAPType.eAP_UNKNOWN_TYPE, Ap());

		CSFoneClientManager.Instance().GetSettings().SetAllow3GConnection(true);
		shadowOf((TelephonyManager)Ctx().getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
		Connectivity(m_host, Network(ConnectivityManager.TYPE_MOBILE));
		assertEquals(EAPType.eAP_UNKNOWN_TYPE, Ap());
		CSFoneClientManager.Instance().GetSettings().SetAllowRoaming(true);
		Connectivity(m_host, Network(ConnectivityManager.TYPE_MOBILE));
		assertEquals(EAPType.eAP_TYPE_GPRS, Ap());
	}
}
