/*
 * Describes one preconfigured SIP provider: its name, icon and home page, plus three flags telling
 * whether the registrar, the authentication name and the proxy may be configured. All values are
 * set once at construction, since the class has no setters.
 */
package com.garderix.m5f.Common.Library;

public class CPreconfiguredSipProvider
{
	private String 	m_strName;
	private String 	m_strIcon;
	private String 	m_strHomePage;
	private boolean 	m_bConfigurableRegistrar;
	private boolean	m_bConfigurableAuthName;
	private boolean 	m_bConfigurableProxy;
	
	public CPreconfiguredSipProvider(String strName, String	strIcon, String strHomePage, boolean bConfigurableRegistrar, boolean bConfigurableAuthName, boolean bConfigurableProxy)
	{
		m_strName = strName;
		m_strIcon = strIcon;
		m_strHomePage = strHomePage;
		m_bConfigurableRegistrar = bConfigurableRegistrar;
		m_bConfigurableAuthName = bConfigurableAuthName;
		m_bConfigurableProxy = bConfigurableProxy;
	}
	
	public String GetName() { return m_strName; }
	public String GetIcon() { return m_strIcon; }
	public String GetHomePage() { return m_strHomePage; }
	
	/**
	 * Each Has... accessor returns the matching constructor flag unchanged.
	 */
	public boolean HasConfigurableRegistrar() { return m_bConfigurableRegistrar; }
	public boolean HasConfigurableAuthName() { return m_bConfigurableAuthName; }
	public boolean HasConfigurableProxy() { return m_bConfigurableProxy; }
}
