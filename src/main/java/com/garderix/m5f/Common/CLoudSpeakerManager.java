/*
 * Switches the speakerphone on or off as calls and headsets change, and reports each switch to
 * registered listeners. A call-activity observer reacts to video calls being created, established,
 * converted to video or ended, and the headset callback reacts to plugging and unplugging. All of
 * these funnel into SetLoudSpeaker, which changes the AudioManager state and notifies listeners
 * only on a real change, and always applies the matching volume gain. Every automatic switch,
 * including the one at startup, is skipped when CAudioRouteManager.CanUseAudioRoute() returns
 * true. FactoryInitialize must run first, because it obtains the AudioManager that the speaker
 * methods use.
 */
package com.garderix.m5f.Common;

import android.content.Context;
import android.media.AudioManager;

import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

public class CLoudSpeakerManager implements CFactory.IFactoryInitialization, CHeadsetManager.IHeadsetListener
{
    /**
     * Returns the object registered with CFactory under eLOUDSPEAKER_MANAGER; the cast assumes
     * that entry holds this class.
     */
    public static CLoudSpeakerManager Instance()
    {
        return (CLoudSpeakerManager)CFactory.Get(CFactory.EClass.eLOUDSPEAKER_MANAGER);
    }

    private Context m_context = null;
    /**
     * Null until FactoryInitialize and again after FactoryFinalize; SetLoudSpeaker and
     * IsOnLoudSpeaker use it without a null check, so they must only run in between.
     */
    private AudioManager m_audioManager = null;

    public interface ILoudSpeakerListener
    {
        public void EvLoudSpeakerChanged(boolean bEnabled);
    }

    private CObserverManager<ILoudSpeakerListener> m_lstListeners = new CObserverManager<ILoudSpeakerListener>();

    private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
    {
        @Override
        public void EvNewActivity(CActivity pActivity)
        {
            CTrace.Entry(this, "EvNewActivity");

            // Outgoing video calls are switched as soon as they are created, while incoming ones
            // wait for EvStatusChange to report them established.
            if ( CAudioRouteManager.CanUseAudioRoute() == false )
            {
                if ( pActivity != null && pActivity.GetActivityType() == EActivityType.eAT_VIDEO_CALL )
                {
                    // Views the same native activity as a call object; the false flag leaves
                    // ownership of the native object with the original wrapper.
                    CCallActivity call = new CCallActivity(CActivity.getCPtr(pActivity), false);

                    if ( call.GetCallType() == CCallActivity.ECallType.eOUTGOING_CALL )
                    {
                        // With a wired headset plugged in, or Bluetooth on, this is false, so the
                        // call starts on the internal speaker.
                        boolean bEnable = !CHeadsetManager.Instance().IsHeadsetPluggedIn() && !CBluetoothManager.Instance().IsBluetoothOn() ;
                        SetLoudSpeaker( bEnable, false);
                    }
                }
            }

            CTrace.Exit(this, "EvNewActivity");
        }

        @Override
        public void EvDeleteActivity(CActivity pActivity)
        {
            CTrace.Entry(this, "EvDeleteActivity");

            // Acts only once no current call remains, so ending one of several calls leaves the
            // routing as it is.
            if ( CCallActivityWrapper.GetCurrentCall() == null && CAudioRouteManager.CanUseAudioRoute() == false )
            {
                SetLoudSpeaker(false, false);
            }

            CTrace.Exit(this, "EvDeleteActivity");
        }

        @Override
        public void EvStatusChange(CActivity pActivity, EActivityStatus eOldStatus, EActivityStatus eNewStatus)
        {
            CTrace.Entry(this, "EvStatusChange", pActivity, eOldStatus, eNewStatus);

            if ( eNewStatus == EActivityStatus.eAS_ESTABLISHED )
            {
                if ( pActivity != null && pActivity.GetActivityType() == EActivityType.eAT_VIDEO_CALL )
                {
                    if ( CAudioRouteManager.CanUseAudioRoute() == false )
                    {
                        CCallActivity call = new CCallActivity(CActivity.getCPtr(pActivity), false);

                        // Outgoing calls are excluded here because EvNewActivity already set them
                        // up.
                        if ( call.GetCallType() == CCallActivity.ECallType.eINCOMING_CALL )
                        {
                            boolean bEnable = !(CHeadsetManager.Instance().IsHeadsetPluggedIn() || CBluetoothManager.Instance().IsBluetoothOn()) ;
                            SetLoudSpeaker( bEnable, false);
                        }
                    }
                }
            }

            CTrace.Exit(this, "EvStatusChange");
        }

        @Override
        public void EvActivityTypeChange(CCallActivity pCall)
        {
            CTrace.Entry(this, "EvActivityTypeChange", pCall);

            // A call upgraded to video is switched whatever its direction, using the same headset
            // and Bluetooth rule as new calls.
            if ( pCall.GetActivityType() == EActivityType.eAT_VIDEO_CALL )
            {
                if ( CAudioRouteManager.CanUseAudioRoute() == false )
                {
                    boolean bEnable = !(CHeadsetManager.Instance().IsHeadsetPluggedIn() || CBluetoothManager.Instance().IsBluetoothOn()) ;
                    SetLoudSpeaker( bEnable, false);
                }
            }

            CTrace.Exit(this, "EvActivityTypeChange");
        }
    };

