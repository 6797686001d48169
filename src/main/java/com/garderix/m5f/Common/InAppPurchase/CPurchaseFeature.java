package com.garderix.m5f.Common.InAppPurchase;

import com.garderix.m5f.Common.R;

/**
 * A feature sold in the app store: its product id (SKU) and the text that describes it. The
 * features are the static instances, compared with ==.
 */
public class CPurchaseFeature
{
	/** Unlocks the free version and removes the ads. */
	public static final CPurchaseFeature ms_APPLICATION_AND_ADS = new CPurchaseFeature("application_and_ads", R.string.InAppPurchaseApplicationAndAdsDescription);
	/** Allows several calls at once (call waiting, add call) and call transfer. */
	public static final CPurchaseFeature ms_TELEPHONY_PACK = new CPurchaseFeature("telephony_pack", R.string.InAppPurchaseTelephonyPackDescription);

	static final CPurchaseFeature[] ms_aFEATURES = { ms_APPLICATION_AND_ADS, ms_TELEPHONY_PACK };

	private final String m_strSku;
	private final int m_nDescriptionId;

	private CPurchaseFeature(String strSku, int nDescriptionId)
	{
		m_strSku = strSku;
		m_nDescriptionId = nDescriptionId;
	}

	String GetSku()
	{
		return m_strSku;
	}

	int GetDescriptionId()
	{
		return m_nDescriptionId;
	}

	/**
	 * @return The feature sold under the SKU, or null when none is.
	 */
	static CPurchaseFeature FromSku(String strSku)
	{
		for (CPurchaseFeature feature : ms_aFEATURES)
		{
			if (feature.m_strSku.equals(strSku))
				return feature;
		}
		return null;
	}
}
