package com.garderix.m5f.Common;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host part: gives TabHost.TabSpec its real code back.
 */
@Implements(TabHost.TabSpec.class)
public class CRealTabSpec
{
}
