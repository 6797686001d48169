package com.garderix.m5f.Common.Settings;

import android.content.Context;
import android.content.Intent;

/**
 * Codecs settings page of one network (3G or Wi-Fi), named by CDefinesList.GetIntentPrefCodecs3G()
 * and GetIntentPrefCodecsWifi(). Nothing in the program opens it, so it has no content of its own.
 */
public class CActPrefCodecs extends CActSettingsBase
{
	private static final String	ms_strINTENT_EXTRA_3G = "Codecs3G";

	public static Intent GetIntentPrefCodecs3G(Context context)
	{
		Intent intent = new Intent(context, CActPrefCodecs.class);
		intent.putExtra(ms_strINTENT_EXTRA_3G, true);
		return intent;
	}

	public static Intent GetIntentPrefCodecsWifi(Context context)
	{
		Intent intent = new Intent(context, CActPrefCodecs.class);
		intent.putExtra(ms_strINTENT_EXTRA_3G, false);
		return intent;
	}
}
