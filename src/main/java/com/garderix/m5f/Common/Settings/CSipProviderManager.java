package com.garderix.m5f.Common.Settings;

import com.garderix.m5f.Common.Utils.CFileHelper;
import com.garderix.m5f.Common.Utils.CHttpClient;
import com.garderix.m5f.Common.Utils.CTrace;

import java.net.HttpURLConnection;

/**
 * Downloads the SIP providers list from its URL (credentials in the URL) into a file of the
 * application data folder. A failed download is traced and leaves an earlier file in place.
 */
public class CSipProviderManager implements CHttpClient.IDownloadFileCallback
{
	private final String	m_strProvidersUrl;
	private final String	m_strLocalFilename;
	private CHttpClient		m_httpClient = null;

	public CSipProviderManager(String strProvidersUrl, String strLocalFilename)
	{
		m_strProvidersUrl = strProvidersUrl;
		m_strLocalFilename = strLocalFilename;
	}

	/**
	 * Starts a new download; one still running is cancelled.
	 */
	public void Refresh()
	{
		CTrace.Entry(this, "Refresh");

		Stop();
		m_httpClient = new CHttpClient(this);
		m_httpClient.DownloadFileA(m_strProvidersUrl);

		CTrace.Exit(this, "Refresh");
	}

	public void Stop()
	{
		if (m_httpClient != null)
		{
			m_httpClient.Cancel();
			m_httpClient = null;
		}
	}

	public void EvDownloadResult(CDownloadResult downloadResult)
	{
		m_httpClient = null;

		if (downloadResult.m_aFileBuffer != null && downloadResult.m_nHttpCode == HttpURLConnection.HTTP_OK)
		{
			CFileHelper.Write(downloadResult.m_aFileBuffer, CFileHelper.GetApplicationDataPath() + "/" + m_strLocalFilename);
		}
		else
		{
			CTrace.L2(this, "EvDownloadResult-Providers list not received (" + downloadResult.m_nHttpCode + ", " + downloadResult.m_exception + ")");
		}
	}
}
