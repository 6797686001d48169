/*
 * A serializable buddy entry identified by an id, with a display name and a map of attributes
 * keyed by EBuddyAttribute. Equality covers all three, while hashing uses only the id.
 */
package com.garderix.m5f.Common.Library;

import com.garderix.m5f.Common.Utils.CTrace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSFoneBuddy implements Serializable
{
	private static final long serialVersionUID = -7276460807770886809L;
	
	public String 										m_strBuddyId;
	public String 										m_strDisplayName;
	public Map<EBuddyAttribute, String> m_mapAttributes = new HashMap<EBuddyAttribute, String>();

	@Override
	public String toString()
	{
		return "CSFoneBuddy [" + m_strBuddyId + "]";
	}

	/**
	 * Buddies are equal when the id, the display name and every attribute value match. Sizes are
	 * compared first, so the one-way loop over this map's entries also accounts for the other
	 * map's keys.
	 */
	public boolean equals(Object obj)
	{
		boolean		bEquals;
		
		if (this == obj)
			bEquals = true;
		else
		if (obj instanceof CSFoneBuddy)
		{
			CSFoneBuddy		other = (CSFoneBuddy) obj;

			bEquals = false;
				
			if (m_strBuddyId.equals(other.m_strBuddyId))
			if (m_strDisplayName.equals(other.m_strDisplayName))
			if (m_mapAttributes.size() == other.m_mapAttributes.size())
			{
				bEquals = true;
				
				for (Map.Entry<EBuddyAttribute, String> entry : m_mapAttributes.entrySet())
					if (!entry.getValue().equals(other.m_mapAttributes.get(entry.getKey())))
					{
						bEquals = false;
						break;
					}
			}
		}
		else
			bEquals = false;
		
		return bEquals;
	}

	public int hashCode()
	{
		// Uses only the id, which equals requires to match, so equal buddies share a hash code.
		return m_strBuddyId.hashCode();
	}

	private void AddAttribute(int nAttribute, String strValue)
	{
		CTrace.Entry(this, "AddAttribute", nAttribute, strValue);
		try
		{
			// The int is an ordinal, so 0 maps to the first EBuddyAttribute constant; an
			// out-of-range value throws inside the try and is only logged.
			m_mapAttributes.put(EBuddyAttribute.values()[nAttribute], strValue);
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
			CTrace.L2(this, "AddAttribute()-" + e.toString());
		}
	}
	
	private String GetAttribute(int nAttribute)
	{
		CTrace.Entry(this, "GetAttribute", nAttribute);
		
		String		strValue = null;
		
		try
		{
			// An out-of-range ordinal is logged and yields null, the same as an absent attribute.
			strValue = m_mapAttributes.get(EBuddyAttribute.values()[nAttribute]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			CTrace.L2(this, "GetAttribute()-" + e.toString());
		}
		
		return strValue;
	}
}
