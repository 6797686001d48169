/*
 * Shows the features for sale as a plain list, one row per entry of CPurchaseFeature.ms_aFEATURES
 * in array order, and starts the purchase screen of the feature whose row is tapped.
 */
package com.garderix.m5f.Common.InAppPurchase;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.CDefinesList;

import java.util.ArrayList;

/**
 * Store screen: lists the features for sale; a tap opens the feature's purchase screen.
 */
public class CActStorePurchase extends CSfoneActivity implements AdapterView.OnItemClickListener
{
	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();

		ArrayList<String> lstDescriptions = new ArrayList<String>();
		// Row order must match the array order, because onItemClick maps a row back to its feature
		// by position.
		for (CPurchaseFeature feature : CPurchaseFeature.ms_aFEATURES)
		{
			lstDescriptions.add(getString(feature.GetDescriptionId()));
		}

		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lstDescriptions));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long nId)
	{
		// The tapped position indexes the feature array directly, so the second row opens the
		// purchase screen of ms_aFEATURES[1].
		startActivity(CDefinesList.Instance().GetIntentStorePurchaseFeature(CPurchaseFeature.ms_aFEATURES[nPosition]));
	}
}
