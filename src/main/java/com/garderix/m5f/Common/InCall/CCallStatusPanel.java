/*
 * Keeps a TextView showing the state of one call taken from a replaceable CCallActivityWrapper.
 * Update is the only method that sets the text: it reads the call's status, transfer, add-person
 * and emergency state and writes one label or an elapsed-time string. While the panel is resumed,
 * two sources drive Update: a call observer that reacts to engine events, and a timer that
 * refreshes it so the clock advances. Resume and Pause start and stop both sources together.
 */
package com.garderix.m5f.Common.InCall;

import android.view.View;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason;
import com.garderix.m5f.Common.Library.Swig.ETransferResult;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CSimpleTimer;

public class CCallStatusPanel
{
    //-------- Protected Members -----
    protected CCallActivityWrapper m_callActivityWrapper = null;

    /**
     * Number of seconds a transfer or add-person result stays visible. Once the call reports the
     * result as older than this, Update falls through to the elapsed time.
     */
    protected static final int uTRANSFER_RESULT_DISPLAY_DELAYS_S = 5;

    protected final TextView m_textViewStatus;
    /**
     * Guards Resume and Pause so that repeated calls never start or stop the observer and timer
     * twice.
     */
    private boolean m_bResumed = false;
    /**
     * When true, Update appends an on-hold or active caption to the elapsed time. It is set
     * through SetInActiveTab and only shows on the next Update.
     */
    private boolean m_bIsActivePanel = false;

    public CCallStatusPanel(CCallActivityWrapper pCall, TextView pStatusView)
    {
        m_callActivityWrapper = pCall;
        m_textViewStatus = pStatusView;

        // Refresh the status every second and re-arm the timer
        m_updateElapseTimeout = new CSimpleTimer(1000)
        {
            @Override
            public void run()
            {
                Update();
                Start();
            }
        };
    }

    public void ShowCallStatusPanelTextView(boolean bShow)
    {
        if(bShow)
            m_textViewStatus.setVisibility(View.VISIBLE);
        else
            m_textViewStatus.setVisibility(View.GONE);
    }

    public void SetCallActivityWrapper(CCallActivityWrapper callWrapper)
    {
        // The observer reads this field on every event, so later events are matched against the
        // new call, and the Update below refreshes the text at once.
        m_callActivityWrapper = callWrapper;
        Update();
    }

    public CCallActivityWrapper GetCallActivityWrapper()
    {
        return m_callActivityWrapper;
    }

    public void SetInActiveTab(boolean bValue)
    {
        m_bIsActivePanel = bValue;
    }

    public void Resume()
    {
        if(!m_bResumed)
        {
            // Refreshing before the observer and timer start makes the text current immediately,
            // instead of after the first event or tick.
            Update();

            m_callActivityObserver.Start();
            m_updateElapseTimeout.Start();
            m_bResumed = true;
        }
    }

    public void Pause()
    {
        if(m_bResumed)
        {
            m_callActivityObserver.Stop();
            m_updateElapseTimeout.Stop();

            m_bResumed = false;
        }
    }

