/*
 * Tracks the desk handset's hook state, and whether the last hook key came from the cordless or
 * the wired handset, using media-button intents delivered through the global broadcast receiver
 * manager. FactoryInitialize creates the listener list and registers with that manager.
 * FactoryFinalize unregisters and drops the list, so AddListener and RemoveListener do nothing
 * outside that window. A key-up on either hook keycode marks the handset off hook and a key-down
 * marks it on hook. Each change goes first to local listeners and then to the audio route manager,
 * and hook keys are ignored entirely when audio routing cannot be used.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EArsmRouteEvent;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CHandsetManager  implements CFactory.IFactoryInitialization, CGlobalBroadcastReceiverManager.IGlobalBroadcastReceiverListener {
	
	/******************************************* Members		********************************************/
	    
    private Context                                       m_context = null;
                                                                           
    /**
     * Set from the keycode of the last accepted hook event: true for the cordless code, false for
     * the wired one; false until the first such event.
     */
    protected boolean                                      m_bWirelessHandsetDetected = false;
    /**
     * True means on hook (key down); starts true and is forced back to true on each first
     * initialization.
     */
    protected boolean                                      m_bHandsetOn               = true;
    
    /**
     * Null until FactoryInitialize and again after FactoryFinalize; every access checks for null.
     */
    protected CObserverManager<ISFoneGuiHandsetListener>  m_lstListeners            = null;
    
	/******************************************* Interface		********************************************/
	
	public interface ISFoneGuiHandsetListener {
		void EvHandsetHookStateChanged(boolean bHandsetOn);
	}

	/******************************************* Implementation	****************************************/ 
	
    public static CHandsetManager Instance() {
		return (CHandsetManager)CFactory.Get(CFactory.EClass.eHANDSET_MANAGER);
	}
    
    /**
     * Listeners added before initialization are dropped, because the list only exists after
     * FactoryInitialize.
     */
    public void AddListener(ISFoneGuiHandsetListener pListener) {
    	if (null != m_lstListeners) {
    		m_lstListeners.Add(pListener);			
    	}
	}
    
    public void RemoveListener(ISFoneGuiHandsetListener pListener) {
    	if (null != m_lstListeners) {
    		m_lstListeners.Remove(pListener);			
    	}
	}
    
    public boolean IsWirelessHandset() {
    	return m_bWirelessHandsetDetected;
    }
    
    public boolean IsHandsetOn(){
    	return m_bHandsetOn;
    }

	@Override
	public void FactoryInitialize(Context cContext) {
		// m_context doubles as the initialized flag, so a second call is only traced.
		if (null == m_context) {
			m_context = cContext;
			m_lstListeners = new CObserverManager<ISFoneGuiHandsetListener>();
			if (CGlobalBroadcastReceiverManager.Instance() != null) {
				CGlobalBroadcastReceiverManager.Instance().AddListener(this);
			}
			m_bHandsetOn = true;
		}
		else {
			CTrace.L2(this, "Initialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize() {
		// Only acts when initialized; clearing the list means every listener must register again
		// after a later FactoryInitialize.
		if (m_context != null) {
			if (CGlobalBroadcastReceiverManager.Instance() != null) {
				CGlobalBroadcastReceiverManager.Instance().RemoveListener(this);
			}
			if (m_lstListeners != null) {
				m_lstListeners.Clear();
				m_lstListeners = null;
			}
			m_context = null;
		}
	}
	
	@Override
	public void EvOnReceiveIntent(Context pContext, Intent pIntent) {
		CTrace.Entry(this, "EvOnReceiveIntent", pContext, pIntent);
		if (pIntent != null && Intent.ACTION_MEDIA_BUTTON.equals(pIntent.getAction())) {    		
				KeyEvent event = ((KeyEvent)pIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));;
			    if(event != null) {
			        final int nAction = event.getAction();
			        final int nKeyCode = event.getKeyCode();
			        
			        CTrace.L4(this, "EvOnReceiveIntent() - action: " + nAction + "keycode: " + nKeyCode);
			        
			        // The keycode must be one of the two handset hooks and audio routing must be
			        // available; otherwise nothing changes and no one is notified.
			        if ((nKeyCode == CKeycodeHookType.ms_nKEYCODE_CORDLESS_HANDSET_HOOK || nKeyCode == CKeycodeHookType.ms_nKEYCODE_WIRED_HANDSET_HOOK)
			        		&& CAudioRouteManager.CanUseAudioRoute()) {
			        	
			        	// The wireless flag is updated before the action is checked, so even an
			        	// unsupported action changes it.
			        	if (nKeyCode == CKeycodeHookType.ms_nKEYCODE_CORDLESS_HANDSET_HOOK)
			        	{
			        		m_bWirelessHandsetDetected = true;
			        	}
			        	else {
			        		m_bWirelessHandsetDetected = false;
			        	}
			        	
			        	CTrace.L8(this, "EvOnReceiveIntent-WirelessHandsetDetected="+ m_bWirelessHandsetDetected);
			        	
			        	// Key up means the handset was lifted: e.g. ACTION_UP gives m_bHandsetOn
			        	// false, listeners receive false, and then the route manager gets
			        	// HANDSET_OFF_HOOK on the handset route.
			        	if(nAction == KeyEvent.ACTION_UP) {
			        		m_bHandsetOn = false;
			        		NotifyHandsetHookStateChanged(m_bHandsetOn);
			        		if (CAudioRouteManager.Instance() != null) {
								CAudioRouteManager.Instance().HandleMediaButtonEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HANDSET_OFF_HOOK, EArsmRoute.eARSM_ROUTE_HANDSET, nAction, true);
							}
			            } else if(nAction == KeyEvent.ACTION_DOWN) {
			            	// Key down is the handset back in its cradle: listeners receive true,
			            	// then the route manager gets HANDSET_ON_HOOK.
			            	m_bHandsetOn = true;
			            	NotifyHandsetHookStateChanged(m_bHandsetOn);
			            	if (CAudioRouteManager.Instance() != null) {
								CAudioRouteManager.Instance().HandleMediaButtonEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HANDSET_ON_HOOK, EArsmRoute.eARSM_ROUTE_HANDSET, nAction, true);
							}
			            } else {
			        		// Any other action leaves the hook state as it was and notifies
			        		// nobody.
			        		CTrace.L2(this, "EvOnReceiveIntent()-unsupported action: " + nAction + " for keycode: " + nKeyCode);
			        	}
						
						CTrace.L8(this, "EvOnReceiveIntent-HandsetOn="+m_bHandsetOn);
			        }
			}
		}
		CTrace.Exit(this, "EvOnReceiveIntent");
	}
	
	/**
	 * Calls listeners synchronously on the caller's thread in list order and skips null entries;
	 * does nothing once the list is gone.
	 */
	protected void NotifyHandsetHookStateChanged(boolean bHandsetOn) {
		CTrace.Entry(this, "NotifyHandsetHookStateChanged", bHandsetOn);
	
		if (null != m_lstListeners) {
	    	for (ISFoneGuiHandsetListener pListener : m_lstListeners) {
	    		if (null != pListener) {
	    			pListener.EvHandsetHookStateChanged(bHandsetOn);
				}
			}
    	}
		
		CTrace.Exit(this,"NotifyHandsetHookStateChanged");
	}
}
