package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.CAppSharedPreferences;
import com.garderix.m5f.Common.CSysMgr;

import java.net.HttpURLConnection;

/**
 * Downloads the splash image that the start-up and sign-in screens show instead of the bundled
 * one. A new image (another ETag) replaces the splash file; when the server has none (404) the
 * splash file is deleted, so the bundled image shows again.
 */
public class CSplashDownloader implements CHttpClient.IDownloadFileCallback
{
	private final CHttpClient m_httpClient = new CHttpClient(this);

	public void Start(String strUrl)
	{
		CTrace.Entry(this, "Start", strUrl);
		m_httpClient.DownloadFileA(strUrl);
		CTrace.Exit(this, "Start");
	}

	@Override
	public void EvDownloadResult(CDownloadResult downloadResult)
	{
		CTrace.Entry(this, "EvDownloadResult", downloadResult.m_nHttpCode, downloadResult.m_exception);

		if (downloadResult.m_nHttpCode == HttpURLConnection.HTTP_OK && downloadResult.m_aFileBuffer != null && downloadResult.m_aFileBuffer.length > 0)
		{
			if (downloadResult.IsDifferentETag(CAppSharedPreferences.GetSplashETag()))
			{
				CSysMgr.Instance().WriteSplashFile(downloadResult.m_aFileBuffer);
				CAppSharedPreferences.StoreSplashETag(downloadResult.m_strETag);
			}
		}
		else if (downloadResult.m_nHttpCode == HttpURLConnection.HTTP_NOT_FOUND)
		{
			CSysMgr.Instance().DeleteSplashFile();
			CAppSharedPreferences.StoreSplashETag(null);
		}
		else
		{
			CTrace.L2(this, "EvDownloadResult-Splash not downloaded, code=" + downloadResult.m_nHttpCode);
		}

		CTrace.Exit(this, "EvDownloadResult");
	}
}
