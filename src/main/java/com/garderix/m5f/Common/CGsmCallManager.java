package com.garderix.m5f.Common;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Follows the device's own (GSM) calls: tells listeners when one starts or ends, so SIP calls give
 * way to it. When the caller ID lookup is on, the caller of an incoming GSM call is looked up in
 * the application's contacts and shown.
 */
public class CGsmCallManager implements CFactory.IFactoryInitialization
{
	/**
	 * Both forms are told each change: the state form by default passes on to the short one.
	 */
	public interface IGsmCallListener
	{
		/**
		 * @param nState The TelephonyManager.CALL_STATE_* of the device.
		 * @param strStateInfo The incoming number when it rings, else empty.
		 */
		public default void EventGsmCallChanged(CGsmCallManager gsmCallManager, int nState, String strStateInfo)
		{
			EventGsmCallChanged(gsmCallManager);
		}

		public default void EventGsmCallChanged(CGsmCallManager gsmCallManager)
		{
		}
	}

	private final CObserverManager<IGsmCallListener> m_lstListeners = new CObserverManager<IGsmCallListener>();
	private Context m_context = null;
	private TelephonyManager m_telephonyManager = null;
	private int m_nState = TelephonyManager.CALL_STATE_IDLE;
	private boolean m_bPhoneLookup = false;

	private final PhoneStateListener m_phoneStateListener = new PhoneStateListener()
	{
		@Override
		public void onCallStateChanged(int nState, String strPhoneNumber)
		{
			CallStateChanged(nState, (strPhoneNumber == null) ? "" : strPhoneNumber);
		}
	};

	public static CGsmCallManager Instance()
	{
		return (CGsmCallManager)CFactory.Get(CFactory.EClass.eGSM_CALL_MANAGER);
	}

	public void AddListener(IGsmCallListener listener)
	{
		m_lstListeners.Add(listener);
	}

	public void RemoveListener(IGsmCallListener listener)
	{
		m_lstListeners.Remove(listener);
	}

	/**
	 * @return True while a GSM call rings, is placed or is in progress.
	 */
	public boolean IsGsmCallPresent()
	{
		return m_nState != TelephonyManager.CALL_STATE_IDLE;
	}

	/**
	 * @return True when the device has a phone that gives the number of incoming GSM calls.
	 */
	public boolean IsGsmCallCallerIdAvailable()
	{
		return m_telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * Applies the caller ID lookup setting again: the user's choice, or the account's default.
	 */
	public void ResetPhoneLookupService()
	{
		CTrace.Entry(this, "ResetPhoneLookupService");
		boolean bEnabled = false;
		final CSFoneSettings settings = CSFoneClientManager.Instance().GetSettings();
		final CSFoneAccountSettings account = settings.GetActiveAccount();
		switch (settings.GetGsmCallCallerIdLookupEnabled())
		{
			case eGSM_CALL_CALLER_ID_LOOKUP_ENABLED:
				bEnabled = true;
				break;
			case eGSM_CALL_CALLER_ID_LOOKUP_DEFAULT:
				bEnabled = (account != null) && account.GetGsmCallCallerIdLookupEnabledDefault();
				break;
			default:
				break;
		}
		m_bPhoneLookup = bEnabled && IsGsmCallCallerIdAvailable();
		CTrace.Exit(this, "ResetPhoneLookupService", m_bPhoneLookup);
	}

	private void CallStateChanged(int nState, String strPhoneNumber)
	{
		CTrace.Entry(this, "CallStateChanged", nState);
		m_nState = nState;
		if (nState == TelephonyManager.CALL_STATE_RINGING && m_bPhoneLookup && !strPhoneNumber.isEmpty())
		{
			ShowCaller(strPhoneNumber);
		}
		for (IGsmCallListener listener : m_lstListeners)
		{
			listener.EventGsmCallChanged(this, nState, strPhoneNumber);
		}
		CTrace.Exit(this, "CallStateChanged");
	}

	/**
	 * Shows the name of the contact whose number calls, when there is one.
	 */
	private void ShowCaller(String strPhoneNumber)
	{
		final ArrayList<CDatabaseContacts.CEntry> lstEntries = CDatabaseContacts.LookUpAllList(strPhoneNumber);
		if (lstEntries != null && lstEntries.get(0).GetName() != null)
		{
			Toast.makeText(m_context, lstEntries.get(0).GetName(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_context = context;
		m_telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		m_telephonyManager.listen(m_phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void FactoryFinalize()
	{
		m_telephonyManager.listen(m_phoneStateListener, PhoneStateListener.LISTEN_NONE);
		m_lstListeners.Clear();
		m_context = null;
	}
}
