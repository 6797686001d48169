package com.garderix.m5f.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Utils.CPowerHelper;

/**
 * Settings kept on the Android side rather than in the engine settings. They live in the
 * application's default shared preferences, where the settings screens also store their own
 * preferences (auto start, call log, ringtone, Bluetooth automatic) under their keys.
 */
public class CSfoneAndroidSettings implements CFactory.IFactoryInitialization
{
	public enum EFileExplorer
	{
		eSAMSUNG_NATIVE,
		eTHIRD_PARTIES;
	}

	private static final String ms_strFIRST_ACCOUNT_CREATED = "FirstAccountCreated";
	private static final String ms_strVOLUME_GAIN_INTERNAL_SPEAKER = "VolumeGainInternalSpeaker";
	private static final String ms_strVOLUME_GAIN_LOUD_SPEAKER = "VolumeGainLoudSpeaker";
	private static final String ms_strVOLUME_OVERRIDE_ENABLED = "VolumeOverrideEnabled";
	private static final String ms_strLOUD_SPEAKER_RESET = "LoudSpeakerReset";
	private static final String ms_strLOUD_SPEAKER_TWEAK_ENABLED = "LoudSpeakerTweakEnabled";
	private static final String ms_strFILE_EXPLORER = "FileExplorer";
	private static final String ms_strNATIVE_BATTERY_OPTIMIZATION_STATE = "NativeBatteryOptimizationState";
	private static final String ms_strPROVISIONING_NEXT_ITERATION_TIME = "ProvisioningNextIterationTime";
	private static final String ms_strLAST_CONTACT_LIST_TYPE = "LastContactListType";
	private static final String ms_strLAST_CONTACT_LIST_GROUP = "LastContactListGroup";
	private static final String ms_strSPEED_DIAL = "SpeedDial";
	/**
	 * Unity gain: the volume scale factor given to the engine, where 100 leaves the volume as is.
	 */
	private static final int ms_nDEFAULT_VOLUME_GAIN = 100;

	private Context m_context = null;
	private SharedPreferences m_preferences = null;

	public static CSfoneAndroidSettings Instance()
	{
		return (CSfoneAndroidSettings)CFactory.Get(CFactory.EClass.eSFONE_ANDROID_SETTINGS);
	}

	/**
	 * True once the first account has been set up (welcome or provisioning); false again after
	 * sign-out.
	 */
	public boolean GetFirstAccountCreated()
	{
		return m_preferences.getBoolean(ms_strFIRST_ACCOUNT_CREATED, false);
	}

	public void SetFirstAccountCreated(boolean bCreated)
	{
		m_preferences.edit().putBoolean(ms_strFIRST_ACCOUNT_CREATED, bCreated).commit();
	}

	public boolean IsNativeIntegrationAutoStart()
	{
		return m_preferences.getBoolean(m_context.getString(R.string.keyCActPrefSettingsAutoStart), false);
	}

	public boolean IsNativeIntegrationCallLog()
	{
		return m_preferences.getBoolean(m_context.getString(R.string.keyCActPrefSettingsCallLog), false);
	}

	/**
	 * @return The ringtone chosen in the settings, the system default ringtone when none was chosen,
	 * or null for silent.
	 */
	public String GetRingtoneUri()
	{
		final String strUri = m_preferences.getString(m_context.getString(R.string.keyCActPrefSettingsRingtone), Settings.System.DEFAULT_RINGTONE_URI.toString());
		return strUri.isEmpty() ? null : strUri;
	}

	public boolean IsBluetoothAutomatic()
	{
		return m_preferences.getBoolean(m_context.getString(R.string.keyCActPrefSettingsBluetoothAutomatic), CDefinesList.Instance().GetBluetoothAutomaticDefaultEnabled());
	}

	public int GetVolumeGainInternalSpeaker()
	{
		return m_preferences.getInt(ms_strVOLUME_GAIN_INTERNAL_SPEAKER, ms_nDEFAULT_VOLUME_GAIN);
	}

	public void SetVolumeGainInternalSpeaker(int nGain)
	{
		m_preferences.edit().putInt(ms_strVOLUME_GAIN_INTERNAL_SPEAKER, nGain).commit();
	}

	public int GetVolumeGainLoudSpeaker()
	{
		return m_preferences.getInt(ms_strVOLUME_GAIN_LOUD_SPEAKER, ms_nDEFAULT_VOLUME_GAIN);
	}

	public void SetVolumeGainLoudSpeaker(int nGain)
	{
		m_preferences.edit().putInt(ms_strVOLUME_GAIN_LOUD_SPEAKER, nGain).commit();
	}

