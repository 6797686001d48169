package com.garderix.m5f.Common.InCall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garderix.m5f.Common.R;

/**
 * In-call audio output button (an image and a label, laid out from XML). When ShowTriangle(true)
 * is set it draws a small triangle in its lower right corner, meaning that a tap opens the audio
 * output menu.
 */
public class CCallFeatureButton extends LinearLayout
{
	private boolean m_bShowTriangle = false;
	private final Paint m_paintTriangle = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path m_pathTriangle = new Path();

	public CCallFeatureButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// A LinearLayout draws nothing of its own unless told otherwise.
		setWillNotDraw(false);
		m_paintTriangle.setStyle(Paint.Style.FILL);
	}

	/**
	 * Shows or hides the drop-down triangle.
	 */
	public void ShowTriangle(boolean bShow)
	{
		if (m_bShowTriangle != bShow)
		{
			m_bShowTriangle = bShow;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);

		if (m_bShowTriangle)
		{
			// The triangle takes the colour the panel gives the label: enabled or disabled.
			m_paintTriangle.setColor(getResources().getColor(isEnabled() ? R.color.BUTTON_ENABLED : R.color.BUTTON_DISABLED));

			// Side of a fifth of the smaller dimension, drawn inside the padding.
			float fSide = Math.min(getWidth(), getHeight()) / 5.0f;
			float fRight = getWidth() - getPaddingRight();
			float fBottom = getHeight() - getPaddingBottom();

			m_pathTriangle.reset();
			m_pathTriangle.moveTo(fRight, fBottom - fSide);
			m_pathTriangle.lineTo(fRight, fBottom);
			m_pathTriangle.lineTo(fRight - fSide, fBottom);
			m_pathTriangle.close();
			canvas.drawPath(m_pathTriangle, m_paintTriangle);
		}
	}
}
