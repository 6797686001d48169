package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;
import android.view.View;

import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneSettings;
import com.garderix.m5f.Common.R;

/**
 * Dial pad feedback: the DTMF character of each dial pad button, and its tone, played as the DTMF
 * sounds setting asks. While a call is active the tones play at a lower volume.
 */
public class CDtmfFeedback
{
	private static final int ms_nTONE_DURATION_MS = 150;
	private static final int ms_nVOLUME_IDLE = 80;
	private static final int ms_nVOLUME_IN_CALL = 50;

	private static final int[] ms_anBUTTON_IDS = {
		R.id.Button_Dial_0, R.id.Button_Dial_1, R.id.Button_Dial_2, R.id.Button_Dial_3, R.id.Button_Dial_4, R.id.Button_Dial_5,
		R.id.Button_Dial_6, R.id.Button_Dial_7, R.id.Button_Dial_8, R.id.Button_Dial_9, R.id.Button_Dial_Star, R.id.Button_Dial_Pound };
	private static final String ms_strDTMFS = "0123456789*#";
	private static final int[] ms_anTONES = {
		ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_3,
		ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7,
		ToneGenerator.TONE_DTMF_8, ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_P };

	private final Context m_context;
	private final int m_nStream = AudioManager.STREAM_DTMF;
	private ToneGenerator m_toneGenerator;

	/**
	 * @throws RuntimeException when the tone generator cannot be created.
	 */
	public CDtmfFeedback(Context context, boolean bCallActive)
	{
		m_context = context;
		m_toneGenerator = new ToneGenerator(m_nStream, bCallActive ? ms_nVOLUME_IN_CALL : ms_nVOLUME_IDLE);
	}

	/**
	 * @return The stream the tones play on, whose volume the volume keys change.
	 */
	public int GetOutputStream()
	{
		return m_nStream;
	}

	public void PlayDtmf(View button)
	{
		int nIndex = GetIndex(button.getId());
		if (nIndex >= 0 && m_toneGenerator != null && IsToneEnabled())
		{
			m_toneGenerator.startTone(ms_anTONES[nIndex], ms_nTONE_DURATION_MS);
		}
	}

	/**
	 * @return "0" to "9", "*" or "#" for a dial pad button, "" for any other view id.
	 */
	public String GetDtmf(int nButtonViewId)
	{
		int nIndex = GetIndex(nButtonViewId);
		return nIndex >= 0 ? ms_strDTMFS.substring(nIndex, nIndex + 1) : "";
	}

	public void Release()
	{
		if (m_toneGenerator != null)
		{
			m_toneGenerator.release();
			m_toneGenerator = null;
		}
	}

	private int GetIndex(int nButtonViewId)
	{
		for (int nIndex = 0; nIndex < ms_anBUTTON_IDS.length; nIndex++)
		{
			if (ms_anBUTTON_IDS[nIndex] == nButtonViewId)
				return nIndex;
		}
		return -1;
	}

	/**
	 * The setting enables or disables the tones, or follows the system "dial pad tones" setting.
	 */
	private boolean IsToneEnabled()
	{
		CSFoneSettings.EDtmfSounds eDtmfSounds = CSFoneClientManager.Instance().GetSettings().GetDtmfSounds();
		boolean bEnabled = eDtmfSounds == CSFoneSettings.EDtmfSounds.eENABLED;
		if (eDtmfSounds == CSFoneSettings.EDtmfSounds.eUSE_SYSTEM)
		{
			bEnabled = Settings.System.getInt(m_context.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
		}
		return bEnabled;
	}
}
