package com.garderix.m5f.Common.Utils;

/**
 * Lenient integer parsing for preference texts.
 */
public class CIntegerHelper
{
	/**
	 * @return The integer in the text, or 0 when the text is null, empty or not a number.
	 */
	public static int StringToInt(String strValue)
	{
		int nValue = 0;

		if (strValue != null)
		{
			try
			{
				nValue = Integer.parseInt(strValue.trim());
			}
			catch (NumberFormatException e)
			{
				CTrace.L4(CIntegerHelper.class, "StringToInt-Not a number: " + strValue);
			}
		}
		return nValue;
	}
}
