/*
 * Shows help pages in a WebView, with a contact-support button that opens a trace-sending dialog
 * when it is enabled. OnPostCreate inflates the layout, wires the button or hides it, attaches the
 * m_wvc client, picks a French or English help URL from the device language and loads it with
 * JavaScript, DOM storage and zoom turned on. The m_wvc client logs SSL errors, falls back to the
 * bundled Help.html asset on load errors, and sends pdf links through the Google Docs viewer.
 * OnPreDestroy clears any temporary files before the base teardown.
 */
package com.garderix.m5f.Common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.garderix.m5f.Common.Utils.CAssetHelper;
import com.garderix.m5f.Common.Utils.CSendNetworkTraceHelper;
import com.garderix.m5f.Common.Utils.CTempFilePersistenceHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class CActHelp extends CSfoneWebBrowserActivity implements View.OnClickListener
{
    private CTempFilePersistenceHelper m_tempFileManager = null;

	@Override
	public void onClick (View v)
	{
		CTrace.Entry (this, "onClick", v);

		// Only reached from the contact-support button, because the listener is set only when that
		// button is enabled.
		CSendNetworkTraceHelper.ShowPopDialogAndSend (this);

		CTrace.Exit (this, "onClick");
	}

	@Override
	public void OnPostCreate ()
	{
		CTrace.Entry (this, "OnPostCreate");
		super.OnPostCreate ();

		setContentView (R.layout.cacthelp);

		boolean bContactSupportVisible = CDefinesList.Instance ()
				.GetHelpContactSupportButtonEnabled ();

		if (bContactSupportVisible)
		{
			Button btnContactSupport = (Button) findViewById (R.id.HelpActivity_ContactSupportButton);
			btnContactSupport.setOnClickListener (this);
		}
		else
			findViewById (R.id.HelpActivity_ContactSupportButton)
					.setVisibility (View.GONE);

		m_webView = (WebView) findViewById (R.id.HelpActivity_Webview);

		InitializeWebClient ();

		m_webView.setWebViewClient (m_wvc);

		// Pick the French or English help URL from the default locale's language
		String strDefaultLanguage = Locale.getDefault().getLanguage();
		String strHelpUrl;
		// Every Locale constant compared here has language "fr", so any language code starting
		// with "fr" selects the French URL; for example "fr" gives GetHelpFrUrl and "en" gives
		// GetHelpEnUrl.
		if (strDefaultLanguage != null
				&& (strDefaultLanguage.equals(Locale.FRENCH.getLanguage())
						|| strDefaultLanguage.equals(Locale.CANADA_FRENCH
								.getLanguage())
						|| strDefaultLanguage.equals(Locale.FRANCE
								.getLanguage())
						|| strDefaultLanguage.startsWith(Locale.FRENCH
								.getLanguage())))
		{
			strHelpUrl = CDefinesList.Instance().GetHelpFrUrl();
		}
		else
		{
			strHelpUrl = CDefinesList.Instance().GetHelpEnUrl();
		}
		
		CTrace.L4 (this, "OnPostCreate-strUrl=" + strHelpUrl);

		// These settings are applied before loadUrl so the first page already runs with
		// JavaScript, DOM storage and the database path in place.
		m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		m_webView.getSettings().setDatabaseEnabled(true);
		m_webView.getSettings().setDatabasePath(this.getDir("databases", 0).getAbsolutePath());
		m_webView.getSettings().setDomStorageEnabled(true);
		m_webView.getSettings().setJavaScriptEnabled(true);
		m_webView.getSettings().setAppCacheEnabled(true);
		m_webView.getSettings().setBuiltInZoomControls(true);

		m_webView.loadUrl (strHelpUrl);

		CTrace.Exit (this, "OnPostCreate");
	}

	@Override
	public void OnPreDestroy ()
	{
		CTrace.Entry (this, "OnPreDestroy");

		if (m_tempFileManager != null)
		{
			m_tempFileManager.DeleteTempFiles ();
			m_tempFileManager = null;
		}

		super.OnPreDestroy ();

		CTrace.Exit (this, "OnPreDestroy");
	}

	WebViewClient m_wvc = new WebViewClient ()
		{
			@Override
			public void onReceivedSslError (WebView view,
					SslErrorHandler handler, SslError error)
			{
				CTrace.L2 (this, "onReceivedSslError-error=" + error);
				// The base WebViewClient cancels the load on an SSL error, so the error is logged
				// here and the page is not shown.
				super.onReceivedSslError (view, handler, error);
				
			}
			
			@Override
			public void onReceivedError (WebView view, int errorCode,
					String description, String failingUrl)
			{
                CTrace.L2(this, "onReceivedError-errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
                // Any load error replaces the page with the Help.html asset from the app package,
                // so help text is still shown when the remote page fails.
                m_webView.loadUrl (CAssetHelper.GetAssetUri("Help.html", CActHelp.this).toString());
            }
			
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url)
			{
				// Show pdf links through the Google Docs viewer, unless already going there
				if (url.contains (".pdf") && !url.contains("docs.google.com"))
				{
					m_webView.getSettings().setJavaScriptEnabled(true);
					// The original link is encoded after "url=", so its own query stays with it.
					String strUrl = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
					m_webView.loadUrl(strUrl);
					return true;
				}
				else
				{
					return false;
				}
			};
		};
}
