package com.garderix.m5f.Common.Contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List rows for a contact's phone numbers: the type label above the number, one row per number
 * in the given order.
 */
public class CPhoneNumberAdapter extends ArrayAdapter<CPhoneNumber>
{
	public CPhoneNumberAdapter(Context context, ArrayList<CPhoneNumber> lstPhoneNumbers)
	{
		super(context, android.R.layout.simple_list_item_2, lstPhoneNumbers);
	}

	@Override
	public View getView(int nPosition, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CPhoneNumber phoneNumber = getItem(nPosition);
		((TextView) view.findViewById(android.R.id.text1)).setText(phoneNumber.GetLabel());
		((TextView) view.findViewById(android.R.id.text2)).setText(phoneNumber.GetNumber());
		return view;
	}
}
