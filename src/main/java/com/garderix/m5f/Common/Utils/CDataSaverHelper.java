package com.garderix.m5f.Common.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CDeviceInfo;
import com.garderix.m5f.Common.CSysMgr;

/**
 * Detects the system Data Saver restricting this application in background, and opens the system
 * screen that lifts it (the counterpart of CPowerHelper for battery optimization).
 */
public class CDataSaverHelper
{
	/**
	 * @return true if Data Saver restricts this application's background data and the product
	 *         runs in background.
	 */
	public static boolean CheckForDataSaver()
	{
		CTrace.Entry(CDataSaverHelper.class, "CheckForDataSaver");
		boolean bResult = false;

		if (CDeviceInfo.ApiLevelCompatible(Build.VERSION_CODES.N) && CDefinesList.Instance().IsBackgroundAllowed())
		{
			bResult = IsRestrictBackgroundEnabled();
		}

		CTrace.Exit(CDataSaverHelper.class, "CheckForDataSaver", bResult);
		return bResult;
	}

	/**
	 * Opens the system screen where the user lets this application use data in background.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	public static void DisplayVisibleNativeViewForDataSaver()
	{
		CTrace.Entry(CDataSaverHelper.class, "DisplayVisibleNativeViewForDataSaver");

		Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
		intent.setData(Uri.fromParts("package", CSysMgr.Instance().GetAppContext().getPackageName(), null));
		CSysMgr.Instance().StartActivity(intent);

		CTrace.Exit(CDataSaverHelper.class, "DisplayVisibleNativeViewForDataSaver");
	}

	@TargetApi(Build.VERSION_CODES.N)
	private static boolean IsRestrictBackgroundEnabled()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) CSysMgr.Instance().GetAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager != null &&
			connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
	}
}
