package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes image files and tints images after the registration state.
 */
public class CImageHelper
{
	/**
	 * @return The decoded image, or null when the file is missing or is not an image. An
	 *         OutOfMemoryError is left to the caller.
	 */
	public static Bitmap DecodeFile(String strPath)
	{
		Bitmap bitmap = null;
		if (new File(strPath).isFile())
		{
			bitmap = BitmapFactory.decodeFile(strPath);
		}
		return bitmap;
	}

	/**
	 * @return The image file as a drawable, or null when it cannot be decoded.
	 */
	public static Drawable GetBitmapDrawable(Context context, String strPath)
	{
		Bitmap bitmap = DecodeFile(strPath);
		return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
	}

	public static void SetImageColorFilterForRegistrationState(ImageView imageView, boolean bRegistered, int nColorResRegistered, int nColorResUnregistered)
	{
		int nColor = imageView.getResources().getColor(bRegistered ? nColorResRegistered : nColorResUnregistered);
		imageView.setColorFilter(nColor, PorterDuff.Mode.SRC_IN);
	}
}
