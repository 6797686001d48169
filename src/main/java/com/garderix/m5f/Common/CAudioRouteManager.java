/*
 * Keeps the device's voice audio path and codec mode in step with call activity, wired headset and
 * Bluetooth changes, and route decisions from the client manager. Call, headset and pairing events
 * are turned into route events or requests and sent to CSFoneClientManager. Route activation and
 * list callbacks come back into the Ev* methods, which write the "voice_device" and
 * "AudioCodecType" AudioManager parameters. They then inform registered GUI listeners.
 * FactoryInitialize must run before Start, because the AudioManager and the listener set are
 * created there, and FactoryFinalize stops everything and drops both again.
 */
package com.garderix.m5f.Common;

import java.util.Iterator;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CVListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.EArsmError;
import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EArsmRouteEvent;
import com.garderix.m5f.Common.Library.Swig.EMediaEncoding;
import com.garderix.m5f.Common.Library.Swig.SArsmRouteStatus;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CStringHelper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Factory-held singleton that acts as a headset and Bluetooth listener, and holds the cached
 * active route and enabled-route list shared by every caller.
 */
public class CAudioRouteManager implements CFactory.IFactoryInitialization, CBluetoothManager.IBluetoothListener, CHeadsetManager.IHeadsetListener
{
	/**
	 * Set once by the first FactoryInitialize and cleared by FactoryFinalize; a non-null value
	 * marks the object as initialized.
	 */
	private Context								m_context								= null;
	/**
	 * Null before FactoryInitialize and after FactoryFinalize, and each parameter write or read is
	 * skipped while it is null.
	 */
	protected AudioManager						m_audioManager							= null;
	/**
	 * Guards Start and Stop so observers and listeners are registered at most once and removed
	 * only when they were added.
	 */
	protected boolean							m_bListenersReady						= false;
	/**
	 * GUI observers; null outside the FactoryInitialize to FactoryFinalize window, so AddListener
	 * and every Notify method do nothing then.
	 */
	protected CObserverManager<ISFoneGuiAudioRouteListener>
												m_lstListeners							= null;
	/**
	 * Cached route, changed only when an activation is reported successful; it starts at speaker
	 * phone until the first success.
	 */
	protected EArsmRoute						m_eActiveRoute							= EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE;
	/**
	 * Latest enabled-route list from the client manager, kept so that AddListener can replay it;
	 * it starts as an empty list.
	 */
	protected CVListEArsmRoute					m_vlsteAudioRouteEnabled				= new CVListEArsmRoute();
	
	/**
	 * Reacts to call lifecycle events: new calls may trigger route selection, status, encoding and
	 * hold changes update the codec mode, and the last call ending reports the route idle.
	 */
	protected CCallActivityObserver				m_callActivityObserver					= new CCallActivityObserver()
	{
		// Asks the client manager for the enabled routes on every new activity, then requests the
		// highest-priority route only for calls that are not incoming.
		public void EvNewActivity(CActivity pActivity)
		{
			CTrace.Entry(this, "EvNewActivity", pActivity);
			
			if (CSFoneClientManager.Instance() != null)
			{
				CSFoneClientManager.Instance().GetEnabledAudioRoutesA();

				if (pActivity != null)
				{
					if (CActivityList.Instance() != null)
					{
						// The opaque activity id is turned into a call object; non-call activities
						// give null and skip route selection.
						CCallActivity pCall = CActivityList.Instance().GetCallFromOpaque(pActivity.GetId());
						if (pCall != null)
						{
							if (CAudioRouteManager.Instance() != null)
							{
								// Incoming calls do not trigger route selection here, and for an
								// inactive route it happens in HandleMediaButtonEvent when the
								// call is answered.
								if (pCall.GetCallType() != CCallActivity.ECallType.eINCOMING_CALL)
								{
									CAudioRouteManager.Instance().SelectHighestPriorityEnabledRoute(); 
								}
							}
						}
					}
				}
			}
			
			CTrace.Exit(this, "EvNewActivity");
		}
		
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
		{
			CTrace.Entry(this, "EvStatusChange", pActivity, eOldStatus, eNewStatus);

			if (pActivity != null)
			{
				if (CActivityList.Instance() != null)
				{
					// pCall may be null for a non-call activity; SetCallAudioCodecType ignores
					// null, so no extra check is needed here.
					CCallActivity pCall = CActivityList.Instance().GetCallFromOpaque(pActivity.GetId());
					if (CAudioRouteManager.Instance() != null)
					{
						CAudioRouteManager.Instance().SetCallAudioCodecType(pCall);
					}
				}
			}
			
			CTrace.Exit(this, "EvStatusChange");
		}
		
		public void EvMediaEncodingChange(CCallActivity callActivity)
		{
			CTrace.Entry(this, "EvMediaEncodingChange", callActivity);
			
			if (CAudioRouteManager.Instance() != null)
			{
				CAudioRouteManager.Instance().SetCallAudioCodecType(callActivity);
			}
			
			CTrace.Exit(this, "EvMediaEncodingChange");
		}
		
		public void EvHeldStatusChanged(CCallActivity callActivity)
		{
			CTrace.Entry(this, "EvHeldStatusChanged", callActivity);
			
			if (CAudioRouteManager.Instance() != null)
			{
				CAudioRouteManager.Instance().SetCallAudioCodecType(callActivity);
			}
			
			CTrace.Exit(this, "EvHeldStatusChanged");
		}

		public void EvDeleteActivity(CActivity pActivity)
		{
			CTrace.Entry(this, "EvDeleteActivity", pActivity);
			
			// The current call is checked after the deletion, so idle is reported only once no
			// call remains.
			CCallActivity pCall = CCallActivityWrapper.GetCurrentCall();
			if(pCall == null)
			{
				CAudioRouteManager.ReportAudioRouteIdle();
			}
			
			CTrace.Exit(this, "EvDeleteActivity");
		}
	};
	
