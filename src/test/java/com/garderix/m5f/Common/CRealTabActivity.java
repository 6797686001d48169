package com.garderix.m5f.Common;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Host part: gives TabActivity its real code back, so that tabs hold real activities as on a device.
 */
@Implements(TabActivity.class)
public class CRealTabActivity extends CRealActivity
{
}
