package com.garderix.m5f.Common.Utils;

import android.media.ToneGenerator;

/**
 * Tone manager class that recreates its tone generator whenever the
 * normalized tone volume changes.
 */
public class CNormalizedToneManager
{
    /** @brief The tone object. */
    private ToneGenerator   m_toneGenerator  = null;

    /** @brief Current tone volume. */
    private int             m_nToneVolume    = 100;

    /** @brief Current tone stream type. */
    private final int       m_nStreamType;


    /**
     * Initialize the CNormalizedToneManager.
     *
     * @param nStreamType The tone stream (in AudioManager stream constants)
     *                    used by the tone generator.
     */
    public CNormalizedToneManager(final int nStreamType)
    {
        // Sets up a tone generator at the normalized volume for one stream; m_nToneVolume always
        // matches the volume the current generator was built with.
        CTrace.Entry(this, "CNormalizedToneManager", nStreamType);
        CTrace.L8(this, "CNormalizedToneManager()-Stream type: " + CStringHelper.GetStreamType(nStreamType));

        //Save the stream type.
        m_nStreamType = nStreamType;
        //Get the current tone volume.
        m_nToneVolume = GetNormalizedToneVolume();
        //Create all other objects.
        m_toneGenerator = new ToneGenerator(m_nStreamType, m_nToneVolume);

        CTrace.Exit(this, "CNormalizedToneManager");
    }

    /**
     * Start playing the given tone type. This method returns immediately, rather
     * than waiting for the tone to finish playing. Use it to play ringtones, DTMF
     * tones, etc.
     *
     * @param nToneType  The type of tone to generate (in ToneGenerator.TONE constants)
     */
    public void StartTone(int nToneType)
    {
        CTrace.Entry(this, "StartTone", nToneType);
        CTrace.L8(this, "StartTone()-Tone type: " + CStringHelper.GetToneType(nToneType));
        //Check if the volume has changed, if it has, reload the tone object.
        int nNewVolume = GetNormalizedToneVolume();
        // GetNormalizedToneVolume currently returns the constant 100, which is also the starting
        // value, so this branch is not taken while that holds.
        if (nNewVolume != m_nToneVolume)
        {
            // The old generator is released before the new one is built, so two generators never
            // hold audio resources at the same time.
            CTrace.L4("StartTone()-Detected volume changed from " + m_nToneVolume + " to " + nNewVolume + " for stream type " + CStringHelper.GetStreamType(m_nStreamType) + ".");
            //Release the ToneGenerator instance.
            m_toneGenerator.release();
            //Create another object with the new volume.
            m_toneGenerator = new ToneGenerator(m_nStreamType, nNewVolume);
            //Save the new volume.
            m_nToneVolume = nNewVolume;
        }

        //Play the requested tone.
        m_toneGenerator.startTone(nToneType);

        CTrace.Exit(this, "StartTone");
    }

    /**
     * Start playing the given tone type for the desired duration.
     *
     * @param nToneType  The type of tone to generate (in ToneGenerator.TONE constants)
     * @param nDuration  The number of milliseconds to play the tone
     */
    public void StartTone(int nToneType, int nDuration)
    {
        CTrace.Entry(this, "StartTone", nToneType, nDuration);
        CTrace.L8(this, "StartTone()-Tone type: " + CStringHelper.GetToneType(nToneType));

        //Check if the volume has changed, if it has, reload the tone object.
        int nNewVolume = GetNormalizedToneVolume();
        // Same volume check as the one-argument StartTone; both overloads must keep m_nToneVolume
        // in step with the generator.
        if (nNewVolume != m_nToneVolume)
        {
            CTrace.L4("StartTone()-Detected volume changed from " + m_nToneVolume + " to " + nNewVolume + " for stream type " + CStringHelper.GetStreamType(m_nStreamType) + ".");
            //Release the ToneGenerator instance.
            m_toneGenerator.release();
            //Create another object with the new volume.
            m_toneGenerator = new ToneGenerator(m_nStreamType, nNewVolume);
            //Save the new volume.
            m_nToneVolume = nNewVolume;
        }

        //Play the requested tone.
        m_toneGenerator.startTone(nToneType, nDuration);
        CTrace.Exit(this, "StartTone");
    }

    /**
     * Stops whatever is playing and then starts nToneType, which also runs the volume check in
     * StartTone.
     */
    public void RestartTone(int nToneType)
    {
        CTrace.Entry(this, "RestartTone", nToneType);
        //Stop the current tone.
        StopTone();
        //Play the given tone.
        StartTone(nToneType);
        CTrace.Exit(this, "RestartTone");
    }

    /**
     * Stop any tone currently playing.
     */
    public void StopTone()
    {
        CTrace.Entry(this, "StopTone");
        // Does nothing audible if no tone is playing.
        m_toneGenerator.stopTone();
        CTrace.Exit(this, "StopTone");
    }

    /**
     * Release the tone manager resources.
     * A CNormalizedToneManager can not be reused once released.
     */
    public void Release()
    {
        CTrace.Entry(this, "Release");
        // After this call the generator is released, and StartTone, StopTone and RestartTone all
        // use that released generator.
        m_toneGenerator.release();
        CTrace.Exit(this, "Release");
    }

    /**
     * Get the volume to use for the tone.
     *
     * @return The tone volume, currently always 100.
     */
    private int GetNormalizedToneVolume()
    {
        CTrace.Entry(this, "GetNormalizedToneVolume");
        // Constant 100, the maximum ToneGenerator volume, so a generator is never rebuilt on a
        // volume change.
        int nVolume = 100;

        CTrace.Exit(this, "GetNormalizedToneVolume", nVolume);
        return nVolume;
    }
}

//End of file CNormalizedToneManager.java
