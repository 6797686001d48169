package com.garderix.m5f.Common;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: gives TabHost its real code back, so that adding a tab starts its activity.
 */
@Implements(TabHost.class)
public class CRealTabHost extends ShadowViewGroup
{
}
