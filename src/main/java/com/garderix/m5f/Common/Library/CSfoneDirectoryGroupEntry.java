/*
 * Holds a contact's name and extension within a directory group; both are final and read through
 * two getters.
 */
package com.garderix.m5f.Common.Library;

public class CSfoneDirectoryGroupEntry
{
	private final String 				m_strContactName;
	private final String 				m_strContactExtension;
	
	public CSfoneDirectoryGroupEntry(String strContactName, String strContactExtension)
	{
		m_strContactName = strContactName; 
		m_strContactExtension = strContactExtension;		 
	}
	
	public String GetName() { return m_strContactName; }
	public String GetExtension() { return m_strContactExtension; }
}
