/*
 * Tracks whether a wired headset is plugged in. It turns headset hook keys into audio-route events
 * or, when audio routing is unavailable, into direct answer or hang-up of the current call. Plug
 * state comes from a private receiver registered for ACTION_HEADSET_PLUG in FactoryInitialize.
 * That receiver is also invoked once by hand with the intent returned from registration, so the
 * state is known at once, and it reports changes to IHeadsetListener observers. Media-button
 * intents reach EvOnReceiveIntent through the global broadcast receiver manager: the standard
 * headset hook goes to the 3.5 mm route, and the custom RJ9 hook keycode goes to RJ9 listeners and
 * the RJ9 route.
 */
package com.garderix.m5f.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EArsmRouteEvent;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CHeadsetManager implements CFactory.IFactoryInitialization, CGlobalBroadcastReceiverManager.IGlobalBroadcastReceiverListener {

	/******************************************* Members		********************************************/
	
	private Context 				           		m_context    				   = null;
	/**
	 * Created and registered in FactoryInitialize; unregistered and set to null in
	 * FactoryFinalize.
	 */
	private CHeadsetConnectionReceiver             	m_connectionbroadcastReceiver  = null;
	/**
	 * Written only by the connection receiver; any state other than 1 counts as unplugged.
	 */
	private boolean                          		m_bHeadsetPluggedIn         = false;
	/**
	 * Both lists are created with the object, so listeners may register before initialization and
	 * remain registered after finalization.
	 */
	private CObserverManager<IHeadsetListener>      m_lstHeadsetListeners       = new CObserverManager<IHeadsetListener>();
	private CObserverManager<IRj9HeadsetListener>	m_lstRj9HeadsetListeners	= new CObserverManager<IRj9HeadsetListener>();

	
	/******************************************* Interface		********************************************/
	
	public interface IHeadsetListener {
		// Invoked by the CHeadsetConnectionReceiver class
		void EvHeadsetConnectionState(boolean bConnected);
	}

	/**
	 * Receives true on key down (on hook) and false on key up (off hook) of the RJ9 hook keycode,
	 * and only while audio routing is available.
	 */
	public interface IRj9HeadsetListener {
		void EvRj9HeadsetHookStateChanged(boolean isOnHook);
	}
	
	/******************************************* Implementation	****************************************/ 
    
	public static CHeadsetManager Instance() {
		return (CHeadsetManager)CFactory.Get(CFactory.EClass.eHEADSET_MANAGER);
	}

	public boolean IsHeadsetPluggedIn() {		
		CTrace.L8(this, "IsHeadsetPluggedIn="+m_bHeadsetPluggedIn);
		return m_bHeadsetPluggedIn;
	}
	
	public void AddHeadsetListener(IHeadsetListener pHeadsetListener) {
		m_lstHeadsetListeners.Add(pHeadsetListener);
	}
	
	public void RemoveHeadsetListener(IHeadsetListener pHeadsetListener) {
		m_lstHeadsetListeners.Remove(pHeadsetListener);
	}

	public void AddRj9HeadsetListener(IRj9HeadsetListener pListener) {
		m_lstRj9HeadsetListeners.Add(pListener);
	}

	public void RemoveRj9HeadsetListener(IRj9HeadsetListener pListener) {
		m_lstRj9HeadsetListeners.Remove(pListener);
	}
		
	@Override
	public void FactoryInitialize(Context cContext) {
		if (null == m_context) {
			m_context = cContext;

			//Create and register a pluggedIn receiver so we can get notification if the headset is plugged in or not
			m_connectionbroadcastReceiver = new CHeadsetConnectionReceiver();
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);  
			// registerReceiver returns the current sticky intent, or null if there is none.
			// Passing it to onReceive sets the initial plug state, and a null intent leaves the
			// flag false.
			Intent pIntent = m_context.registerReceiver(m_connectionbroadcastReceiver, intentFilter); 
			m_connectionbroadcastReceiver.onReceive(m_context, pIntent);

			if (CGlobalBroadcastReceiverManager.Instance() != null) {
				CGlobalBroadcastReceiverManager.Instance().AddListener(this);
			}
		}
		else {
			CTrace.L2(this, "Initialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize() {
		if (null != m_context)
		{
			if (null != m_connectionbroadcastReceiver)
			{
				// Unregistered only while both context and receiver exist, so a repeated finalize
				// does not unregister twice.
				m_context.unregisterReceiver(m_connectionbroadcastReceiver);
				m_connectionbroadcastReceiver = null;
			}
			
			if (CGlobalBroadcastReceiverManager.Instance() != null) {
				CGlobalBroadcastReceiverManager.Instance().RemoveListener(this);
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
		        // Fetched for every media-button event but used only by the legacy path.
		        final CCallActivity cCurrentCall =  CCallActivityWrapper.GetCurrentCall();

		        CTrace.L4(this, "EvOnReceiveIntent-action="+nAction+" keycode="+nKeyCode);

		        if (nKeyCode == KeyEvent.KEYCODE_HEADSETHOOK ) {
		        	// With audio routing available, the action is passed through unchanged, so the
		        	// route manager sees both press and release; the legacy path acts on the press.
		        	if (CAudioRouteManager.CanUseAudioRoute()) {
						if (CAudioRouteManager.Instance() != null) {
							CAudioRouteManager.Instance().HandleMediaButtonEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_35MM_HOOK_BUTTON_PRESSED, EArsmRoute.eARSM_ROUTE_HEADSET_35MM, nAction, false);
						}
					}
					else if (nAction == KeyEvent.ACTION_DOWN)
					{
						// Legacy handling reacts to the press only, so one click answers or ends
						// the call just once.
						EvHandleHeadsetMediaButtonLegacy(cCurrentCall);
					}
		        }
		        else if (CAudioRouteManager.CanUseAudioRoute() &&
						nKeyCode == CKeycodeHookType.ms_nKEYCODE_WIRED_HEADSET_HOOK) {
					// Stays INVALID for actions other than up and down, which sends control to the
					// trace branch below without notifying listeners.
					EArsmRouteEvent eEvent = EArsmRouteEvent.eARSM_ROUTE_EVENT_INVALID;
					if(nAction == KeyEvent.ACTION_UP) {
						// Key up is off hook: RJ9 listeners receive false, then the route manager
						// gets RJ9_OFF_HOOK.
						eEvent = EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_RJ9_OFF_HOOK;

						NotifyRj9HeadsetHookStateChanged(false);
					} else if(nAction == KeyEvent.ACTION_DOWN) {
						// Key down is on hook: RJ9 listeners receive true before the route manager
						// gets RJ9_ON_HOOK.
						NotifyRj9HeadsetHookStateChanged(true);

						eEvent = EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_RJ9_ON_HOOK;
					}

					// A missing route manager also lands in the else branch, so a valid action is
					// then only traced after listeners were already told.
					if (CAudioRouteManager.Instance() != null && eEvent != EArsmRouteEvent.eARSM_ROUTE_EVENT_INVALID) {
						CAudioRouteManager.Instance().HandleMediaButtonEvent(eEvent, EArsmRoute.eARSM_ROUTE_HEADSET_RJ9, nAction, true);
					} else {
						CTrace.L2(this, "EvOnReceiveIntent()-unsupported action: " + nAction + " for keycode: " + nKeyCode);
					}
				}
		    }
		}
		CTrace.Exit(this, "EvOnReceiveIntent");
	}

	/**
	 * Inner class so it can write the outer plug flag and call Notify; also called directly,
	 * outside any broadcast, during initialization.
	 */
	private class CHeadsetConnectionReceiver extends BroadcastReceiver {
    @Override
        public void onReceive(Context pContext, Intent pIntent) {	
		 	CTrace.Entry(this, "onReceive", pContext, pIntent);
		 	if (pIntent != null && pIntent.getAction() != null && Intent.ACTION_HEADSET_PLUG.equals(pIntent.getAction())) {
		 		// A missing extra yields -1, which the switch treats as unplugged; 0 is unplugged
		 		// and 1 is plugged in.
		 		int nState = pIntent.getIntExtra("state", -1);
		 		CTrace.L8(this, "onReceive-Action="+pIntent.getAction()+" State="+nState);
		 		// HEADSET_PLUG is sticky, so the manual call at start-up reports the current state.
		 		// Any unknown state is treated as unplugged.
		 		switch (nState) {
		 		  case 0:
		 		   m_bHeadsetPluggedIn = false;
		 		    break;
		 		  case 1:
		 		    m_bHeadsetPluggedIn = true;
		 		    break; 
		 		  default:
		 		   m_bHeadsetPluggedIn = false;
		 		    break; 
		 		}//endswitch
		 		// Listeners are notified on every plug intent, including the start-up call, even
		 		// when the state has not changed.
		 		Notify(m_bHeadsetPluggedIn);
			}	 		
		 	CTrace.Exit(this, "onReceive");
		} // end onReceive method	
	}	
	
			
	/**
	 * Calls each non-null listener synchronously on the receiver's thread.
	 */
	private void Notify(boolean bConnected) {
		CTrace.Entry(this, "Notify", bConnected);
		if (m_lstHeadsetListeners != null) {
			for (IHeadsetListener pListener : m_lstHeadsetListeners) {
				if (pListener != null) {
					pListener.EvHeadsetConnectionState(bConnected);
				}
			}
		}
		CTrace.Exit(this, "Notify");
	}

	private void NotifyRj9HeadsetHookStateChanged(boolean isOnHook) {
		CTrace.Entry(this, "NotifyRj9HeadsetHookStateChanged", isOnHook);
		if (null != m_lstRj9HeadsetListeners) {
			for (IRj9HeadsetListener pListener : m_lstRj9HeadsetListeners) {
				if (null != pListener) {
					pListener.EvRj9HeadsetHookStateChanged(isOnHook);
				}
			}
		}
		CTrace.Exit(this, "NotifyRj9HeadsetHookStateChanged");
	}
		
	/******************************************* Helper methods for legacy engines	*********************************************/
	
	private void EvHandleHeadsetMediaButtonLegacy(CCallActivity pCall) {
		CTrace.Entry(this, "EvHandleHeadsetMediaButtonLegacy", pCall);
		// No current call means nothing happens; an unanswered call is answered with both flags
		// false, and any other call is terminated.
		if (pCall != null) {
			if (pCall.IsUnanswered()) {
				CCallServices.Answer(pCall, false, false);
			}
			else {
				pCall.Terminate();
			}
		}
		CTrace.Exit(this, "EvHandleHeadsetMediaButtonLegacy");
	}	
	
}
