package com.garderix.m5f.Common.Utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot delay: run() is called once on the main thread, nMs milliseconds after Start(). Start()
 * may be called again, also from inside run(), to re-arm it; Stop() cancels a pending run.
 */
public abstract class CSimpleTimer implements Runnable
{
	private final Handler m_handlerTimer = new Handler(Looper.getMainLooper());
	private final long m_nTimeoutMs;

	public CSimpleTimer(long nTimeoutMs)
	{
		m_nTimeoutMs = nTimeoutMs;
	}

	public void Start()
	{
		// A pending run is replaced, so the timer never fires twice for one delay.
		m_handlerTimer.removeCallbacks(this);
		m_handlerTimer.postDelayed(this, m_nTimeoutMs);
	}

	public void Stop()
	{
		m_handlerTimer.removeCallbacks(this);
	}
}
