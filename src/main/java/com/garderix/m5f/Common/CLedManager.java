/*
 * Drives a single platform LED from call, ringer, call-waiting tone and voicemail state, but only
 * where CanUseLed holds. Each event callback updates one flag and calls UpdateLedState, which
 * picks a pattern by priority. Ringing or a reconnecting emergency call blinks the LED at 100 ms
 * on and 100 ms off; otherwise new voicemail with no call activity lights it steadily; otherwise
 * it is off. EnableLed and BlinkLed record the state that GetLedState reports and send it as a
 * broadcast intent with on and off intervals. Initialization registers with three managers and
 * starts the call observer, and finalization turns the LED off and undoes that.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.content.Intent;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CTrace;

public class CLedManager  implements  CFactory.IFactoryInitialization, CMwiManager.IMwiListener, CRingerManager.IRingerManagerListener, CCallWaitingToneManager.ICallWaitingToneManagerListener {
	
	/******************************************* Members		********************************************/

    private Context                     m_context               = null;
	/**
	 * The last pattern requested, not feedback from hardware; GetLedState reports off instead
	 * whenever the LED cannot be used.
	 */
	private ELedState					m_eCurrentLedState		= ELedState.eLED_OFF;
	private boolean						m_bNewVoicemailMessage	= false;
	private boolean						m_bRinging				= false;
	private boolean						m_bEmergency			= false;
	/**
	 * Set by any new activity or status change and cleared only when a deletion leaves no current
	 * call; while true, voicemail does not light the LED.
	 */
	private boolean						m_bCallActivityInProgress = false;
	/**
	 * Delivers events only after Start is called in FactoryInitialize.
	 */
	private CCallActivityObserver 		m_callActivityObserver = new CCallActivityObserver() {
		@Override
		public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus) {
			CTrace.Entry(this, "EvStatusChange", pActivity, eOldStatus, eNewStatus);

			UpdateEmergencyState();

			m_bCallActivityInProgress = true;
			UpdateLedState();

			CTrace.Exit(this, "EvStatusChange");
		}

		@Override
		public void EvDeleteActivity(CActivity pActivity) {
			CTrace.Entry(this, "EvDeleteActivity", pActivity);

			// Once no current call remains, all call flags are reset, including m_bRinging, which
			// the ringer and tone callbacks also write.
			if (CCallActivityWrapper.GetCurrentCall() == null) {
				m_bRinging				= false;
				m_bEmergency			= false;
				m_bCallActivityInProgress	= false;
			}
			else {
				UpdateEmergencyState();
			}

			UpdateLedState();

			CTrace.Exit(this, "EvDeleteActivity");
		}

		@Override
		public void EvNewActivity(CActivity pActivity) {
			CTrace.Entry(this, "EvNewActivity", pActivity);

			UpdateEmergencyState();

			m_bCallActivityInProgress = true;
			UpdateLedState();

			CTrace.Exit(this, "EvNewActivity");
		}

		@Override
		public void EvMediaEncodingChange(CCallActivity pCall) {
			CTrace.Entry(this, "EvMediaEncodingChange", pCall);

			// Only emergency calls can change the emergency flag here, so other calls skip the
			// recompute.
			if (pCall != null && pCall.IsEmergency()) {
				UpdateEmergencyState();
				UpdateLedState();
			}

			CTrace.Exit(this, "EvMediaEncodingChange");
		}
		
		@Override
		public void EvHeldStatusChanged(CCallActivity pCall) {
			CTrace.Entry(this, "EvHeldStatusChanged", pCall);
			
			if (pCall != null && pCall.IsEmergency()) {
				UpdateEmergencyState();
				UpdateLedState();
			}
			
			CTrace.Exit(this, "EvHeldStatusChanged");
		}
	};

	/******************************************* Interface		********************************************/

	public enum ELedState {
        eLED_OFF,
        eLED_ON,
		eLED_BLINKING,
    }

	/******************************************* Implementation	****************************************/
    
    public static CLedManager Instance() {
		return (CLedManager)CFactory.Get(CFactory.EClass.eLED_MANAGER);
	}
    
    public void EnableLed(boolean bEnable) {
		CTrace.Entry(this, "EnableLed", bEnable);

		if (CanUseLed()) {
			// Steady on is sent as on 1, off 0, and off as on 0, off 1, using the same interval
			// extras that BlinkLed fills.
			int nPeriodOn = 0;
			int nPeriodOff = 0;
			if (bEnable) {
				nPeriodOn = 1;
				m_eCurrentLedState = ELedState.eLED_ON;
			}
			else {
				nPeriodOff = 1;
				m_eCurrentLedState = ELedState.eLED_OFF;
			}
			SendLedIntent(nPeriodOn, nPeriodOff);
		}

		CTrace.Exit(this, "EnableLed");
	}
    
    public void BlinkLed(int nPeriodOnMs, int nPeriodOffMs) {
		CTrace.Entry(this, "EnableLed", nPeriodOnMs, nPeriodOffMs);

		if (CanUseLed()) {
			// A zero on-period means off whatever the off-period is: e.g. (0, 100) is off, (100,
			// 0) steady on, (100, 100) blinking.
			if (nPeriodOnMs == 0) {
				m_eCurrentLedState = ELedState.eLED_OFF;
			}
			else {
				if (nPeriodOffMs == 0 ) {
					m_eCurrentLedState = ELedState.eLED_ON;
				}
				else {
					m_eCurrentLedState = ELedState.eLED_BLINKING;
				}
			}
			SendLedIntent(nPeriodOnMs, nPeriodOffMs);
		}

		CTrace.Exit(this, "GetLedState", m_eCurrentLedState);
	}

	public ELedState GetLedState() {
		ELedState eState = ELedState.eLED_OFF;

		if (CanUseLed()) {
			eState = m_eCurrentLedState;
		}
		return eState;
	}

	/**
	 * Evaluated on every call rather than cached, so it always follows the current product
	 * reported by CSysMgr.
	 */
	public static boolean CanUseLed() {
		return	CSysMgr.Instance() != null && CSysMgr.Instance().IsProductSupported() && CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE;
	}

	@Override
	public void FactoryInitialize(Context cContext) {
		if (null == m_context) {
			// When the LED cannot be used, m_context stays null and nothing registers, so a later
			// call tries again.
			if (CanUseLed()) {
				m_context = cContext;

				if (CMwiManager.Instance() != null) {
					CMwiManager.Instance().AddListener(this);
					// Any count above zero counts as new voicemail; this seeds the flag and the
					// LED before any MWI event arrives.
					if (CMwiManager.Instance().GetNewMessages() > 0) {
						EventMwiChanged(true);
					} else {
						EventMwiChanged(false);
					}
				}
				
				if (CRingerManager.Instance() != null) {
					CRingerManager.Instance().AddListener(this);
				}

				if (CCallWaitingToneManager.Instance() != null) {
					CCallWaitingToneManager.Instance().AddListener(this);
				}

				m_callActivityObserver.Start();

				// Applies the combined state once all sources are registered.
				UpdateLedState();
			}
		}
		else {
			CTrace.L2(this, "FactoryInitialize-Already initialized");
		}
	}

	@Override
	public void FactoryFinalize() {
		if (CanUseLed()) {
			// The LED is turned off before the sources are unregistered, so it is not left lit.
			EnableLed(false);
			if (null != m_context) {

				if (CMwiManager.Instance() != null) {
					CMwiManager.Instance().RemoveListener(this);
				}

				if (CRingerManager.Instance() != null) {
					CRingerManager.Instance().RemoveListener(this);
				}

				if (CCallWaitingToneManager.Instance() != null) {
					CCallWaitingToneManager.Instance().RemoveListener(this);
				}

				m_context = null;
			}

			if (m_callActivityObserver != null) {
				m_callActivityObserver.Stop();
				m_callActivityObserver = null;
			}
		}
	}

	@Override
	public void EventMwiChanged(boolean bNewMessageIncrease) {
		CTrace.Entry(this, "EventMwiChanged", bNewMessageIncrease);

		// True sets the voicemail flag and false clears it.
		if (bNewMessageIncrease == true) {
			m_bNewVoicemailMessage = true;
		}
		else {
			m_bNewVoicemailMessage = false;
		}

		UpdateLedState();

		CTrace.Exit(this, "EventMwiChanged");
	}

	@Override
	public void EvRingerPlaybackStateChanged(boolean bPlaying, boolean bPlayOneTime) {
		CTrace.Entry(this, "EvRingerPlaybackStateChanged", bPlaying, bPlayOneTime);

		// Ringer and call-waiting tone share this flag, so whichever reports last wins: a ringer
		// stopping while the tone still plays gives false.
		m_bRinging = bPlaying;

		UpdateLedState();

		CTrace.Exit(this, "EvRingerPlaybackStateChanged");
	}

	@Override
	public void EvCallWaitingToneStateChanged(boolean bPlaying) {
		CTrace.Entry(this, "EvCallWaitingToneStateChanged", bPlaying);

		m_bRinging = bPlaying;

		UpdateLedState();

		CTrace.Exit(this, "EvCallWaitingToneStateChanged");
	}

	private void UpdateEmergencyState() {
		CTrace.Entry(this, "UpdateEmergencyState");

		// An emergency counts only while the activity list reports an emergency call reconnecting;
		// without an activity list it is false.
		if (CActivityList.Instance() != null && CActivityList.Instance().IsAnyEmergencyReconnecting()) {
			m_bEmergency = true;
		}
		else {
			m_bEmergency = false;
		}

		CTrace.Exit(this, "UpdateEmergencyState");
	}

	private void UpdateLedState() {
		CTrace.Entry(this, "UpdateLedState");

		// Priority order: blinking for ringing or emergency, then steady for voicemail while no
		// call is active, then off.
		if (m_bRinging == true || m_bEmergency == true) {
			BlinkLed(100, 100);
		}
		else if (m_bNewVoicemailMessage == true && m_bCallActivityInProgress == false){
			EnableLed(true);
		}
		else {
			EnableLed(false);
		}
		CTrace.Exit(this, "UpdateLedState");
	}

	private void SendLedIntent(int nPeriodOnMs, int nPeriodOffMs) {
		CTrace.Entry(this, "SendLedIntent", nPeriodOnMs,  nPeriodOffMs);

		if (CanUseLed()) {
			// The extras carry LED id 0 and the on and off intervals; the broadcast is sent
			// through the context stored at initialization.
			Intent ledIntent = new Intent("com.avaya.endpoint.platform.LED_CONTROL");
			ledIntent.putExtra("com.avaya.endpoint.platform.id", 0);
			ledIntent.putExtra("com.avaya.endpoint.platform.status_on_time_interval", nPeriodOnMs);
			ledIntent.putExtra("com.avaya.endpoint.platform.status_off_time_interval", nPeriodOffMs);
			m_context.sendBroadcast(ledIntent);
		}

		CTrace.Exit(this, "SendLedIntent");
	}
}
