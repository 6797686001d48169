package com.garderix.m5f.Common;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.garderix.m5f.Common.Contacts.CLoggedInContact;
import com.garderix.m5f.Common.Contacts.CNativeContact;
import com.garderix.m5f.Common.Contacts.CPresenceManager;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.Library.Swig.EPresenceState;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CSimpleTimer;
import com.garderix.m5f.Common.Utils.CStringHelper;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Singleton obtained through CFactory. While started, it plays the current ringtone and/or
 * vibrates according to the system ringer mode and holds the ringing wake lock. A repeating check
 * timer replays the tone whenever it ends.
 */
public class CRingerManager implements CFactory.IFactoryInitialization
{

/***********************************************************************************************************************
    Constants and defines
***********************************************************************************************************************/
    /**
     * The definition of the observer interface.
     */
    public interface IRingerManagerListener
    {
        /**
         * bIsOneTime is true for the auto-answer tone, which stops by itself after one pass
         * instead of ringing until Stop.
         */
        public void EvRingerPlaybackStateChanged(boolean bIsPlaying, boolean bIsOneTime);
    }

/***********************************************************************************************************************
    Constants
***********************************************************************************************************************/
    protected static int ms_nRINGTONE_CHECK_TIMER_MS = 200;
    /**
     * Interval between ringtone checks. One-time mode uses the longer interval, so the auto-answer
     * tone lasts about 2 s, or up to about 4 s, before it is stopped.
     */
    protected static int ms_nAUTO_ANSWER_RINGTONE_CHECK_TIMER_MS = 2000;

/***********************************************************************************************************************
    Attributes
***********************************************************************************************************************/
    private Ringtone m_ringtone = null;
    private Vibrator m_vibrator = null;
    private Context m_context = null;
    private boolean m_bStarted = false;
    private CSimpleTimer m_ringerTimeout = null;
    private AudioManager m_audioManager = null;
    /**
     * Set only by PlayAutoAnswerRingTone. m_bPlayingOneTime becomes true once the tone is known to
     * be playing, and the next timer tick then calls Stop.
     */
    private boolean m_bPlayOneTime = false;
    private boolean m_bPlayingOneTime = false;

/***********************************************************************************************************************
    Observable elements
***********************************************************************************************************************/
    /**
     * The list of listener objects.
     */
    protected CObserverManager<IRingerManagerListener> m_lstListeners = null;

/***********************************************************************************************************************
    Singleton
***********************************************************************************************************************/
    public static CRingerManager Instance()
    {
        return (CRingerManager)CFactory.Get(CFactory.EClass.eRINGER_MANAGER);
    }

/***********************************************************************************************************************
    Public methods
***********************************************************************************************************************/
    public void AddListener(IRingerManagerListener listener)
    {
        // Before FactoryInitialize or after FactoryFinalize the list is null and the call is
        // silently ignored.
        if(m_lstListeners != null)
            m_lstListeners.Add(listener);
    }

    public void RemoveListener(IRingerManagerListener listener)
    {
        if(m_lstListeners != null)
            m_lstListeners.Remove(listener);
    }

    public void PlayAutoAnswerRingTone()
    {
        CTrace.Entry(this, "PlayAutoAnswerRingTone");

        // Stop clears both one-time flags at its end, so they must be set after it. It also ends
        // any current ringing so the following Start passes its not-started check.
        Stop();
        m_bPlayOneTime = true;
        m_bPlayingOneTime = false;
        // When Stop ended a ringing it also dropped m_ringtone, so SetRingtone must run again
        // before this for a tone to sound; otherwise only vibration happens.
        Start();

        CTrace.Exit(this, "PlayAutoAnswerRingTone");
    }

    // Starts a ring tone or a vibrator depending on the ringer mode.
    public void Start()
    {
        // Does nothing when already started, not initialized, or muted by do-not-disturb.
        // m_audioManager is read before any check, so FactoryInitialize must have run.
        CTrace.Entry(this, "Start");
        CTrace.L4(this, "Start-Current audio manager mode="+CStringHelper.GetAudioManagerMode(m_audioManager.getMode()));
        // Only start when not already started and the ringing feature is enabled.
        if(m_context != null && !m_bStarted && IsRingingEnabled())
        {
            // Keep the phone from locking while ringing.
            CWakeManager.Instance().Start(CWakeManager.EType.eTYPE_RINGING);

            // Set before the ringer mode is checked, so in silent mode IsRinging reports true and
            // the wake lock is held with no sound or vibration until Stop.
            m_bStarted = true;

            int nRingerMode = m_audioManager.getRingerMode();
            if(nRingerMode == AudioManager.RINGER_MODE_NORMAL)
            {
                // Ring
                if(m_ringtone != null)
                {
                    // Switch the audio mode to ringtone before playing the ringer.
                    SetAudioManagerModeIfNotSet(AudioManager.MODE_RINGTONE);

                    m_ringtone.play();
                    // A new timer replaces the previous one on every start. Its interval is taken
                    // from m_bPlayOneTime now, so that flag must be set before Start.
                    CreateRingerTimeout();
                    m_ringerTimeout.Start();

                    if (m_bPlayOneTime)
                    {
                        // If the tone is already audible, the first tick stops it, about 2 s in.
                        // Otherwise the first tick sets the flag and the second tick stops it,
                        // about 4 s in.
                        m_bPlayingOneTime = m_ringtone.isPlaying();
                    }

                    // Listeners get "true" only when a ringtone exists; vibrate-only ringing sends
                    // no start event, while Stop always sends "false".
                    NotifyRingerPlaybackStateChanged(true, m_bPlayOneTime);
                }

                // Vibrate
                Vibrate();
            }
            else if(nRingerMode == AudioManager.RINGER_MODE_VIBRATE)
            {
                // Vibrate
                Vibrate();
            }
            CTrace.L4(this, "Start: nRingerMode: " + nRingerMode + " AudioManager Mode: " + m_audioManager.getMode());
        }
        CTrace.Exit(this, "Start");
    }

