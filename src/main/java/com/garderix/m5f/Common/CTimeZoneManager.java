package com.garderix.m5f.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Gives the engine the device's time zone, again each time the user changes it, and tells its
 * current offset from UTC.
 */
public class CTimeZoneManager implements CFactory.IFactoryInitialization
{
	private Context m_context = null;
	private TimeZone m_timeZone = null;

	private final BroadcastReceiver m_receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only follows the time zone once the start-up has given it a first time.
			if (m_timeZone != null)
			{
				SetSystemTimeZone(TimeZone.getDefault());
			}
		}
	};

	public static CTimeZoneManager Instance()
	{
		return (CTimeZoneManager)CFactory.Get(CFactory.EClass.eTIMEZONE_MANAGER);
	}

	public void SetSystemTimeZone(TimeZone timeZone)
	{
		CTrace.Entry(this, "SetSystemTimeZone", timeZone.getID());
		m_timeZone = timeZone;
		CSFoneClientManager.Instance().SetSystemTimeZone(GetTimezoneOffset(TimeUnit.MINUTES));
		CTrace.Exit(this, "SetSystemTimeZone");
	}

	/**
	 * @return The current offset of the time zone from UTC, daylight saving included.
	 */
	public int GetTimezoneOffset(TimeUnit unit)
	{
		final TimeZone timeZone = (m_timeZone != null) ? m_timeZone : TimeZone.getDefault();
		return (int)unit.convert(timeZone.getOffset(System.currentTimeMillis()), TimeUnit.MILLISECONDS);
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_context = context;
		m_context.registerReceiver(m_receiver, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
	}

	@Override
	public void FactoryFinalize()
	{
		m_context.unregisterReceiver(m_receiver);
		m_context = null;
	}
}
