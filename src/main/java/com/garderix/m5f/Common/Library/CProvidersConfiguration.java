/*
 * Pairs the list of preconfigured countries with a base URL for images.
 */
package com.garderix.m5f.Common.Library;

import java.util.ArrayList;

public class CProvidersConfiguration
{
	ArrayList<CPreconfiguredCountry>	m_lstCountries;
	String											m_strBaseImagesUrl;
	
	public CProvidersConfiguration(Object lstCountries, String strBaseImagesUrl)
	{
		// The argument must be an ArrayList; element types are not checked by this cast.
		m_lstCountries = (ArrayList<CPreconfiguredCountry>) lstCountries;
		m_strBaseImagesUrl = strBaseImagesUrl;
	}
	
	public ArrayList<CPreconfiguredCountry> GetCountryList() { return m_lstCountries; }
	public String GetBaseImagesUrl() { return m_strBaseImagesUrl; }
}
