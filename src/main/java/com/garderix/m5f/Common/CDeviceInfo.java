package com.garderix.m5f.Common;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Facts about the device: model, manufacturer, Android version and whether its CPU runs the
 * engine.
 */
public class CDeviceInfo
{
	/**
	 * CPU instruction sets the native engine is built for.
	 */
	private static final List<String> ms_lstSUPPORTED_ABIS = Arrays.asList("armeabi-v7a", "arm64-v8a", "x86", "x86_64");

	/**
	 * @return True when one of the device's instruction sets is one the engine is built for.
	 */
	public static boolean IsDeviceCpuArchSupported()
	{
		for (String strAbi : Build.SUPPORTED_ABIS)
		{
			if (ms_lstSUPPORTED_ABIS.contains(strAbi))
			{
				return true;
			}
		}
		return false;
	}

	public static String GetDeviceModelName()
	{
		return Build.MODEL;
	}

	public static String GetDeviceCodeName()
	{
		return Build.DEVICE;
	}

	public static String GetManufacturerName()
	{
		return Build.MANUFACTURER;
	}

	/**
	 * @return The Android version and API level, for example "14 (API 34)".
	 */
	public static String GetAndroidVersionAndApi()
	{
		return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
	}

	/**
	 * @return True when the device runs the given API level or a later one.
	 */
	public static boolean ApiLevelCompatible(int nApiLevel)
	{
		return Build.VERSION.SDK_INT >= nApiLevel;
	}
}
