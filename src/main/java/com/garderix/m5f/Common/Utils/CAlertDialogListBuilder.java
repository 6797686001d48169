package com.garderix.m5f.Common.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Alert dialog builder for a list whose items each carry an integer tag. A click on an item gives
 * its tag to the listener. With setSingleChoiceItems(tag), the list shows radio buttons with the
 * item of that tag checked.
 */
public class CAlertDialogListBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	public interface IAlertDialogListBuilderListener
	{
		public void OnClick(DialogInterface dialog, int nTag);
	}

	private final ArrayList<CharSequence> m_lstItems = new ArrayList<CharSequence>();
	private final ArrayList<Integer> m_lstTags = new ArrayList<Integer>();
	private IAlertDialogListBuilderListener m_listener = null;
	private boolean m_bSingleChoice = false;
	private int m_nSelectedTag = 0;

	public CAlertDialogListBuilder(Context context)
	{
		super(context);
	}

	public void AddItems(int nStringRes, int nTag)
	{
		AddItems(getContext().getString(nStringRes), nTag);
	}

	public void AddItems(String strText, int nTag)
	{
		m_lstItems.add(strText);
		m_lstTags.add(nTag);
	}

	public void SetListener(IAlertDialogListBuilderListener listener)
	{
		m_listener = listener;
	}

	/**
	 * Shows the items as a single choice list, with the item tagged nSelectedTag checked.
	 */
	public void setSingleChoiceItems(int nSelectedTag)
	{
		m_bSingleChoice = true;
		m_nSelectedTag = nSelectedTag;
	}

	/**
	 * The items are set here, so that items added after SetListener or setSingleChoiceItems count.
	 */
	@Override
	public AlertDialog create()
	{
		CharSequence[] aItems = m_lstItems.toArray(new CharSequence[m_lstItems.size()]);
		if (m_bSingleChoice)
			super.setSingleChoiceItems(aItems, m_lstTags.indexOf(m_nSelectedTag), this);
		else
			super.setItems(aItems, this);

		return super.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int nWhich)
	{
		if (m_listener != null && nWhich >= 0 && nWhich < m_lstTags.size())
		{
			m_listener.OnClick(dialog, m_lstTags.get(nWhich));
		}
	}
}
