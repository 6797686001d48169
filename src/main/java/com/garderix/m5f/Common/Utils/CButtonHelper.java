/*
 * Enables or disables a button-like layout and recolors its contents to match, walking nested
 * groups recursively.
 */
package com.garderix.m5f.Common.Utils;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderix.m5f.Common.R;

public class CButtonHelper
{
	public static void SetButtonEnable (View layout, boolean bEnable)
	{
		// A null or non-group view is ignored; only view groups receive setEnabled, while text and
		// image children just change color.
		if (layout != null && layout instanceof ViewGroup)
		{
			ViewGroup viewGroup = (ViewGroup) layout;
			viewGroup.setEnabled (bEnable);
			
			for (int i = 0; i < viewGroup.getChildCount (); i++)
			{
				View view = viewGroup.getChildAt (i);
				if (view != null)
				{
					if (view instanceof TextView)
					{
						TextView textView = (TextView) view;
						if (bEnable)
						{
							textView.setTextColor (viewGroup.getResources ().getColor (R.color.BUTTON_ENABLED));
						}
						else
						{
							textView.setTextColor (viewGroup.getResources ().getColor (R.color.BUTTON_DISABLED));
						}
					}
					else if (view instanceof ImageView)
					{
						ImageView imageView = (ImageView) view;
						// mutate gives this view its own drawable state, so the color filter does
						// not tint other views that share the same drawable resource.
						imageView.getDrawable ().mutate ();
						if (bEnable)
						{
							imageView.getDrawable ().setColorFilter (viewGroup.getResources ().getColor (R.color.BUTTON_ENABLED), PorterDuff.Mode.SRC_IN);
						}
						else
						{
							imageView.getDrawable ().setColorFilter (viewGroup.getResources ().getColor (R.color.BUTTON_DISABLED), PorterDuff.Mode.SRC_IN);
						}
					}
					else if (view instanceof ViewGroup)
					{
						// Nested groups are handled by recursion, so their own text and image
						// children are recolored too.
						SetButtonEnable (view, bEnable);
					}
				}
			}
		}
	}
}
