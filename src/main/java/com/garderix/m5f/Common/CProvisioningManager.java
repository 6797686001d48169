/*
 * Downloads a provisioning file over HTTP, applies it to the settings and tells registered
 * listeners how it went, then repeats on a timer. Start either downloads at once or arms a Handler
 * timer, using the next-iteration time saved in CSfoneAndroidSettings. The HTTP client reports
 * back through EvDownloadResult, which notifies listeners, saves the next iteration time as now
 * plus the active account's TTL, and re-arms the timer. When the timer fires, run downloads again,
 * so the cycle continues until Stop or FactoryFinalize. FactoryInitialize must run before any
 * other call, since the listener list and HTTP client start out null.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.os.Handler;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneSettings;
import com.garderix.m5f.Common.Utils.CHttpClient;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

public class CProvisioningManager implements CHttpClient.IDownloadFileCallback, Runnable, CFactory.IFactoryInitialization
{
	private String m_strProvisioningUrl = null;
	private Handler m_handlerTimer = new Handler();
	/**
	 * Stop reads this flag to decide whether to clear the saved iteration time, so a failed cycle
	 * is retried on the next Start.
	 */
	private boolean m_bLastDownloadSuccessful = true;
	private CHttpClient m_httpClient = null;
	private ArrayList<IProvisioningListener> m_lstListener = null;

	public static CProvisioningManager Instance()
	{
		return (CProvisioningManager)CFactory.Get(CFactory.EClass.ePROVISIONING_MANAGER);
	}

	public interface IProvisioningListener
	{
		public void EvProvProvisioningApplied();

		public void EvProvHttpError(int nHttpCode, Exception exception);

		public void EvProvServerError(int nHttpCode, String strXmlErrorTitle, String strXmlErrorMsg);

		public void EvProvProvisioningError();
	}

	public void AddListener(IProvisioningListener listener)
	{
		// Duplicates are skipped, so a listener registered twice is still notified once per
		// result.
		if (m_lstListener.contains(listener) == false)
		{
			m_lstListener.add(listener);
		}
	}

	public void RemoveListener(IProvisioningListener listener)
	{
		m_lstListener.remove(listener);
	}

	public void Start(String strProvisioningUrl)
	{
		CTrace.Entry(this, "Start");

		long nNextIterationMs = CSfoneAndroidSettings.Instance().GetProvisioningNextIterationTime();
		long nCurrentTimeMs = System.currentTimeMillis();

		m_strProvisioningUrl = strProvisioningUrl;

		// Clears any pending timer first, so repeated Start calls never leave two downloads
		// scheduled.
		StopTimer();

		// A saved time of 0, written by Reset, is always in the past, so the download starts at
		// once.
		if (nNextIterationMs < nCurrentTimeMs)
		{
			CTrace.L4(this, "Start()-Initiating provisioning file download.");
			m_httpClient.DownloadFileA(m_strProvisioningUrl);
		}
		else
		{
			// Delay execution
			long nDeltaToElapseMs = nNextIterationMs - nCurrentTimeMs;
			long nProvisioningTtlMs = CSfoneSettings.Instance().GetActiveAccount().GetProvisioningTtlS() * 1000;
			// The wait never exceeds one TTL; for example, with a TTL of 3600 s and a saved time
			// two hours ahead, the delay is cut to 3600000 ms.
			if (nDeltaToElapseMs > nProvisioningTtlMs)
			{
				nDeltaToElapseMs = nProvisioningTtlMs;
				CTrace.L4(this, "Start()-The system time has changed.");
			}
			CTrace.L4(this, "Start()-Delaying file download of " + (int)(nDeltaToElapseMs / 1000) + " sec.");
			StartTimer(nDeltaToElapseMs);
		}
	}

	public void Stop()
	{
		CTrace.Entry(this, "Stop");

		m_httpClient.Cancel();

		// Clearing the saved time after a failure makes the next Start download immediately
		// instead of waiting out the old schedule.
		if (m_bLastDownloadSuccessful == false)
		{
			Reset();
		}

		StopTimer();
	}

	public void Reset()
	{
		CTrace.Entry(CProvisioningManager.class, "Reset");

		CSfoneAndroidSettings.Instance().SetProvisioningNextIterationTime(0);
	}

	@Override
	public void EvDownloadResult(CHttpClient.IDownloadFileCallback.CDownloadResult downloadResult)
	{
		CTrace.Entry(this, "EvDownloadResult", downloadResult.m_aFileBuffer, downloadResult.m_exception);

		boolean bError = false;
		boolean bProvisioningApplyError = false;
		String strXmlErrorTitle = null;
		String strXmlErrorMsg = null;

		if (downloadResult.m_aFileBuffer != null)
		{
			// A buffer with any other code below 300 sets no error, so listeners get
			// EvProvProvisioningApplied and m_bLastDownloadSuccessful keeps its old value.
			if (downloadResult.m_nHttpCode == 200)
			{
				// File download success

				m_bLastDownloadSuccessful = true;

				CTrace.L4(this, "EvDownloadResult()-Buffer size = " + downloadResult.m_aFileBuffer.length);

				// WARNING: HTTP 200 could actually not contain any data, process it properly
				if (downloadResult.m_aFileBuffer.length > 0)
				{
					// Apply provisioning data
					if (CSfoneLibrary.ApplyProvisionedSettings(downloadResult.m_aFileBuffer, true))
					{
						CTrace.L4(this, "EvDownloadResult()-ApplyProvisionedSettings successfully.");

						// Reset accounts
						CSfoneSettings.Instance().ResetAccounts();

						// Reload sfone settings
						CSfoneSettings.Instance().SetModified(true);
						CSfoneSettings.Instance().Load();

						// Update the ETag value if different from current value
						if (downloadResult.IsDifferentETag(CAppSharedPreferences.GetProvisioningETag()))
						{
							CAppSharedPreferences.StoreProvisioningETag(downloadResult.m_strETag);
						}
					}
					else
					{
						bError = true;
						bProvisioningApplyError = true;

						CTrace.L2(this, "EvDownloadResult()-ApplyProvisionedSettings error.");
					}
				}
				else
				{
					// Account sign-in successful
					CTrace.L4(this, "EvDownloadResult()-No data to use, sign in successful.");
				}
			}
			else if (downloadResult.m_nHttpCode >= 300)
			{
				// HTTP error with HTTP code 300 or above

				m_bLastDownloadSuccessful = false;
				bError = true;

				// Try to parse the responded text to check if the server provided a personalized error message
				ArrayList<String> aStr = (ArrayList<String>)CSfoneLibrary.ParseProvisionedError(downloadResult.m_aFileBuffer);
				// A personalized message is used only when the parser returns exactly two strings,
				// title then message; anything else falls through to EvProvHttpError.
				if (aStr != null && aStr.size() == 2)
				{
					strXmlErrorTitle = aStr.get(0);
					strXmlErrorMsg = aStr.get(1);
				}

				downloadResult.m_aFileBuffer = null;
			}
		}
		else
		{
			// No file received

			m_bLastDownloadSuccessful = false;
			bError = true;

			CTrace.L4(this, "EvDownloadResult()-Cannot retrieve file: " + downloadResult.m_exception.getMessage());

			if (CHttpClient.IsCertificateError(downloadResult.m_nHttpCode))
			{
				CCertificateLogic.Instance().EvSslCertificateError();
			}
		}

		// Each listener gets exactly one event, picked in this order: server error with a parsed
		// title and message, then an apply failure, then a plain HTTP error.
		for (int i = 0; i < m_lstListener.size(); i++)
		{
			if (bError)
			{
				// If the server provided personalized error message
				if (strXmlErrorTitle != null && strXmlErrorMsg != null)
				{
					m_lstListener.get(i).EvProvServerError(downloadResult.m_nHttpCode, strXmlErrorTitle, strXmlErrorMsg);
				}
				// If we failed to apply the provisioning settings
				else if (bProvisioningApplyError)
				{
					m_lstListener.get(i).EvProvProvisioningError();
				}
				// If http error
				else
				{
					m_lstListener.get(i).EvProvHttpError(downloadResult.m_nHttpCode, downloadResult.m_exception);
				}
			}
			else
			{
				m_lstListener.get(i).EvProvProvisioningApplied();
			}
		}

		// Schedule the next provisioning iteration
		int nProvisioningTtlS = CSfoneSettings.Instance().GetActiveAccount().GetProvisioningTtlS();
		// The next cycle is scheduled even after an error, so failures are retried one TTL later;
		// a TTL of 0 or less ends the cycle and clears the saved time.
		if (nProvisioningTtlS > 0)
		{
			int nProvisioningTtlMs = nProvisioningTtlS * 1000;
			long nCurrentTimeMs = System.currentTimeMillis();
			long nNextIterationMs = nCurrentTimeMs + nProvisioningTtlMs;

			CSfoneAndroidSettings.Instance().SetProvisioningNextIterationTime(nNextIterationMs);

			StartTimer(nProvisioningTtlMs);
		}
		else
		{
			Reset();
		}
	}

	@Override
	public void run()
	{
		// Called by the Handler when the timer expires; the result arrives in EvDownloadResult,
		// which schedules the next run.
		m_httpClient.DownloadFileA(m_strProvisioningUrl);
	}

	private void StartTimer(long nTimeoutMs)
	{
		CTrace.Entry(this, "StartTimer", nTimeoutMs);
		// The manager posts itself as the Runnable, so removeCallbacks(this) in StopTimer cancels
		// exactly this pending download.
		m_handlerTimer.postDelayed(this, nTimeoutMs);
	}

	private void StopTimer()
	{
		CTrace.Entry(this, "StopTimer");
		m_handlerTimer.removeCallbacks(this);
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		// Both fields are checked so that a half-finalized instance is rebuilt rather than reused.
		if (m_httpClient == null || m_lstListener == null)
		{
			m_lstListener = new ArrayList<IProvisioningListener>();
			m_httpClient = new CHttpClient(this);
			m_httpClient.SetAuthentificationMode(CHttpClient.EAuthentificationMode.eAUTO);
		}
		else
		{
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize()
	{
		StopTimer();

		if (m_lstListener != null)
		{
			m_lstListener.clear();
			m_lstListener = null;
		}

		if (m_httpClient != null)
		{
			m_httpClient.Cancel();
			m_httpClient = null;
		}
	}
}
