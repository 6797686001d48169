package com.garderix.m5f.Common.InCall;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;

/**
 * Popup bubble of the in-call screen: a title and a message shown below an anchor view. A touch
 * outside closes it. The texts can be changed while it is shown.
 */
abstract class CCallBubble
{
	protected final CFragInCallBase m_fragInCall;
	protected final CCallActivityWrapper m_callActivityWrapper;
	private String m_strTitle = "";
	private String m_strMessage = "";
	private PopupWindow m_popup = null;
	private TextView m_textViewTitle = null;
	private TextView m_textViewMessage = null;

	protected CCallBubble(CFragInCallBase fragInCall, CCallActivityWrapper callActivityWrapper)
	{
		m_fragInCall = fragInCall;
		m_callActivityWrapper = callActivityWrapper;
	}

	public void SetBubbleTitle(String strTitle)
	{
		m_strTitle = (strTitle != null) ? strTitle : "";
	}

	public void SetBubbleMessage(String strMessage)
	{
		m_strMessage = (strMessage != null) ? strMessage : "";
	}

	public boolean IsVisible()
	{
		return (m_popup != null && m_popup.isShowing());
	}

	/**
	 * Copies the last title and message into the shown bubble.
	 */
	public void UpdateBubbleText()
	{
		if (m_textViewTitle != null && m_textViewMessage != null)
		{
			m_textViewTitle.setText(m_strTitle);
			m_textViewMessage.setText(m_strMessage);
		}
	}

	/**
	 * Shows the bubble below the anchor, or closes it when shown. Nothing shows without a call.
	 */
	public void ToggleShow(CCallActivityWrapper callActivityWrapper, View anchor)
	{
		if (IsVisible())
		{
			Dismiss();
		}
		else if (callActivityWrapper != null && callActivityWrapper.Get() != null && anchor != null)
		{
			Show(anchor);
		}
	}

	public void Dismiss()
	{
		if (m_popup != null)
		{
			m_popup.dismiss();
			m_popup = null;
			m_textViewTitle = null;
			m_textViewMessage = null;
		}
	}

	private void Show(View anchor)
	{
		Context context = anchor.getContext();
		int nPadding = (int)(8 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(nPadding, nPadding, nPadding, nPadding);
		layout.setBackgroundResource(android.R.drawable.toast_frame);

		m_textViewTitle = new TextView(context);
		m_textViewTitle.setTextColor(context.getResources().getColor(android.R.color.white));
		m_textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
		layout.addView(m_textViewTitle);

		m_textViewMessage = new TextView(context);
		m_textViewMessage.setTextColor(context.getResources().getColor(android.R.color.white));
		layout.addView(m_textViewMessage);

		UpdateBubbleText();

		m_popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background is what lets a touch outside close the popup.
		m_popup.setBackgroundDrawable(new ColorDrawable(0));
		m_popup.setOutsideTouchable(true);
		m_popup.showAsDropDown(anchor);
	}
}