	// ==============================================================================
	// Singleton
	// ==============================================================================
	public static CAudioRouteManager Instance()
	{
		// Returns whatever the factory holds for this slot, which may be null, so callers in this
		// class check the result before use.
		return ((CAudioRouteManager) CFactory.Get(CFactory.EClass.eAUDIO_ROUTE_MANAGER));
	}
	
	// ==============================================================================
	// Public Methods
	// ==============================================================================
	public void Start()
	{
		CTrace.Entry(this, "Start");
	
		// On products where route management is not used, Start does nothing and leaves
		// m_bListenersReady false.
		if (CanUseAudioRoute())
		{
			if (m_bListenersReady == false)
			{
				// Set before registration so that a second Start call during or after setup does
				// not register the listeners twice.
				m_bListenersReady = true;

				m_callActivityObserver.Start();
				
				// Register to Headset and Bluetooth events
				if (CHeadsetManager.Instance() != null)
					CHeadsetManager.Instance().AddHeadsetListener(this);
				
				if (CBluetoothManager.Instance() != null)
					CBluetoothManager.Instance().AddListener(this);
				
				if (CSFoneClientManager.Instance() != null)
				{
					// Route handling is started in the client manager before any headset event is
					// reported, so the reports below reach a started manager.
					CSFoneClientManager.Instance().StartAudioRoutesA();

					if (CHeadsetManager.Instance() != null)
					{
						// A headset already plugged in at start would raise no insertion event, so
						// the insertion is replayed here by hand.
						if(CHeadsetManager.Instance().IsHeadsetPluggedIn() == true)
						{
							EvHeadsetConnectionState(true);
						}
					}
					
					// The enabled-route list is requested last, after the headset state has been
					// reported.
					CSFoneClientManager.Instance().GetEnabledAudioRoutesA();
				}
			}
		}

		CTrace.Exit(this, "Start");		
	}
	
	/**
	 * Undoes Start's registrations; it does not call the client manager to stop route handling.
	 */
	public void Stop()
	{
		CTrace.Entry(this, "Stop");
		
		if (m_bListenersReady)
		{
			m_bListenersReady = false;
			
			if (CBluetoothManager.Instance() != null)
				CBluetoothManager.Instance().RemoveListener(this);

			if (CHeadsetManager.Instance() != null)
				CHeadsetManager.Instance().RemoveHeadsetListener(this);

			m_callActivityObserver.Stop();
		}
		
		CTrace.Exit(this, "Stop");
		
	}
	
	/**
	 * After adding, the stored list is sent to every registered listener, not just the new one, so
	 * existing listeners get a repeat. Before FactoryInitialize the listener is dropped, but the
	 * notify call is still harmless.
	 */
	public void AddListener(ISFoneGuiAudioRouteListener listener)
	{
		// Add observer to observer list
		if (m_lstListeners != null)
			m_lstListeners.Add(listener);

		// Force update event
		NotifyAudioRouteListChanged(m_vlsteAudioRouteEnabled);

	}
		
	public void RemoveListener(ISFoneGuiAudioRouteListener listener)
	{
		// Remove observer from observer list
		if (m_lstListeners != null)
			m_lstListeners.Remove(listener);
		
	}
	
	/**
	 * True on every product where CanUseAudioRoute is false, including when CSysMgr has no
	 * instance.
	 */
	public static boolean IsLegacyAudioRoute()
	{
		return !CanUseAudioRoute();
	}
	
	/**
	 * Requires all three checks: a CSysMgr instance, a supported product, and the product being
	 * eVANTAGE.
	 */
	public static boolean CanUseAudioRoute()
	{
		return
			(CSysMgr.Instance() != null && CSysMgr.Instance().IsProductSupported() && CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE);
	}
	
	public static void SetDefaultAudioRoute(EArsmRoute eRoute)
	{
		CTrace.Entry(CAudioRouteManager.class, "SetDefaultAudioRoute", new Object []{CStringHelper.GetArsmRoute(eRoute)});

		if (CSFoneClientManager.Instance() != null)
		{
			CSFoneClientManager.Instance().SetDefaultAudioRoute(eRoute);
		}

		CTrace.Exit(CAudioRouteManager.class, "SetDefaultAudioRoute");
	}

