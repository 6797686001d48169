package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.net.Uri;

/**
 * Gives the URI of a file bundled in the application assets, as a WebView loads it.
 */
public class CAssetHelper
{
	private static final String ms_strASSET_URI_BASE = "file:///android_asset/";

	public static Uri GetAssetUri(String strFileName, Context context)
	{
		return Uri.parse(ms_strASSET_URI_BASE + strFileName);
	}
}
