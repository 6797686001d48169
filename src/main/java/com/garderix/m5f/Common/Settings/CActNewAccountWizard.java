package com.garderix.m5f.Common.Settings;

import android.content.Context;
import android.content.Intent;

/**
 * New account wizard, named by CDefinesList.GetIntentNewAccountWizard().
 * Nothing in the program opens it, so it has no content of its own.
 */
public class CActNewAccountWizard extends CActSettingsBase
{
	private static final String	ms_strINTENT_EXTRA_WELCOME_SESSION = "WelcomeSession";

	public static Intent GetIntentWizard(Context context, boolean bIsWelcomeSession)
	{
		Intent intent = new Intent(context, CActNewAccountWizard.class);
		intent.putExtra(ms_strINTENT_EXTRA_WELCOME_SESSION, bIsWelcomeSession);
		return intent;
	}
}