	public static void ReportAudioRouteIdle()
	{
		CTrace.Entry(CAudioRouteManager.class, "ReportAudioRouteIdle", new Object []{});

		if (CSFoneClientManager.Instance() != null)
		{
			CSFoneClientManager.Instance().ReportAudioRouteIdle();
		}

		CTrace.Exit(CAudioRouteManager.class, "ReportAudioRouteIdle");
	}
	
	public static void ReportAudioRouteSelected(EArsmRoute eRoute)
	{
		CTrace.Entry(CAudioRouteManager.class, "ReportAudioRouteSelected", new Object []{CStringHelper.GetArsmRoute(eRoute)});

		if (CSFoneClientManager.Instance() != null)
		{
			CSFoneClientManager.Instance().ReportAudioRouteSelected(eRoute);
		}

		CTrace.Exit(CAudioRouteManager.class, "ReportAudioRouteSelected");
	}

	public static void ReportAudioRouteEvent(EArsmRouteEvent eEvent)
	{
		CTrace.Entry(CAudioRouteManager.class, "ReportAudioRouteEvent", new Object []{CStringHelper.GetArsmRouteEvent(eEvent)});
		
		if (CSFoneClientManager.Instance() != null)
		{
			CSFoneClientManager.Instance().ReportAudioRouteEvent(eEvent);
		}
		
		CTrace.Exit(CAudioRouteManager.class, "ReportAudioRouteEvent");
	}

	/**
	 * The result is passed to the client manager whether it succeeded or failed. Only on success
	 * are m_eActiveRoute and the GUI listeners updated, so a failed switch leaves the old cached
	 * route in place.
	 */
	public void ReportAudioRouteActivationCompleted(EArsmRoute eRoute, boolean bSuccess)
	{
		CTrace.Entry(CAudioRouteManager.class, "ReportAudioRouteActivationCompleted", new Object []{CStringHelper.GetArsmRoute(eRoute), bSuccess});
		
		if (CSFoneClientManager.Instance() != null)
		{
			CSFoneClientManager.Instance().ReportAudioRouteActivationCompleted(eRoute, bSuccess);
		}

		if(bSuccess)
		{
			m_eActiveRoute = eRoute;
			NotifyAudioRouteActivationCompleted(eRoute);
		}
		
		CTrace.Exit(CAudioRouteManager.class, "ReportAudioRouteActivationCompleted");
	}

	/**
	 * Returns the cached route, not a fresh reading from AudioManager.
	 */
	public EArsmRoute GetActiveRoute()
	{
		CTrace.Entry(CAudioRouteManager.class, "GetActiveRoute", new Object []{});

		CTrace.Exit(CAudioRouteManager.class, "GetActiveRoute", CStringHelper.GetArsmRoute(m_eActiveRoute));

		return m_eActiveRoute;
	}
	
	/**
	 * Only posts a request event, and the actual switch arrives later through
	 * EvAudioRouteActivationChanged.
	 */
	public void SelectHighestPriorityEnabledRoute()
	{
		CTrace.Entry(CAudioRouteManager.class, "SelectHighestPriorityEnabledRoute", new Object []{});
		
		ReportAudioRouteEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_REQUEST_HIGHEST_PRIORITY_ROUTE);
		
