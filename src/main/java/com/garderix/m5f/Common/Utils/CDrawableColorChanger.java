package com.garderix.m5f.Common.Utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.garderix.m5f.Common.CSysMgr;

/**
 * Tints a drawable with a colour resource, or removes the tint. The drawable is mutated first, so
 * other views that share its state keep their colour.
 */
public class CDrawableColorChanger
{
	private final Drawable m_drawable;

	public CDrawableColorChanger(Drawable drawable)
	{
		m_drawable = drawable.mutate();
	}

	public void ChangeColor(int nColorResId)
	{
		m_drawable.setColorFilter(CSysMgr.Instance().GetAppContext().getResources().getColor(nColorResId), PorterDuff.Mode.SRC_IN);
	}

	public void ResetColor()
	{
		m_drawable.clearColorFilter();
	}
}
