/*
 * Shows a web page whose address comes from CDefinesList at creation, with JavaScript turned on.
 * Links go through a WebViewClient that opens PDF links in the Google Docs viewer instead of
 * loading them directly, while all other links load in place.
 */
package com.garderix.m5f.Common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garderix.m5f.Common.Utils.CTrace;

@SuppressLint("SetJavaScriptEnabled")
public class CActWebView extends CSfoneWebBrowserActivity implements View.OnClickListener
{
    WebViewClient m_wvc = new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Initialize return value
            boolean bRet = true;

            // If pdf, handle it in Google Docs
            if (url.contains(".pdf") && !(url.contains("docs.google.com")) )
            {
                m_webView.getSettings().setJavaScriptEnabled(true);
                // Uri.encode turns the PDF address into a single query value, but the resulting
                // viewer URL still contains ".pdf", so the check above skips docs.google.com
                // addresses to keep them from being wrapped again.
                m_webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
            }

            // Else, let the web view load the url itself
            else
            {
                // Returning false lets the WebView load the link itself; true means the request
                // was replaced by the viewer load above.
                bRet = false;
            }
            return bRet;

        }
    };

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void OnPostCreate ()
    {
        // Call super
        super.OnPostCreate ();

        // Set the main view for this Activity.
        setContentView (R.layout.cactwebview);

        // Initialize webview
        m_webView = (WebView) findViewById (R.id.WebViewActivity_Webview);
        InitializeWebClient();
        m_webView.setWebViewClient(m_wvc);
        String strUrl = CDefinesList.Instance().GetWebViewUrl();

        CTrace.L4 (this, "OnPostCreate-strUrl=" + strUrl);

        if (strUrl != null)
        {
            if (strUrl.indexOf('?') >= 0)
            {
                // Only the part before '?' is traced, so query parameters never reach the log.
                CTrace.L4 (this, "InitializeWebView()-Loading base URL " + strUrl.substring(0, strUrl.indexOf('?')));
            }
            else
            {
                CTrace.L4 (this, "InitializeWebView()-Loading base URL " + strUrl);
            }
            m_webView.getSettings().setJavaScriptEnabled(true);
            m_webView.loadUrl (strUrl);
        }
        else
        {
            CTrace.L4 (this, "InitializeWebView()-Empty URL");
        }
    }

}
