/*
 * Stand-in for the Millennial Media Android ad SDK 5.x (com.millennialmedia.android), which is not
 * on Maven Central. It has only the members the app calls and shows no ad: every ad request fails.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner view that a layout holds. It stays empty: getAd() reports requestFailed to the listener,
 * on the main thread, as the SDK does when no ad is available.
 */
public class MMAdView extends FrameLayout implements MMAd
{
	private RequestListener m_listener = null;

	public MMAdView(Context context)
	{
		super(context);
	}

	public MMAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListener(RequestListener listener)
	{
		m_listener = listener;
	}

	public void getAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (m_listener != null)
				{
					m_listener.requestFailed(MMAdView.this, new MMException("No ad available"));
				}
			}
		});
	}
}
