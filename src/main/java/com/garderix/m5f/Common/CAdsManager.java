package com.garderix.m5f.Common;

import android.util.Xml;

import com.garderix.m5f.Common.Utils.CHttpClient;
import com.garderix.m5f.Common.Utils.CTrace;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * Source of the ad shown in the free version's banner. Refresh downloads the ad description
 * "Ads.xml" from the ad server (base URL appUrlAdsProviderBase; none configured means no ad is
 * fetched), e.g. <Ad Provider="Internal1" ImageUrl="banner.png" ActionUrl="https://..."/>, and
 * pushes it to the listener. Image URLs are relative to that base.
 */
public class CAdsManager implements CHttpClient.IDownloadFileCallback
{
	public interface IAdsManagerListener
	{
		public void EvUpdateBanner(CAdsManager.CAdDetails adDetails);
	}

	/**
	 * Details of one ad: provider name, image URL, action URL and the local image filename. The
	 * data and its accessors are those of Library.CAdDetails.
	 */
	public class CAdDetails extends com.garderix.m5f.Common.Library.CAdDetails
	{
		public CAdDetails(String strProviderName, String strAdImageUrl, String strAdActionUrl)
		{
			super(strProviderName, strAdImageUrl, strAdActionUrl);
		}
	}

	private static final String ms_strADS_DESCRIPTION_FILENAME = "Ads.xml";
	private static CAdsManager ms_instance = null;

	private final CHttpClient m_httpClient = new CHttpClient(this);
	private IAdsManagerListener m_listener = null;
	private CAdDetails m_adDetails = null;

	public static synchronized CAdsManager Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CAdsManager();
		}
		return ms_instance;
	}

	/**
	 * @return The ad server's base URL, "" when the product has no ad server.
	 */
	public static String GetProviderUrlBase()
	{
		return CSysMgr.Instance().GetAppContext().getString(R.string.appUrlAdsProviderBase);
	}

	/**
	 * Fetches the current ad; the listener gets it once downloaded.
	 */
	public void Refresh()
	{
		CTrace.Entry(this, "Refresh");

		String strUrlBase = GetProviderUrlBase();
		if (strUrlBase.length() > 0)
		{
			m_httpClient.Cancel();
			m_httpClient.DownloadFileA(strUrlBase + ms_strADS_DESCRIPTION_FILENAME);
		}

		CTrace.Exit(this, "Refresh");
	}

	/**
	 * Sets the one listener, which at once gets the last fetched ad, if any.
	 */
	public void AddListener(IAdsManagerListener listener)
	{
		m_listener = listener;
		if (m_adDetails != null)
		{
			m_listener.EvUpdateBanner(m_adDetails);
		}
	}

	public void RemoveListener()
	{
		m_listener = null;
	}

	@Override
	public void EvDownloadResult(CDownloadResult downloadResult)
	{
		CTrace.Entry(this, "EvDownloadResult", downloadResult.m_nHttpCode, downloadResult.m_exception);

		CAdDetails adDetails = null;
		if (downloadResult.m_aFileBuffer != null && downloadResult.m_nHttpCode == 200)
		{
			adDetails = Parse(downloadResult.m_aFileBuffer);
		}

		if (adDetails != null)
		{
			m_adDetails = adDetails;
			if (m_listener != null)
			{
				m_listener.EvUpdateBanner(m_adDetails);
			}
		}

		CTrace.Exit(this, "EvDownloadResult");
	}

	/**
	 * @return The first Ad element of the description, or null when there is none.
	 */
	private CAdDetails Parse(byte[] aBuffer)
	{
		CAdDetails adDetails = null;
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(aBuffer), null);
			for (int nEvent = parser.getEventType(); nEvent != XmlPullParser.END_DOCUMENT && adDetails == null; nEvent = parser.next())
			{
				if (nEvent == XmlPullParser.START_TAG && parser.getName().equals("Ad"))
				{
					adDetails = new CAdDetails(
						GetAttribute(parser, "Provider"),
						GetAttribute(parser, "ImageUrl"),
						GetAttribute(parser, "ActionUrl"));
				}
			}
		}
		catch (Exception e)
		{
			CTrace.Exception(this, "Parse", e);
		}
		return adDetails;
	}

	private static String GetAttribute(XmlPullParser parser, String strName)
	{
		String strValue = parser.getAttributeValue(null, strName);
		return strValue != null ? strValue : "";
	}
}
