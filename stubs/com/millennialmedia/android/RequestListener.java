/*
 * Stand-in for the Millennial Media Android ad SDK 5.x (com.millennialmedia.android), which is not
 * on Maven Central. It has only the members the app calls and shows no ad: every ad request fails.
 */
package com.millennialmedia.android;

/**
 * Callbacks of an ad request and of the ad's overlay.
 */
public interface RequestListener
{
	public void MMAdOverlayClosed(MMAd ad);

	public void MMAdOverlayLaunched(MMAd ad);

	public void MMAdRequestIsCaching(MMAd ad);

	public void onSingleTap(MMAd ad);

	public void requestCompleted(MMAd ad);

	public void requestFailed(MMAd ad, MMException exception);
}
