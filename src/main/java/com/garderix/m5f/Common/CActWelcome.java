package com.garderix.m5f.Common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.Settings.CActPrefAccount;

/**
 * First start: welcomes the user and leads to the settings of the first account, which end the
 * welcome step of the start-up when left. Leaving the welcome without it ends the step too; the
 * welcome then comes back at the next start.
 */
public class CActWelcome extends CSfoneActivity implements View.OnClickListener
{
	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView textView = new TextView(this);
		textView.setText(R.string.WelcomeMessage);
		layout.addView(textView);
		final Button button = new Button(this);
		button.setText(R.string.WelcomeConfigureAccountButtonLabel);
		button.setOnClickListener(this);
		layout.addView(button);
		setContentView(layout);
	}

	@Override
	public void onClick(View v)
	{
		startActivity(CDefinesList.Instance().GetIntentPrefAccount(CActPrefAccount.EAccountMode.eFIRST_ACCOUNT));
		finish();
	}

	@Override
	public void onBackPressed()
	{
		CSysMgr.Instance().StepWelcomeCompleted();
		super.onBackPressed();
	}
}
