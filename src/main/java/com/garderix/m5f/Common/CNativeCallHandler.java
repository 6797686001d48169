package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Utils.CObserverManager;

/**
 * Decides whether calls go through the device's own phone (native call) rather than SIP: the
 * device must have a phone and the call mode setting must be native. Listeners are told when the
 * answer changes, which is checked each time a screen of the application changes state (the
 * setting is changed on a screen).
 */
public class CNativeCallHandler implements CFactory.IFactoryInitialization, CActivityManager.IActivityListener
{
	public interface INativeCallHandlerListener
	{
		public void EvShouldUseNativeCallChanged(CNativeCallHandler nativeCallHandler);
	}

	private final CObserverManager<INativeCallHandlerListener> m_lstListeners = new CObserverManager<INativeCallHandlerListener>();
	private boolean m_bShouldUseNativeCall = false;

	public static CNativeCallHandler Instance()
	{
		return (CNativeCallHandler)CFactory.Get(CFactory.EClass.eNATIVE_CALL_HANDLER);
	}

	public void AddListener(INativeCallHandlerListener listener)
	{
		m_lstListeners.Add(listener);
	}

	public void RemoveListener(INativeCallHandlerListener listener)
	{
		m_lstListeners.Remove(listener);
	}

	/**
	 * @return True when the device has telephony.
	 */
	public static boolean HasPhoneFeature()
	{
		return CAppSfone.Instance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/**
	 * @return True when the device has a phone radio that can place calls.
	 */
	public static boolean HasHardwareToMakeCall()
	{
		return HasPhoneFeature() && ((TelephonyManager)CAppSfone.Instance().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * @return True when calls are placed as native calls: the call mode is native, or the default
	 * one of an account whose default is not VoIP.
	 */
	public static boolean ShouldUseNativeCall()
	{
		boolean bNative = false;
		// The settings exist once the engine is initialized.
		final CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		if (settings != null && HasHardwareToMakeCall())
		{
			switch (settings.GetCallModeType())
			{
				case eCALL_MODE_TYPE_NATIVE:
					bNative = true;
					break;
				case eCALL_MODE_TYPE_DEFAULT:
					final CSFoneAccountSettings account = settings.GetActiveAccount();
					bNative = (account != null) && (account.GetCallModeTypeDefault() != CSFoneAccountSettings.ECallModeTypeDefault.eCALL_MODE_TYPE_VOIP);
					break;
				default:
					break;
			}
		}
		return bNative;
	}

	@Override
	public void ActivityStateChanged(Activity activity, CActivityManager.EEvent event)
	{
		final boolean bShouldUseNativeCall = ShouldUseNativeCall();
		if (bShouldUseNativeCall != m_bShouldUseNativeCall)
		{
			m_bShouldUseNativeCall = bShouldUseNativeCall;
			for (INativeCallHandlerListener listener : m_lstListeners)
			{
				listener.EvShouldUseNativeCallChanged(this);
			}
		}
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		CActivityManager.Instance().AddListener(this);
	}

	@Override
	public void FactoryFinalize()
	{
		CActivityManager.Instance().RemoveListener(this);
		m_lstListeners.Clear();
	}
}
