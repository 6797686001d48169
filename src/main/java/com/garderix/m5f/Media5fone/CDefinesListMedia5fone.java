/*
 * Supplies this app's answers to the shared definition queries: the main screen intent, which GUI
 * features are enabled (video and About button off, store purchases on), and the billing and
 * provider HTTP strings.
 */
package com.garderix.m5f.Media5fone;

import android.content.Intent;

import com.garderix.m5f.Common.CDefinesList;

public class CDefinesListMedia5fone extends CDefinesList
{
	/**
	 * Singleton code.
	 */
	public static CDefinesListMedia5fone Instance()
	{
		// The cast holds only if the shared singleton was created as this subclass; otherwise it
		// throws ClassCastException.
		return (CDefinesListMedia5fone)CDefinesList.Instance();
	}

	/**
	 * CDefinesList implementation.
	 */
	@Override
	public Intent GetIntentMain()
	{
		return new Intent(m_context, CActMainMedia5fone.class);
	}
	
	@Override
	public boolean GetGuiVideoSupportEnabled()
	{
		return false;
	}
	
	@Override
	public boolean GetGuiSettingAboutButtonEnabled()
	{
		return false;
	}
	
	@Override
	public boolean GetGuiStorePurchaseEnabled()
	{
		return true;
	}
	
	@Override
	public String GetBillingPackageName()
	{
		return "com.garderix.m5f.Media5fone";
	}
	
	@Override
	public String GetGoogleStoreLicensePublicKey()
	{
		return "YOUR_GOOGLE_PLAY_LICENSE_PUBLIC_KEY";
	}

	@Override
	public String GetDefaultValueProvidersHttpUsername()
	{
		return "Media5fone";
	}
	
	@Override
	public String GetDefaultValueProvidersHttpPassword()
	{
		return "YOUR_PROVIDERS_HTTP_PASSWORD";
	}
}
