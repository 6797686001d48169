package com.garderix.m5f.Common;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Preference with a seek bar under its title and summary. It holds a whole number from 0 to the
 * android:max of its XML (4 when absent). The value is not persisted: the settings screen sets it
 * when it loads and reads it when it saves.
 */
public class CSeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{
	private static final String	ms_strANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	private static final int	ms_nDEFAULT_MAX = 4;
	private static final String	ms_strSEEKBAR_TAG = "CSeekBarPreference.SeekBar";

	private final int			m_nMax;
	private int					m_nCurrentValue = 0;

	public CSeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_nMax = attrs.getAttributeIntValue(ms_strANDROID_NAMESPACE, "max", ms_nDEFAULT_MAX);
	}

	public int getCurrentValue()
	{
		return m_nCurrentValue;
	}

	public void setCurrentValue(int nValue)
	{
		m_nCurrentValue = nValue;
		notifyChanged();
	}

	@Override
	protected View onCreateView(ViewGroup parent)
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(super.onCreateView(parent));

		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setTag(ms_strSEEKBAR_TAG);
		seekBar.setMax(m_nMax);
		layout.addView(seekBar);
		return layout;
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		SeekBar seekBar = (SeekBar)view.findViewWithTag(ms_strSEEKBAR_TAG);
		// The listener is set after the progress, so binding does not count as a user change.
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.setProgress(m_nCurrentValue);
		seekBar.setEnabled(isEnabled());
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void onProgressChanged(SeekBar seekBar, int nProgress, boolean bFromUser)
	{
		if (bFromUser)
		{
			if (callChangeListener(Integer.valueOf(nProgress)))
			{
				m_nCurrentValue = nProgress;
			}
			else
			{
				seekBar.setProgress(m_nCurrentValue);
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
