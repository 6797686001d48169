package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garderix.m5f.Common.Utils.CSendNetworkTraceHelper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Number field of the dial pad that recognises cheat codes: typing one opens a hidden screen
 * (SIP or HTTP traces, advanced settings, splash selector) when the product enables it. The code
 * is checked as it is typed, or only on HandleCheatCode when the product asks for a dial button
 * press. A recognised code is cleared from the field.
 */
public class CEditTextCheatWatcher extends EditText
{
	// This build's codes, typed on the dial pad.
	private static final String ms_strCHEAT_CODE_SIP_TRACES = "*#*#7477#*#*";
	private static final String ms_strCHEAT_CODE_HTTP_TRACES = "*#*#4887#*#*";
	private static final String ms_strCHEAT_CODE_SETTINGS = "*#*#7388#*#*";
	private static final String ms_strCHEAT_CODE_SPLASH_SCREEN = "*#*#7752#*#*";

	public CEditTextCheatWatcher(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (CDefinesList.Instance().GetGuiCheatCodeRequireDialButtonPress() == false)
				{
					HandleCheatCode();
				}
			}
		});
	}

	/**
	 * Opens the screen of the code in the field, if it is an enabled one.
	 * @return True when a code was recognised and handled.
	 */
	public boolean HandleCheatCode()
	{
		CDefinesList definesList = CDefinesList.Instance();
		String strText = getText().toString();
		Intent intent = null;
		boolean bHandled = false;

		if (definesList.GetGuiSipTracesCheatCodeEnabled() && strText.equals(ms_strCHEAT_CODE_SIP_TRACES))
		{
			intent = definesList.GetIntentSipTraces(CSendNetworkTraceHelper.ETracesCategory.eSIP, true);
			bHandled = true;
		}
		else if (definesList.GetGuiHttpTracesCheatCodeEnabled() && strText.equals(ms_strCHEAT_CODE_HTTP_TRACES))
		{
			intent = definesList.GetIntentSipTraces(CSendNetworkTraceHelper.ETracesCategory.eHTTP, true);
			bHandled = true;
		}
		else if (definesList.GetGuiSettingsCheatCodeEnabled() && strText.equals(ms_strCHEAT_CODE_SETTINGS))
		{
			intent = definesList.GetIntentPrefAdvanced();
			bHandled = true;
		}
		else if (definesList.GetGuiSplashScreenCheatCodeEnabled() && strText.equals(ms_strCHEAT_CODE_SPLASH_SCREEN))
		{
			// Null when the product has no splash selector.
			intent = definesList.GetIntentSplashSelector();
			bHandled = true;
		}

		if (bHandled)
		{
			CTrace.L4(this, "HandleCheatCode-Cheat code recognised.");
			getText().clear();

			if (intent != null)
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		}

		return bHandled;
	}
}
