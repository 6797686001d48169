package com.garderix.m5f.Common.InAppPurchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.SSFoneTimValidateCodeRequest;
import com.garderix.m5f.Common.Utils.CTrace;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Link to the app store's billing service (Google Play In-app Billing v3). It reads the items the
 * user owns at start and whenever the store reports a change, and asks the store to sell a
 * feature. A purchased item unlocks its feature in the engine settings and the listeners are told.
 */
public class CInAppBillingServiceMgr implements CFactory.IFactoryInitialization
{
	public interface IBillingListener
	{
		public void EventFeaturePurchased(CPurchaseFeature purchasedFeature);

		public void EventCreditCallPurchased(SSFoneTimValidateCodeRequest creditRequest);
	}

	private static final int ms_nBILLING_API_VERSION = 3;
	private static final String ms_strITEM_TYPE_INAPP = "inapp";
	private static final int ms_nPURCHASE_STATE_PURCHASED = 0;

	private final ArrayList<IBillingListener> m_lstListener = new ArrayList<IBillingListener>();
	private InAppBillingService m_service = null;
	private Context m_context = null;

	private final BroadcastReceiver m_purchasesUpdatedReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			QueryPurchases();
		}
	};

	public static CInAppBillingServiceMgr Instance()
	{
		return (CInAppBillingServiceMgr) CFactory.Get(CFactory.EClass.eIN_APP_BILLING_SERVICE_MGR);
	}

	/**
	 * Binds to the store's service, then reads the owned items.
	 */
	public void Initialize()
	{
		CTrace.Entry(this, "Initialize");

		m_service = InAppBillingService.Bind();
		m_context.registerReceiver(m_purchasesUpdatedReceiver, new IntentFilter(InAppBillingService.ACTION_PURCHASES_UPDATED));
		QueryPurchases();

		CTrace.Exit(this, "Initialize");
	}

	public void Finalize()
	{
		CTrace.Entry(this, "Finalize");

		if (m_service != null)
		{
			m_context.unregisterReceiver(m_purchasesUpdatedReceiver);
			m_service = null;
		}

		CTrace.Exit(this, "Finalize");
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_context = context;
	}

	@Override
	public void FactoryFinalize()
	{
		Finalize();
		m_lstListener.clear();
		m_context = null;
	}

	public void AddListener(IBillingListener listener)
	{
		if (!m_lstListener.contains(listener))
		{
			m_lstListener.add(listener);
		}
	}

	public void RemoveListener(IBillingListener listener)
	{
		m_lstListener.remove(listener);
	}

	/**
	 * Asks the store to sell the feature; its result comes back to the activity's
	 * onActivityResult with nRequestCode.
	 * @return false when the store cannot sell it now.
	 */
	boolean Purchase(Activity activity, CPurchaseFeature feature, int nRequestCode)
	{
		CTrace.Entry(this, "Purchase", feature.GetSku());
		boolean bStarted = false;

		if (m_service != null)
		{
			Bundle bundleBuy = m_service.getBuyIntent(ms_nBILLING_API_VERSION, CDefinesList.Instance().GetBillingPackageName(), feature.GetSku(), ms_strITEM_TYPE_INAPP, "");
			PendingIntent buyIntent = bundleBuy.getParcelable(InAppBillingService.BUY_INTENT);
			if (bundleBuy.getInt(InAppBillingService.RESPONSE_CODE) == InAppBillingService.BILLING_RESPONSE_RESULT_OK && buyIntent != null)
			{
				try
				{
					activity.startIntentSenderForResult(buyIntent.getIntentSender(), nRequestCode, new Intent(), 0, 0, 0);
					bStarted = true;
				}
				catch (IntentSender.SendIntentException e)
				{
					CTrace.Exception(this, "Purchase", e);
				}
			}
		}

		CTrace.Exit(this, "Purchase", bStarted);
		return bStarted;
	}

	/**
	 * Reads the owned items from the store and unlocks the purchased ones not unlocked yet.
	 */
	void QueryPurchases()
	{
		CTrace.Entry(this, "QueryPurchases");

		if (m_service != null)
		{
			Bundle bundleOwned = m_service.getPurchases(ms_nBILLING_API_VERSION, CDefinesList.Instance().GetBillingPackageName(), ms_strITEM_TYPE_INAPP, null);
			ArrayList<String> lstData = bundleOwned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
			ArrayList<CPurchaseFeature> lstUnlocked = new ArrayList<CPurchaseFeature>();

			if (bundleOwned.getInt(InAppBillingService.RESPONSE_CODE) == InAppBillingService.BILLING_RESPONSE_RESULT_OK && lstData != null)
			{
				for (int nIndex = 0; nIndex < lstData.size(); nIndex++)
				{
					CPurchaseFeature feature = GetPurchasedFeature(lstData.get(nIndex));
					if (feature != null && !CStorePurchaseHelper.IsPurchased(feature))
					{
						CStorePurchaseHelper.Unlock(feature);
						lstUnlocked.add(feature);
					}
				}
			}

			if (!lstUnlocked.isEmpty())
			{
				CSFoneClientManager.Instance().GetSettings().SaveSettings();
				for (CPurchaseFeature feature : lstUnlocked)
				{
					for (IBillingListener listener : new ArrayList<IBillingListener>(m_lstListener))
					{
						listener.EventFeaturePurchased(feature);
					}
				}
			}
		}

		CTrace.Exit(this, "QueryPurchases");
	}

	/**
	 * @return The feature of a purchase whose state is purchased, else null.
	 */
	private CPurchaseFeature GetPurchasedFeature(String strPurchaseData)
	{
		CPurchaseFeature feature = null;
		try
		{
			JSONObject purchase = new JSONObject(strPurchaseData);
			if (purchase.optInt("purchaseState", ms_nPURCHASE_STATE_PURCHASED) == ms_nPURCHASE_STATE_PURCHASED)
			{
				feature = CPurchaseFeature.FromSku(purchase.optString("productId"));
			}
		}
		catch (Exception e)
		{
			CTrace.L2(this, "GetPurchasedFeature-Purchase refused: " + e);
		}
		return feature;
	}
}
