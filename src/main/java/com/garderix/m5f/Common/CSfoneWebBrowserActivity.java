package com.garderix.m5f.Common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garderix.m5f.Common.ActBase.CSfoneActivity;

/**
 * Base of the screens that show web pages in m_webView: pages and their links open in the view,
 * and back goes to the previous page before leaving the screen.
 */
public class CSfoneWebBrowserActivity extends CSfoneActivity
{
	/**
	 * Set by the subclass from its layout before it calls InitializeWebClient.
	 */
	protected WebView m_webView = null;

	/**
	 * Installs the clients that keep the navigation inside m_webView. A subclass may set its own
	 * WebViewClient afterwards.
	 */
	protected void InitializeWebClient()
	{
		m_webView.setWebViewClient(new WebViewClient());
		m_webView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void onBackPressed()
	{
		if (m_webView != null && m_webView.canGoBack())
		{
			m_webView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
