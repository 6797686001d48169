package com.garderix.m5f.Common.Utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

/**
 * Asynchronous HTTP GET. Each DownloadFileA runs on its own thread; the result comes back to the
 * callback on the main thread, unless Cancel was called first. Credentials are taken from the
 * user-info part of the URL ("http://user:password@host/...") and sent as Basic authentication,
 * either at once (eFORCE_BASIC) or in answer to the server's Basic challenge (eAUTO).
 */
public class CHttpClient
{
	public enum EAuthentificationMode
	{
		eAUTO,
		eFORCE_BASIC
	}

	public interface IDownloadFileCallback
	{
		/**
		 * Outcome of one download. The body is returned whatever the HTTP code; m_aFileBuffer is
		 * null only when no body could be read, and then m_exception tells why.
		 */
		public class CDownloadResult
		{
			public byte[] m_aFileBuffer = null;
			public Exception m_exception = null;
			public String m_strUrl = null;
			public int m_nHttpCode = ms_nHTTP_CODE_NO_RESPONSE;
			public String m_strETag = null;

			/**
			 * @return true if the ETag of this response is not strETag.
			 */
			public boolean IsDifferentETag(String strETag)
			{
				return m_strETag == null ? strETag != null : !m_strETag.equals(strETag);
			}
		}

		public void EvDownloadResult(CDownloadResult downloadResult);
	}

	/** HTTP code of a download that got no response from the server. */
	private static final int ms_nHTTP_CODE_NO_RESPONSE = -1;
	/** HTTP code of a download refused because the server certificate is not trusted. */
	private static final int ms_nHTTP_CODE_CERTIFICATE_ERROR = -2;
	private static final int ms_nTIMEOUT_MS = 30000;

	private final IDownloadFileCallback m_callback;
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final ArrayList<CRequest> m_lstRequest = new ArrayList<CRequest>();
	private EAuthentificationMode m_eAuthentificationMode = EAuthentificationMode.eAUTO;

	public CHttpClient(IDownloadFileCallback callback)
	{
		m_callback = callback;
	}

	public static boolean IsCertificateError(int nHttpCode)
	{
		return nHttpCode == ms_nHTTP_CODE_CERTIFICATE_ERROR;
	}

	public void SetAuthentificationMode(EAuthentificationMode eMode)
	{
		m_eAuthentificationMode = eMode;
	}

	public void DownloadFileA(String strUrl)
	{
		CTrace.Entry(this, "DownloadFileA", strUrl);

		CRequest request = new CRequest(strUrl, m_eAuthentificationMode);
		synchronized (m_lstRequest)
		{
			m_lstRequest.add(request);
		}
		request.start();

		CTrace.Exit(this, "DownloadFileA");
	}

	/**
	 * Drops the downloads in progress: their results never reach the callback.
	 */
	public void Cancel()
	{
		CTrace.Entry(this, "Cancel");

		synchronized (m_lstRequest)
		{
			for (CRequest request : m_lstRequest)
			{
				request.m_bCancelled = true;
			}
			m_lstRequest.clear();
		}

		CTrace.Exit(this, "Cancel");
	}

	/**
	 * One download, on its own thread.
	 */
	private class CRequest extends Thread
	{
		private final String m_strUrl;
		private final EAuthentificationMode m_eMode;
		private volatile boolean m_bCancelled = false;

		CRequest(String strUrl, EAuthentificationMode eMode)
		{
			m_strUrl = strUrl;
			m_eMode = eMode;
		}

		@Override
		public void run()
		{
			final IDownloadFileCallback.CDownloadResult result = new IDownloadFileCallback.CDownloadResult();
			result.m_strUrl = m_strUrl;

			try
			{
				Download(result);
			}
			catch (SSLException e)
			{
				result.m_exception = e;
				result.m_nHttpCode = ms_nHTTP_CODE_CERTIFICATE_ERROR;
			}
			catch (Exception e)
			{
				result.m_exception = e;
			}

			m_handler.post(new Runnable()
			{
				public void run()
				{
					synchronized (m_lstRequest)
					{
						m_lstRequest.remove(CRequest.this);
					}
					if (!m_bCancelled)
					{
						m_callback.EvDownloadResult(result);
					}
				}
			});
		}

		private void Download(IDownloadFileCallback.CDownloadResult result) throws IOException
		{
			URL url = new URL(m_strUrl);
			String strUserInfo = url.getUserInfo();
			String strAuthorization = null;
			if (strUserInfo != null)
			{
				// The credentials go in a header, not in the address.
				url = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile());
				String strCredentials = Uri.decode(strUserInfo);
				strAuthorization = "Basic " + Base64.encodeToString(strCredentials.getBytes("UTF-8"), Base64.NO_WRAP);
			}

			HttpURLConnection connection = Open(url, m_eMode == EAuthentificationMode.eFORCE_BASIC ? strAuthorization : null);
			int nHttpCode = connection.getResponseCode();

			String strChallenge = connection.getHeaderField("WWW-Authenticate");
			if (nHttpCode == HttpURLConnection.HTTP_UNAUTHORIZED && strAuthorization != null && m_eMode == EAuthentificationMode.eAUTO &&
				strChallenge != null && strChallenge.trim().toLowerCase().startsWith("basic"))
			{
				connection.disconnect();
				connection = Open(url, strAuthorization);
				nHttpCode = connection.getResponseCode();
			}

			try
			{
				result.m_nHttpCode = nHttpCode;
				result.m_strETag = connection.getHeaderField("ETag");

				InputStream in = nHttpCode < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
				if (in == null)
				{
					throw new IOException("HTTP " + nHttpCode + " " + connection.getResponseMessage());
				}
				result.m_aFileBuffer = ReadAll(in);
			}
			finally
			{
				connection.disconnect();
			}
		}

		private HttpURLConnection Open(URL url, String strAuthorization) throws IOException
		{
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(ms_nTIMEOUT_MS);
			connection.setReadTimeout(ms_nTIMEOUT_MS);
			if (strAuthorization != null)
			{
				connection.setRequestProperty("Authorization", strAuthorization);
			}
			return connection;
		}

		private byte[] ReadAll(InputStream in) throws IOException
		{
			try
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] aBuffer = new byte[8192];
				int nRead;
				while (!m_bCancelled && (nRead = in.read(aBuffer)) > 0)
				{
					out.write(aBuffer, 0, nRead);
				}
				return out.toByteArray();
			}
			finally
			{
				in.close();
			}
		}
	}
}
