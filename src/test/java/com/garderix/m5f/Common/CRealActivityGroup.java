package com.garderix.m5f.Common;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host part: gives ActivityGroup its real LocalActivityManager back, so that tab activities start.
 */
@Implements(ActivityGroup.class)
public class CRealActivityGroup extends ShadowActivity
{
}
