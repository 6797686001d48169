package com.garderix.m5f.Common.Contacts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Empties a look-up cache after it has not been used for a minute, so that a long-lived process
 * keeps no stale or large cache.
 */
public class CContactsCacheCleaner
{
	/**
	 * Owner of the cache.
	 */
	public interface IEventContactCacheCleaner
	{
		void EventClearCache();
	}

	private static final long ms_lIDLE_DELAY_MS = 60000;

	private final Handler m_handler;
	private IEventContactCacheCleaner m_listener;
	private final Runnable m_runnableClear = new Runnable()
	{
		@Override
		public void run()
		{
			if (m_listener != null)
			{
				m_listener.EventClearCache();
			}
		}
	};

	public CContactsCacheCleaner(Context context, IEventContactCacheCleaner listener)
	{
		m_handler = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
		m_listener = listener;
	}

	/**
	 * The cache was used: the idle delay starts again.
	 */
	public void CacheUsed()
	{
		m_handler.removeCallbacks(m_runnableClear);
		m_handler.postDelayed(m_runnableClear, ms_lIDLE_DELAY_MS);
	}

	public void Finalize()
	{
		m_handler.removeCallbacks(m_runnableClear);
		m_listener = null;
	}
}
