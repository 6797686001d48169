package com.garderix.m5f.Common.InAppPurchase;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CNotificationDialog;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * The purchase state as the engine settings hold it: which features are bought, unlocking them,
 * and the warning that offers the store while the free version is locked.
 */
public class CStorePurchaseHelper
{
	private static final int ms_nLOCKED_WARNING_DIALOG_ID = 512;

	/**
	 * Tells the user the free version is locked; Yes opens the store.
	 */
	public static void ShowApplicationLockedWarning()
	{
		CTrace.Entry(CStorePurchaseHelper.class, "ShowApplicationLockedWarning");

		CNotificationDialog.Instance().ShowNotification(ms_nLOCKED_WARNING_DIALOG_ID, CNotificationDialog.EDialogType.eYES_NO,
			R.string.InAppPurchaseLockedWarningTitle, R.string.InAppPurchaseLockedWarningMessage,
			new CNotificationDialog.INotificationDialogResult()
			{
				public void EventNotificationDialogResult(CNotificationDialog.INotificationDialogResult.EResult eResult)
				{
					if (eResult == CNotificationDialog.INotificationDialogResult.EResult.eOK)
					{
						CSysMgr.Instance().StartActivity(CDefinesList.Instance().GetIntentStorePurchase());
					}
				}
			});

		CTrace.Exit(CStorePurchaseHelper.class, "ShowApplicationLockedWarning");
	}

	/**
	 * Unlocks every feature in the engine settings and saves them.
	 */
	public static void UnlockAll()
	{
		CTrace.Entry(CStorePurchaseHelper.class, "UnlockAll");

		for (CPurchaseFeature feature : CPurchaseFeature.ms_aFEATURES)
		{
			Unlock(feature);
		}
		CSFoneClientManager.Instance().GetSettings().SaveSettings();

		CTrace.Exit(CStorePurchaseHelper.class, "UnlockAll");
	}

	/**
	 * @return The SKUs of the bought features, comma separated, or "None".
	 */
	public static String GetPurchasedFeaturesString()
	{
		StringBuilder strFeatures = new StringBuilder();
		for (CPurchaseFeature feature : CPurchaseFeature.ms_aFEATURES)
		{
			if (IsPurchased(feature))
			{
				if (strFeatures.length() > 0)
					strFeatures.append(", ");
				strFeatures.append(feature.GetSku());
			}
		}
		return strFeatures.length() > 0 ? strFeatures.toString() : "None";
	}

	static boolean IsPurchased(CPurchaseFeature feature)
	{
		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		boolean bPurchased;
		if (feature == CPurchaseFeature.ms_APPLICATION_AND_ADS)
			bPurchased = !settings.IsFreeVersionLocked();
		else
			bPurchased = settings.CanHandleMultipleSipCalls() && settings.CanTransferSipCalls();
		return bPurchased;
	}

	/**
	 * Sets the engine flags of the feature; the caller saves the settings.
	 */
	static void Unlock(CPurchaseFeature feature)
	{
		CTrace.L4(CStorePurchaseHelper.class, "Unlock-" + feature.GetSku());

		CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		if (feature == CPurchaseFeature.ms_APPLICATION_AND_ADS)
		{
			settings.UnlockFreeVersion(true);
		}
		else
		{
			settings.SetCanHandleMultipleSipCalls(true);
			settings.SetCanTransferSipCalls(true);
		}
	}
}
