package com.garderix.m5f.Common.Utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Least-recently-used cache of bitmaps by name, whose size is counted in bitmap bytes.
 */
public class CBitmapCache extends LruCache<String, Bitmap>
{
	public CBitmapCache(int nMaxBytes)
	{
		super(nMaxBytes);
	}

	@Override
	protected int sizeOf(String strKey, Bitmap bitmap)
	{
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
