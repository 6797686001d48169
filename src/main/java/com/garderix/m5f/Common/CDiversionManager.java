package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Receives the network's messages about diverted calls (MMTEL SIP messages) and tells listeners,
 * which show the last message to the user.
 */
public class CDiversionManager implements CFactory.IFactoryInitialization
{
	public interface IDiversionListener
	{
		public void EventDivertedCallMessageReceived();
	}

	private final CObserverManager<IDiversionListener> m_lstListeners = new CObserverManager<IDiversionListener>();
	private String m_strDivertedCallMessage = null;

	public static CDiversionManager Instance()
	{
		return (CDiversionManager)CFactory.Get(CFactory.EClass.eDIVERSION_MANAGER);
	}

	public void AddListener(IDiversionListener listener)
	{
		m_lstListeners.Add(listener);
	}

	public void RemoveListener(IDiversionListener listener)
	{
		m_lstListeners.Remove(listener);
	}

	/**
	 * @return The last diverted call message, or null when none came or it was empty.
	 */
	public String GetDivertedCallMessage()
	{
		return m_strDivertedCallMessage;
	}

	/**
	 * A diverted call message came from the network.
	 */
	public void SetMessages(String strMessage)
	{
		CTrace.Entry(this, "SetMessages", strMessage);
		m_strDivertedCallMessage = (strMessage == null || strMessage.trim().isEmpty()) ? null : strMessage.trim();
		for (IDiversionListener listener : m_lstListeners)
		{
			listener.EventDivertedCallMessageReceived();
		}
		CTrace.Exit(this, "SetMessages");
	}

	@Override
	public void FactoryInitialize(Context context)
	{
	}

	@Override
	public void FactoryFinalize()
	{
		m_lstListeners.Clear();
	}
}
