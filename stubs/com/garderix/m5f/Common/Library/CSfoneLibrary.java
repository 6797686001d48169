package com.garderix.m5f.Common.Library;

import android.content.Context;

import com.garderix.m5f.Common.Library.CSfoneEngine.CAct;
import com.garderix.m5f.Common.Library.CSfoneEngine.CRec;
import com.garderix.m5f.Common.Library.Swig.EActivityType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * STAND-IN for the native engine's older static JNI bridge (outside code). It starts the engine stand-in
 * (CSfoneEngine) on the app's data folder, routes its signals to the manager, and serves the older
 * Library model: calls by opaque id, the Library.CSfoneSettings / CSfoneAccountSettings objects (filled
 * field by field as JNI does, from the same stored settings the Swig proxies use), the session log view,
 * provisioning and balance documents, and the corporate directory.
 */
public final class CSfoneLibrary
{
	/** Settings the engine owns (purchase state): never written back from the Library objects. */
	private static final String[] ms_astrPURCHASE_KEYS = { "FreeVersionLocked", "CanHandleMultipleSipCalls", "CanEstablishConferenceSipCalls", "CanTransferSipCalls", "CanUseTlsSipTransport" };

	private static ArrayList<CRec> ms_lstLogView = new ArrayList<CRec>();

	private CSfoneLibrary()
	{
	}

	public static void SetManager(ISfoneLibraryEvent manager)
	{
		CSfoneEngine.SetManager(manager);
	}

	public static void Initialize(String strPath)
	{
		CSfoneEngine.Initialize(strPath);
	}

	/** The voice engine takes the application's context (the stand-in has no voice engine: its audio runs on the host's audio). */
	public static void InitVoiceEngine(Context context)
	{
	}

	public static void InitEngine(String strUserAgent, String strLanguage, int nWhiteLabel)
	{
		CSfoneEngine.InitEngine(strUserAgent, nWhiteLabel);
	}

	/*-------------------------------------------------------------------------------------------
	 Calls
	 -------------------------------------------------------------------------------------------*/

	/** Opaque id of the new outgoing call; -1 when refused (a call exists and only one is allowed). */
	public static int MakeCall(String strPeerUserName, String strPeerName)
	{
		CAct call = CSfoneEngine.MakeCall(strPeerUserName, strPeerName, null, EActivityType.eAT_CALL.swigValue());
		return call == null ? -1 : call.m_nId;
	}

