/*
 * Settings for one codec: which codec it is, whether it is enabled or locked, and its priority.
 * The codec is stored as its ECodec ordinal and turned back into a constant on read. Duplicate
 * copies single entries or whole lists field by field.
 */
package com.garderix.m5f.Common.Library;

import java.util.ArrayList;

public class CSfoneCodecSettings
{
	private int 			m_nCodec;
	private boolean 		m_bEnabled;
	private boolean 		m_bLocked;
	private int 			m_nPriority;

	private CSfoneCodecSettings()
	{
	}
	
	public CSfoneCodecSettings(ECodec eCodec, boolean bEnable, int nPriority, boolean bLocked)
	{
		// Storing the ordinal ties the value to ECodec's declaration order; GetCodec reverses it
		// through values().
		m_nCodec = eCodec.ordinal(); 
		m_bEnabled = bEnable;
		m_nPriority = nPriority;
		m_bLocked = bLocked;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean		bEquals;
		
		if (this == obj)
		{
			bEquals = true;
		}
		else 
		if (!(obj instanceof CSfoneCodecSettings))
		{
			bEquals = false;
		}
		else
		{
			CSfoneCodecSettings		mcs = (CSfoneCodecSettings) obj;
			
			// Compares all four fields, the same set that hashCode mixes in.
			bEquals = m_nCodec == mcs.m_nCodec && 
						 m_bEnabled == mcs.m_bEnabled && 
						 m_nPriority == mcs.m_nPriority && 
						 m_bLocked == mcs.m_bLocked;
		}
		
		return bEquals;
	}

	@Override
	public int hashCode()
	{
		// For example, codec 2, enabled, priority 5 and unlocked give 2*31+1=63, then
		// 63*31+5=1958, then 1958*31+0=60698.
		return ((m_nCodec * 31 + (m_bEnabled ? 1 : 0)) * 31 + m_nPriority) * 31 + (m_bLocked ? 1 : 0);
	}
	
	@Override
	public String toString()
	{
		return "$CSfoneCodecSettings[m_nCodec=" + m_nCodec + ", m_bEnabled=" + m_bEnabled + ", m_bLocked=" + m_bLocked + ", m_nPriority=" + m_nPriority + "]";
	}

	public ECodec GetCodec() { return ECodec.values()[m_nCodec]; }

	public boolean IsEnabled() { return m_bEnabled; }
	public void Enable(boolean bEnabled) { m_bEnabled = bEnabled; }
	public int GetPriority() { return m_nPriority; }
	public void SetPriority(int nPriority) { m_nPriority = nPriority; }
	public boolean IsLocked() { return m_bLocked; }
	public void SetLocked(boolean bLocked) { m_bLocked = bLocked; }

	public CSfoneCodecSettings Duplicate()
	{
		CSfoneCodecSettings		duplicate;
		
		duplicate = new CSfoneCodecSettings();
		duplicate.m_nCodec = m_nCodec;
		duplicate.m_bEnabled = m_bEnabled;
		duplicate.m_nPriority = m_nPriority;
		duplicate.m_bLocked = m_bLocked;
		
		return duplicate;
	}
	
	/**
	 * Returns a new list of new copies, so changing the result leaves the entries of lstSrc
	 * untouched.
	 */
	public static ArrayList<CSfoneCodecSettings> Duplicate(ArrayList<CSfoneCodecSettings> lstSrc)
	{
		ArrayList<CSfoneCodecSettings>		lstDst;
		
		lstDst = new ArrayList<CSfoneCodecSettings>();
		
		for (int i = 0; i < lstSrc.size(); ++i)
			lstDst.add(lstSrc.get(i).Duplicate());
		
		return lstDst;
	}
}
