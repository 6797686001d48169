/*
 * Reads the mobile data network type from the system's TelephonyManager, maps it to a generation
 * and hands that to the engine through CSFoneClientManager. The single instance comes from
 * CFactory. UpdateTelephonyNetworkType needs a Context only to reach the telephony service, and it
 * can be called again whenever the network may have changed. When the permission is refused, the
 * failure is logged and the engine is not told anything.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.ETelephonyNetworkType;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Tells the engine the generation (2G, 3G, 4G, 5G) of the mobile data network the device is on.
 */
public class CTelephonyNetworkManager
{
	public static CTelephonyNetworkManager Instance()
	{
		// The cast holds only as long as CFactory maps this key to this class.
		return (CTelephonyNetworkManager)CFactory.Get(CFactory.EClass.eTELEPHONY_NETWORK_MANAGER);
	}

	public void UpdateTelephonyNetworkType(Context context)
	{
		CTrace.Entry(this, "UpdateTelephonyNetworkType");
		final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			// The read stays inside the try because getDataNetworkType is the call that can throw
			// SecurityException. For example, NETWORK_TYPE_HSPAP maps to 3G, and that value is
			// sent on.
			final ETelephonyNetworkType eType = GetNetworkType(telephonyManager.getDataNetworkType());
			CTrace.L4(this, "UpdateTelephonyNetworkType-" + eType);
			CSFoneClientManager.Instance().SetTelephonyNetworkTypeA(eType);
		}
		catch (SecurityException e)
		{
			// Reading the network type needs READ_PHONE_STATE, which the user may refuse.
			CTrace.L2(this, "UpdateTelephonyNetworkType-" + e);
		}
		CTrace.Exit(this, "UpdateTelephonyNetworkType");
	}

	/**
	 * @return The generation of a TelephonyManager.NETWORK_TYPE_* network.
	 */
	private static ETelephonyNetworkType GetNetworkType(int nNetworkType)
	{
		// Only the listed constants get a generation. Any other value, such as
		// NETWORK_TYPE_UNKNOWN or NETWORK_TYPE_IWLAN, falls to the default and is reported as
		// unknown.
		switch (nNetworkType)
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return ETelephonyNetworkType.eTELEPHONY_NETWORK_TYPE_2G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return ETelephonyNetworkType.eTELEPHONY_NETWORK_TYPE_3G;
			// LTE is the only type counted as 4G.
			case TelephonyManager.NETWORK_TYPE_LTE:
				return ETelephonyNetworkType.eTELEPHONY_NETWORK_TYPE_4G;
			case TelephonyManager.NETWORK_TYPE_NR:
				return ETelephonyNetworkType.eTELEPHONY_NETWORK_TYPE_5G;
			default:
				return ETelephonyNetworkType.eTELEPHONY_NETWORK_TYPE_UNKNOWN;
		}
	}
}
