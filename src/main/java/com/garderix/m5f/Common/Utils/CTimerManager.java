/*
 * Forwards the system's date, time-set and time-zone broadcasts to registered listeners through
 * one receiver. FactoryInitialize registers that receiver on the given context. FactoryFinalize
 * unregisters it and clears the listeners, so it must follow FactoryInitialize. Instance returns
 * the object kept by CFactory.
 */
package com.garderix.m5f.Common.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garderix.m5f.Common.CFactory;

import java.util.ArrayList;

/**
 * Tells its listeners when the calendar date changes: at midnight, and when the user sets the
 * time or the time zone.
 */
public class CTimerManager implements CFactory.IFactoryInitialization
{
	public interface ITimerListener
	{
		public void EvDateChanged();
	}

	private final ArrayList<ITimerListener> m_lstListener = new ArrayList<ITimerListener>();
	private Context m_context = null;

	private final BroadcastReceiver m_dateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			CTrace.L4(CTimerManager.this, "onReceive-" + intent.getAction());

			// Iterating a copy lets a listener add or remove listeners inside EvDateChanged
			// without a ConcurrentModificationException.
			for (ITimerListener listener : new ArrayList<ITimerListener>(m_lstListener))
			{
				listener.EvDateChanged();
			}
		}
	};

	public static CTimerManager Instance()
	{
		return (CTimerManager) CFactory.Get(CFactory.EClass.eTIMER_MANAGER);
	}

	public void AddListener(ITimerListener listener)
	{
		// A listener added twice stays in the list once, so it is called once per broadcast.
		if (!m_lstListener.contains(listener))
		{
			m_lstListener.add(listener);
		}
	}

	public void RemoveListener(ITimerListener listener)
	{
		m_lstListener.remove(listener);
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_context = context;

		IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		m_context.registerReceiver(m_dateReceiver, filter);
	}

	@Override
	public void FactoryFinalize()
	{
		// m_context is null unless FactoryInitialize ran first.
		m_context.unregisterReceiver(m_dateReceiver);
		m_context = null;
		m_lstListener.clear();
	}
}
