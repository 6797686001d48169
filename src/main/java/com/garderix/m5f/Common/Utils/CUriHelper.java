package com.garderix.m5f.Common.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garderix.m5f.Common.CSysMgr;

/**
 * URI helpers: open a page in the browser, and shorten a peer URI for display.
 */
public class CUriHelper
{
	/**
	 * Opens the URL in the browser, over the given activity or, without one, from the application.
	 */
	public static void OpenInBrowser(Activity activity, String strUrl)
	{
		CTrace.Entry(CUriHelper.class, "OpenInBrowser", activity, strUrl);

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		Context context = activity;
		if (context == null)
		{
			context = CSysMgr.Instance().GetAppContext();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try
		{
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			CTrace.L2(CUriHelper.class, "OpenInBrowser-No browser for " + strUrl);
		}

		CTrace.Exit(CUriHelper.class, "OpenInBrowser");
	}

	/**
	 * @return The peer without angle brackets, "sip:", "sips:" or "tel:" scheme, parameters and
	 *         headers: "<sip:1234@host;user=phone>" gives "1234@host".
	 */
	public static String UpdateUriForDisplay(String strUri)
	{
		String strDisplay = strUri;
		if (strDisplay != null)
		{
			strDisplay = strDisplay.trim();
			if (strDisplay.startsWith("<") && strDisplay.endsWith(">"))
				strDisplay = strDisplay.substring(1, strDisplay.length() - 1);

			String strLower = strDisplay.toLowerCase();
			if (strLower.startsWith("sip:") || strLower.startsWith("tel:"))
				strDisplay = strDisplay.substring(4);
			else if (strLower.startsWith("sips:"))
				strDisplay = strDisplay.substring(5);

			int nEnd = strDisplay.indexOf(';');
			if (nEnd >= 0)
				strDisplay = strDisplay.substring(0, nEnd);
			nEnd = strDisplay.indexOf('?');
			if (nEnd >= 0)
				strDisplay = strDisplay.substring(0, nEnd);
		}
		return strDisplay;
	}
}