	/**
	 * Whether a playing ringback tone is restarted when the volume changes.
	 */
	public boolean GetVolumeOverrideEnabled()
	{
		return m_preferences.getBoolean(ms_strVOLUME_OVERRIDE_ENABLED, false);
	}

	/**
	 * Whether the loud speaker is switched off when the application starts.
	 */
	public boolean GetLoudSpeakerReset()
	{
		return m_preferences.getBoolean(ms_strLOUD_SPEAKER_RESET, true);
	}

	/**
	 * Whether the loud speaker state is applied again when a held call resumes.
	 */
	public boolean GetLoudSpeakerTweakEnabled()
	{
		return m_preferences.getBoolean(ms_strLOUD_SPEAKER_TWEAK_ENABLED, false);
	}

	public EFileExplorer GetFileExplorer()
	{
		return EFileExplorer.valueOf(m_preferences.getString(ms_strFILE_EXPLORER, EFileExplorer.eTHIRD_PARTIES.name()));
	}

	public void SetFileExplorer(EFileExplorer eFileExplorer)
	{
		m_preferences.edit().putString(ms_strFILE_EXPLORER, eFileExplorer.name()).commit();
	}

	/**
	 * @return The battery optimization state seen at the last check, disabled before any check.
	 */
	public CPowerHelper.ENativeBatteryOptimizationState GetNativeBatteryOptimizationState()
	{
		return CPowerHelper.ENativeBatteryOptimizationState.valueOf(m_preferences.getString(ms_strNATIVE_BATTERY_OPTIMIZATION_STATE, CPowerHelper.ENativeBatteryOptimizationState.eNATIVE_BATTERY_OPTIMIZATION_DISABLE.name()));
	}

	public void SetNativeBatteryOptimizationState(CPowerHelper.ENativeBatteryOptimizationState eState)
	{
		m_preferences.edit().putString(ms_strNATIVE_BATTERY_OPTIMIZATION_STATE, eState.name()).commit();
	}

	/**
	 * @return The time (ms since the epoch) of the next provisioning download, 0 for now.
	 */
	public long GetProvisioningNextIterationTime()
	{
		return m_preferences.getLong(ms_strPROVISIONING_NEXT_ITERATION_TIME, 0);
	}

	public void SetProvisioningNextIterationTime(long nTimeMs)
	{
		m_preferences.edit().putLong(ms_strPROVISIONING_NEXT_ITERATION_TIME, nTimeMs).commit();
	}

	public void SetLastContactListType(CContactId.EContactType eType)
	{
		m_preferences.edit().putString(ms_strLAST_CONTACT_LIST_TYPE, eType.name()).commit();
	}

	/**
	 * @param strGroup The group, or null for none.
	 */
	public void SetLastContactListGroup(String strGroup)
	{
		m_preferences.edit().putString(ms_strLAST_CONTACT_LIST_GROUP, strGroup).commit();
	}

	public String GetSpeedDialContactId(String strId)
	{
		return m_preferences.getString(ms_strSPEED_DIAL + strId + "ContactId", "");
	}

	public String GetSpeedDialDestination(String strId)
	{
		return m_preferences.getString(ms_strSPEED_DIAL + strId + "Destination", "");
	}

	public String GetSpeedDialName(String strId)
	{
		return m_preferences.getString(ms_strSPEED_DIAL + strId + "Name", "");
	}

	/**
	 * @return The phone number type (ContactsContract Phone.TYPE) of the speed dial.
	 */
	public int GetSpeedDialType(String strId)
	{
		return m_preferences.getInt(ms_strSPEED_DIAL + strId + "Type", 0);
	}

	public String GetSpeedDialLabel(String strId)
	{
		return m_preferences.getString(ms_strSPEED_DIAL + strId + "Label", "");
	}

	public void SetSpeedDial(String strId, String strContactId, String strDestination, String strName, int nType, String strLabel)
	{
		m_preferences.edit()
			.putString(ms_strSPEED_DIAL + strId + "ContactId", strContactId)
			.putString(ms_strSPEED_DIAL + strId + "Destination", strDestination)
			.putString(ms_strSPEED_DIAL + strId + "Name", strName)
			.putInt(ms_strSPEED_DIAL + strId + "Type", nType)
			.putString(ms_strSPEED_DIAL + strId + "Label", strLabel)
			.commit();
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		if (m_context == null)
		{
			m_context = context;
			m_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	@Override
	public void FactoryFinalize()
	{
	}
}
