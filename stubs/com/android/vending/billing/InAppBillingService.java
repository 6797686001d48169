/*
 * Stand-in for the Google Play In-app Billing service, version 3 (the store's bound service
 * "com.android.vending.billing.InAppBillingService.BIND", AIDL interface IInAppBillingService).
 * Plain Java, with no binder and no store: nothing is owned and nothing can be bought
 * (getBuyIntent answers BILLING_UNAVAILABLE). Only a test's own call, ReportPurchase, adds an owned
 * item, as the store does for a purchase made outside the app, and sends the store's
 * PURCHASES_UPDATED broadcast. Reset forgets every owned item.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The billing service as the app reaches it once bound; the methods have the AIDL names and answers.
 */
public final class InAppBillingService
{
	public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String BUY_INTENT = "BUY_INTENT";
	public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final InAppBillingService ms_instance = new InAppBillingService();

	/** Owned SKUs per package. */
	private final HashMap<String, ArrayList<String>> m_mapOwned = new HashMap<String, ArrayList<String>>();

	/**
	 * Stands for binding to the store's service.
	 */
	public static InAppBillingService Bind()
	{
		return ms_instance;
	}

	/**
	 * Owned items of the package, as lists of SKUs and purchase data (JSON, as the store writes it).
	 */
	public synchronized Bundle getPurchases(int nApiVersion, String strPackageName, String strType, String strContinuationToken)
	{
		ArrayList<String> lstSkus = new ArrayList<String>();
		ArrayList<String> lstData = new ArrayList<String>();
		ArrayList<String> lstOwned = m_mapOwned.get(strPackageName);
		if (lstOwned != null)
		{
			for (String strSku : lstOwned)
			{
				lstSkus.add(strSku);
				lstData.add("{\"packageName\":\"" + strPackageName + "\",\"productId\":\"" + strSku + "\",\"purchaseState\":0}");
			}
		}

		Bundle bundle = new Bundle();
		bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		bundle.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, lstSkus);
		bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, lstData);
		return bundle;
	}

	/**
	 * The stand-in sells nothing: the answer has no BUY_INTENT.
	 */
	public Bundle getBuyIntent(int nApiVersion, String strPackageName, String strSku, String strType, String strDeveloperPayload)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		return bundle;
	}

	/**
	 * Test call: the store now reports strSku as owned by strPackageName, and tells the apps through
	 * the PURCHASES_UPDATED broadcast.
	 */
	public static void ReportPurchase(Context context, String strPackageName, String strSku)
	{
		synchronized (ms_instance)
		{
			ArrayList<String> lstOwned = ms_instance.m_mapOwned.get(strPackageName);
			if (lstOwned == null)
			{
				lstOwned = new ArrayList<String>();
				ms_instance.m_mapOwned.put(strPackageName, lstOwned);
			}
			lstOwned.add(strSku);
		}
		context.sendBroadcast(new Intent(ACTION_PURCHASES_UPDATED));
	}

	/**
	 * Test call: the store forgets every owned item.
	 */
	public static void Reset()
	{
		synchronized (ms_instance)
		{
			ms_instance.m_mapOwned.clear();
		}
	}
}