    public void AddListener(ILoudSpeakerListener listener)
    {
        if ( m_lstListeners != null )
        {
            m_lstListeners.Add(listener);
        }
        else
        {
            CTrace.L2(this, "AddListener-Listeners is null!");
        }
    }

    public void RemoveListener(ILoudSpeakerListener listener)
    {
        if ( m_lstListeners != null )
        {
            m_lstListeners.Remove(listener);
        }
        else
        {
            CTrace.L2(this, "RemoveListener-Listeners is null!");
        }
    }

    public void ToggleLoudSpeaker()
    {
        CTrace.Entry(this, "ToggleLoudSpeaker");

        // On large screens the current state comes from the headset test in IsOnLoudSpeaker, not
        // from the speakerphone flag.
        SetLoudSpeaker( !IsOnLoudSpeaker(), false);

        CTrace.Exit(this, "ToggleLoudSpeaker");
    }

    public void SetLoudSpeaker( boolean bEnable, boolean bForce)
    {
        CTrace.Entry(this, "SetLoudSpeaker", bEnable, bForce);

        // The comparison avoids a redundant AudioManager call and a duplicate notification; bForce
        // sends both even when nothing changes.
        if ( bForce || (IsOnLoudSpeaker() != bEnable) )
        {
            m_audioManager.setSpeakerphoneOn(bEnable);
            Notify(bEnable);
        }

        // The gain is applied even when the state is unchanged, so calling with the current state
        // just reapplies the matching gain.
        if ( bEnable ) {
            CSFoneUiEndpoint.Instance().SetVolumeScaleFactor(CSfoneAndroidSettings.Instance().GetVolumeGainLoudSpeaker());
        }
        else {
            CSFoneUiEndpoint.Instance().SetVolumeScaleFactor(CSfoneAndroidSettings.Instance().GetVolumeGainInternalSpeaker());
        }

        CTrace.Exit(this, "SetLoudSpeaker");
    }

    public void ResetLoudSpeaker()
    {
        CTrace.Entry(this, "ResetLoudSpeaker");

        if ( m_audioManager != null )
        {
            // Toggle the speakerphone twice so it ends in its original state
            m_audioManager.setSpeakerphoneOn(!m_audioManager.isSpeakerphoneOn());
            m_audioManager.setSpeakerphoneOn(!m_audioManager.isSpeakerphoneOn());
        }

        CTrace.Exit(this, "ResetLoudSpeaker");
    }