    /**
     * Repeat index 0 loops the pattern until Stop calls cancel(), which is why the vibrator is
     * kept in m_vibrator.
     */
    private void Vibrate()
    {
        CTrace.Entry(this, "Vibrate");
        // Vibrate in patterns for duration 1 sec, wait 1 sec and repeat.
        m_vibrator = (Vibrator)m_context.getSystemService(Context.VIBRATOR_SERVICE);
        // Some devices have no vibrator
        if(m_vibrator != null && m_vibrator.hasVibrator())
            m_vibrator.vibrate(new long[]{1000,1000}, 0);
        CTrace.Exit(this, "Vibrate");
    }

    // Set the audio mode which can affect call quality
    private void SetAudioManagerModeIfNotSet(int nMode)
    {
        CTrace.Entry(this, "SetAudioManagerModeIfNotSet", nMode);
        // setMode is skipped when the mode already matches.
        if (m_audioManager.getMode() != nMode)
        {
            m_audioManager.setMode(nMode);
            CTrace.L8(this, "SetAudioManagerModeIfNotSet-Audio manager mode set to: " +
                            CStringHelper.GetAudioManagerMode(m_audioManager.getMode()));
        }
        CTrace.Exit(this, "SetAudioManagerModeIfNotSet");
    }

    // Stops all ringing activity (call this method only if you are sure the CRingerManager can be disabled safely)
    public void Stop()
    {
        // The teardown runs only while started and while the wake manager exists; the one-time
        // flags are reset in every case. Like Start, it needs m_audioManager set.
        CTrace.Entry(this, "Stop");
        CTrace.L4(this, "Stop-Current audio manager mode="+CStringHelper.GetAudioManagerMode(m_audioManager.getMode()));

        if(m_context != null && m_bStarted && CWakeManager.Instance() != null)
        {
            // Allow the phone to be locked
            CWakeManager.Instance().Stop(CWakeManager.EType.eTYPE_RINGING);
            m_bStarted = false;

            // Stop ringing
            m_ringerTimeout.Stop();
            if(m_ringtone != null)
            {
                m_ringtone.stop();
                // The tone is dropped, not kept for the next Start.
                m_ringtone = null;
            }
            
            // Sent after m_bStarted is cleared, so a listener calling IsRinging sees false.
            NotifyRingerPlaybackStateChanged(false, m_bPlayOneTime);
            
            // Stop vibrator
            if(m_vibrator != null)
            {
                m_vibrator.cancel();
                m_vibrator = null;
            }

            // Reset the audio manager mode
            if(CActivityList.Instance().GetCallCount() > 1)
                SetAudioManagerModeIfNotSet(AudioManager.MODE_IN_COMMUNICATION);
            else
                SetAudioManagerModeIfNotSet(AudioManager.MODE_NORMAL);
        }

        m_bPlayOneTime = false;
        m_bPlayingOneTime = false;
        CTrace.Exit(this, "Stop");
    }

    // Indicates if the phone is currently ringing.
    public boolean IsRinging()
    {
        CTrace.L8(this, "IsRinging="+m_bStarted);
        return m_bStarted;
    }

