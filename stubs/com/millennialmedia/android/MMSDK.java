/*
 * Stand-in for the Millennial Media Android ad SDK 5.x (com.millennialmedia.android), which is not
 * on Maven Central. It has only the members the app calls and shows no ad: every ad request fails.
 */
package com.millennialmedia.android;

import android.content.Context;

/**
 * SDK set-up; the stand-in has nothing to set up.
 */
public final class MMSDK
{
	public static void initialize(Context context)
	{
	}
}
