package com.garderix.m5f.Common;

import android.app.Application;

import com.garderix.m5f.Common.Utils.CTrace;
import com.garderix.m5f.Media5fone.CDefinesListMedia5fone;

/**
 * The application object. At process start, on the main thread, it creates the objects that must
 * exist before the start-up reaches CFactory.Initialize: the product's defines list, the Android
 * settings, the activity manager and the system manager.
 */
public class CAppSfone extends Application
{
	private static CAppSfone ms_instance = null;

	public static CAppSfone Instance()
	{
		return ms_instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		ms_instance = this;

		CTrace.Entry(this, "onCreate");
		// The product's defines list: its GetIntentMain gives the product's main screen.
		CFactory.Add(CFactory.EClass.eDEFINESLIST, new CDefinesListMedia5fone(), this);
		CFactory.Add(CFactory.EClass.eSFONE_ANDROID_SETTINGS, CFactory.NewObject(CFactory.EClass.eSFONE_ANDROID_SETTINGS), this);
		CFactory.Add(CFactory.EClass.eACTIVITY_MANAGER, CFactory.NewObject(CFactory.EClass.eACTIVITY_MANAGER), this);
		// Built here so that its start-up handler runs on the main looper.
		CFactory.Add(CFactory.EClass.eSYSMGR, CFactory.NewObject(CFactory.EClass.eSYSMGR), this);
		CTrace.Exit(this, "onCreate");
	}

	/**
	 * Prepares the voice engine, which runs on the host's audio, before the engine is initialized.
	 */
	public void InitVoiceEngine()
	{
		CTrace.Entry(this, "InitVoiceEngine");
		com.garderix.m5f.Common.Library.CSfoneLibrary.InitVoiceEngine(this);
		CTrace.Exit(this, "InitVoiceEngine");
	}
}
