/*
 * Routes diagnostic text through LogHelper, which first offers each message to the native tracer
 * CSFoneUiHelper.MxTrace. It falls back to the Android log when that call returns false or the
 * native library is not linked. The public methods differ only in level and prefix: L2 to L8,
 * Entry and Exit each log at a fixed level. The Class overloads prefix the class name with
 * "(static)", and the Object overloads prefix the class name with the object's identity hash. The
 * Exception and Error overloads log at level 2, dump the stack and cause chain, then show a short
 * toast on the main thread.
 */
package com.garderix.m5f.Common.Utils;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.garderix.m5f.Common.CAppSfone;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CTrace
{
	public static String GetCurrentTime()
	{
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.US);
		
		return simpleDateFormat.format(new Date()).toString();
	}
	public static void Backtrace(Throwable e)
	{
		Backtrace(e, 0);
	}
	/**
	 * Logs the exception, dumps its stack, then shows "Unexpected" plus the exception's simple
	 * class name, for example "Unexpected NullPointerException".
	 */
	public static void Exception(String strMethod, Exception objException)
	{
		LogHelper(2, strMethod + "-Exception: " + objException);
		Backtrace(objException);
		ShowException(objException);
	}
	public static void Exception(Class<?> itsClass, String strMethod, Exception objException)
	{
		LogHelper(2, itsClass, strMethod + "-Exception: " + objException);
		Backtrace(objException);
		ShowException(objException);
	}
	public static void Exception(Object itsObject, String strMethod, Exception objException)
	{
		LogHelper(2, itsObject, strMethod + "-Exception: " + objException);
		Backtrace(objException);
		ShowException(objException);
	}
	public static void Exception(String strMethod, Error objError)
	{
		LogHelper(2, strMethod + "-Error: " + objError);
		Backtrace(objError);
		ShowError(objError);
	}
	public static void Error(Class<?> itsClass, String strMethod, Error objError)
	{
		LogHelper(2, itsClass, strMethod + "-Error: " + objError);
		Backtrace(objError);
		ShowError(objError);
	}
	public static void Error(Object itsObject, String strMethod, Error objError)
	{
		LogHelper(2, itsObject, strMethod + "-Error: " + objError);
		Backtrace(objError);
		ShowError(objError);
	}
	public static void L2(String strMessage)
	{
		LogHelper(2, strMessage);
	}
	public static void L2(Class<?> itsClass, String strMessage)
	{
		LogHelper(2, itsClass, strMessage);
	}
	public static void L2(Object itsObject, String strMessage)
	{
		LogHelper(2, itsObject, strMessage);
	}
	public static void L4(String strMessage)
	{
		LogHelper(4, strMessage);
	}
	public static void L4(Class<?> itsClass, String strMessage)
	{
		LogHelper(4, itsClass, strMessage);
	}
	public static void L4(Object itsObject, String strMessage)
	{
		LogHelper(4, itsObject, strMessage);
	}
	public static void L6(String strMessage)
	{
		LogHelper(6, strMessage);
	}
	public static void L6(Class<?> itsClass, String strMessage)
	{
		LogHelper(6, itsClass, strMessage);
	}
	public static void L6(Object itsObject, String strMessage)
	{
		LogHelper(6, itsObject, strMessage);
	}
	/**
	 * Arguments are joined with ", ", and a null argument appears as "null". Example: Entry(c,
	 * "Start", true) logs "Start(true)" at level 6.
	 */
	public static void Entry(Class<?> itsClass, String strMethod, Object... aobjArguments)
	{
		String strArguments = "";

		for (int nIndex = 0; nIndex < aobjArguments.length; nIndex++)
		{
			if (nIndex > 0)
				strArguments += ", ";

			strArguments += aobjArguments[nIndex];
		}
		
		LogHelper(6, itsClass, strMethod + "(" + strArguments + ")");
	}
	public static void Entry(Object itsObject, String strMethod, Object... aobjArguments)
	{
		String strArguments = "";

		for (int nIndex = 0; nIndex < aobjArguments.length; nIndex++)
		{
			if (nIndex > 0)
				strArguments += ", ";

			strArguments += aobjArguments[nIndex];
		}
		
		LogHelper(6, itsObject, strMethod + "(" + strArguments + ")");
	}
	public static void L7(String strMessage)
	{
		LogHelper(7, strMessage);
	}
	public static void L7(Class<?> itsClass, String strMessage)
	{
		LogHelper(7, itsClass, strMessage);
	}
	public static void L7(Object itsObject, String strMessage)
	{
		LogHelper(7, itsObject, strMessage);
	}
	/**
	 * "Exit" is appended directly to the method name, so Exit(c, "Start") logs "StartExit()" at
	 * level 7.
	 */
	public static void Exit(Class<?> itsClass, String strMethod, Object objResult)
	{
		LogHelper(7, itsClass, strMethod + "Exit(" + objResult + ")");
	}
	public static void Exit(Class<?> itsClass, String strMethod)
	{
		LogHelper(7, itsClass, strMethod + "Exit()");
	}
	public static void Exit(Object itsObject, String strMethod, Object objResult)
	{
		LogHelper(7, itsObject, strMethod + "Exit(" + objResult + ")");
	}
	public static void Exit(Object itsObject, String strMethod)
	{
		LogHelper(7, itsObject, strMethod + "Exit()");
	}
	public static void L8(String strMessage)
	{
		LogHelper(8, strMessage);
	}
	public static void L8(Class<?> itsClass, String strMessage)
	{
		LogHelper(8, itsClass, strMessage);
	}
	public static void L8(Object itsObject, String strMessage)
	{
		LogHelper(8, itsObject, strMessage);
	}
	/**
	 * Prints the throwable, each stack frame, then its cause chain recursively. The depth starts
	 * at 0, and a cause is followed only while the depth is at most 10, so at most 12 throwables
	 * are printed before "..." ends the chain.
	 */
	private static void Backtrace(Throwable e, int nDepth)
	{
		LogHelper(2, ((nDepth > 0) ? " [continued] " : "") + e.getClass().getName() + ((e.getMessage() != null) ? ": " + e.getMessage() : ""));
		StackTraceElement[] aStackTraceElement = e.getStackTrace();

		for (StackTraceElement stackTraceElement : aStackTraceElement)
			LogHelper(2, " [continued] " + stackTraceElement.toString());

		if (e.getCause() != null)
		{
			// Limit the depth of the logged cause chain.
			if (nDepth > 10)
				LogHelper(2, " [continued] ...");
			else
				Backtrace(e.getCause(), nDepth + 1);
		}
	}
	private static void LogHelper(int nLevel, String strMessage)
	{
		try
		{
			// When the native tracer accepts the message, it is not written to the Android log as
			// well.
			if (CSFoneUiHelper.MxTrace(nLevel, strMessage) == true)
				return;
			
			switch (nLevel)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				// Levels 0 to 3 go to the error log; every higher level goes to the debug log.
				Log.e(ms_strTAG, strMessage);
				
				break;

			default:
				Log.d(ms_strTAG, strMessage);
				
				break;
			}
		}
		catch (UnsatisfiedLinkError ulerr)
		{
			// If the native library is not loaded, every message is logged as an error, whatever
			// its level.
			Log.e(ms_strTAG, strMessage);
		}
	}
	private static void LogHelper(int nLevel, Class<?> itsClass, String strMessage)
	{
		LogHelper(nLevel, itsClass.getName() + "(static)::" + strMessage);
	}
	private static void LogHelper(int nLevel, Object itsObject, String strMessage)
	{
		// The identity hash in hex tells apart instances of the same class in the log.
		LogHelper(nLevel, itsObject.getClass().getName() + "(" + Integer.toHexString(System.identityHashCode(itsObject)) + ")::" + strMessage);
	}
	private static void ShowException(Exception objException)
	{
		ShowMessageToUser("Unexpected " + objException.getClass().getSimpleName());
	}
	private static void ShowError(Error objError)
	{
		ShowMessageToUser("Unexpected " + objError.getClass().getSimpleName());
	}
	private static void ShowMessageToUser(final String strMessage)
	{
		// Posting to a Handler on the application's main looper lets this run from any thread,
		// since a Toast has to be shown on the UI thread.
		Handler uiHandler = new Handler(CAppSfone.Instance().getMainLooper()); 
		
		uiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(CAppSfone.Instance(), strMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}
	private static final String ms_strTAG = "M5foneJava";
}
