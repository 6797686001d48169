package com.garderix.m5f.Common.Library;

import android.os.Bundle;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;

/**
 * Receiver of the engine signals: the library (CSfoneLibrary) delivers each signal of the native
 * engine, with its values in a Bundle, to the object given to CSfoneLibrary.SetManager.
 */
public interface ISfoneLibraryEvent
{
	/**
	 * Called for every engine signal; eMsg names it and bundle holds its values (keys per signal).
	 */
	public void EventM5foneLibrary(CSFoneClientManager.ESignalID eMsg, Bundle bundle);
}
