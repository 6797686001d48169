package com.garderix.m5f.Common;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/**
 * Host part: gives ActivityGroup its real LocalActivityManager back, so that tab activities start.
 */
@Implements(ActivityGroup.class)
public class CRealActivityGroup extends CRealActivity
{
}
