/*
 * Stand-in for the Millennial Media Android ad SDK 5.x (com.millennialmedia.android), which is not
 * on Maven Central. It has only the members the app calls and shows no ad: every ad request fails.
 */
package com.millennialmedia.android;

/**
 * An ad placement, handed to the request callbacks.
 */
public interface MMAd
{
}