		CTrace.Exit(CAudioRouteManager.class, "SelectHighestPriorityEnabledRoute");
	}

	// ==============================================================================
	// Bluetooth Headset
	// ==============================================================================
	public void SetEnabledBluetooth(boolean bEnabled)
	{
		CTrace.Entry(this, "SetEnabledBluetooth", bEnabled);
		
		// Enabling writes the redirection and then reads it back, and the read-back result decides
		// whether activation is reported as successful.
		if (bEnabled == true && CanUseAudioRoute())
		{
			SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH);
			ReportAudioRouteActivationCompleted(EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH, IsCurrentAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH));
		}
		else if (bEnabled == false && CanUseAudioRoute() && m_audioManager != null)
		{
			// If bluetooth sco is in use, set to speaker mode to release bluetooth sco connection.
			if(m_audioManager.isBluetoothScoOn() == true)
			{
				CTrace.L4(this, "SetEnabledBluetooth-Bluetooth SCO is in use, set to speaker to deactivate Bluetooth.");
				SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE);
			}
		}
		
		CTrace.Exit(this, "SetEnabledBluetooth");
	}

	// ==============================================================================
	// Speaker
	// ==============================================================================
	public void SetEnabledLoudSpeaker(boolean bEnabled)
	{
		CTrace.Entry(this, "SetEnabledLoudSpeaker", bEnabled);
		
		// Disabling the speaker has no branch, so a false value does nothing.
		if (bEnabled == true && CanUseAudioRoute())
		{
			SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE);
			ReportAudioRouteActivationCompleted(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE, IsCurrentAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE));
		}
		
		CTrace.Exit(this, "SetEnabledLoudSpeaker");
	}

	// ==============================================================================
	// Wire Headset
	// ==============================================================================
	public void SetEnabledWireHeadsetJack(boolean bEnabled)
	{
		CTrace.Entry(this, "SetEnabledWireHeadsetJack", bEnabled);
		
		// Disabling the 3.5 mm jack has no branch, so a false value does nothing.
		if (bEnabled == true && CanUseAudioRoute())
		{
			SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HEADSET_35MM);
			ReportAudioRouteActivationCompleted(EArsmRoute.eARSM_ROUTE_HEADSET_35MM, IsCurrentAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HEADSET_35MM));			
		}
		
		CTrace.Exit(this, "SetEnabledWireHeadsetJack");
	}

	// ==============================================================================
	// Handset
	// ==============================================================================
	public void SetEnabledHandset(boolean bEnabled)
	{
		CTrace.Entry(this, "SetEnabledHandset", bEnabled);
		
		if (bEnabled == true && CanUseAudioRoute())
		{
			SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HANDSET);
			ReportAudioRouteActivationCompleted(EArsmRoute.eARSM_ROUTE_HANDSET, IsCurrentAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HANDSET));			
		}
		else if (bEnabled == false && CanUseAudioRoute() && CHandsetManager.Instance().IsWirelessHandset() && m_audioManager != null)
		{
			// If bluetooth sco is in use, set to speaker mode to release bluetooth sco connection.
			if(m_audioManager.isBluetoothScoOn() == true)
			{
				CTrace.L4(this, "SetEnabledHandset-Bluetooth SCO is in use, set to speaker to deactivate Bluetooth.");
				SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE);
			}
		}		
		
		CTrace.Exit(this, "SetEnabledHandset");
	}

	// ==============================================================================
	// Wire Headset
	// ==============================================================================
	public void SetEnabledWireHeadsetRj9(boolean bEnabled)
	{
		CTrace.Entry(this, "SetEnabledWireHeadsetRj9", bEnabled);
		
		// Disabling the RJ9 headset has no branch, so a false value does nothing.
		if (bEnabled == true && CanUseAudioRoute())
		{
			SetAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HEADSET_RJ9);
			ReportAudioRouteActivationCompleted(EArsmRoute.eARSM_ROUTE_HEADSET_RJ9, IsCurrentAudioRouteRedirection(EArsmRoute.eARSM_ROUTE_HEADSET_RJ9));			
		}
		
		CTrace.Exit(this, "SetEnabledWireHeadsetRj9");
	}
	
	// ==============================================================================
	// Media Buttons
	// ==============================================================================
	public void HandleMediaButtonEvent(EArsmRouteEvent eEvent, EArsmRoute eRoute, int nAction, boolean bIsHandset)
	{
		CTrace.Entry(this, "HandleMediaButtonEvent", CStringHelper.GetArsmRouteEvent(eEvent), CStringHelper.GetArsmRoute(eRoute), nAction, bIsHandset);
		
		if (CanUseAudioRoute())
		{
			EArsmRoute 		eCurrentAudioRoute 		= EArsmRoute.eARSM_ROUTE_INVALID;
					
			// Starts false and is set true only for a 3.5 mm ACTION_DOWN, so every other button
			// event is forwarded to the client manager.
			boolean			bIsAudioRouteConsumed	= false;
			// When set, idle is reported and then the highest-priority route is requested, after
			// the event report.
			boolean			bSelectNextRoute		= false;
			// Takes effect only when the event is also forwarded, and then idle follows the event.
			boolean			bReportIdleEvent		= false;
			
			eCurrentAudioRoute = GetActiveRoute();
				
			CTrace.L8(this, "HandleMediaButtonEvent-Active route=" + CStringHelper.GetArsmRoute(eCurrentAudioRoute));
									
			// For wired headset play/pause: only close the unheld call
			// For handset, play/pause button: any single call state
			CCallActivity currentCall = CCallActivityWrapper.GetCurrentCall();
			if(eCurrentAudioRoute == eRoute)
			{
				// On the active route, key release either answers an unanswered call (or a
				// reconnecting emergency call), or, for a headset, ends a connected call that is
				// not held.
				if(nAction == KeyEvent.ACTION_UP)
				{
					if(currentCall != null)
					{
						if(bIsHandset == true)
						{
							// A handset release only answers and never ends a call, because ending
							// is done on key press for handsets.
							if(currentCall.IsUnanswered() == true || CActivityList.Instance().IsAnyEmergencyReconnecting() == true)
							{
								AnswerCall(currentCall);
							}
						}
						else
						{
							// If currentCall is unanswered, answer the call
							if(currentCall.IsUnanswered() == true || CActivityList.Instance().IsAnyEmergencyReconnecting() == true)
							{
								AnswerCall(currentCall);
							}
							// Else end the call if it isn't held
							else if(currentCall.IsHeld() == false)
							{
								NotifyEndCallFromMediaButton();
							}
						}
					}
					// If current call doesn't exist, nothing to do
				}
				else if(nAction == KeyEvent.ACTION_DOWN)
				{
					// Key press is acted on only for handsets, where a held call moves to another
					// route, an answered call is ended and an unanswered one reports idle.
					if(bIsHandset == true)
					{
						if(currentCall != null)
						{
							// If current call is held, select next route
							if(currentCall.IsHeld() == true)
							{
								bIsAudioRouteConsumed = false;
								bSelectNextRoute = true;
							}
							else if(currentCall.IsUnanswered() == false)
							{
								NotifyEndCallFromMediaButton();
							}
							else if(currentCall.IsUnanswered() == true)
							{
								bIsAudioRouteConsumed = false;
								bReportIdleEvent = true;
							}
						}
						else
						{
							// If current call doesn't exist, nothing
							bIsAudioRouteConsumed = false;
							bReportIdleEvent = true;
						}
					}
					else
					{
						CTrace.L4(this, "HandleMediaButtonEvent-ACTION_DOWN not supported for headset");
						bIsAudioRouteConsumed = false;
					}
				}
				else
				{
					CTrace.L4(this, "HandleMediaButtonEvent-unsupported action: " + nAction + " for route: " + CStringHelper.GetArsmRoute(eRoute));
				}
			}
			else
			{
				// If the event is for an inactive route
				if(nAction == KeyEvent.ACTION_UP)
				{
					// For play button
					if(currentCall != null)
					{
						// If current call is unanswered or an emergency call is in reconnecting state, answer the call
						if(currentCall.IsUnanswered() == true || CActivityList.Instance().IsAnyEmergencyReconnecting() == true)
						{
							bSelectNextRoute = true;
							AnswerCall(currentCall);
						}
					}
					else
					{
						// Current call doesn't exist, then a call is neither answered or held. Nothing to do.
						bIsAudioRouteConsumed = false;
					}
				}
				else if(nAction == KeyEvent.ACTION_DOWN)
				{
					// Ignore key down event for inactive route, only ACTION_UP is processed
					CTrace.L4(this, "HandleMediaButtonEvent-ACTION_DOWN ignored.");
				}
				else
				{
					CTrace.L4(this, "HandleMediaButtonEvent-unsupported action: " + nAction + " for route: " + CStringHelper.GetArsmRoute(eRoute));
				}
			}
			
			// ACTION_DOWN from the 3.5mm headset is not reported
			if(eRoute == EArsmRoute.eARSM_ROUTE_HEADSET_35MM && (nAction == KeyEvent.ACTION_DOWN))
			{
				bIsAudioRouteConsumed = true;
			}

			if(bIsAudioRouteConsumed == false)
			{
				ReportAudioRouteEvent(eEvent);
				
				if(bReportIdleEvent == true)
				{
					ReportAudioRouteIdle();
				}
			}
			
			if(bSelectNextRoute == true)
			{
				ReportAudioRouteIdle();
				SelectHighestPriorityEnabledRoute();
			}
		}
		
		CTrace.Exit(this, "HandleMediaButtonEvent");
	}

	
	/**
	 * Answers audio calls directly, while video calls first get a remote renderer view bound to
	 * the call id. The third argument is true when more than one call is listed, and other
	 * activity types are left unanswered.
	 */
	private void AnswerCall(CCallActivity currentCall)
	{
		CTrace.Entry(this, "AnswerCall", currentCall);
		
		if(currentCall.GetActivityType() == EActivityType.eAT_CALL)
		{
			CCallServices.Answer(currentCall, false, CActivityList.Instance().GetCallCount() > 1);
		}
		else if(currentCall.GetActivityType() == EActivityType.eAT_VIDEO_CALL)
		{
			SurfaceView view = CVideoRendererManager.Instance().CreateRemoteRendererView();
			CVideoRendererManager.Instance().BindRemoteRendererView(view, currentCall.GetId());
			CCallServices.Answer(
					currentCall, 
					false, 
					(CActivityList.Instance().GetCallCount() > 1), 
					view);
		}
		
		CTrace.Exit(this, "AnswerCall");
	}
	
	/**
	 * Compares against the cached route from GetActiveRoute, so it reflects the last successful
	 * activation.
	 */
	public boolean IsActiveAudioRoute(EArsmRoute eRoute)
	{
		CTrace.Entry(this, "IsActiveAudioRoute", CStringHelper.GetArsmRoute(eRoute));
		
		boolean bIsActiveAudioRoute = false;
		
		if(GetActiveRoute() == eRoute)
		{
			bIsActiveAudioRoute = true;
		}
		
		CTrace.Exit(this, "IsActiveAudioRoute", bIsActiveAudioRoute);
		
		return bIsActiveAudioRoute;
	}
	
	// ==============================================================================
	// Protected Methods
	// ==============================================================================
	protected String GetAudioRouteName(EArsmRoute eRoute, boolean bWirelessHandset)
	{
		String strName;
		
		switch (eRoute)
		{
			case eARSM_ROUTE_INVALID:
				strName = "";
				break;
			case eARSM_ROUTE_HANDSET:
				strName = bWirelessHandset ? "WirelessHandset" : "WiredHandset";
				break;
			case eARSM_ROUTE_HEADSET_RJ9:
				strName = "RJ9Headset";
				break;
			case eARSM_ROUTE_HEADSET_35MM:
				strName = "WiredHeadset";
				break;
			case eARSM_ROUTE_HEADSET_BLUETOOTH:
				strName = "BluetoothHeadset";
				break;
			default:
				strName = "Speaker";
				break;
		}
		
		return strName;
	}
	
	/**
	 * Redirects the voice audio to the given route through the "voice_device" AudioManager parameter.
	 * @param eRoute Route to redirect the voice audio to.
	 */
	protected void SetAudioRouteRedirection(EArsmRoute eRoute)
	{
		CTrace.Entry(this, "SetAudioRouteRedirection", eRoute);
		
		if(m_audioManager != null)
		{
			String 	strKey 					= "voice_device";
			String	strValue				= "";
			// The wireless flag is read from CHandsetManager at call time, so handset naming
			// follows the current handset type.
			String 	strAudioRouteName 		= GetAudioRouteName(eRoute, CHandsetManager.Instance().IsWirelessHandset());
			
			// Use the device name as the value
			strValue = strKey + "=";
			if(strAudioRouteName != null)
			{
				strValue += strAudioRouteName;
			}	
			
			m_audioManager.setParameters(strValue);
			CTrace.L8(this, "SetAudioRouteRedirection-SetParameterValue='" + strValue + "'");
			
			try
			{
				// Blocks the calling thread for 60 ms after the write, before callers such as the
				// SetEnabled methods read the value back.
				Thread.sleep(60);
			}
			catch (InterruptedException e)
			{
				// An interrupted sleep is only printed; the redirection has already been written.
				e.printStackTrace();
			}
		}
		
		CTrace.Exit(this, "SetAudioRouteRedirection");
	}
	
	/**
	 * Updates the codec mode only for a live, unheld call with a known encoding. Null, held,
	 * terminating and terminated calls leave the current mode unchanged, and so does eME_LAST.
	 */
	protected void SetCallAudioCodecType(CCallActivity callActivity)
	{
		CTrace.Entry(this, "SetCallAudioCodecType", callActivity);
		
		boolean bIsHd = false;
		
		if(callActivity != null)
		{
			if(callActivity.IsHeld() == false)
			{
				// Skip calls that are terminating or terminated
				if(callActivity.GetStatus() != EActivityStatus.eAS_TERMINATING &&
					callActivity.GetStatus() != EActivityStatus.eAS_TERMINATED)
				{
					EMediaEncoding audioEncoding = callActivity.GetAudioEncoding();
					// eME_LAST is treated as "no encoding yet", so no mode is written for it.
					if(audioEncoding != EMediaEncoding.eME_LAST)
					{
						bIsHd = CSFoneUiHelper.IsHdAudioEncoding(audioEncoding);
						CTrace.L8(this, "SetCallAudioCodecType-AudioEncoding=" + audioEncoding + " IsHd=" + bIsHd);
					
						SetAudioCodecType(bIsHd);
					}
				}
			}
		}
		
		CTrace.Exit(this, "SetCallAudioCodecType");
	}
	
	/**
	 * Name of the codec type used as the "AudioCodecType" parameter value.
	 */
	protected String GetAudioCodecTypeName(boolean bIsHd)
	{
		String strName = "";
		
		if(bIsHd == true)
		{
			strName += "Wideband";
		}
		else
		{
			strName += "Narrowband";
		}
		
		return strName;
	}
	
	/**
	 * Sets the "AudioCodecType" AudioManager parameter to wideband or narrowband.
	 * @param bIsHd TRUE for wideband, FALSE for narrowband.
	 */
	protected void SetAudioCodecType(boolean bIsHd)
	{
		CTrace.Entry(this, "SetAudioCodecType", bIsHd);
		
		if(m_audioManager != null)
		{
			String 	strKey 						= "AudioCodecType";
			String	strValue					= "";
			
			String	strAudioCodecTypeName		= GetAudioCodecTypeName(bIsHd);	
			// For example an HD encoding gives "AudioCodecType=Wideband".
			strValue = strKey + "=" + strAudioCodecTypeName;
			
			m_audioManager.setParameters(strValue);
		
			// Give AudioManager time to set the parameter
			try
			{
				// The two 20 ms sleeps around the read-back block the caller for about 40 ms in
				// total, and the value read is used only for the trace.
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
	
			// Read back the value for the trace
			strValue = m_audioManager.getParameters(strKey);
				
			CTrace.L8(this, "SetAudioCodecType-" + strKey + "=" + strValue);
		
			// Give AudioManager time to set the parameter
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		CTrace.Exit(this, "SetAudioCodecType");
	}
	
	
	/**
	 * @return TRUE if Redirection is enabled, FALSE if Redirection is disabled.
	 */
	protected boolean IsCurrentAudioRouteRedirection(EArsmRoute eRoute)
	{
		CTrace.Entry(this, "IsCurrentAudioRouteRedirection", eRoute);
				
		boolean	bIsRedirectionEnabled = false;
		
		if(m_audioManager != null)
		{
			String 	strKey 					= "voice_device";
			String	strValue				= "";
			String 	strAudioRouteName 		= GetAudioRouteName(eRoute, CHandsetManager.Instance().IsWirelessHandset());
			
			if(strAudioRouteName != null)
			{
				strValue = m_audioManager.getParameters(strKey);
				CTrace.L8(this, "IsCurrentAudioRouteRedirection-GetParameterValue='" + strValue + "'");
				
				if(strValue != null && strValue.length() > 0)
				{
					// The returned value may hold more than the route name, so look for the name inside it
					if(strValue.indexOf(strAudioRouteName) > -1)
					{
						// If current route redirection matches what we set
						bIsRedirectionEnabled = true;
					}
					else
					{
						// Current route redirection doesn't match
						bIsRedirectionEnabled = false;
					}
				}
			}
		}
		
		CTrace.Exit(this, "IsCurrentAudioRouteRedirection", bIsRedirectionEnabled);
		
		return bIsRedirectionEnabled;
	}
	
	// ==============================================================================
	// Private Methods
	// ==============================================================================
	private void NotifyAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled)
	{
		// Notify observer on List Event
		if (m_lstListeners != null)
		{
			Iterator<ISFoneGuiAudioRouteListener> it = m_lstListeners.iterator();
			ISFoneGuiAudioRouteListener x;
			
			while (it.hasNext())
			{
				x = it.next();
				if (x != null)
				{
					x.EvAudioRouteListChanged(pvlsteAudioRouteEnabled);
				}
			}
		}
	}
	
	private void NotifyAudioRouteActivationCompleted(EArsmRoute eModifiedRoute)
	{
		// Notify observer on List Event
		if (m_lstListeners != null)
		{
			Iterator<ISFoneGuiAudioRouteListener> it = m_lstListeners.iterator();
			ISFoneGuiAudioRouteListener x;
			
			while (it.hasNext())
			{
				x = it.next();
				if (x != null)
				{
					x.EvAudioRouteActivationCompleted(eModifiedRoute);
				}
			}
		}
	}

	/**
	 * Forwards the client manager's error data unchanged to each non-null observer.
	 */
	private void NotifyAudioRouteError(CListEArsmRoute plsteAudioRouteActive, EArsmRoute eRequestedAudioRoute, EArsmError eAudioRouteError)
	{
		// Notify observer on List Event
		if (m_lstListeners != null)
		{
			Iterator<ISFoneGuiAudioRouteListener> it = m_lstListeners.iterator();
			ISFoneGuiAudioRouteListener x;
			
			while (it.hasNext())
			{
				x = it.next();
				if (x != null)
				{
					x.EvAudioRouteError(plsteAudioRouteActive, eRequestedAudioRoute, eAudioRouteError);
				}
			}
		}
	}
	
	/**
	 * Asks the GUI to end the call; this class does not hang up itself.
	 */
	private void NotifyEndCallFromMediaButton()
	{
		// Notify observer on List Event
		if (m_lstListeners != null)
		{
			Iterator<ISFoneGuiAudioRouteListener> it = m_lstListeners.iterator();
			ISFoneGuiAudioRouteListener x;
			
			while (it.hasNext())
			{
				x = it.next();
				if (x != null)
				{
					x.EvEndCallFromMediaButton();
				}
			}
		}
	}
	
	// ==============================================================================
	// UI Interface
	// ==============================================================================	
	public interface ISFoneGuiAudioRouteListener
	{
		void EvAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled);
		void EvAudioRouteActivationCompleted(EArsmRoute eModifiedRoute);
		void EvAudioRouteError(CListEArsmRoute plsteAudioRouteActive, EArsmRoute eRequestedAudioRoute, EArsmError eAudioRouteError);
		void EvEndCallFromMediaButton();
	}
	
	// ==============================================================================
	// Utils
	// ==============================================================================

	private String GetAudioRouteListContent(CVListEArsmRoute pvlsteAudioRouteEnabled)
	{
		String strContent = "";
		
		if(pvlsteAudioRouteEnabled != null && pvlsteAudioRouteEnabled.GetSize() != 0)
		{
			for(int nIndex = 0; nIndex < pvlsteAudioRouteEnabled.GetSize(); nIndex++)
			{
				strContent += CStringHelper.GetArsmRoute(pvlsteAudioRouteEnabled.GetAt(nIndex)) + " at index " + nIndex + "; ";
			}
		}
		
		return strContent;
	}
	
	// ==============================================================================
	// IFactoryInitialization Interface
	// ==============================================================================	
	public void FactoryInitialize(Context context)
	{
		if (m_context == null)
		{
			m_context = context;
			
			m_audioManager = ((AudioManager) m_context.getSystemService(Context.AUDIO_SERVICE));
	
			m_bListenersReady = false;

			m_lstListeners = new CObserverManager<ISFoneGuiAudioRouteListener>();
		}
		else
		{
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}
	
	public void FactoryFinalize()
	{
		// Stop runs first, while the listener set and the managers can still be reached, and then
		// the references are dropped.
		Stop();
		
		m_lstListeners = null;
		
		m_audioManager = null;
			
		m_context = null;
	}	
		
	// ==========================================================================================
	// Audio Route Events
	// ==========================================================================================
	public void EvAudioRouteStatusUpdated(SArsmRouteStatus pstAudioRouteStatus)
	{
		CTrace.Entry(this, "EvAudioRouteStatusUpdated", pstAudioRouteStatus);
		
		CTrace.Exit(this, "EvAudioRouteStatusUpdated");
	}
	
	/**
	 * Applies a route decision by dispatching to the matching SetEnabled method. Routes other than
	 * these five are ignored, and a false bActive acts only for Bluetooth and the wireless
	 * handset.
	 */
	public void EvAudioRouteActivationChanged(EArsmRoute eModifiedRoute, boolean bActive)
	{
		CTrace.Entry(this, "EvAudioRouteActivationChanged", eModifiedRoute, bActive);
		
		if(eModifiedRoute == EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH)
		{
			SetEnabledBluetooth(bActive);
		}
		else if(eModifiedRoute == EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE)
		{
			SetEnabledLoudSpeaker(bActive);
		}
		else if(eModifiedRoute == EArsmRoute.eARSM_ROUTE_HEADSET_RJ9)
		{
			SetEnabledWireHeadsetRj9(bActive);
		}		
		else if(eModifiedRoute == EArsmRoute.eARSM_ROUTE_HEADSET_35MM)
		{
			SetEnabledWireHeadsetJack(bActive);
		}
		else if(eModifiedRoute == EArsmRoute.eARSM_ROUTE_HANDSET)
		{
			SetEnabledHandset(bActive);
		}			

		CTrace.Exit(this, "EvAudioRouteActivationChanged");
	}
	
	public void EvAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled)
	{		
		CTrace.Entry(this, "EvAudioRouteListChanged", pvlsteAudioRouteEnabled);
		CTrace.L8(this, "EvAudioRouteListChanged-Size=" + (pvlsteAudioRouteEnabled != null ?  pvlsteAudioRouteEnabled.GetSize() : 0));
		CTrace.L8(this, "EvAudioRouteListChanged-Content=" + GetAudioRouteListContent(pvlsteAudioRouteEnabled));
		
		// A null list is ignored, so the last good list stays stored for AddListener and listeners
		// are not notified.
		if (pvlsteAudioRouteEnabled != null)
		{
			// Keep the list for listeners added later
			m_vlsteAudioRouteEnabled = pvlsteAudioRouteEnabled;
			
			NotifyAudioRouteListChanged(pvlsteAudioRouteEnabled);
		}
		
		CTrace.Exit(this, "EvAudioRouteListChanged");
	}
	
	public void EvAudioRouteError(CListEArsmRoute plsteAudioRouteActive, EArsmRoute eRequestedAudioRoute, EArsmError eAudioRouteError)
	{
		CTrace.Entry(this, "EvAudioRouteError", plsteAudioRouteActive, eRequestedAudioRoute, eAudioRouteError);
		CTrace.L8(this, "EvAudioRouteError-Size=" + (plsteAudioRouteActive != null ?  plsteAudioRouteActive.GetSize() : 0));
				
		NotifyAudioRouteError(plsteAudioRouteActive, eRequestedAudioRoute, eAudioRouteError);
		
		CTrace.Exit(this, "EvAudioRouteError");
	}	
	
	// ==========================================================================================
	// IBluetoothListener Interface
	// ==========================================================================================
	@Override
	public void EvBluetoothConnectionResult(boolean bSuccess)
	{
		// Connection results are ignored; route changes rely on the paired-state callback instead.
		return;
	}
	
	@Override
	public void EvBluetoothDevicePairedStateChanged(boolean bPaired)
	{
		CTrace.Entry(this, "EvBluetoothDevicePairedStateChanged", bPaired);
		
		if(CanUseAudioRoute() == true)
		{
			// Pairing is reported as a Bluetooth headset connect, and unpairing as a disconnect.
			if(bPaired == true)
			{
				ReportAudioRouteEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_BLUETOOTH_CONNECTED);
			}
			else
			{
				ReportAudioRouteEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_BLUETOOTH_DISCONNECTED);
			}
		}
		
        CTrace.Exit(this, "EvBluetoothDevicePairedStateChanged");		
	}
	
	// ==========================================================================================
	// IHeadsetListener Interface
	// ==========================================================================================
	@Override
	public void EvHeadsetConnectionState(boolean bConnected)
	{
		CTrace.Entry(this, "EvHeadsetConnectionState", bConnected);
	
		// Also called by Start to replay a headset that was already plugged in.
		if(CanUseAudioRoute() == true)
		{
			if(bConnected == true)
			{
				ReportAudioRouteEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_35MM_INSERTED);
			}
			else
			{
				ReportAudioRouteEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_HEADSET_35MM_REMOVED);
			}
		}
		
		CTrace.Exit(this, "EvHeadsetConnectionState");
	}
	
}
