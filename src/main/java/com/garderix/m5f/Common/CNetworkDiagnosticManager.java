package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Holds whether the engine's network diagnostic reports a failure, and tells listeners when that
 * changes (the dial tab shows a badge and a warning icon meanwhile).
 */
public class CNetworkDiagnosticManager implements CFactory.IFactoryInitialization
{
	public interface INetworkDiagnosticListener
	{
		public void EvNetworkDiagnosticFailureChanged(boolean bFailure);
	}

	private static final String ms_strBADGE_TEXT = "!";

	private final CObserverManager<INetworkDiagnosticListener> m_lstListeners = new CObserverManager<INetworkDiagnosticListener>();
	private boolean m_bFailure = false;

	public static CNetworkDiagnosticManager Instance()
	{
		return (CNetworkDiagnosticManager)CFactory.Get(CFactory.EClass.eNETWORK_DIAGNOSTIC_MANAGER);
	}

	public void AddListener(INetworkDiagnosticListener listener)
	{
		m_lstListeners.Add(listener);
	}

	public void RemoveListener(INetworkDiagnosticListener listener)
	{
		m_lstListeners.Remove(listener);
	}

	public boolean IsNetworkDiagnosticFailure()
	{
		return m_bFailure;
	}

	/**
	 * @return The text of the badge shown over the dial tab during a failure.
	 */
	public String GetBadgeText()
	{
		return ms_strBADGE_TEXT;
	}

	public void SetNetworkDiagnosticFailure(boolean bFailure)
	{
		CTrace.Entry(this, "SetNetworkDiagnosticFailure", bFailure);
		if (bFailure != m_bFailure)
		{
			m_bFailure = bFailure;
			for (INetworkDiagnosticListener listener : m_lstListeners)
			{
				listener.EvNetworkDiagnosticFailureChanged(bFailure);
			}
		}
		CTrace.Exit(this, "SetNetworkDiagnosticFailure");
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