    public void Update()
    {
        // Without a view or a wrapper there is nothing to draw into or read from, so the old text
        // stays.
        if(m_textViewStatus == null || null == m_callActivityWrapper) return;

        CCallActivity call = m_callActivityWrapper.Get();

        // A wrapper that no longer holds a call, or a call without a status, is shown as hung up.
        if (null == call || null == call.GetStatus()) {
            m_textViewStatus.setText(R.string.CallWindowStatusHangupLabel);
            return;
        }

        switch (call.GetStatus())
        {
            case eAS_TERMINATING:
            case eAS_TERMINATED:
                // In the ending states, an in-progress transfer shows the transfer-succeeded label
                // and a declined termination shows the declined label. Anything else shows
                // hang-up.
                if (call.GetTransferStatus().equals(ETransferResult.eTRANSFER_PROGRESS))
                    m_textViewStatus.setText(R.string.CallWindowStatusTransferSucceededLabel);
                else if (call.GetTerminationReason().equals(ECallTerminatedReason.eCALL_TERMINATED_DECLINED))
                    m_textViewStatus.setText(R.string.SphereActionDetailsTransferDeclined);
                else
                    m_textViewStatus.setText(R.string.CallWindowStatusHangupLabel);

                break;
            case eAS_CALLING:
                if (call.IsBeingForwarded())
                    m_textViewStatus.setText(R.string.CallWindowStatusForwardingLabel);
                else
                    m_textViewStatus.setText(R.string.CallWindowStatusCallingLabel);
                break;
            case eAS_RINGING:
            case eAS_RECONNECTING:
                if (call.IsBeingForwarded())
                    m_textViewStatus.setText(R.string.CallWindowStatusForwardingLabel);
                else
                    m_textViewStatus.setText(R.string.CallWindowStatusRingingLabel);
                break;
            case eAS_ESTABLISHED:
                // Pick the transfer or elapsed time string
                 final ETransferResult eTransferResult = call.GetTransferStatus();

                 // Checks run in priority order: a transfer in progress, then a recent failed or
                 // successful transfer, a recent failed add-person, an emergency disconnect, and
                 // finally the clock. For example, a transfer that failed 3 s ago shows the
                 // failure label, and at 6 s the clock returns.
                 if (eTransferResult.equals(ETransferResult.eTRANSFER_PROGRESS) || eTransferResult.equals(ETransferResult.eTRANSFER_ATTENDED_PROGRESS)) {
                     m_textViewStatus.setText(R.string.CallWindowStatusTransferProgressLabel);
                 }
                 else if (eTransferResult.equals(ETransferResult.eTRANSFER_FAILED)
                         && call.IsTransferStatusRecent(uTRANSFER_RESULT_DISPLAY_DELAYS_S)) {
                     m_textViewStatus.setText(R.string.CallWindowStatusTransferFailedLabel);
                 }
                 else if (eTransferResult.equals(ETransferResult.eTRANSFER_SUCCESS)
                         && call.IsTransferStatusRecent(uTRANSFER_RESULT_DISPLAY_DELAYS_S)) {
                     m_textViewStatus.setText(R.string.CallWindowStatusTransferSucceededLabel);

                 } else if (call.GetLastAddPersonResult() == CCallActivity.EAddPersonResult.eADD_PERSON_FAILED
                         && call.IsLastAddPersonResultRecent(uTRANSFER_RESULT_DISPLAY_DELAYS_S)) {
                     m_textViewStatus.setText(R.string.CallWindowStatusAddPersonFailedLabel);
                 }
                 else if (call.IsEmergency() && call.IsEmergencyDisconnected()) {
                     m_textViewStatus.setText(R.string.CallWindowStatusEmergencyDisconnectLabel);
                 }
                 else {
                     //Regular call elapsed time

                     long nTime = call.GetTimeElapsed();

                     // The value is split as seconds: 125 gives 125/60 = 2 and 125%60 = 5,
                     // formatted as "   2:05", with minutes padded to width four and seconds to
                     // two digits. The active panel adds the hold or active caption in brackets.
                     if (m_bIsActivePanel) {
                         String strMenuCaption = call.IsHeld() ? m_textViewStatus.getResources().getString(R.string.ActiveItemOnHoldStatus) : m_textViewStatus.getResources().getString(R.string.ActiveItemActiveStatus);
                         m_textViewStatus.setText(String.format("%1$4d:%2$02d (%3$s)", nTime / 60, nTime % 60, strMenuCaption));
                     } else {
                         m_textViewStatus.setText(String.format("%1$4d:%2$02d", nTime / 60, nTime % 60));
                     }
                 }
                break;
            // Other statuses leave the previous text in place.
            default:
                break;
        }
    }

    //-------- Private Members ------
    private final CSimpleTimer m_updateElapseTimeout;

    /**
     * Status and hold events are ignored unless they concern the wrapped call. A new current call
     * always triggers Update, which rereads whatever the wrapper now holds.
     */
    private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
    {
        @Override
        public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
        {
            if(null != m_callActivityWrapper && m_callActivityWrapper.Match(pActivity))
                Update();
        }

        @Override
        public void EvHeldStatusChanged(CCallActivity call) {

            if(null!= m_callActivityWrapper && m_callActivityWrapper.Match(call))
                Update();
        }

        @Override
        public void EvNewCurrentCall(CCallActivity pCall) {
            Update();
        }
    };
}
