package com.garderix.m5f.Common;

import android.app.Activity;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host part: an activity inside a tab sees the tab activity as its parent, as on a device (Robolectric's own
 * shadow answers from a field of its own that nothing sets).
 */
@Implements(Activity.class)
public class CRealActivity extends ShadowActivity
{
	@RealObject
	private Activity m_activity;

	@Implementation
	public Activity getParent()
	{
		try
		{
			Field field = Activity.class.getDeclaredField("mParent");
			field.setAccessible(true);
			return (Activity)field.get(m_activity);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
