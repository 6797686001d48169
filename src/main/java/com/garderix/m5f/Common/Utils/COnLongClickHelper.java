package com.garderix.m5f.Common.Utils;

import android.view.View;

/**
 * Long click listener that hands the value it was built with to its listener, so one listener can
 * tell several views apart.
 */
public class COnLongClickHelper<T> implements View.OnLongClickListener
{
	public interface IOnLongClickHelperListener<T>
	{
		public boolean OnLongClick(View v, T value);
	}

	private final IOnLongClickHelperListener<T> m_listener;
	private final T m_value;

	public COnLongClickHelper(IOnLongClickHelperListener<T> listener, T value)
	{
		m_listener = listener;
		m_value = value;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return m_listener.OnLongClick(v, m_value);
	}
}