    public boolean IsOnLoudSpeaker()
    {
        boolean bResult = false;

        CTrace.Entry(this, "IsOnLoudSpeaker");

        // On large screens the result is true whenever no Bluetooth A2DP, SCO or wired headset
        // route is active, whatever the speakerphone flag says; with a wired headset on, it is
        // false even if the speakerphone is on.
        if ( CDefinesList.Instance().IsScreenLarge() == true )
        {
            if ( (m_audioManager.isBluetoothA2dpOn() == false) && (m_audioManager.isBluetoothScoOn() == false) && (m_audioManager.isWiredHeadsetOn() == false) )
            {
                bResult = true;
            }
        }
        else
        {
            CTrace.Exit(this, "IsOnLoudSpeaker", m_audioManager.isSpeakerphoneOn());

            bResult = m_audioManager.isSpeakerphoneOn();
        }

        return bResult;
    }

    @Override
    public void FactoryInitialize(Context context)
    {
        // The null context makes repeated initialization a no-op; FactoryFinalize clears it, so
        // the manager can be initialized again.
        if ( m_context == null )
        {
            m_context = context;
            m_audioManager = (AudioManager)m_context.getSystemService(Context.AUDIO_SERVICE);

            // The observer and headset listener are attached before the initial switch, so later
            // call and headset events reach this object.
            m_callActivityObserver.Start();
            CHeadsetManager.Instance().AddHeadsetListener(this);

            if ( CAudioRouteManager.CanUseAudioRoute() == false )
            {
                // Starts on the internal speaker and applies its gain before the optional reset
                // below.
                SetLoudSpeaker( false, false);

                if ( CSfoneAndroidSettings.Instance().GetLoudSpeakerReset() == true ) {
                    CTrace.L2("CLoudSpeakerManager::FactoryInitialize-ResetLoudSpeaker");
                    ResetLoudSpeaker();
                }
            }
        }
        else
        {
            CTrace.L2(this, "FactoryInitialize-Already initialized");
        }
    }

    @Override
    public void FactoryFinalize()
    {
        m_callActivityObserver.Stop();

        CHeadsetManager.Instance().RemoveHeadsetListener(this);

        m_audioManager = null;
        m_context = null;
    }

    @Override
    public void EvHeadsetConnectionState(boolean bConnected)
    {
        CTrace.Entry(this, "EvHeadsetConnectionState");

        if ( CAudioRouteManager.CanUseAudioRoute() == false )
        {
            // Plugging in always turns the speaker off. On unplugging without Bluetooth, it turns
            // on during a video call or on a large screen.
            if ( bConnected )
            {
                SetLoudSpeaker( false, false);
            }
            else if ( CBluetoothManager.Instance().IsBluetoothOn() == false )
            {
                CCallActivity currentCall = CCallActivityWrapper.GetCurrentCall();

                if ( currentCall != null && currentCall.GetActivityType() == EActivityType.eAT_VIDEO_CALL )
                {
                    SetLoudSpeaker( true, false);
                }
                else if ( CDefinesList.Instance().IsScreenLarge() == true )
                {
                    SetLoudSpeaker(true, false);
                }
                else if ( !IsOnLoudSpeaker() )
                {
                    SetLoudSpeaker( false, false);
                }
            }
        }

        CTrace.Exit(this, "EvHeadsetConnectionState");
    }

    private void Notify(boolean bLoudSpeakerEnabled)
    {
        CTrace.Entry(this, "Notify", bLoudSpeakerEnabled);

        if ( m_lstListeners != null )
        {
            for ( ILoudSpeakerListener listener : m_lstListeners )
            {
                // Null entries in the listener list are skipped rather than called.
                if ( listener != null )
                {
                    listener.EvLoudSpeakerChanged(bLoudSpeakerEnabled);
                }
            }
        }

        CTrace.Exit(this, "Notify");
    }
}
