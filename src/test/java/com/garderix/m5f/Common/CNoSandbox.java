package com.garderix.m5f.Common;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: answers the SDK-sandbox check that Robolectric's ActivityThread can't, for activities started in tabs.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class CNoSandbox
{
	@Implementation
	public static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent)
	{
		return false;
	}
}
