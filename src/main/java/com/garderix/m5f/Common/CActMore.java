/*
 * Fills a list from CPanelManager's more list, each row showing the panel's label and icon. A tap
 * shows the chosen panel inside the main tab activity, or opens the panel on its own when hosted
 * elsewhere.
 */
package com.garderix.m5f.Common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneListActivity;

import java.util.ArrayList;

/**
 * Content of the more tab: lists the panels without a main tab (CPanelManager.GetMoreList). A
 * chosen panel is shown in the more tab.
 */
public class CActMore extends CSfoneListActivity
{
	/**
	 * The same list the adapter shows, kept so a tapped position maps back to its panel.
	 */
	private ArrayList<EPanel> m_lstPanels = null;

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		m_lstPanels = CPanelManager.Instance().GetMoreList();
		setListAdapter(new ArrayAdapter<EPanel>(this, R.layout.cactmain_selecttab_item, m_lstPanels)
		{
			@Override
			public View getView(int nPosition, View convertView, ViewGroup parent)
			{
				// Reuses the row view the list hands back and inflates a new one only when there
				// is none.
				final View view = (convertView != null) ? convertView : getLayoutInflater().inflate(R.layout.cactmain_selecttab_item, parent, false);
				final EPanel ePanel = getItem(nPosition);
				((TextView)view.findViewById(R.id.TextView_Label)).setText(ePanel.GetStringId());
				((ImageView)view.findViewById(R.id.ImageView_Icon)).setImageResource(ePanel.GetIconId());
				return view;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int nPosition, long nId)
	{
		final EPanel ePanel = m_lstPanels.get(nPosition);
		// Outside CActMain there is no more tab to fill, so the panel's own activity starts
		// instead.
		if (getParent() instanceof CActMain)
		{
			((CActMain)getParent()).SetMoreTabContent(ePanel);
		}
		else
		{
			startActivity(ePanel.GetActivityIntent());
		}
	}
}
