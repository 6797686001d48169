package com.garderix.m5f.Common.InAppPurchase;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;
import com.garderix.m5f.Common.CActMain;
import com.garderix.m5f.Common.R;

/**
 * Purchase screen of one feature, also shown inside the main screen's "More" tab: its description
 * and a Buy button that asks the store to sell it. The button is disabled once the feature is
 * bought; when the store cannot sell, the screen says so.
 */
public class CActStorePurchaseFeature extends CSfoneActivity implements View.OnClickListener
{
	private static final String ms_strINTENT_EXTRA_FEATURE = "Feature";
	private static final int ms_nREQUEST_PURCHASE = 1;

	private CPurchaseFeature m_feature = null;
	private Button m_buttonBuy = null;
	private TextView m_textViewStatus = null;

	public static Intent GetIntentStorePurchaseFeature(Context context, CPurchaseFeature feature)
	{
		Intent intent = new Intent(context, CActStorePurchaseFeature.class);
		intent.putExtra(ms_strINTENT_EXTRA_FEATURE, feature.GetSku());
		return intent;
	}

	@Override
	public void OnPostCreate()
	{
		super.OnPostCreate();

		m_feature = CPurchaseFeature.FromSku(getIntent().getStringExtra(ms_strINTENT_EXTRA_FEATURE));
		if (m_feature == null)
		{
			finish();
			return;
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView textViewDescription = new TextView(this);
		textViewDescription.setText(m_feature.GetDescriptionId());
		layout.addView(textViewDescription);

		m_buttonBuy = new Button(this);
		m_buttonBuy.setText(R.string.InAppPurchaseBuyButtonLabel);
		m_buttonBuy.setOnClickListener(this);
		layout.addView(m_buttonBuy);

		m_textViewStatus = new TextView(this);
		layout.addView(m_textViewStatus);

		setContentView(layout);
		Update();
	}

	@Override
	public void onClick(View v)
	{
		if (!CInAppBillingServiceMgr.Instance().Purchase(this, m_feature, ms_nREQUEST_PURCHASE))
		{
			m_textViewStatus.setText(R.string.InAppPurchaseNotAvailable);
		}
	}

	@Override
	protected void onActivityResult(int nRequestCode, int nResultCode, Intent data)
	{
		super.onActivityResult(nRequestCode, nResultCode, data);

		if (nRequestCode == ms_nREQUEST_PURCHASE)
		{
			CInAppBillingServiceMgr.Instance().QueryPurchases();
			Update();
		}
	}

	/**
	 * Inside the main screen's "More" tab, back returns to the tab's root content.
	 */
	@Override
	public void onBackPressed()
	{
		if (getParent() instanceof CActMain)
			((CActMain) getParent()).MoveBackFromSettings();
		else
			super.onBackPressed();
	}

	private void Update()
	{
		boolean bPurchased = CStorePurchaseHelper.IsPurchased(m_feature);
		m_buttonBuy.setEnabled(!bPurchased);
		if (bPurchased)
			m_textViewStatus.setText(R.string.InAppPurchasePurchased);
	}
}
