/*
 * Registers itself with the CSFoneUiEndpoint singleton between Start and Stop. m_bObserved makes
 * repeated Start or Stop calls add or remove the observer only once, and its three event handlers
 * do nothing.
 */
package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiEndpointObserver;

public class CSFoneUiEndpointObserver extends ISFoneUiEndpointObserver
{
	public void Start()
	{
		if (!m_bObserved)
		{
			CSFoneUiEndpoint.Instance().AddObserver(this);
			
			m_bObserved = true;
		}
	}
	public void Stop()
	{
		if (m_bObserved)
		{
			CSFoneUiEndpoint.Instance().RemoveObserver(this);
			
			m_bObserved = false;
		}
	}
	
	/**
	 * Empty handlers; a subclass overrides the ones it needs.
	 */
	@Override
	public void EvCameraMuted(boolean bMuted)
	{
		// NOP
	}
	@Override
	public void EvLoudSpeakerActivated(boolean bActivated)
	{
		// NOP
	}
	@Override
	public void EvMicrophoneMuted(boolean bMuted)
	{
		// NOP
	}
	@Override
	protected void finalize() 
	{
		// Unregisters the observer if it is still registered when it is finalized.
		Stop();
		
		super.finalize();
	}
	private boolean m_bObserved;
}
