/*
 * Static helpers that turn byte and kilobyte counts, audio and tone constants and native route
 * enums into short strings for display or tracing, and compare strings ignoring case and accents.
 * The size converters use 1024-based units and round to the nearest whole unit. The constant
 * mappers pair a symbolic name with the raw number, so unknown values still show what they were.
 */
package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EArsmRouteEvent;

import java.text.Collator;
import java.util.Locale;

public class CStringHelper
{
	private static int m_n1KB = 1024;
	private static int m_n1MB = m_n1KB * m_n1KB;
	/**
	 * 1 GB is 2^30, which still fits in an int.
	 */
	private static int m_n1GB = m_n1KB * m_n1KB * m_n1KB;
	/**
	 * Any count below 1024, including zero or a negative count, shows as "1 KB". Otherwise the
	 * count is divided by the largest unit it reaches and 0.5 is added before truncating. Example:
	 * 1536 bytes gives 1.5 + 0.5 = 2, so "2 KB". The context parameter is not read.
	 */
	public static String ConvertBytesToString(Context context, int nBytes)
	{
		String strDisplayedSize;

		if (nBytes < m_n1KB)
			strDisplayedSize = "1 KB";
		else if (nBytes < m_n1MB)
		{
			int nDisplayedSize = (int)(((float)nBytes / (float)m_n1KB) + 0.5);			

			strDisplayedSize = (nDisplayedSize + " KB");
		}
		else if (nBytes < m_n1GB)
		{
			int nDisplayedSize = (int)(((float)nBytes / (float)m_n1MB) + 0.5);			

			strDisplayedSize = (nDisplayedSize + " MB");
		}
		else
		{
			int nDisplayedSize = (int)(((float)nBytes / (float)m_n1GB) + 0.5);			

			strDisplayedSize = (nDisplayedSize + " GB");
		}
		return strDisplayedSize;
	}
	/**
	 * Sizes of 1 GB and above are computed in kilobytes, so the byte count is never formed.
	 */
	public static String ConvertKilobytesToString(Context context, int nKilobytes)
	{
		// Example: 1572864 KB divided by 1048576 is 1.5, plus 0.5 truncates to "2 GB".
		if (nKilobytes >= m_n1MB)
			return ((int)(((float)nKilobytes / (float)m_n1MB) + 0.5)) + " GB";
		// Here nKilobytes is below 1048576, so multiplying by 1024 stays below 2^30 and cannot
		// overflow.
		return ConvertBytesToString(context, nKilobytes * m_n1KB);
	}
	/**
	 * Created on first use and then reused for every comparison.
	 */
	private static Collator ms_collator = null;
	public static int LocalizedCompare(String strLeft, String strRight)
	{
		if (ms_collator == null)
		{
			ms_collator = Collator.getInstance(Locale.US);
			// At PRIMARY strength only base-letter differences count, so "Apple" and "apple", or
			// "e" and "é", compare as 0.
			ms_collator.setStrength(Collator.PRIMARY);
		}
		
		return ms_collator.compare(strLeft, strRight);
	}
	/**
	 * Each known mode's label has its numeric value written into the string. Any other value gives
	 * "UNKNOWN/" followed by that value.
	 */
	public static String GetAudioManagerMode(int nMode)
	{
		String strAudioManagerMode;

		switch (nMode)
		{
		case AudioManager.MODE_CURRENT:
			strAudioManagerMode = "MODE_CURRENT/-1";
			break;
		case AudioManager.MODE_INVALID:
			strAudioManagerMode = "MODE_INVALID/-2";
			break;
		case AudioManager.MODE_IN_CALL:
			strAudioManagerMode = "MODE_IN_CALL/2";
			break;
		case AudioManager.MODE_IN_COMMUNICATION:
			strAudioManagerMode = "MODE_IN_COMMUNICATION/3";
			break;
		case AudioManager.MODE_NORMAL:
			strAudioManagerMode = "MODE_NORMAL/0";
			break;
		case AudioManager.MODE_RINGTONE:
			strAudioManagerMode = "MODE_RINGTONE/1";
			break;
		default:
			strAudioManagerMode = "UNKNOWN/" + nMode;
			break;
		}

		return strAudioManagerMode;
	}
	/**
	 * Same pattern as GetAudioManagerMode, for stream types.
	 */
	public static String GetStreamType(int nStreamType)
	{
		String strStreamType;
		
		switch (nStreamType)
		{
		case AudioManager.STREAM_ALARM:
			strStreamType = "STREAM_ALARM/4";
			break;
		case AudioManager.STREAM_DTMF:
			strStreamType = "STREAM_DTMF/8";
			break;
		case AudioManager.STREAM_NOTIFICATION:
			strStreamType = "STREAM_NOTIFICATION/5";
			break;
		case AudioManager.STREAM_RING:
			strStreamType = "STREAM_RING/2";
			break;
		case AudioManager.STREAM_SYSTEM:
			strStreamType = "STREAM_SYSTEM/1";
			break;
		case AudioManager.STREAM_VOICE_CALL:
			strStreamType = "STREAM_VOICE_CALL/0";
			break;
		default:
			strStreamType = "UNKNOWN/" + nStreamType;
			break;
		}
		
		return strStreamType;
	}
	/**
	 * Unlike the other mappers, the "/" and the number are appended after the switch, so every
	 * result, including "UNKNOWN", carries the raw tone value.
	 */
	public static String GetToneType(int nToneType)
	{
		String strToneType;
		
		switch (nToneType)
		{
		case ToneGenerator.TONE_DTMF_0:				strToneType = "TONE_DTMF_0";				break;
		case ToneGenerator.TONE_DTMF_1:				strToneType = "TONE_DTMF_1";				break;
		case ToneGenerator.TONE_DTMF_2:				strToneType = "TONE_DTMF_2";				break;
		case ToneGenerator.TONE_DTMF_3:				strToneType = "TONE_DTMF_3";				break;
		case ToneGenerator.TONE_DTMF_4:				strToneType = "TONE_DTMF_4";				break;
		case ToneGenerator.TONE_DTMF_5:				strToneType = "TONE_DTMF_5";				break;
		case ToneGenerator.TONE_DTMF_6:				strToneType = "TONE_DTMF_6";				break;
		case ToneGenerator.TONE_DTMF_7:				strToneType = "TONE_DTMF_7";				break;
		case ToneGenerator.TONE_DTMF_8:				strToneType = "TONE_DTMF_8";				break;
		case ToneGenerator.TONE_DTMF_9:				strToneType = "TONE_DTMF_9";				break;
		case ToneGenerator.TONE_DTMF_S:				strToneType = "TONE_DTMF_S";				break;
		case ToneGenerator.TONE_DTMF_P:				strToneType = "TONE_DTMF_P";				break;
		case ToneGenerator.TONE_SUP_BUSY:			strToneType = "TONE_SUP_BUSY";				break;
		case ToneGenerator.TONE_SUP_CONGESTION:		strToneType = "TONE_SUP_CONGESTION";		break;
		case ToneGenerator.TONE_SUP_CALL_WAITING:	strToneType = "TONE_SUP_CALL_WAITING";		break;
		case ToneGenerator.TONE_SUP_RINGTONE:		strToneType = "TONE_SUP_RINGTONE";			break;
		default:
			strToneType = "UNKNOWN";
			break;
		}

		return strToneType + "/" + nToneType;
	}
	/**
	 * Formats as name, then "/", then ordinal. If that throws, the failure goes through
	 * CTrace.Exception, which also shows a toast, and the label falls back to "INVALID ROUTE/"
	 * with the ordinal.
	 */
	public static String GetArsmRoute(EArsmRoute eArsmRoute)
	{
		String strArsmRoute;
		
		try
		{
			strArsmRoute = eArsmRoute.name() + "/" + eArsmRoute.ordinal();
		}
		catch (Exception e)
		{
			CTrace.Exception("GetArsmRoute", e);
			strArsmRoute = "INVALID ROUTE/" + eArsmRoute.ordinal();
		}
		
		return strArsmRoute;
	}
	/**
	 * Same scheme as GetArsmRoute, applied to route events.
	 */
	public static String GetArsmRouteEvent(EArsmRouteEvent eArsmRouteEvent)
	{
		String strArsmRouteEvent;
		
		try
		{
			strArsmRouteEvent = eArsmRouteEvent.name() + "/" + eArsmRouteEvent.ordinal();
		}
		catch (Exception e)
		{
			CTrace.Exception("GetArsmRouteEvent", e);
			strArsmRouteEvent = "INVALID ROUTE EVENT/" + eArsmRouteEvent.ordinal();
		}
		
		return strArsmRouteEvent;
	}
}
