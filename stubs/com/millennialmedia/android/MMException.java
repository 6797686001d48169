/*
 * Stand-in for the Millennial Media Android ad SDK 5.x (com.millennialmedia.android), which is not
 * on Maven Central. It has only the members the app calls and shows no ad: every ad request fails.
 */
package com.millennialmedia.android;

/**
 * Why an ad request failed.
 */
public class MMException extends Exception
{
	public MMException(String strMessage)
	{
		super(strMessage);
	}
}
