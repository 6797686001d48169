/*
 * Holds a country's name, flag and list of preconfigured SIP providers; the three references are
 * final and are exposed only through getters.
 */
package com.garderix.m5f.Common.Library;

import java.util.ArrayList;

public class CPreconfiguredCountry
{
	private final String 										m_strName;
	private final String 										m_strFlag;
	private final ArrayList<CPreconfiguredSipProvider>	m_lstProviders;
	
	public CPreconfiguredCountry(String strName, String strFlag, Object lstProviders)
	{
		m_strName = strName;
		m_strFlag = strFlag;
		// The argument must be an ArrayList; the types of its elements are not checked by this
		// cast.
		m_lstProviders = (ArrayList<CPreconfiguredSipProvider>) lstProviders;
	}
	
	public String GetName() { return m_strName; }
	public String GetFlag() { return m_strFlag; }
	public ArrayList<CPreconfiguredSipProvider> GetProviders() { return m_lstProviders; }
}
