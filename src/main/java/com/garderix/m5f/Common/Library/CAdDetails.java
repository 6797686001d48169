/*
 * Holds one advertisement's provider name, image URL and action URL, plus a local image filename.
 * The filename starts empty and is filled in later through its setter, and the image URL may also
 * be replaced after construction.
 */
package com.garderix.m5f.Common.Library;

public class CAdDetails
{
	private String				m_strProviderName;
	private String				m_strAdImageUrl;
	private String				m_strAdActionUrl;
	private String				m_strAdImageFilename;

	public CAdDetails(String strProviderName, String strAdImageUrl, String strAdActionUrl)
	{
		m_strProviderName = strProviderName;
		m_strAdImageUrl = strAdImageUrl;
		m_strAdActionUrl = strAdActionUrl;
		m_strAdImageFilename = "";
	}

	public String GetProviderName() { return m_strProviderName; }

	public String GetAdImageFilename() { return m_strAdImageFilename; }
	public void SetAdImageFilename(String strFilename) { m_strAdImageFilename = strFilename; }
	public String GetAdImageUrl() { return m_strAdImageUrl; }
	public void SetAdImageUrl(String strUrl) { m_strAdImageUrl = strUrl; }

	public String GetAdActionUrl() { return m_strAdActionUrl; }
}