    // Indicates if ringer is available to play, taking into account if a ringtone is currently defined and is valid
    // and that the ringer is currently set to play the ringtone.
    public boolean IsRingerAvailable()
    {
        // Checks only the application default ringtone, never a caller-specific one, and is false
        // unless the ringer mode is normal.
        boolean bIsRingerAvailable = false;

        // Check there is a ringtone available in the defined path and the user is set to have a ringer.
        if(m_audioManager != null && m_audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
        {
            String sRingtoneUri = CSfoneAndroidSettings.Instance().GetRingtoneUri();
            if (sRingtoneUri != null && RingtoneManager.getRingtone(m_context, Uri.parse(sRingtoneUri)) != null)
                bIsRingerAvailable = true;

        }
        return bIsRingerAvailable;
    }

    public void SetRingtone(IContact contactCaller)
    {
        CTrace.Entry(this, "SetRingtone", contactCaller);
        // Cleared first so a failed or empty lookup never leaves the previous caller's tone in
        // place.
        m_ringtone = null;
        String strCallerRingtoneUri = null;

        try
        {
            // Get ringtone uri.  If a specific caller ringtone is available, use it.  Otherwise use the default
            // application ringtone.
            if (contactCaller != null && contactCaller instanceof CNativeContact)
                strCallerRingtoneUri = contactCaller.GetAttribute(IContact.EAttributeType.eURI_RINGTONE);
            // A caller-specific ringtone is read only from a CNativeContact; any other contact, or
            // a missing attribute, falls back to the application default. With no URI at all,
            // Start only vibrates.
            if (strCallerRingtoneUri == null)
                strCallerRingtoneUri = CSfoneAndroidSettings.Instance().GetRingtoneUri();
            if (strCallerRingtoneUri != null)
                m_ringtone = RingtoneManager.getRingtone(m_context, Uri.parse(strCallerRingtoneUri));
        }
        catch(Exception e)
        {
            CTrace.Exit(this, "SetRingtone", e);
            m_ringtone = null;
        }
        CTrace.Exit(this, "SetRingtone");
    }

/***********************************************************************************************************************
    Factory methods
***********************************************************************************************************************/
    @Override
    public void FactoryInitialize(Context context)
    {
        // A second call is ignored and the first context is kept.
        if(m_context == null)
        {
            m_context = context;
            m_audioManager = (AudioManager)m_context.getSystemService(Context.AUDIO_SERVICE);

            // Create the listeners list.
            m_lstListeners = new CObserverManager<IRingerManagerListener>();

            // Create the ringer timeout even if not used (provides safe removal in FactoryFinalize).
            CreateRingerTimeout();
        }
        else
            CTrace.L2(this, "Initialize-Already initialized");
    }

    @Override
    public void FactoryFinalize()
    {
        // Must run before m_audioManager is cleared, because Stop reads it.
        Stop();

        // Destroy previously-created timer.
        if(m_ringerTimeout != null)
        {
            m_ringerTimeout.Stop();
            m_ringerTimeout = null;
        }

        // Destroy the observer list.
        if(m_lstListeners != null)
        {
            m_lstListeners.Clear();
            m_lstListeners = null;
        }

        m_audioManager = null;
        m_context = null;
    }

/***********************************************************************************************************************
    Non public methods
***********************************************************************************************************************/

    protected void CreateRingerTimeout()
    {
        // The interval is fixed when the timer is created and does not follow later changes to
        // m_bPlayOneTime.
        int nTimeout =  m_bPlayOneTime ? ms_nAUTO_ANSWER_RINGTONE_CHECK_TIMER_MS : ms_nRINGTONE_CHECK_TIMER_MS;
        m_ringerTimeout = new CSimpleTimer(nTimeout)
        {
            @Override
            public void run()
            {
                // Make sure the notification has not been closed by another source
                if(m_bStarted)
                {
                    // Turn the ringtone back on if it is not playing anymore
                    if ((m_ringtone != null) && (!m_ringtone.isPlaying()))
                    {
                        // Replays a tone that has ended, so a non-looping tone repeats with a gap
                        // of at most one interval, 200 ms in normal mode.
                        m_ringtone.play();
                    }

                    if (m_bPlayOneTime && m_bPlayingOneTime)
                    {
                        CRingerManager.Instance().Stop();
                    }
                    else
                    {
                        // If it is an auto-answer ringtone, flag it as played one time
                        if(m_bPlayOneTime)
                            m_bPlayingOneTime = true;

                        // Restart the check timer
                        Start();
                    }
                }
            }
        };
    }

    /**
     * Ringing is off only when the logged-in contact is in do-not-disturb and the DND mode is
     * silent. A missing contact or missing settings leaves ringing on.
     */
    protected boolean IsRingingEnabled()
    {
        CTrace.Entry(this, "IsRingingEnabled");
        boolean bIsRingingEnabled = true;

        // Get the info needed for the decision making
        CSFoneSettings cSettings = CSFoneClientManager.Instance().GetSettings();
        CLoggedInContact cLoginContact = CPresenceManager.Instance().GetLoggedInContact();
        // We are in DND mode and ringing is disabled by DND mode.
        if(cLoginContact != null && cLoginContact.GetPresenceState() == EPresenceState.eDO_NOT_DISTURB &&
                cSettings != null && cSettings.GetDndMode() == CSFoneSettings.EDndMode.eDND_MODE_SILENT)
        {
            bIsRingingEnabled = false;
        }

        CTrace.Exit(this, "IsRingingEnabled", bIsRingingEnabled);
        return bIsRingingEnabled;
    }
    
    protected void NotifyRingerPlaybackStateChanged(boolean bIsPlaying, boolean bIsOneTime)
    {
        CTrace.Entry(this, "NotifyRingerPlaybackStateChanged", bIsPlaying, bIsOneTime);
        // For each one of the observers, inform it of the change if they implement the handler.
        if(m_lstListeners != null)
        {
            // Null entries are skipped.
            for(IRingerManagerListener listener : m_lstListeners)
                if(listener != null)
                    listener.EvRingerPlaybackStateChanged(bIsPlaying, bIsOneTime);
        }
        CTrace.Exit(this, "NotifyRingerPlaybackStateChanged");
    }
}
