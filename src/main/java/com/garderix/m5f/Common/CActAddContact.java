package com.garderix.m5f.Common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Screen adding a number (extra "number") to the presence buddy list when a static presence
 * contact card is used. Ends with RESULT_OK once the buddy is added, RESULT_CANCELED otherwise.
 */
public class CActAddContact extends CSfoneActivity implements View.OnClickListener
{
	private String m_strNumber = null;
	private Button m_buttonAdd = null;

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();

		m_strNumber = getIntent().getStringExtra("number");
		setTitle(R.string.SphereAddNetworkContactTitle);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textNumber = new TextView(this);
		textNumber.setText(m_strNumber);
		layout.addView(textNumber);
		m_buttonAdd = new Button(this);
		m_buttonAdd.setText(R.string.GeneralOk);
		m_buttonAdd.setOnClickListener(this);
		layout.addView(m_buttonAdd);
		Button buttonCancel = new Button(this);
		buttonCancel.setText(R.string.GeneralCancel);
		buttonCancel.setOnClickListener(this);
		layout.addView(buttonCancel);
		setContentView(layout);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onClick(View view)
	{
		if (view == m_buttonAdd && m_strNumber != null && m_strNumber.length() > 0)
		{
			CAddNetworkContact.Add(m_strNumber);
			setResult(RESULT_OK);
		}
		finish();
	}
}