	private static CAct Call(int nCallId)
	{
		return CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId);
	}

	public static void TerminateCall(int nCallId, ECallTerminatedReason eReason)
	{
		int nReason = com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason.valueOf(eReason.name()).swigValue();
		CAct call = Call(nCallId);
		if (call != null)
		{
			CSfoneEngine.End(call, nReason, false);
		}
		else if ((call = CSfoneEngine.TakePending(nCallId)) != null)
		{
			// Refused before the UI listed it.
			CSfoneEngine.Refuse(call, false);
		}
	}

	public static void AnswerCall(int nCallId)
	{
		CAct call = Call(nCallId);
		if (call != null)
		{
			CSfoneEngine.Establish(call, false);
		}
	}

	public static void HoldCall(int nCallId)
	{
		CAct call = Call(nCallId);
		if (call != null)
		{
			CSfoneEngine.SetHeld(call, true);
		}
	}

	public static void ResumeCall(int nCallId)
	{
		CAct call = Call(nCallId);
		if (call != null)
		{
			CSfoneEngine.SetHeld(call, false);
		}
	}

	/** The first call's party is connected to the second call's party; both calls end here. */
	public static boolean AttendedTransferCall(int nCallId, int nToCallId)
	{
		CAct call = Call(nCallId);
		CAct to = Call(nToCallId);
		if (call == null || to == null || !CSfoneEngine.Transfer(call, to.S("Peer")))
		{
			return false;
		}
		CSfoneEngine.End(to, com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.swigValue(), false);
		return true;
	}

	public static boolean BlindTransferCall(int nCallId, String strTo)
	{
		CAct call = Call(nCallId);
		return call != null && CSfoneEngine.Transfer(call, strTo);
	}

	/** The digits go to the far end (CSfoneNetwork.GetSentDtmf). */
	public static void SendDtmf(int nCallId, String strDtmf)
	{
		CAct call = Call(nCallId);
		if (call != null)
		{
			call.put("Dtmf", call.S("Dtmf") + strDtmf);
		}
	}

	/** The current SIP trace file of the engine's data folder is emptied (the backup stays). */
	public static void ClearSipTraces()
	{
		CSfoneEngine.ms_runtime.put("SipTraces", "");
		try
		{
			java.nio.file.Files.write(new java.io.File(CSfoneEngine.GetPath(), com.garderix.m5f.Common.Utils.CSendSipTraceHelper.ms_strENGINE_FILENAME_SIPTRACES_CURRENT).toPath(), new byte[0]);
		}
		catch (java.io.IOException e)
		{
			// No data folder: nothing to clear.
		}
	}

	/*-------------------------------------------------------------------------------------------
	 Documents
	 -------------------------------------------------------------------------------------------*/

	/** Texts of the first elements with these names (any case); null unless all are found. */
	private static ArrayList<String> Texts(byte[] abDocument, String... astrNames)
	{
		ArrayList<String> lst = new ArrayList<String>();
		for (String strName : astrNames)
		{
			String strText = CSfoneEngine.XmlText(abDocument, strName);
			if (strText == null)
			{
				return null;
			}
			lst.add(strText);
		}
		return lst;
	}

	/** Title and message of a provisioning server's error document. */
	public static Object ParseProvisionedError(byte[] abDocument)
	{
		return Texts(abDocument, "title", "message");
	}

	/** Minutes, amount and currency of a balance document. */
	public static Object ParseAccountBalance(byte[] abDocument)
	{
		return Texts(abDocument, "minutes", "amount", "currency");
	}

	/**
	 * Applies a settings document: each element under the root names a setting, each element under an
	 * Account element names a setting of the active account (made when there is none); a Provisioning
	 * element holds the provisioning session's values (Version, Token, Title, Message), not settings. False
	 * when the document is not XML.
	 */
	public static boolean ApplyProvisionedSettings(byte[] abDocument, boolean bSave)
	{
		Element root = abDocument == null ? null : CSfoneEngine.Xml(abDocument);
		if (root == null)
		{
			return false;
		}
		Apply(root, CSfoneEngine.ms_settings);
		if (bSave)
		{
			CSfoneEngine.SaveSettings();
		}
		return true;
	}

	static void Apply(Element root, CRec settings)
	{
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof Element))
			{
				continue;
			}
			Element element = (Element) node;
			if (element.getTagName().equals("Account"))
			{
				CRec account = CSfoneEngine.GetActiveAccount();
				if (account == null)
				{
					account = CSfoneEngine.AddAccount();
					account.put("Enabled", true);
					CSfoneEngine.UpdateActiveAccount();
				}
				Apply(element, account);
			}
			else if (!IsPurchaseKey(element.getTagName()) && !element.getTagName().equals("Provisioning"))
			{
				settings.put(element.getTagName(), Typed(settings.get(element.getTagName()), element.getTextContent().trim()));
			}
		}
	}

	private static Object Typed(Object current, String strValue)
	{
		try
		{
			// A setting with no value yet is a flag when the document gives true or false.
			if (current instanceof Boolean || (current == null && (strValue.equals("true") || strValue.equals("false"))))
			{
				return Boolean.valueOf(strValue);
			}
			if (current instanceof Integer)
			{
				return Integer.valueOf(strValue);
			}
			if (current instanceof Long)
			{
				return Long.valueOf(strValue);
			}
		}
		catch (NumberFormatException e)
		{
			return current;
		}
		return strValue;
	}

	private static boolean IsPurchaseKey(String strKey)
	{
		for (String str : ms_astrPURCHASE_KEYS)
		{
			if (str.equals(strKey))
			{
				return true;
			}
		}
		return false;
	}

	/** Corporate directory: the "DirectoryGroup" setting, entries "name=extension" separated by ';'. */
	private static String[] DirectoryGroup()
	{
		String str = CSfoneEngine.ms_settings.S("DirectoryGroup");
		return str.isEmpty() ? new String[0] : str.split(";");
	}

	public static int GetDirectoryGroupSize()
	{
		return DirectoryGroup().length;
	}

	public static CSfoneDirectoryGroupEntry GetDirectoryGroupEntry(int nIndex)
	{
		String[] astr = DirectoryGroup();
		if (nIndex < 0 || nIndex >= astr.length)
		{
			return null;
		}
		int nEqual = astr[nIndex].indexOf('=');
		return nEqual < 0 ? new CSfoneDirectoryGroupEntry(astr[nIndex], "") : new CSfoneDirectoryGroupEntry(astr[nIndex].substring(0, nEqual), astr[nIndex].substring(nEqual + 1));
	}

	/*-------------------------------------------------------------------------------------------
	 Library.CSfoneSettings and CSfoneAccountSettings
	 -------------------------------------------------------------------------------------------*/

	/** The value fields of a Library settings object: m_b..., m_n..., m_str... by their stored name. */
	private static ArrayList<Field> Fields(Object obj)
	{
		ArrayList<Field> lst = new ArrayList<Field>();
		for (Field field : obj.getClass().getDeclaredFields())
		{
			String strName = field.getName();
			Class<?> type = field.getType();
			if (Modifier.isStatic(field.getModifiers()) || strName.equals("m_bModified")
				|| !(type == boolean.class || type == int.class || type == String.class)
				|| !(strName.startsWith("m_b") || strName.startsWith("m_n") || strName.startsWith("m_str")))
			{
				continue;
			}
			field.setAccessible(true);
			lst.add(field);
		}
		return lst;
	}

	private static String Key(Field field)
	{
		String strName = field.getName();
		return strName.substring(strName.startsWith("m_str") ? 5 : 3);
	}

	private static void Load(CRec values, Object obj)
	{
		for (Field field : Fields(obj))
		{
			Object value = values.get(Key(field));
			try
			{
				if (field.getType() == boolean.class && value instanceof Boolean)
				{
					field.setBoolean(obj, (Boolean) value);
				}
				else if (field.getType() == int.class && value instanceof Number)
				{
					field.setInt(obj, ((Number) value).intValue());
				}
				else if (field.getType() == String.class && value != null)
				{
					field.set(obj, value.toString());
				}
			}
			catch (IllegalAccessException e)
			{
				// Not reachable: the field was made accessible.
			}
		}
	}

	private static void Save(Object obj, CRec values)
	{
		for (Field field : Fields(obj))
		{
			if (IsPurchaseKey(Key(field)))
			{
				continue;
			}
			try
			{
				values.put(Key(field), field.get(obj));
			}
			catch (IllegalAccessException e)
			{
				// Not reachable: the field was made accessible.
			}
		}
	}

	public static int GetAccountSettingsListSize()
	{
		return CSfoneEngine.Accounts().size();
	}

	public static void LoadSettings(CSfoneSettings settings)
	{
		CRec values = new CRec().Assign(CSfoneEngine.ms_settings);
		values.Set("FreeVersionLocked", CSfoneNetwork.IsFreeVersionLocked()).Set("CanHandleMultipleSipCalls", CSfoneNetwork.CanHandleMultipleSipCalls())
			.Set("CanEstablishConferenceSipCalls", CSfoneNetwork.CanHandleMultipleSipCalls()).Set("CanTransferSipCalls", CSfoneNetwork.CanTransferSipCalls())
			.Set("CanUseTlsSipTransport", !CSfoneNetwork.IsFreeVersionLocked());
		Load(values, settings);
	}

	public static void SaveSettings(CSfoneSettings settings)
	{
		Save(settings, CSfoneEngine.ms_settings);
		CSfoneEngine.SaveSettings();
	}

	private static CRec Account(int nIndex)
	{
		ArrayList<CRec> lst = CSfoneEngine.Accounts();
		return nIndex >= 0 && nIndex < lst.size() ? lst.get(nIndex) : null;
	}

	public static void LoadAccountSettings(int nIndex, CSfoneAccountSettings account)
	{
		CRec values = Account(nIndex);
		if (values != null)
		{
			Load(values, account);
		}
	}

	public static void SaveAccountSettings(int nIndex, CSfoneAccountSettings account)
	{
		CRec values = Account(nIndex);
		if (values != null)
		{
			Save(account, values);
			CSfoneEngine.SaveSettings();
		}
	}

	public static void EraseAccountSettings(int nIndex)
	{
		CRec values = Account(nIndex);
		if (values != null)
		{
			CSfoneEngine.RemoveAccount(values);
			CSfoneEngine.SaveSettings();
		}
	}

	/** Index of a new account with the factory values. */
	public static int AddEmptyAccountSettings()
	{
		CSfoneEngine.AddAccount();
		return CSfoneEngine.Accounts().size() - 1;
	}

	/** Index of a new account of a provider listed in a providers file (country and provider indexes). */
	public static int AddPreconfiguredAccount(String strProviderLocalFilename, int nCountryIndex, int nSipProviderIndex, String strTitle, String strUsername, String strPassword)
	{
		CRec account = CSfoneEngine.AddAccount();
		account.Set("Name", strTitle).Set("UserName", strUsername).Set("Password", strPassword).Set("ProviderFile", strProviderLocalFilename)
			.Set("ProviderCountryIndex", nCountryIndex).Set("ProviderIndex", nSipProviderIndex);
		CSfoneEngine.SaveSettings();
		return CSfoneEngine.Accounts().size() - 1;
	}

	public static void UpdateActiveAccount()
	{
		CSfoneEngine.UpdateActiveAccount();
		CSfoneEngine.ResetRegistration();
	}

	/*-------------------------------------------------------------------------------------------
	 Session log (the activity log seen through a type mask)
	 -------------------------------------------------------------------------------------------*/

	/** Size of the view of the entries whose type bits all lie in the mask. */
	public static synchronized int ApplyFilter(int nFilter)
	{
		ms_lstLogView = new ArrayList<CRec>();
		for (CRec entry : CSfoneEngine.Log())
		{
			long lType = entry.J("EventType");
			if ((lType & nFilter) == lType)
			{
				ms_lstLogView.add(entry);
			}
		}
		return ms_lstLogView.size();
	}

	public static synchronized int GetLogViewSize()
	{
		return ms_lstLogView.size();
	}

	public static synchronized CSessionLog.CSessionLogEvent GetEvent(int nIndex)
	{
		if (nIndex < 0 || nIndex >= ms_lstLogView.size())
		{
			return null;
		}
		CRec entry = ms_lstLogView.get(nIndex);
		GregorianCalendar time = new GregorianCalendar();
		time.setTimeInMillis(entry.J("StartTime"));
		return new CSessionLog.CSessionLogEvent(entry.I("EventType"), entry.S("Peer"), entry.S("PeerUri"), time.get(Calendar.SECOND), time.get(Calendar.MINUTE),
			time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR), time.get(Calendar.DAY_OF_WEEK),
			entry.I("Length"), entry.S("FreeText"), entry.S("ContactId"), entry.S("Extra"), entry.S("Caption"), entry.I("SessionId"));
	}

	public static synchronized boolean Erase(int nIndex, boolean bSave)
	{
		if (nIndex < 0 || nIndex >= ms_lstLogView.size())
		{
			return false;
		}
		ArrayList<CRec> lst = new ArrayList<CRec>();
		lst.add(ms_lstLogView.remove(nIndex));
		CSfoneEngine.EraseLog(lst);
		return true;
	}

	public static synchronized boolean EraseAll()
	{
		CSfoneEngine.EraseLog(CSfoneEngine.Log());
		ms_lstLogView.clear();
		return true;
	}

	public static boolean Save()
	{
		CSfoneEngine.SaveData();
		return true;
	}
}
