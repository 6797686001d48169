package com.garderix.m5f.Common.Library.Swig;

import android.os.Bundle;
import android.os.SystemClock;

import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.CSfoneEngine;
import com.garderix.m5f.Common.Library.CSfoneEngine.CAct;
import com.garderix.m5f.Common.Library.CSfoneEngine.CLst;
import com.garderix.m5f.Common.Library.CSfoneEngine.CRec;
import com.garderix.m5f.Common.Library.CSfoneEngine.CStr;
import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager.ESignalID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * STAND-IN for the JNI class of the native SIP and media engine (outside code). Every static method the
 * SWIG proxies call is here, in the SWIG form (the object's handle, then the proxy; enums as int), and is
 * served by the plain Java engine of CSfoneEngine: a handle names a Java object of the engine (an activity,
 * the settings, a struct as named values, a string, a vector, or the app's director object). Director base
 * methods (the C++ default of a callback the app may not override) do nothing.
 */
public class SFoneEngineJNI
{
	/** File extensions of the files the engine sends and receives, with their MIME types. */
	private static final Map<String, String> ms_mapMimeTypes = new LinkedHashMap<String, String>();

	static
	{
		String[] astr = { "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif", "bmp", "image/bmp", "mp4", "video/mp4",
			"3gp", "video/3gpp", "mp3", "audio/mpeg", "amr", "audio/amr", "wav", "audio/wav", "txt", "text/plain", "pdf", "application/pdf", "vcf", "text/vcard" };
		for (int i = 0; i < astr.length; i += 2)
		{
			ms_mapMimeTypes.put(astr[i], astr[i + 1]);
		}
	}

	private static CRec S()
	{
		return CSfoneEngine.ms_settings;
	}

	private static CRec R(long lHandle)
	{
		return CSfoneEngine.R(lHandle);
	}

	private static CAct A(long lHandle)
	{
		return CSfoneEngine.A(lHandle);
	}

	private static CLst L(long lHandle)
	{
		return CSfoneEngine.L(lHandle);
	}

	private static long H(Object obj)
	{
		return CSfoneEngine.H(obj);
	}

	private static String Str(long lHandle)
	{
		return CSfoneEngine.Str(lHandle);
	}

	private static long NewStr(String str)
	{
		return CSfoneEngine.NewStr(str);
	}

	/** Fills an out-parameter string. */
	private static void Out(long lHandle, String str)
	{
		CSfoneEngine.SetStr(lHandle, str);
	}

	/** Handle of a struct held in a struct (0 when there is none). */
	private static long Sub(long lHandle, String strKey)
	{
		Object obj = R(lHandle).get(strKey);
		return obj instanceof CRec ? H(obj) : 0;
	}

	private static CRec Copy(CRec rec)
	{
		return new CRec().Assign(rec);
	}

	/** The texts of a vector of strings. */
	private static ArrayList<String> Strings(CLst lst)
	{
		ArrayList<String> lstTexts = new ArrayList<String>();
		for (Object item : lst)
		{
			lstTexts.add(item instanceof CStr ? ((CStr) item).m_str : String.valueOf(item));
		}
		return lstTexts;
	}

	/** A new vector of these elements; its handle. */
	private static long Vec(Iterable<?> items)
	{
		CLst lst = new CLst();
		for (Object item : items)
		{
			lst.add(item);
		}
		return H(lst);
	}

	private static void Signal(ESignalID eSignal, String strKey, boolean bValue)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean(strKey, bValue);
		CSfoneEngine.Signal(eSignal, bundle);
	}

	/** Calls an event of the handler set through CSFoneUiStateManager, on the main Looper (none set: nothing). */
	@SuppressWarnings("unchecked")
	private static <T> void ToHandler(final String strKind, final Consumer<T> event)
	{
		CSfoneEngine.Post(() ->
		{
			Object handler = CSfoneEngine.Handler(strKind);
			if (handler != null)
			{
				event.accept((T) handler);
			}
		});
	}

	private static ArrayList<CAct> Calls()
	{
		return CSfoneEngine.Activities(CSfoneEngine.ms_nCALL);
	}

	private static boolean AnyCall(String strFlag)
	{
		for (CAct call : Calls())
		{
			if (call.B(strFlag))
			{
				return true;
			}
		}
		return false;
	}

	/** The other call of two calls. */
	private static CAct Other(CAct call)
	{
		for (CAct other : Calls())
		{
			if (other != call)
			{
				return other;
			}
		}
		return null;
	}

	/**
	 * A peer made plain: bUser keeps only the user part of a SIP or tel URI (no display name, scheme or
	 * domain); bDigits drops the separators people write in numbers (spaces, dashes, dots, brackets, slashes).
	 */
	private static String Clean(String strPeer, boolean bUser, boolean bDigits)
	{
		String str = strPeer == null ? "" : strPeer.trim();
		if (bUser)
		{
			int nOpen = str.indexOf('<');
			if (nOpen >= 0)
			{
				int nClose = str.indexOf('>', nOpen);
				str = str.substring(nOpen + 1, nClose > nOpen ? nClose : str.length());
			}
			str = str.replaceFirst("^(?i)(sips?|tel):", "");
			int nAt = str.indexOf('@');
			str = nAt >= 0 ? str.substring(0, nAt) : str;
			int nParams = str.indexOf(';');
			str = nParams >= 0 ? str.substring(0, nParams) : str;
		}
		if (bDigits)
		{
			str = str.replaceAll("[\\s\\-().\\/]", "");
		}
		return str;
	}

	/** Copies of log entries into a vector: all, or those of a contact id (or peer), or those matching a text. */
	private static void Logs(long lVector, ArrayList<CRec> lstEntries, String strFilter, boolean bSearch)
	{
		CLst lst = L(lVector);
		String strText = strFilter == null ? null : strFilter.toLowerCase(java.util.Locale.ROOT);
		for (CRec entry : lstEntries)
		{
			boolean bMatch = strFilter == null;
			if (!bMatch && bSearch)
			{
				bMatch = entry.S("Peer").toLowerCase(java.util.Locale.ROOT).contains(strText) || entry.S("FreeText").toLowerCase(java.util.Locale.ROOT).contains(strText);
			}
			else if (!bMatch)
			{
				bMatch = entry.S("ContactId").equals(strFilter) || Clean(entry.S("Peer"), true, true).equals(Clean(strFilter, true, true));
			}
			if (bMatch)
			{
				lst.add(Copy(entry));
			}
		}
	}

	/** The messages of the chats with this value (peer or contribution id) into a vector of SImRecord. */
	private static void Messages(long lVector, String strKey, String strValue)
	{
		ArrayList<CAct> lstChats = CSfoneEngine.Activities(CSfoneEngine.ms_nCHAT);
		for (CAct chat : lstChats)
		{
			// The UI asks with the cleaned number of the peer.
			if (strKey.equals("Peer") ? Clean(chat.S(strKey), true, true).equals(Clean(strValue, true, true)) : chat.S(strKey).equals(strValue))
			{
				for (CRec message : new ArrayList<CRec>(chat.m_lstMessages))
				{
					L(lVector).add(Copy(message));
				}
			}
		}
	}

	/** The user agent with its macros replaced (escapes first); URI-encoded for the services. */
	private static String ApplicationId(boolean bServices)
	{
		CRec macros = CSfoneEngine.ms_runtime.get("ApplicationIdMacros") instanceof CRec ? (CRec) CSfoneEngine.ms_runtime.get("ApplicationIdMacros") : new CRec();
		CRec escapes = CSfoneEngine.ms_runtime.get("ApplicationIdEscapes") instanceof CRec ? (CRec) CSfoneEngine.ms_runtime.get("ApplicationIdEscapes") : new CRec();
		String strTemplate = CSfoneEngine.GetUserAgent();
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < strTemplate.length())
		{
			String strFound = null;
			for (CRec map : new CRec[] { escapes, macros })
			{
				for (String strKey : map.keySet())
				{
					if (strFound == null && !strKey.isEmpty() && strTemplate.startsWith(strKey, i))
					{
						strFound = strKey;
						sb.append(map.S(strKey));
					}
				}
			}
			if (strFound == null)
			{
				sb.append(strTemplate.charAt(i++));
			}
			else
			{
				i += strFound.length();
			}
		}
		return bServices ? android.net.Uri.encode(sb.toString()) : sb.toString();
	}

	/** Hardware address of the first network interface that has one ("" when none). */
	private static String MacAddress()
	{
		try
		{
			for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				byte[] ab = itf.getHardwareAddress();
				if (ab != null && ab.length == 6)
				{
					return String.format("%02X:%02X:%02X:%02X:%02X:%02X", ab[0], ab[1], ab[2], ab[3], ab[4], ab[5]);
				}
			}
		}
		catch (Exception e)
		{
			// No readable interface: no address.
		}
		return "";
	}

	/** First IPv4 address of an interface that is up and not loopback, while an access point is connected. */
	private static String LocalIpAddress()
	{
		try
		{
			if (CSfoneEngine.IsApConnected())
			{
				for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces()))
				{
					for (java.net.InetAddress address : Collections.list(itf.getInetAddresses()))
					{
						if (itf.isUp() && !address.isLoopbackAddress() && address instanceof java.net.Inet4Address)
						{
							return address.getHostAddress();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// No readable interface: no address.
		}
		return "";
	}

	/*-------------------------------------------------------------------------------------------
	 Presence: the active buddy and the local lists (kept while the process lives)
	 -------------------------------------------------------------------------------------------*/

	@SuppressWarnings("unchecked")
	private static synchronized ArrayList<Object> List(String strName)
	{
		Object obj = CSfoneEngine.ms_runtime.get(strName);
		if (!(obj instanceof ArrayList))
		{
			obj = new ArrayList<Object>();
			CSfoneEngine.ms_runtime.put(strName, obj);
		}
		return (ArrayList<Object>) obj;
	}

	/** The user's own buddy, keyed by the active account's user name. */
	private static synchronized CRec ActiveBuddy()
	{
		if (!(CSfoneEngine.ms_runtime.get("ActiveBuddy") instanceof CRec))
		{
			CRec account = CSfoneEngine.GetActiveAccount();
			CSfoneEngine.ms_runtime.put("ActiveBuddy", new CRec().Set("Key", new CRec().Set("Id", account == null ? "" : account.S("UserName")))
				.Set("DisplayName", account == null ? "" : account.S("DisplayName")));
		}
		return (CRec) CSfoneEngine.ms_runtime.get("ActiveBuddy");
	}

	private static void PresenceMessages()
	{
		final String strPublic = ActiveBuddy().S("PublicMessage");
		final String strPrivate = ActiveBuddy().S("PrivateMessage");
		ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvActiveBuddyPresenceMessageUpdate(new CString(strPublic), new CString(strPrivate), false, false));
	}

	private static String BuddyId(long lBuddyId)
	{
		return R(lBuddyId).S("Id");
	}

	private static long NewBuddyId(String strId)
	{
		return H(new CRec().Set("Id", strId));
	}

	/** CSFoneBuddyId objects of these ids. */
	private static ArrayList<CRec> BuddyIds(ArrayList<?> lstIds)
	{
		ArrayList<CRec> lst = new ArrayList<CRec>();
		for (Object id : lstIds)
		{
			lst.add(new CRec().Set("Id", id));
		}
		return lst;
	}

	private static CRec FindBuddy(String strId)
	{
		for (Object buddy : List("Buddies"))
		{
			if (((CRec) ((CRec) buddy).get("Key")).S("Id").equals(strId))
			{
				return (CRec) buddy;
			}
		}
		return null;
	}

	private static CRec FindGroup(long lId)
	{
		for (Object group : List("Groups"))
		{
			if (((CRec) group).J("Id") == lId)
			{
				return (CRec) group;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<String> Members(CRec group)
	{
		return (ArrayList<String>) group.get("Members");
	}

	/* CActivity */
	public final static void CActivity_ChangeContact(long jarg1, CActivity jarg1_, long jarg2, IActivityContact jarg2_) { CSfoneEngine.ChangeContact(A(jarg1), jarg2_); }
	public final static void CActivity_ChangeStatus(long jarg1, CActivity jarg1_, int jarg2) { CSfoneEngine.SetStatus(A(jarg1), jarg2); }
	public final static int CActivity_GetActivityType(long jarg1, CActivity jarg1_) { return A(jarg1).m_nType; }
	public final static long CActivity_GetContactInfo_DontUse(long jarg1, CActivity jarg1_) { return H(A(jarg1).m_contact); }
	public final static java.math.BigInteger CActivity_GetHash(long jarg1, CActivity jarg1_) { return java.math.BigInteger.valueOf(jarg1); }
	public final static int CActivity_GetId(long jarg1, CActivity jarg1_) { return A(jarg1).m_nId; }
	public final static long CActivity_GetNoticeCount(long jarg1, CActivity jarg1_) { return A(jarg1).J("NoticeCount"); }
	public final static java.math.BigInteger CActivity_GetStartTimeMs(long jarg1, CActivity jarg1_) { return java.math.BigInteger.valueOf(A(jarg1).m_lStartMs == 0 ? 0 : System.currentTimeMillis() - SystemClock.elapsedRealtime() + A(jarg1).m_lStartMs); }
	public final static int CActivity_GetStatus(long jarg1, CActivity jarg1_) { return A(jarg1).m_nStatus; }
	public final static long CActivity_GetTimeElapsed(long jarg1, CActivity jarg1_) { return A(jarg1).m_lStartMs == 0 ? 0 : (SystemClock.elapsedRealtime() - A(jarg1).m_lStartMs) / 1000; }
	public final static boolean CActivity_IsCallActivity(long jarg1, CActivity jarg1_) { return A(jarg1).m_nKind == CSfoneEngine.ms_nCALL; }
	public final static void CActivity_SetStartTime(long jarg1, CActivity jarg1_) { A(jarg1).m_lStartMs = SystemClock.elapsedRealtime(); }

	/* CActivityList */
	public final static void CActivityList_AddActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, IActivityObserver jarg2_) { CSfoneEngine.AddObserver(0, jarg2_); }
	public final static void CActivityList_AddCallActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, ICallActivityObserver jarg2_) { CSfoneEngine.AddObserver(CSfoneEngine.ms_nCALL, jarg2_); }
	public final static void CActivityList_AddChatActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, IChatActivityObserver jarg2_) { CSfoneEngine.AddObserver(CSfoneEngine.ms_nCHAT, jarg2_); }
	public final static void CActivityList_AddFileTransferActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, IFileTransferActivityObserver jarg2_) { CSfoneEngine.AddObserver(CSfoneEngine.ms_nFILE_TRANSFER, jarg2_); }
	public final static long CActivityList_GetCall(long jarg1, CActivityList jarg1_, int jarg2) { return jarg2 >= 0 && jarg2 < Calls().size() ? H(Calls().get(jarg2)) : 0; }
	public final static long CActivityList_GetCallCount(long jarg1, CActivityList jarg1_) { return Calls().size(); }
	public final static long CActivityList_GetCallFromOpaque(long jarg1, CActivityList jarg1_, int jarg2) { return H(CSfoneEngine.FindCall(jarg2)); }
	public final static long CActivityList_GetChatFromOpaque(long jarg1, CActivityList jarg1_, int jarg2) { return H(CSfoneEngine.Find(CSfoneEngine.ms_nCHAT, jarg2)); }
	public final static long CActivityList_GetCurrentCall(long jarg1, CActivityList jarg1_) { return H(CSfoneEngine.GetCurrentCall()); }
	public final static long CActivityList_CreateChat(long jarg1, CActivityList jarg1_, long jarg2, IActivityContact jarg2_) { return H(CSfoneEngine.CreateChat(jarg2_)); }
	public final static void CActivityList_HandleAdHocConferenceEstablishedEvent(long jarg1, CActivityList jarg1_, int jarg2, long jarg3, IActivityContact jarg3_)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, jarg2);
		if (call != null)
		{
			call.put("AdHocConference", true);
			CSfoneEngine.ChangeContact(call, jarg3_);
			CSfoneEngine.NotifyCall(call, "AdHocConference");
			// The conference server reports the merged participants to the new group.
			for (CAct leg : CSfoneEngine.Legs(call))
			{
				CSfoneEngine.NotifyMember(call, leg, true);
			}
		}
	}
	public final static void CActivityList_HandleCallRemotePartyUpdateEvent(long jarg1, CActivityList jarg1_, int jarg2, long jarg3, IActivityContact jarg3_)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, jarg2);
		if (call != null)
		{
			CSfoneEngine.ChangeContact(call, jarg3_);
		}
	}
	public final static void CActivityList_HandleIncomingCallEvent(long jarg1, CActivityList jarg1_, int jarg2, long jarg3, IActivityContact jarg3_, int jarg4, long jarg5, SSessionInfos jarg5_)
	{
		CSfoneEngine.HandleIncomingCall(jarg2, jarg3_, jarg4, jarg5);
	}
	public final static void CActivityList_HandleIncomingChatSessionEvent(long jarg1, CActivityList jarg1_, int jarg2, long jarg3, IActivityContact jarg3_, boolean jarg4, long jarg5, CString jarg5_)
	{
		CSfoneEngine.HandleIncomingChat(jarg2, jarg3_, jarg4, Str(jarg5));
	}
	public final static void CActivityList_HandleNewIncomingFileTransfer(long jarg1, CActivityList jarg1_, int jarg2, long jarg3, IActivityContact jarg3_, long jarg4, CString jarg4_, long jarg5, CString jarg5_, long jarg6, CString jarg6_, int jarg7)
	{
		CSfoneEngine.HandleIncomingFileTransfer(jarg2, jarg3_, Str(jarg4), Str(jarg5), Str(jarg6), jarg7);
	}
	public final static boolean CActivityList_HasOngoingActivity(long jarg1, CActivityList jarg1_, Object jarg2, int jarg3)
	{
		String strNumber = jarg2 == null ? null : ((IContact) jarg2).GetMainPhoneNumber();
		for (CAct act : CSfoneEngine.Activities(0))
		{
			if (act.m_nType == jarg3 && strNumber != null && Clean(act.S("Peer"), true, true).equals(Clean(strNumber, true, true)))
			{
				return true;
			}
		}
		return false;
	}
	public final static long CActivityList_Instance() { return CSfoneEngine.Singleton("ActivityList"); }
	public final static boolean CActivityList_IsAnyEmergency(long jarg1, CActivityList jarg1_)
	{
		for (CAct call : Calls())
		{
			if (call.B("Emergency"))
			{
				return true;
			}
		}
		return false;
	}
	public final static boolean CActivityList_IsAnyEmergencyReconnecting(long jarg1, CActivityList jarg1_)
	{
		for (CAct call : Calls())
		{
			if (call.B("Emergency") && call.m_nStatus == EActivityStatus.eAS_RECONNECTING.swigValue())
			{
				return true;
			}
		}
		return false;
	}
	public final static void CActivityList_RemoveActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, IActivityObserver jarg2_) { CSfoneEngine.RemoveObserver(0, jarg2_); }
	public final static void CActivityList_RemoveCallActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, ICallActivityObserver jarg2_) { CSfoneEngine.RemoveObserver(CSfoneEngine.ms_nCALL, jarg2_); }
	public final static void CActivityList_RemoveChatActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, IChatActivityObserver jarg2_) { CSfoneEngine.RemoveObserver(CSfoneEngine.ms_nCHAT, jarg2_); }
	public final static void CActivityList_RemoveFileTransferActivityObserver(long jarg1, CActivityList jarg1_, long jarg2, IFileTransferActivityObserver jarg2_)
	{
		CSfoneEngine.RemoveObserver(CSfoneEngine.ms_nFILE_TRANSFER, jarg2_);
	}

	/* CActivityLog */
	public final static void CActivityLog_EraseAllDatabase(long jarg1, CActivityLog jarg1_)
	{
		CSfoneEngine.EraseLog(CSfoneEngine.Log());
		CSfoneEngine.Signal(ESignalID.eLOG_ENTRIES_UPDATED, null);
	}
	public final static void CActivityLog_EraseAllFilteredEntries(long jarg1, CActivityLog jarg1_)
	{
		CSfoneEngine.EraseLog(CSfoneEngine.FilteredLog());
		CSfoneEngine.Signal(ESignalID.eLOG_ENTRIES_UPDATED, null);
	}
	public final static void CActivityLog_GetAllLogs(long jarg1, CActivityLog jarg1_, long jarg2, CVListSActivityLogEvent jarg2_) { Logs(jarg2, CSfoneEngine.Log(), null, false); }
	public final static void CActivityLog_GetContactLogs(long jarg1, CActivityLog jarg1_, String jarg2, long jarg3, CVListSActivityLogEvent jarg3_) { Logs(jarg3, CSfoneEngine.Log(), jarg2, false); }
	public final static long CActivityLog_GetCurrentFilter(long jarg1, CActivityLog jarg1_) { return CSfoneEngine.GetFilter(); }
	public final static void CActivityLog_GetFilteredEntry(long jarg1, CActivityLog jarg1_, int jarg2, long jarg3, SActivityLogEvent jarg3_)
	{
		ArrayList<CRec> lst = CSfoneEngine.FilteredLog();
		if (jarg2 >= 0 && jarg2 < lst.size())
		{
			R(jarg3).Assign(lst.get(jarg2));
		}
	}
	public final static int CActivityLog_GetFilteredLogSize(long jarg1, CActivityLog jarg1_) { return CSfoneEngine.FilteredLog().size(); }
	public final static int CActivityLog_GetImUnreadCount(long jarg1, CActivityLog jarg1_)
	{
		int nCount = 0;
		for (CRec entry : CSfoneEngine.Log())
		{
			nCount += entry.I("UnreadCount");
		}
		return nCount;
	}
	public final static void CActivityLog_GetSearchedLogs(long jarg1, CActivityLog jarg1_, String jarg2, long jarg3, CVListSActivityLogEvent jarg3_) { Logs(jarg3, CSfoneEngine.Log(), jarg2, true); }
	public final static void CActivityLog_SetFilter(long jarg1, CActivityLog jarg1_, long jarg2) { CSfoneEngine.SetFilter(jarg2); }

	/* CBlob */
	public final static void delete_CBlob(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static byte[] CBlob_GetData(long jarg1, CBlob jarg1_) { return R(jarg1).get("Data") instanceof byte[] ? ((byte[]) R(jarg1).get("Data")).clone() : new byte[0]; }
	public final static long new_CBlob() { return CSfoneEngine.NewRec(); }

	/* CCallActivity */
	public final static void CCallActivity_AddPerson(long jarg1, CCallActivity jarg1_, long jarg2, CString jarg2_)
	{
		// No conference server takes the third party: the add fails.
		CAct call = A(jarg1);
		call.Set("AddPersonResult", CCallActivity.EAddPersonResult.eADD_PERSON_FAILED.swigValue()).Set("AddPersonResultMs", System.currentTimeMillis()).Set("AddPersonTarget", Str(jarg2));
		CSfoneEngine.NotifyCall(call, "LastAddedPerson");
		CSfoneEngine.Signal(ESignalID.eADHOC_CONFERENCE_ADD_RESULT, "opqCallId", call.m_nId);
	}
	public final static int CCallActivity_GetAudioEncoding(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("Answered") ? EMediaEncoding.eME_PCMU.swigValue() : EMediaEncoding.eME_LAST.swigValue(); }
	public final static int CCallActivity_GetCallQuality(long jarg1, CCallActivity jarg1_) { return A(jarg1).containsKey("Quality") ? A(jarg1).I("Quality") : ECallQuality.eCQ_HIGH.swigValue(); }
	public final static int CCallActivity_GetCallType(long jarg1, CCallActivity jarg1_) { return (A(jarg1).m_bIncoming ? CCallActivity.ECallType.eINCOMING_CALL : CCallActivity.ECallType.eOUTGOING_CALL).swigValue(); }
	public final static int CCallActivity_GetLastAddPersonResult(long jarg1, CCallActivity jarg1_) { return A(jarg1).I("AddPersonResult"); }
	public final static int CCallActivity_GetTerminationReason(long jarg1, CCallActivity jarg1_) { return A(jarg1).I("TerminationReason"); }
	public final static int CCallActivity_GetTransferStatus(long jarg1, CCallActivity jarg1_) { return A(jarg1).containsKey("TransferStatus") ? A(jarg1).I("TransferStatus") : ETransferResult.eTRANSFER_NO_TRANSFER.swigValue(); }
	public final static boolean CCallActivity_IsAdHocConference(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("AdHocConference"); }
	public final static boolean CCallActivity_IsBeingForwarded(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("Forwarded"); }
	public final static boolean CCallActivity_IsEmergency(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("Emergency"); }
	public final static boolean CCallActivity_IsEmergencyDisconnected(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("Emergency") && A(jarg1).m_nStatus == EActivityStatus.eAS_RECONNECTING.swigValue(); }
	public final static boolean CCallActivity_IsHeld(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("Held"); }
	public final static boolean CCallActivity_IsLastAddPersonResultRecent(long jarg1, CCallActivity jarg1_, int jarg2) { return System.currentTimeMillis() - A(jarg1).J("AddPersonResultMs") < jarg2 * 1000L; }
	public final static boolean CCallActivity_IsLocalConference(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("LocalConference"); }
	public final static boolean CCallActivity_IsReceiveVideo(long jarg1, CCallActivity jarg1_) { return A(jarg1).m_nType != EActivityType.eAT_CALL.swigValue() && A(jarg1).B("Answered") && !A(jarg1).B("Held"); }
	public final static boolean CCallActivity_IsSendVideo(long jarg1, CCallActivity jarg1_) { return A(jarg1).m_nType == EActivityType.eAT_VIDEO_CALL.swigValue() && A(jarg1).B("Answered") && !A(jarg1).B("Held"); }
	public final static boolean CCallActivity_IsShowKeypad(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("ShowKeypad"); }
	public final static boolean CCallActivity_IsTransferStatusRecent(long jarg1, CCallActivity jarg1_, int jarg2) { return System.currentTimeMillis() - A(jarg1).J("TransferStatusMs") < jarg2 * 1000L; }
	public final static boolean CCallActivity_IsUnanswered(long jarg1, CCallActivity jarg1_) { return A(jarg1).m_bIncoming && !A(jarg1).B("Answered"); }
	public final static long CCallActivity_SWIGUpcast(long jarg1) { return jarg1; }
	public final static void CCallActivity_Terminate__SWIG_0(long jarg1, CCallActivity jarg1_, int jarg2) { CSfoneEngine.End(A(jarg1), jarg2, false); }
	public final static void CCallActivity_Terminate__SWIG_1(long jarg1, CCallActivity jarg1_)
	{
		CAct call = A(jarg1);
		boolean bRefused = call.m_bIncoming && call.m_nStatus == EActivityStatus.eAS_RINGING.swigValue();
		CSfoneEngine.End(call, (bRefused ? ECallTerminatedReason.eCALL_TERMINATED_DECLINED : ECallTerminatedReason.eCALL_TERMINATED_NORMALLY).swigValue(), false);
	}
	public final static void CCallActivity_Transfer(long jarg1, CCallActivity jarg1_, long jarg2, CString jarg2_) { CSfoneEngine.Transfer(A(jarg1), Str(jarg2)); }
	public final static void CCallActivity_TransferToOtherDevices(long jarg1, CCallActivity jarg1_)
	{
		CRec account = CSfoneEngine.GetActiveAccount();
		if (account != null && account.B("TransferToOtherDeviceAvailable"))
		{
			CSfoneEngine.Transfer(A(jarg1), account.S("UserName"));
		}
	}

	/* CCallServices */
	public final static void CCallServices_Answer__SWIG_0(long jarg1, CCallActivity jarg1_, boolean jarg2, boolean jarg3, Object jarg4) { Answer(A(jarg1), jarg2, jarg4 != null); }
	public final static void CCallServices_Answer__SWIG_1(long jarg1, CCallActivity jarg1_, boolean jarg2, boolean jarg3) { Answer(A(jarg1), jarg2, false); }
	/** Answered with video when given a rendering surface; the other calls end (bTerminateOtherCall) or are held. */
	private static void Answer(CAct call, boolean bTerminateOtherCall, boolean bVideo)
	{
		for (CAct other : bTerminateOtherCall ? Calls() : new ArrayList<CAct>())
		{
			if (other != call)
			{
				CSfoneEngine.End(other, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.swigValue(), false);
			}
		}
		CSfoneEngine.Establish(call, bVideo);
	}
	public final static int CCallServices_GetCallNumber(long jarg1, CCallActivity jarg1_) { return Calls().indexOf(A(jarg1)) + 1; }
	public final static void CCallServices_HoldAllCalls(boolean jarg1)
	{
		for (CAct call : Calls())
		{
			CSfoneEngine.SetHeld(call, true);
		}
	}
	public final static boolean CCallServices_IsInAdHoc3PtyConference() { return AnyCall("AdHocConference"); }
	public final static boolean CCallServices_IsInLocalConference() { return AnyCall("LocalConference"); }
	public final static boolean CCallServices_IsInSecondCall() { return Calls().size() > 1; }
	public final static boolean CCallServices_IsMergeAdHoc3PtyAvailable(long jarg1, CCallActivity jarg1_)
	{
		// A network conference needs the account's conference server.
		CRec account = CSfoneEngine.GetActiveAccount();
		return account != null && !account.S("AdHocConferenceUri").isEmpty() && Calls().size() == 2 && !AnyCall("AdHocConference");
	}
	public final static boolean CCallServices_IsMergeAvailable(long jarg1, CCallActivity jarg1_)
	{
		return Calls().size() == 2 && !AnyCall("LocalConference") && CSfoneNetwork.CanHandleMultipleSipCalls() && Other(A(jarg1)) != null && Other(A(jarg1)).B("Answered") && A(jarg1).B("Answered");
	}
	public final static boolean CCallServices_IsSingleCall() { return Calls().size() == 1; }
	public final static boolean CCallServices_IsSplitAvailable(long jarg1, CCallActivity jarg1_) { return A(jarg1).B("LocalConference"); }
	public final static void CCallServices_Merge(long jarg1, CCallActivity jarg1_)
	{
		for (CAct call : Calls())
		{
			call.put("LocalConference", true);
			CSfoneEngine.SetHeld(call, false);
			CSfoneEngine.NotifyCall(call, "LocalConference");
		}
	}
	public final static boolean CCallServices_MergeAdHoc3Pty(long jarg1, CCallActivity jarg1_, long jarg2, IActivityContact jarg2_, Object jarg3, boolean jarg4, int[] jarg5)
	{
		if (!CCallServices_IsMergeAdHoc3PtyAvailable(jarg1, jarg1_))
		{
			return false;
		}
		CRec account = CSfoneEngine.GetActiveAccount();
		ArrayList<CAct> lstLegs = new ArrayList<CAct>(Calls());
		CAct conference = CSfoneEngine.MakeCall(account.S("AdHocConferenceUri"), "", jarg2_, A(jarg1).m_nType);
		if (conference == null)
		{
			return false;
		}
		conference.put("AdHocConference", true);
		conference.put("Legs", lstLegs);
		jarg5[0] = conference.m_nId;
		return true;
	}
	public final static void CCallServices_Split(long jarg1, CCallActivity jarg1_)
	{
		for (CAct call : Calls())
		{
			call.put("LocalConference", false);
			CSfoneEngine.NotifyCall(call, "LocalConference");
			if (call != A(jarg1))
			{
				CSfoneEngine.SetHeld(call, true);
			}
		}
	}
	public final static void CCallServices_ToggleHold(long jarg1, CCallActivity jarg1_, boolean jarg2)
	{
		CAct call = A(jarg1);
		if (call.B("Held"))
		{
			for (CAct other : Calls())
			{
				if (jarg2 && other != call)
				{
					CSfoneEngine.SetHeld(other, true);
				}
			}
			CSfoneEngine.SetHeld(call, false);
		}
		else
		{
			CSfoneEngine.SetHeld(call, true);
			for (CAct other : Calls())
			{
				// A swap resumes the other call.
				if (jarg2 && other != call)
				{
					CSfoneEngine.SetHeld(other, false);
				}
			}
		}
	}
	public final static void CCallServices_ToggleVideo(long jarg1, CCallActivity jarg1_)
	{
		CAct call = A(jarg1);
		CRec account = CSfoneEngine.GetActiveAccount();
		if (call.m_nType == EActivityType.eAT_VIDEO_CALL.swigValue() || (account != null && account.B("VideoEnabled")))
		{
			call.m_nType = call.m_nType == EActivityType.eAT_VIDEO_CALL.swigValue() ? EActivityType.eAT_CALL.swigValue() : EActivityType.eAT_VIDEO_CALL.swigValue();
			CSfoneEngine.NotifyCall(call, "Type");
		}
	}
	public final static void CCallServices_TransferToOtherCall(long jarg1, CCallActivity jarg1_)
	{
		CAct call = A(jarg1);
		CAct other = Other(call);
		if (other != null && CSfoneEngine.Transfer(call, other.S("Peer")))
		{
			CSfoneEngine.End(other, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.swigValue(), false);
		}
	}

	/* CChatActivity */
	public final static boolean CChatActivity_IsChatSessionVisible(long jarg1, CChatActivity jarg1_) { return A(jarg1).B("Visible"); }
	public final static boolean CChatActivity_IsOutgoing(long jarg1, CChatActivity jarg1_) { return !A(jarg1).m_bIncoming; }
	public final static void CChatActivity_SendMessage(long jarg1, CChatActivity jarg1_, long jarg2, CString jarg2_) { CSfoneEngine.DeliverMessage(A(jarg1), CSfoneEngine.Message(A(jarg1), false, Str(jarg2))); }
	public final static void CChatActivity_SetChatSessionVisible(long jarg1, CChatActivity jarg1_, boolean jarg2) { CSfoneEngine.SetChatVisible(A(jarg1), jarg2); }
	public final static long CChatActivity_SWIGUpcast(long jarg1) { return jarg1; }

	/* CFileTransferActivity */
	public final static long CFileTransferActivity_GetCaption(long jarg1, CFileTransferActivity jarg1_) { return NewStr(A(jarg1).S("Caption")); }
	public final static long CFileTransferActivity_GetTerminationReasonCode(long jarg1, CFileTransferActivity jarg1_) { return A(jarg1).J("TerminationReasonCode"); }
	public final static long CFileTransferActivity_GetTerminationReasonString(long jarg1, CFileTransferActivity jarg1_) { return NewStr(A(jarg1).S("TerminationReasonString")); }
	public final static float CFileTransferActivity_GetTransferProgress(long jarg1, CFileTransferActivity jarg1_) { return A(jarg1).F("Progress"); }
	public final static boolean CFileTransferActivity_IsCompleted(long jarg1, CFileTransferActivity jarg1_) { return A(jarg1).B("Completed"); }
	public final static boolean CFileTransferActivity_IsIncoming(long jarg1, CFileTransferActivity jarg1_) { return A(jarg1).m_bIncoming; }
	public final static void CFileTransferActivity_RejectIncomingTransfer(long jarg1, CFileTransferActivity jarg1_) { CSfoneEngine.EndTransfer(A(jarg1), false, true, true); }
	public final static long CFileTransferActivity_SWIGUpcast(long jarg1) { return jarg1; }
	public final static boolean CFileTransferActivity_WasCancelled(long jarg1, CFileTransferActivity jarg1_) { return A(jarg1).B("Cancelled"); }

	/* CListEArsmRoute */
	public final static long CListEArsmRoute_GetSize(long jarg1, CListEArsmRoute jarg1_) { return L(jarg1).size(); }
	public final static void delete_CListEArsmRoute(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CMapCStringCString */
	public final static void CMapCStringCString_Insert(long jarg1, CMapCStringCString jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_) { R(jarg1).put(Str(jarg2), Str(jarg3)); }
	public final static void delete_CMapCStringCString(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CMapCStringCString() { return CSfoneEngine.NewRec(); }

	/* CNotificationBar */
	public final static long CNotificationBar_Instance() { return CSfoneEngine.Singleton("NotificationBar"); }
	public final static void CNotificationBar_SetNotificationBarUi(long jarg1, CNotificationBar jarg1_, long jarg2, INotificationBarUi jarg2_) { CSfoneEngine.SetNotificationBarUi(jarg2_); }

	/* CSFoneAccountSettings */
	public final static void CSFoneAccountSettings_Enable(long jarg1, CSFoneAccountSettings jarg1_, boolean jarg2) { R(jarg1).put("Enabled", jarg2); }
	public final static void CSFoneAccountSettings_EnableVideo(long jarg1, CSFoneAccountSettings jarg1_, boolean jarg2) { R(jarg1).put("VideoEnabled", jarg2); }
	public final static long CSFoneAccountSettings_GetAccountName(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("Name")); }
	public final static boolean CSFoneAccountSettings_GetCallDivertedNotificationDefault(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("CallDivertedNotificationDefault"); }
	public final static int CSFoneAccountSettings_GetCallModeTypeDefault(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).I("CallModeTypeDefault"); }
	public final static long CSFoneAccountSettings_GetCallPullNumber(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("CallPullNumber")); }
	public final static long CSFoneAccountSettings_GetDialPlusAs(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("DialPlusAs")); }
	public final static long CSFoneAccountSettings_GetDialPrefixToAppend(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("DialPrefixToAppend")); }
	public final static long CSFoneAccountSettings_GetDialPrefixToRemove(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("DialPrefixToRemove")); }
	public final static long CSFoneAccountSettings_GetDomain(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("RegistrarAddress")); }
	public final static long CSFoneAccountSettings_GetEmergencyDefaultNumber(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("EmergencyDefaultNumber")); }
	public final static boolean CSFoneAccountSettings_GetGsmCallCallerIdLookupEnabledDefault(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("GsmCallCallerIdLookupEnabledDefault"); }
	public final static long CSFoneAccountSettings_GetPassword(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("Password")); }
	public final static long CSFoneAccountSettings_GetRegistrationNotificationFilter(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).J("RegistrationNotificationFilter"); }
	public final static int CSFoneAccountSettings_GetSrtpMode(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).I("SrtpMode"); }
	public final static long CSFoneAccountSettings_GetSupportEmailAddress(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("SupportEmailAddress")); }
	public final static long CSFoneAccountSettings_GetUsername(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("UserName")); }
	public final static long CSFoneAccountSettings_GetVoicemailNumber(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("VoicemailNumber")); }
	public final static int CSFoneAccountSettings_GetWebViewMode(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).I("WebViewMode"); }
	public final static long CSFoneAccountSettings_GetWebViewUrl(long jarg1, CSFoneAccountSettings jarg1_) { return NewStr(R(jarg1).S("WebViewUrl")); }
	public final static boolean CSFoneAccountSettings_IsAdHocConferenceAddWithIncomingCallEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("AdHocConferenceAddWithIncomingCallEnabled"); }
	public final static boolean CSFoneAccountSettings_IsCallDivertedNotificationUserSettings(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("CallDivertedNotificationUserSettings"); }
	public final static boolean CSFoneAccountSettings_IsCallForwardEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("CallForwardEnabled"); }
	public final static boolean CSFoneAccountSettings_IsCallbackHttpEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("CallbackHttpEnabled"); }
	public final static boolean CSFoneAccountSettings_IsCdgEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("CdgEnabled"); }
	public final static boolean CSFoneAccountSettings_IsDisplayNetworkWarningIconEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("DisplayNetworkWarningIconEnabled"); }
	public final static boolean CSFoneAccountSettings_IsEmergencyCallNumber(long jarg1, CSFoneAccountSettings jarg1_, String jarg2)
	{
		return jarg2 != null && java.util.Arrays.asList(R(jarg1).S("EmergencyNumbers").split(",")).contains(Clean(jarg2, true, true));
	}
	public final static boolean CSFoneAccountSettings_IsFileTransferSupported(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("FileTransferSupported"); }
	public final static boolean CSFoneAccountSettings_IsForwardersIdentityPresentationEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("ForwardersIdentityPresentationEnabled"); }
	public final static boolean CSFoneAccountSettings_IsGSMAImageSharingSupported(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("GSMAImageSharingSupported"); }
	public final static boolean CSFoneAccountSettings_IsNetworkGroupEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("NetworkGroupEnabled"); }
	public final static boolean CSFoneAccountSettings_IsPresenceEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("PresenceEnabled"); }
	public final static boolean CSFoneAccountSettings_IsPresenceUnhandledPopupErrorEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("PresenceUnhandledPopupErrorEnabled"); }
	public final static boolean CSFoneAccountSettings_IsPrivacyEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("PrivacyEnabled"); }
	public final static boolean CSFoneAccountSettings_IsSecondCallHoldEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("SecondCallHoldEnabled"); }
	public final static boolean CSFoneAccountSettings_IsSemiAttendedTransferEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("SemiAttendedTransferEnabled"); }
	public final static boolean CSFoneAccountSettings_IsSipIMSupported(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("SipIMSupported"); }
	public final static boolean CSFoneAccountSettings_IsSipPageIMSupported(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("SipPageIMSupported"); }
	public final static boolean CSFoneAccountSettings_IsSipTransferMethodBye(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).I("SipTransferMethod") == 1; }
	public final static boolean CSFoneAccountSettings_IsSipTransferMethodHoldRefer(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).I("SipTransferMethod") == 2; }
	public final static boolean CSFoneAccountSettings_IsSipTransferMethodRefer(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).I("SipTransferMethod") == 0; }
	public final static boolean CSFoneAccountSettings_IsTransferToOtherDeviceAvailable(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("TransferToOtherDeviceAvailable"); }
	public final static boolean CSFoneAccountSettings_IsUnattendedTransferEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("UnattendedTransferEnabled"); }
	public final static boolean CSFoneAccountSettings_IsUserLocationEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("UserLocationEnabled"); }
	public final static boolean CSFoneAccountSettings_IsUserSelectGsmCallCallerIdLookupEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("UserSelectGsmCallCallerIdLookupEnabled"); }
	public final static boolean CSFoneAccountSettings_IsUserSelectOutgoingCallModeTypeEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("UserSelectOutgoingCallModeTypeEnabled"); }
	public final static boolean CSFoneAccountSettings_IsVideoEnabled(long jarg1, CSFoneAccountSettings jarg1_) { return R(jarg1).B("VideoEnabled"); }
	public final static void CSFoneAccountSettings_SetAccountName(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("Name", jarg2); }
	public final static void CSFoneAccountSettings_SetDialPlusAs(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("DialPlusAs", jarg2); }
	public final static void CSFoneAccountSettings_SetDialPrefixToAppend(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("DialPrefixToAppend", jarg2); }
	public final static void CSFoneAccountSettings_SetDialPrefixToRemove(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("DialPrefixToRemove", jarg2); }
	public final static void CSFoneAccountSettings_SetDomain(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("RegistrarAddress", jarg2); }
	public final static void CSFoneAccountSettings_SetPassword(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("Password", jarg2); }
	public final static void CSFoneAccountSettings_SetUsername(long jarg1, CSFoneAccountSettings jarg1_, String jarg2) { R(jarg1).put("UserName", jarg2); }

	/* CSFoneBuddy */
	public final static long CSFoneBuddy_GetKey(long jarg1, CSFoneBuddy jarg1_) { return Sub(jarg1, "Key"); }
	public final static long CSFoneBuddy_GetDisplayName(long jarg1, CSFoneBuddy jarg1_) { return NewStr(R(jarg1).S("DisplayName")); }
	public final static void delete_CSFoneBuddy(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CSFoneBuddy() { return H(new CRec()); }

	/* CSFoneBuddyId */
	public final static long CSFoneBuddyId_Copy(long jarg1, CSFoneBuddyId jarg1_) { return H(Copy(R(jarg1))); }
	public final static long CSFoneBuddyId_GetId(long jarg1, CSFoneBuddyId jarg1_) { return NewStr(R(jarg1).S("Id")); }
	public final static void delete_CSFoneBuddyId(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CSFoneBuddyId(String jarg1) { return H(new CRec().Set("Id", jarg1)); }

	/* CSFoneClientManager */
	public final static void CSFoneClientManager_AcceptImSessionA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		CAct chat = CSfoneEngine.Find(CSfoneEngine.ms_nCHAT, jarg2);
		if (chat != null)
		{
			CSfoneEngine.SetStatus(chat, EActivityStatus.eAS_ESTABLISHED.swigValue());
		}
	}
	public final static void CSFoneClientManager_AddBuddyA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_, long jarg4, CVectorUint jarg4_)
	{
		final String strId = BuddyId(jarg3);
		if (FindBuddy(strId) == null)
		{
			List("Buddies").add(new CRec().Set("Key", new CRec().Set("Id", strId)));
		}
		ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvAddBuddyResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static boolean CSFoneClientManager_AddBuddyToGroup(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_, long jarg3)
	{
		CRec group = FindGroup(jarg3);
		if (group == null)
		{
			return false;
		}
		Members(group).remove(BuddyId(jarg2));
		Members(group).add(BuddyId(jarg2));
		return true;
	}
	public final static void CSFoneClientManager_AddToBlackListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_)
	{
		final String strId = BuddyId(jarg3);
		if (!List("BlackList").contains(strId))
		{
			List("BlackList").add(strId);
		}
		ToHandler("PresenceAuthorizationList", (ISFoneUiPresenceAuthorizationListEventHandler o) -> o.EvAddToBlackListResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static void CSFoneClientManager_AddToForwardListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_)
	{
		final String strId = BuddyId(jarg3);
		synchronized (CSfoneEngine.class)
		{
			if (!CSfoneEngine.ms_lstForwardList.contains(strId))
			{
				CSfoneEngine.ms_lstForwardList.add(strId);
				CSfoneEngine.SaveData();
			}
		}
		ToHandler("ForwardList", (ISFoneUiForwardListEventHandler o) -> o.EvAddToForwardListResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static void CSFoneClientManager_AddToWhiteListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_, long jarg4, CVectorUint jarg4_)
	{
		final String strId = BuddyId(jarg3);
		if (!List("WhiteList").contains(strId))
		{
			List("WhiteList").add(strId);
		}
		ToHandler("PresenceAuthorizationList", (ISFoneUiPresenceAuthorizationListEventHandler o) -> o.EvAddToWhiteListResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static void CSFoneClientManager_AllowRegistration(long jarg1, CSFoneClientManager jarg1_, boolean jarg2) { CSfoneEngine.AllowRegistration(jarg2); }
	public final static boolean CSFoneClientManager_CancelDirectorySearch(long jarg1, CSFoneClientManager jarg1_, int jarg2) { return false; }
	public final static boolean CSFoneClientManager_CancelThirdPartyProvisioning(long jarg1, CSFoneClientManager jarg1_, int jarg2) { return false; }
	public final static void CSFoneClientManager_ClearHttpTraces(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("HttpTraces", ""); }
	public final static void CSFoneClientManager_ClearSipTraces(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("SipTraces", ""); }
	public final static void CSFoneClientManager_ConfigureApplicationIdMacro(long jarg1, CSFoneClientManager jarg1_, long jarg2, CMapCStringCString jarg2_, long jarg3, CMapCStringCString jarg3_)
	{
		CSfoneEngine.ms_runtime.put("ApplicationIdMacros", Copy(R(jarg2)));
		CSfoneEngine.ms_runtime.put("ApplicationIdEscapes", Copy(R(jarg3)));
	}
	public final static boolean CSFoneClientManager_CreateBuddyGroup(long jarg1, CSFoneClientManager jarg1_, long jarg2, SSFoneBuddyGroupInformations jarg2_)
	{
		long lId = 1;
		for (Object group : List("Groups"))
		{
			lId = Math.max(lId, ((CRec) group).J("Id") + 1);
		}
		List("Groups").add(new CRec().Set("Id", lId).Set("Informations", Copy(R(jarg2))).Set("Members", new ArrayList<String>()));
		return true;
	}
	public final static void CSFoneClientManager_DisableAllAudioEffects(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("AudioEffectsDisabled", true); }
	public final static void CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_0(long jarg1, CSFoneClientManager jarg1_, long jarg2, SContactId jarg2_, long jarg3, CVectorCString jarg3_, boolean jarg4, boolean jarg5, boolean jarg6, int jarg7)
	{
		// An OPTIONS query goes to the network; no peer answers it here.
		CSfoneEngine.ms_runtime.put("LastCapsDiscovery", Strings(L(jarg3)));
	}
	public final static void CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_1(long jarg1, CSFoneClientManager jarg1_, long jarg2, SContactId jarg2_, long jarg3, CVectorCString jarg3_, boolean jarg4, boolean jarg5, boolean jarg6)
	{
		// An OPTIONS query goes to the network; no peer answers it here.
		CSfoneEngine.ms_runtime.put("LastCapsDiscovery", Strings(L(jarg3)));
	}
	public final static void CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_2(long jarg1, CSFoneClientManager jarg1_, long jarg2, SContactId jarg2_, long jarg3, CVectorCString jarg3_, boolean jarg4, boolean jarg5)
	{
		// An OPTIONS query goes to the network; no peer answers it here.
		CSfoneEngine.ms_runtime.put("LastCapsDiscovery", Strings(L(jarg3)));
	}
	public final static void CSFoneClientManager_DiscoverRcsCapsForContactNumberA__SWIG_3(long jarg1, CSFoneClientManager jarg1_, long jarg2, SContactId jarg2_, long jarg3, CVectorCString jarg3_, boolean jarg4)
	{
		// An OPTIONS query goes to the network; no peer answers it here.
		CSfoneEngine.ms_runtime.put("LastCapsDiscovery", Strings(L(jarg3)));
	}
	public final static void CSFoneClientManager_EvOnUiApplicationTerminating(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("UiTerminating", true); }
	public final static void CSFoneClientManager_Finalize(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.FinalizeEngine(); }
	public final static void CSFoneClientManager_GenerateFileFilename(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_) { Out(jarg2, "file_" + System.currentTimeMillis()); }
	public final static boolean CSFoneClientManager_GetAccountPersistencePath(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneAccountSettings jarg2_, long jarg3, CString jarg3_)
	{
		Out(jarg3, CSfoneEngine.GetAccountPath(R(jarg2)));
		return true;
	}
	public final static void CSFoneClientManager_GetActiveBuddyA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		final CRec active = ActiveBuddy();
		ToHandler("PresenceActiveBuddy", (ISFoneUiPresenceActiveBuddyEventHandler o) -> o.EvGetActiveBuddy(new CSFoneBuddy(H(active), false)));
	}
	public final static long CSFoneClientManager_GetActivityLog(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.Singleton("ActivityLog"); }
	public final static long CSFoneClientManager_GetApplicationId(long jarg1, CSFoneClientManager jarg1_) { return NewStr(ApplicationId(false)); }
	public final static void CSFoneClientManager_GetBuddyGroupIdListA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		CLst lstIds = new CLst();
		for (Object group : List("Groups"))
		{
			lstIds.add(((CRec) group).J("Id"));
		}
		final long lIds = H(lstIds);
		final long lResult = H(new CRec().Set("Success", true));
		ToHandler("PresenceBuddyGroup", (ISFoneUiPresenceBuddyGroupEventHandler o) -> o.EvGetBuddyGroupListResult(jarg2, new CVectorUint(lIds, false), new SSFoneBuddyGroupInfoResult(lResult, false)));
	}
	public final static void CSFoneClientManager_GetBuddyGroupInformationsA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3)
	{
		CRec group = FindGroup(jarg3);
		final long lInformations = group == null ? CSfoneEngine.NewRec() : Sub(H(group), "Informations");
		ToHandler("PresenceBuddyGroup", (ISFoneUiPresenceBuddyGroupEventHandler o) -> o.EvGetBuddyGroupInformationsResult(jarg2, jarg3, new SSFoneBuddyGroupInformations(lInformations, false)));
	}
	public final static void CSFoneClientManager_GetBuddyGroupMembersA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3)
	{
		CRec group = FindGroup(jarg3);
		final long lMembers = Vec(BuddyIds(group == null ? new ArrayList<String>() : Members(group)));
		ToHandler("PresenceBuddyGroup", (ISFoneUiPresenceBuddyGroupEventHandler o) -> o.EvGetBuddyGroupMembersResult(jarg2, jarg3, new CVListSFoneBuddyId(lMembers, false)));
	}
	public final static void CSFoneClientManager_GetBuddyProfilePictureS(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_, long jarg3, CBlob jarg3_)
	{
		CRec buddy = BuddyId(jarg2).equals(ActiveBuddy().get("Key") == null ? "" : ((CRec) ActiveBuddy().get("Key")).S("Id")) ? ActiveBuddy() : FindBuddy(BuddyId(jarg2));
		if (buddy != null && buddy.get("Picture") instanceof CRec)
		{
			R(jarg3).Assign((CRec) buddy.get("Picture"));
		}
	}
	public final static int CSFoneClientManager_GetCaptureDeviceCount(long jarg1, CSFoneClientManager jarg1_) { return 0; }
	public final static boolean CSFoneClientManager_GetCaptureDeviceInfo(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, SCaptureDeviceInfo jarg3_) { return false; }
	public final static boolean CSFoneClientManager_GetCdgGlobalUserStateA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CString jarg3_)
	{
		// No CDG server is configured in this engine: the request is not sent.
		return false;
	}
	public final static boolean CSFoneClientManager_GetCdgListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CString jarg3_)
	{
		// No CDG server is configured in this engine: the request is not sent.
		return false;
	}
	public final static void CSFoneClientManager_GetEnabledAudioRoutesA(long jarg1, CSFoneClientManager jarg1_) { CAudioRoutes.ListChanged(); }
	public final static void CSFoneClientManager_GetFileTransferPath(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_)
	{
		File dir = new File(CSfoneEngine.GetPath(), "FileTransfer");
		dir.mkdirs();
		Out(jarg2, dir.getPath());
	}
	public final static void CSFoneClientManager_GetForwardListA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		final long lVector;
		synchronized (CSfoneEngine.class)
		{
			lVector = Vec(BuddyIds(CSfoneEngine.ms_lstForwardList));
		}
		ToHandler("ForwardList", (ISFoneUiForwardListEventHandler o) -> o.EvGetForwardList(new CVectorPtrSFoneBuddyId(lVector, false)));
	}
	public final static void CSFoneClientManager_GetImGroupSessionPeerFromContributionId(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CVListSImRecord jarg3_)
	{
		// One-to-one sessions only: no group peers.
	}
	public final static void CSFoneClientManager_GetImSessionConversationFromContributionId(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CVListSImRecord jarg3_)
	{
		Messages(jarg3, "ContributionId", Str(jarg2));
	}
	public final static void CSFoneClientManager_GetImSessionConversationFromPeer(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CVListSImRecord jarg3_) { Messages(jarg3, "Peer", Str(jarg2)); }
	public final static void CSFoneClientManager_GetImSessionPeerAddedFromContributionId(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CVListSImRecord jarg3_)
	{
		// One-to-one sessions only: no peer is ever added.
	}
	public final static void CSFoneClientManager_GetImSessionTerminatedFromContributionId(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CVListSImRecord jarg3_)
	{
		// Sessions of this engine end without a termination record.
	}
	public final static long CSFoneClientManager_GetLocalBlackList(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.Singleton("LocalBlackList"); }
	public final static void CSFoneClientManager_GetLocalBuddyListA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		final long lVector = Vec(List("Buddies"));
		ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvGetLocalBuddyList(new CVectorPtrSFoneBuddy(lVector, false)));
	}
	public final static void CSFoneClientManager_GetLocalIpAddress(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_) { Out(jarg2, LocalIpAddress()); }
	public final static void CSFoneClientManager_GetLocalPresenceAuthorizationListsA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		final long lWhite = Vec(BuddyIds(List("WhiteList")));
		final long lBlack = Vec(BuddyIds(List("BlackList")));
		ToHandler("PresenceAuthorizationList", (ISFoneUiPresenceAuthorizationListEventHandler o) -> o.EvGetLocalPresenceAuthorizationLists(new CVectorPtrSFoneBuddyId(lWhite, false), new CVectorPtrSFoneBuddyId(lBlack, false)));
	}
	public final static void CSFoneClientManager_GetLocalPresenceAuthorizationListsS(long jarg1, CSFoneClientManager jarg1_, long jarg2, CVectorConstPtrSFoneBuddyId jarg2_, long jarg3, CVectorConstPtrSFoneBuddyId jarg3_)
	{
		L(jarg2).addAll(BuddyIds(List("WhiteList")));
		L(jarg3).addAll(BuddyIds(List("BlackList")));
	}
	public final static long CSFoneClientManager_GetMacAddress(long jarg1, CSFoneClientManager jarg1_)
	{
		if (!CSfoneEngine.ms_runtime.containsKey("MacAddress"))
		{
			CSfoneEngine.ms_runtime.put("MacAddress", NewStr(MacAddress()));
		}
		return CSfoneEngine.ms_runtime.J("MacAddress");
	}
	public final static long CSFoneClientManager_GetMimeTypeFromExtension(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_)
	{
		String strType = ms_mapMimeTypes.get(Str(jarg2).toLowerCase(java.util.Locale.ROOT).replace(".", ""));
		return NewStr(strType == null ? "" : strType);
	}
	public final static long CSFoneClientManager_GetNetworkDiagnosticReader(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.Singleton("NetworkDiagnosticReader"); }
	public final static int CSFoneClientManager_GetPlayoutDeviceCount(long jarg1, CSFoneClientManager jarg1_) { return 1; }
	public final static boolean CSFoneClientManager_GetPlayoutDeviceName(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CString jarg3_)
	{
		if (jarg2 != 0)
		{
			return false;
		}
		Out(jarg3, "Speaker");
		return true;
	}
	public final static long CSFoneClientManager_GetRcsSettings(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.Singleton("RcsSettings"); }
	public final static void CSFoneClientManager_GetRcsSignInCountryName(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_)
	{
		// No operator table in this engine: the name is unknown.
		Out(jarg3, "");
	}
	public final static void CSFoneClientManager_GetRcsSignInOperatorName(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CString jarg4_)
	{
		// No operator table in this engine: the name is unknown.
		Out(jarg4, "");
	}
	public final static int CSFoneClientManager_GetRecordingDeviceCount(long jarg1, CSFoneClientManager jarg1_) { return 1; }
	public final static boolean CSFoneClientManager_GetRecordingDeviceName(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CString jarg3_)
	{
		if (jarg2 != 0)
		{
			return false;
		}
		Out(jarg3, "Microphone");
		return true;
	}
	public final static int CSFoneClientManager_GetSelectedCaptureDevice(long jarg1, CSFoneClientManager jarg1_) { return -1; }
	public final static int CSFoneClientManager_GetSelectedPlayoutDevice(long jarg1, CSFoneClientManager jarg1_) { return 0; }
	public final static int CSFoneClientManager_GetSelectedRecordingDevice(long jarg1, CSFoneClientManager jarg1_) { return 0; }
	public final static long CSFoneClientManager_GetServicesApplicationId(long jarg1, CSFoneClientManager jarg1_) { return NewStr(ApplicationId(true)); }
	public final static long CSFoneClientManager_GetSettings(long jarg1, CSFoneClientManager jarg1_) { return H(CSfoneEngine.ms_settings); }
	public final static void CSFoneClientManager_GetSupportedMimeType(long jarg1, CSFoneClientManager jarg1_, long jarg2, CVectorCString jarg2_)
	{
		for (String strType : new java.util.LinkedHashSet<String>(ms_mapMimeTypes.values()))
		{
			L(jarg2).add(new CStr(strType));
		}
	}
	public final static int CSFoneClientManager_GetTelephonyNetworkType(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.ms_runtime.I("TelephonyNetworkType"); }
	public final static long CSFoneClientManager_GetTimEngine(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.Singleton("TimEngine"); }
	public final static int CSFoneClientManager_GetWhiteLabel(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.GetWhiteLabel(); }
	public final static long CSFoneClientManager_Instance() { return CSfoneEngine.Singleton("ClientManager"); }
	public final static boolean CSFoneClientManager_IsCameraAvailable(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.ms_runtime.B("CameraAvailable"); }
	public final static boolean CSFoneClientManager_IsRegistrationAllowed(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.IsRegistrationAllowed(); }
	public final static boolean CSFoneClientManager_IsSupportedFileExtension(long jarg1, CSFoneClientManager jarg1_, String jarg2)
	{
		return jarg2 != null && ms_mapMimeTypes.containsKey(jarg2.toLowerCase(java.util.Locale.ROOT).replace(".", ""));
	}
	public final static void CSFoneClientManager_LoadAllGlobalCapabilitiesA(long jarg1, CSFoneClientManager jarg1_)
	{
		// Global capabilities come from presence subscriptions, which this engine has not.
	}
	public final static void CSFoneClientManager_LoadAllRcsCapsA(long jarg1, CSFoneClientManager jarg1_)
	{
		for (Object caps : List("RcsCaps"))
		{
			Bundle bundle = new Bundle();
			bundle.putLong("pstCaps", H(Copy((CRec) caps)));
			CSfoneEngine.Signal(ESignalID.eRCS_SIP_OPTIONS_CAPABILITIES_UPDATED_WITH_NUMBER, bundle);
		}
	}
	public final static void CSFoneClientManager_LoadGlobalCapabilitiesForBuddyIdA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_)
	{
		// Global capabilities come from presence subscriptions, which this engine has not.
	}
	public final static void CSFoneClientManager_PublishActiveBuddyLocationAndTimezoneA(long jarg1, CSFoneClientManager jarg1_, long jarg2, SPidfLocation jarg2_, int jarg3)
	{
		ActiveBuddy().put("Location", Copy(R(jarg2)));
		ActiveBuddy().put("TimezoneOffsetM", jarg3);
	}
	public final static void CSFoneClientManager_PublishActiveBuddyOccupationsA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CVectorEBuddyOccupation jarg2_)
	{
		ActiveBuddy().put("Occupations", new ArrayList<Object>(L(jarg2)));
	}
	public final static void CSFoneClientManager_PublishPresencePrivateMessageA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_)
	{
		ActiveBuddy().put("PrivateMessage", Str(jarg2));
		PresenceMessages();
	}
	public final static void CSFoneClientManager_PublishPresencePublicMessageA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_)
	{
		ActiveBuddy().put("PublicMessage", Str(jarg2));
		PresenceMessages();
	}
	public final static void CSFoneClientManager_PublishPresenceStateA(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		CRec active = ActiveBuddy();
		active.put("PresenceState", jarg2);
		ToHandler("PresenceActiveBuddy", (ISFoneUiPresenceActiveBuddyEventHandler o) -> o.EvUpdatePresenceStateStatus(EPublicationStatus.ePUBLICATION_SUCCESS));
		ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvActiveBuddyPresenceStateUpdate(EPresenceState.swigToEnum(jarg2), false));
	}
	public final static void CSFoneClientManager_RefreshBuddyGroupPresenceA(long jarg1, CSFoneClientManager jarg1_, long jarg2)
	{
		// Presence comes from the subscriptions of a presence server, which this engine has not.
	}
	public final static void CSFoneClientManager_RefreshBuddyPresenceA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_, int jarg3)
	{
		// Presence comes from the subscriptions of a presence server, which this engine has not.
	}
	public final static void CSFoneClientManager_RefreshMediaDeviceList(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("MediaDevicesRefreshed", System.currentTimeMillis()); }
	public final static void CSFoneClientManager_RefreshRegistration(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.RefreshRegistration(); }
	public final static void CSFoneClientManager_ReleaseVolatileBuddyPresenceDataA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_) { List("Buddies").remove(FindBuddy(BuddyId(jarg2))); }
	public final static void CSFoneClientManager_RemoveBuddyA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_)
	{
		final String strId = BuddyId(jarg3);
		List("Buddies").remove(FindBuddy(strId));
		ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvRemoveBuddyResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static boolean CSFoneClientManager_RemoveBuddyFromGroup(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_, long jarg3)
	{
		CRec group = FindGroup(jarg3);
		return group != null && Members(group).remove(BuddyId(jarg2));
	}
	public final static boolean CSFoneClientManager_RemoveBuddyGroup(long jarg1, CSFoneClientManager jarg1_, long jarg2) { return List("Groups").remove(FindGroup(jarg2)); }
	public final static void CSFoneClientManager_RemoveFromBlackListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_)
	{
		final String strId = BuddyId(jarg3);
		List("BlackList").remove(strId);
		ToHandler("PresenceAuthorizationList", (ISFoneUiPresenceAuthorizationListEventHandler o) -> o.EvRemoveFromBlackListResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static void CSFoneClientManager_RemoveFromForwardListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_)
	{
		final String strId = BuddyId(jarg3);
		synchronized (CSfoneEngine.class)
		{
			CSfoneEngine.ms_lstForwardList.remove(strId);
			CSfoneEngine.SaveData();
		}
		ToHandler("ForwardList", (ISFoneUiForwardListEventHandler o) -> o.EvRemoveFromForwardListResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static void CSFoneClientManager_RemoveFromWhiteListA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_)
	{
		final String strId = BuddyId(jarg3);
		List("WhiteList").remove(strId);
		ToHandler("PresenceAuthorizationList", (ISFoneUiPresenceAuthorizationListEventHandler o) -> o.EvRemoveFromWhiteListResult(new CSFoneBuddyId(NewBuddyId(strId), false)));
	}
	public final static void CSFoneClientManager_ReportAudioRouteActivationCompleted(long jarg1, CSFoneClientManager jarg1_, int jarg2, boolean jarg3) { CAudioRoutes.Completed(jarg2, jarg3); }
	public final static void CSFoneClientManager_ReportAudioRouteEvent(long jarg1, CSFoneClientManager jarg1_, int jarg2) { CAudioRoutes.Event(jarg2); }
	public final static void CSFoneClientManager_ReportAudioRouteIdle(long jarg1, CSFoneClientManager jarg1_) { CAudioRoutes.Select(EArsmRoute.eARSM_ROUTE_INVALID.swigValue()); }
	public final static void CSFoneClientManager_ReportAudioRouteSelected(long jarg1, CSFoneClientManager jarg1_, int jarg2) { CAudioRoutes.Select(jarg2); }
	public final static boolean CSFoneClientManager_RequestDirectorySearch(long jarg1, CSFoneClientManager jarg1_, String jarg2, int[] jarg3)
	{
		// No directory server is configured in this engine: the search is not sent.
		jarg3[0] = 0;
		return false;
	}
	public final static boolean CSFoneClientManager_RequestDirectorySearchBceDssLookup(long jarg1, CSFoneClientManager jarg1_, String jarg2, int[] jarg3)
	{
		// No directory server is configured in this engine: the lookup is not sent.
		jarg3[0] = 0;
		return false;
	}
	public final static boolean CSFoneClientManager_RequestThirdPartyProvisioning(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CMapCStringCString jarg3_, long jarg4, CMapCStringCString jarg4_, int[] jarg5)
	{
		// No third-party provisioning server is configured in this engine.
		jarg5[0] = 0;
		return false;
	}
	public final static void CSFoneClientManager_ResetPresenceDocument(long jarg1, CSFoneClientManager jarg1_)
	{
		CRec key = (CRec) ActiveBuddy().get("Key");
		ActiveBuddy().clear();
		ActiveBuddy().put("Key", key);
	}
	public final static boolean CSFoneClientManager_ResetRegistration(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.ResetRegistration(); }
	public final static void CSFoneClientManager_RotateLocalStreamA(long jarg1, CSFoneClientManager jarg1_, int jarg2) { CSfoneEngine.ms_runtime.put("LocalRotation", jarg2); }
	public final static void CSFoneClientManager_RotateRemoteStreamA(long jarg1, CSFoneClientManager jarg1_, int jarg2, int jarg3)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, jarg2);
		if (call != null)
		{
			call.put("RemoteRotation", jarg3);
		}
	}
	public final static void CSFoneClientManager_SelectCaptureDeviceA(long jarg1, CSFoneClientManager jarg1_, int jarg2, boolean jarg3) { Signal(ESignalID.eSELECT_CAPTURE_DEVICE_RESULT, "bSuccess", false); }
	public final static boolean CSFoneClientManager_SelectPlayoutDevice(long jarg1, CSFoneClientManager jarg1_, int jarg2) { return jarg2 == 0; }
	public final static boolean CSFoneClientManager_SelectRecordingDevice(long jarg1, CSFoneClientManager jarg1_, int jarg2) { return jarg2 == 0; }
	public final static void CSFoneClientManager_SendMpsProvisioningRequestA(long jarg1, CSFoneClientManager jarg1_, long jarg2, SProvisioningRequestParams jarg2_, long jarg3, CString jarg3_)
	{
		CProvisioning.Send(Copy(R(jarg2)), Str(jarg3));
	}
	public final static void CSFoneClientManager_SendRcsOTPRequestA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CString jarg4_)
	{
		CSfoneEngine.ms_runtime.put("RcsOtp", Str(jarg2));
	}
	public final static void CSFoneClientManager_SendRcsProvisioningRequestA(long jarg1, CSFoneClientManager jarg1_, long jarg2, SProvisioningRequestParams jarg2_, long jarg3, CString jarg3_, long jarg4, CString jarg4_)
	{
		// No RCS configuration server is set in this engine: the request fails as unreachable.
		CRec params = R(jarg2);
		CProvisioning.Failure(params.I("DocumentType"), EProvisioningError.ePROVISIONING_ERROR_HOST_UNREACHABLE, 0, "", "");
	}
	public final static void CSFoneClientManager_SetActiveBuddyProfilePictureA(long jarg1, CSFoneClientManager jarg1_, long jarg2, CBlob jarg2_) { ActiveBuddy().put("Picture", Copy(R(jarg2))); }
	public final static boolean CSFoneClientManager_SetBuddyGroupMembership(long jarg1, CSFoneClientManager jarg1_, long jarg2, CSFoneBuddyId jarg2_, long jarg3, CVectorUint jarg3_)
	{
		String strId = BuddyId(jarg2);
		for (Object group : List("Groups"))
		{
			Members((CRec) group).remove(strId);
			if (L(jarg3).contains(((CRec) group).J("Id")))
			{
				Members((CRec) group).add(strId);
			}
		}
		return true;
	}
	public final static boolean CSFoneClientManager_SetCapturedStreamRenderingSurface(long jarg1, CSFoneClientManager jarg1_, Object jarg2)
	{
		CSfoneEngine.ms_runtime.put("RenderingSurface", jarg2 != null);
		return true;
	}
	public final static boolean CSFoneClientManager_SetCdgUserStateA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CString jarg3_, long jarg4, CString jarg4_, int jarg5)
	{
		// No CDG server is configured in this engine: the request is not sent.
		return false;
	}
	public final static void CSFoneClientManager_SetConnectionStateA(long jarg1, CSFoneClientManager jarg1_, int jarg2, int jarg3) { CSfoneEngine.SetConnectionState(jarg2, jarg3); }
	public final static void CSFoneClientManager_SetDefaultAudioRoute(long jarg1, CSFoneClientManager jarg1_, int jarg2) { CSfoneEngine.ms_runtime.put("DefaultAudioRoute", jarg2); }
	public final static boolean CSFoneClientManager_SetSystemTimeZone(long jarg1, CSFoneClientManager jarg1_, int jarg2)
	{
		CSfoneEngine.ms_runtime.put("TimeZoneOffsetM", jarg2);
		return true;
	}
	public final static void CSFoneClientManager_SetTelephonyNetworkTypeA(long jarg1, CSFoneClientManager jarg1_, int jarg2) { CSfoneEngine.ms_runtime.put("TelephonyNetworkType", jarg2); }
	public final static void CSFoneClientManager_StartAudioRoutesA(long jarg1, CSFoneClientManager jarg1_) { CAudioRoutes.Start(); }
	public final static void CSFoneClientManager_StartCaptureDeviceA(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("Capturing", false); }
	public final static boolean CSFoneClientManager_StartEngine__SWIG_0(long jarg1, CSFoneClientManager jarg1_, boolean jarg2) { return CSfoneEngine.StartEngine(jarg2); }
	public final static boolean CSFoneClientManager_StartEngine__SWIG_1(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.StartEngine(true); }
	public final static void CSFoneClientManager_StopCaptureDeviceA(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.put("Capturing", false); }
	public final static void CSFoneClientManager_StopEngine(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.StopEngine(); }
	public final static void CSFoneClientManager_StopPeriodicDiscoveryA(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.remove("LastCapsDiscovery"); }
	public final static boolean CSFoneClientManager_SynchronizeNodeSettings(long jarg1, CSFoneClientManager jarg1_) { return true; }
	public final static void CSFoneClientManager_TerminateMpsProvisioningA(long jarg1, CSFoneClientManager jarg1_) { CProvisioning.Terminate(); }
	public final static void CSFoneClientManager_TerminateRcsProvisioningA(long jarg1, CSFoneClientManager jarg1_) { CSfoneEngine.ms_runtime.remove("RcsOtp"); }
	public final static boolean CSFoneClientManager_Unregister(long jarg1, CSFoneClientManager jarg1_) { return CSfoneEngine.Unregister(); }
	public final static void CSFoneClientManager_UpdateActiveBuddyA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddy jarg3_)
	{
		final CRec active = ActiveBuddy();
		CRec key = (CRec) active.get("Key");
		active.putAll(Copy(R(jarg3)));
		active.put("Key", key);
		ToHandler("PresenceActiveBuddy", (ISFoneUiPresenceActiveBuddyEventHandler o) -> o.EvUpdateActiveBuddyResult(new CSFoneBuddy(H(active), false)));
	}
	public final static void CSFoneClientManager_UpdateBuddyA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddy jarg3_)
	{
		final CRec buddy = FindBuddy(BuddyId(Sub(jarg3, "Key")));
		if (buddy != null)
		{
			CRec key = (CRec) buddy.get("Key");
			buddy.putAll(Copy(R(jarg3)));
			buddy.put("Key", key);
			ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvUpdateBuddyResult(new CSFoneBuddy(H(buddy), false), EPresenceBuddyType.ePRESENCE_BUDDY_TYPE_NAB));
		}
	}
	public final static void CSFoneClientManager_UpdateMediaConfigurationA(long jarg1, CSFoneClientManager jarg1_)
	{
		// The media settings (echo cancellation, gain control, noise suppression, ...) apply to the next calls.
		CSfoneEngine.ms_runtime.put("MediaConfiguration", Copy(CSfoneEngine.ms_settings));
	}
	public final static void CSFoneClientManager_UpdateRcsCapsForNumberA(long jarg1, CSFoneClientManager jarg1_, long jarg2, SRcsContactCaps jarg2_) { List("RcsCaps").add(Copy(R(jarg2))); }
	public final static void CSFoneClientManager_UpdateStaticBuddyA(long jarg1, CSFoneClientManager jarg1_, int jarg2, long jarg3, CSFoneBuddy jarg3_)
	{
		final CRec buddy = Copy(R(jarg3));
		ToHandler("PresenceBuddyList", (ISFoneUiPresenceBuddyListEventHandler o) -> o.EvUpdateStaticBuddyResult(jarg2, new CSFoneBuddy(H(buddy), false)));
	}

	/* CSFoneSettings */
	public final static long CSFoneSettings_AddAndCommitAccount(long jarg1, CSFoneSettings jarg1_) { return H(CSfoneEngine.AddAccount()); }
	public final static void CSFoneSettings_ApplyUnlockFreeVersionOnUpgrade(long jarg1, CSFoneSettings jarg1_)
	{
		// Carries an unlock over from an upgraded edition; this engine has no earlier edition, so nothing changes.
	}
	public final static boolean CSFoneSettings_CanDoActivityVisibilityBehavior(long jarg1, CSFoneSettings jarg1_) { return S().B("CanDoActivityVisibilityBehavior"); }
	public final static boolean CSFoneSettings_CanDoNotificationDivertedCall(long jarg1, CSFoneSettings jarg1_)
	{
		// The user's choice; by default the active account's.
		int nAction = S().I("NotificationDivertedCall");
		CRec account = CSfoneEngine.GetActiveAccount();
		return nAction == CSFoneSettings.EUserSettingsActionType.eUS_ACTION_ENABLED.swigValue()
			|| (nAction == CSFoneSettings.EUserSettingsActionType.eUS_ACTION_DEFAULT.swigValue() && account != null && account.B("CallDivertedNotificationDefault"));
	}
	public final static boolean CSFoneSettings_CanHandleMultipleSipCalls(long jarg1, CSFoneSettings jarg1_) { return CSfoneNetwork.CanHandleMultipleSipCalls(); }
	public final static boolean CSFoneSettings_CanTransferSipCalls(long jarg1, CSFoneSettings jarg1_) { return CSfoneNetwork.CanTransferSipCalls(); }
	public final static boolean CSFoneSettings_CanUseActivityVisibilityFeature(long jarg1, CSFoneSettings jarg1_) { return S().B("CanUseActivityVisibilityFeature"); }
	public final static void CSFoneSettings_EnableAutomaticMicGainControl(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("EnableAutomaticMicGainControl", jarg2); }
	public final static void CSFoneSettings_EnableCallWaiting(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("EnableCallWaiting", jarg2); }
	public final static void CSFoneSettings_EnableEchoCancellation(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("EnableEchoCancellation", jarg2); }
	public final static void CSFoneSettings_EnableUnsecureIncomingCallWarning(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("UnsecureIncomingCallWarning", jarg2); }
	public final static long CSFoneSettings_GetAccountByIndex(long jarg1, CSFoneSettings jarg1_, int jarg2) { return jarg2 >= 1 && jarg2 <= CSfoneEngine.Accounts().size() ? H(CSfoneEngine.Accounts().get(jarg2 - 1)) : 0; }
	public final static long CSFoneSettings_GetAccountsCount(long jarg1, CSFoneSettings jarg1_) { return CSfoneEngine.Accounts().size(); }
	public final static long CSFoneSettings_GetActiveAccount(long jarg1, CSFoneSettings jarg1_) { return H(CSfoneEngine.GetActiveAccount()); }
	public final static boolean CSFoneSettings_GetAllow3GConnection(long jarg1, CSFoneSettings jarg1_) { return S().B("Allow3GConnection"); }
	public final static boolean CSFoneSettings_GetAllowRoaming(long jarg1, CSFoneSettings jarg1_) { return S().B("AllowRoaming"); }
	public final static boolean CSFoneSettings_GetBackgroundAllowed(long jarg1, CSFoneSettings jarg1_) { return S().B("BackgroundAllowed"); }
	public final static int CSFoneSettings_GetCallModeType(long jarg1, CSFoneSettings jarg1_) { return S().I("CallModeType"); }
	public final static int CSFoneSettings_GetCallQualityBadConditionThreshold(long jarg1, CSFoneSettings jarg1_) { return S().I("CallQualityBadConditionThreshold"); }
	public final static int CSFoneSettings_GetDefaultOutgoingCallMode(long jarg1, CSFoneSettings jarg1_) { return S().I("DefaultOutgoingCallMode"); }
	public final static int CSFoneSettings_GetDndMode(long jarg1, CSFoneSettings jarg1_) { return S().I("DndMode"); }
	public final static int CSFoneSettings_GetDtmfSounds(long jarg1, CSFoneSettings jarg1_) { return S().I("DtmfSounds"); }
	public final static boolean CSFoneSettings_GetExtraOptionsVisible(long jarg1, CSFoneSettings jarg1_) { return S().B("ExtraOptionsVisible"); }
	public final static int CSFoneSettings_GetGsmCallCallerIdLookupEnabled(long jarg1, CSFoneSettings jarg1_) { return S().I("GsmCallCallerIdLookup"); }
	public final static boolean CSFoneSettings_GetJoynMasterSwitch(long jarg1, CSFoneSettings jarg1_) { return S().B("JoynMasterSwitch"); }
	public final static boolean CSFoneSettings_GetMuteRingtoneOnVolumeChange(long jarg1, CSFoneSettings jarg1_) { return S().B("MuteRingtoneOnVolumeChange"); }
	public final static int CSFoneSettings_GetNoiseSuppressionMode(long jarg1, CSFoneSettings jarg1_) { return S().I("NoiseSuppressionMode"); }
	public final static int CSFoneSettings_GetNotificationDivertedCall(long jarg1, CSFoneSettings jarg1_) { return S().I("NotificationDivertedCall"); }
	public final static boolean CSFoneSettings_GetNotificationMissedCallEnable(long jarg1, CSFoneSettings jarg1_) { return S().B("NotificationMissedCallEnable"); }
	public final static boolean CSFoneSettings_GetNotificationNewMessageEnable(long jarg1, CSFoneSettings jarg1_) { return S().B("NotificationNewMessageEnable"); }
	public final static boolean CSFoneSettings_GetNotificationRegistrationEnable(long jarg1, CSFoneSettings jarg1_) { return S().B("NotificationRegistrationEnable"); }
	public final static boolean CSFoneSettings_GetNotificationVoicemailEnable(long jarg1, CSFoneSettings jarg1_) { return S().B("NotificationVoicemailEnable"); }
	public final static void CSFoneSettings_GetProviderDefaultImagesBaseUrl(long jarg1, CSFoneSettings jarg1_, long jarg2, CString jarg2_) { Out(jarg2, S().S("ProviderDefaultImagesBaseUrl")); }
	public final static void CSFoneSettings_GetProviderListFileUrl(long jarg1, CSFoneSettings jarg1_, long jarg2, CString jarg2_) { Out(jarg2, S().S("ProviderListFileUrl")); }
	public final static boolean CSFoneSettings_GetQoSAllowed(long jarg1, CSFoneSettings jarg1_) { return S().B("QoSAllowed"); }
	public final static boolean CSFoneSettings_GetQoSSettingVisibility(long jarg1, CSFoneSettings jarg1_) { return S().B("QoSSettingVisibility"); }
	public final static int CSFoneSettings_GetStartupScreen(long jarg1, CSFoneSettings jarg1_) { return S().I("StartingScreen"); }
	public final static boolean CSFoneSettings_GetUsePartialWakeLock(long jarg1, CSFoneSettings jarg1_) { return S().B("UsePartialWakeLock"); }
	public final static boolean CSFoneSettings_IsAnonymousCall(long jarg1, CSFoneSettings jarg1_) { return S().B("AnonymousCall"); }
	public final static boolean CSFoneSettings_IsAutomaticMicGainControlEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("EnableAutomaticMicGainControl"); }
	public final static boolean CSFoneSettings_IsCallWaitingEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("EnableCallWaiting"); }
	public final static boolean CSFoneSettings_IsEchoCancellationEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("EnableEchoCancellation"); }
	public final static boolean CSFoneSettings_IsFreeVersionLocked(long jarg1, CSFoneSettings jarg1_) { return CSfoneNetwork.IsFreeVersionLocked(); }
	public final static boolean CSFoneSettings_IsIncomingCallAutoAnswerEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("IncomingCallAutoAnswer"); }
	public final static boolean CSFoneSettings_IsIncomingCallAutoAnswerUserSettingEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("IncomingCallAutoAnswerUserSetting"); }
	public final static boolean CSFoneSettings_IsServerUnreachableWarningEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("ServerUnreachableWarning"); }
	public final static boolean CSFoneSettings_IsUnsecureIncomingCallWarningEnabled(long jarg1, CSFoneSettings jarg1_) { return S().B("UnsecureIncomingCallWarning"); }
	public final static boolean CSFoneSettings_IsVpnPreferred(long jarg1, CSFoneSettings jarg1_) { return S().B("VpnPreferred"); }
	public final static void CSFoneSettings_RemoveAccount(long jarg1, CSFoneSettings jarg1_, long jarg2, CSFoneAccountSettings jarg2_) { CSfoneEngine.RemoveAccount(R(jarg2)); }
	public final static void CSFoneSettings_SaveSettings(long jarg1, CSFoneSettings jarg1_) { CSfoneEngine.SaveSettings(); }
	public final static void CSFoneSettings_SetAllow3GConnection(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("Allow3GConnection", jarg2); }
	public final static void CSFoneSettings_SetAllowRoaming(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("AllowRoaming", jarg2); }
	public final static void CSFoneSettings_SetAnonymousCall(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("AnonymousCall", jarg2); }
	public final static void CSFoneSettings_SetBackgroundAllowed(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("BackgroundAllowed", jarg2); }
	public final static void CSFoneSettings_SetCanHandleMultipleSipCalls(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("CanHandleMultipleSipCalls", jarg2); }
	public final static void CSFoneSettings_SetCanTransferSipCalls(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("CanTransferSipCalls", jarg2); }
	public final static void CSFoneSettings_SetCallModeType(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("CallModeType", jarg2); }
	public final static void CSFoneSettings_SetDefaultOutgoingCallMode(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("DefaultOutgoingCallMode", jarg2); }
	public final static void CSFoneSettings_SetDtmfSounds(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("DtmfSounds", jarg2); }
	public final static void CSFoneSettings_SetGsmCallCallerIdLookupEnabled(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("GsmCallCallerIdLookup", jarg2); }
	public final static void CSFoneSettings_SetIncomingCallAutoAnswerEnabled(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("IncomingCallAutoAnswer", jarg2); }
	public final static void CSFoneSettings_SetIncomingCallAutoAnswerUserSettingEnabled(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("IncomingCallAutoAnswerUserSetting", jarg2); }
	public final static void CSFoneSettings_SetJoynMasterSwitch(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("JoynMasterSwitch", jarg2); }
	public final static void CSFoneSettings_SetNoiseSuppressionMode(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("NoiseSuppressionMode", jarg2); }
	public final static void CSFoneSettings_SetNotificationDivertedCall(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("NotificationDivertedCall", jarg2); }
	public final static void CSFoneSettings_SetNotificationMissedCallEnable(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("NotificationMissedCallEnable", jarg2); }
	public final static void CSFoneSettings_SetNotificationNewMessageEnable(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("NotificationNewMessageEnable", jarg2); }
	public final static void CSFoneSettings_SetNotificationRegistrationEnable(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("NotificationRegistrationEnable", jarg2); }
	public final static void CSFoneSettings_SetNotificationVoicemailEnable(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("NotificationVoicemailEnable", jarg2); }
	public final static void CSFoneSettings_SetPrivacyPolicyUrl(long jarg1, CSFoneSettings jarg1_, String jarg2) { S().put("PrivacyPolicyUrl", jarg2); }
	public final static void CSFoneSettings_SetProviderDefaultImagesBaseUrl(long jarg1, CSFoneSettings jarg1_, long jarg2, CString jarg2_) { S().put("ProviderDefaultImagesBaseUrl", Str(jarg2)); }
	public final static void CSFoneSettings_SetProviderListFileUrl(long jarg1, CSFoneSettings jarg1_, long jarg2, CString jarg2_) { S().put("ProviderListFileUrl", Str(jarg2)); }
	public final static void CSFoneSettings_SetQoSAllowed(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("QoSAllowed", jarg2); }
	public final static void CSFoneSettings_SetStartupScreen(long jarg1, CSFoneSettings jarg1_, int jarg2) { S().put("StartingScreen", jarg2); }
	public final static void CSFoneSettings_SetThirdPartyInfoUrl(long jarg1, CSFoneSettings jarg1_, String jarg2) { S().put("ThirdPartyInfoUrl", jarg2); }
	public final static void CSFoneSettings_SetUsePartialWakeLock(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("UsePartialWakeLock", jarg2); }
	public final static void CSFoneSettings_SetVpnPreferred(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("VpnPreferred", jarg2); }
	public final static void CSFoneSettings_UnlockFreeVersion(long jarg1, CSFoneSettings jarg1_, boolean jarg2) { S().put("FreeVersionLocked", !jarg2); }
	public final static void CSFoneSettings_UpdateActiveAccount(long jarg1, CSFoneSettings jarg1_)
	{
		CSfoneEngine.UpdateActiveAccount();
		CSfoneEngine.ResetRegistration();
	}

	/* CSFoneSettingsHelper */
	public final static boolean CSFoneSettingsHelper_Decrypt(long jarg1, CString jarg1_, long jarg2, CString jarg2_, boolean jarg3)
	{
		// jarg3: the cipher text is Base64 (the form Encrypt gives); otherwise hexadecimal.
		String strCipher = Str(jarg1);
		if (!jarg3)
		{
			byte[] ab = new java.math.BigInteger("10" + strCipher, 16).toByteArray();
			strCipher = java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(ab, 1, ab.length));
		}
		String strPlain = CSfoneEngine.Decrypt(strCipher);
		if (strPlain == null)
		{
			return false;
		}
		Out(jarg2, strPlain);
		return true;
	}
	public final static boolean CSFoneSettingsHelper_Encrypt(long jarg1, CString jarg1_, long jarg2, CString jarg2_)
	{
		String strCipher = CSfoneEngine.Encrypt(Str(jarg1));
		if (strCipher == null)
		{
			return false;
		}
		Out(jarg2, strCipher);
		return true;
	}

	/* CSFoneUiEndpoint */
	public final static void CSFoneUiEndpoint_AddObserver(long jarg1, CSFoneUiEndpoint jarg1_, long jarg2, ISFoneUiEndpointObserver jarg2_) { CSfoneEngine.AddEndpointObserver(jarg2_); }
	public final static boolean CSFoneUiEndpoint_GetCameraMuted(long jarg1, CSFoneUiEndpoint jarg1_) { return CSfoneEngine.ms_runtime.B("CameraMuted"); }
	public final static boolean CSFoneUiEndpoint_GetMicrophoneMuted(long jarg1, CSFoneUiEndpoint jarg1_) { return CSfoneEngine.ms_runtime.B("MicrophoneMuted"); }
	public final static long CSFoneUiEndpoint_Instance() { return CSfoneEngine.Singleton("UiEndpoint"); }
	public final static void CSFoneUiEndpoint_RemoveObserver(long jarg1, CSFoneUiEndpoint jarg1_, long jarg2, ISFoneUiEndpointObserver jarg2_) { CSfoneEngine.RemoveEndpointObserver(jarg2_); }
	public final static void CSFoneUiEndpoint_SetMicrophoneMuted(long jarg1, CSFoneUiEndpoint jarg1_, boolean jarg2)
	{
		CSfoneEngine.ms_runtime.put("MicrophoneMuted", jarg2);
		CSfoneEngine.NotifyMicrophoneMuted(jarg2);
	}
	public final static void CSFoneUiEndpoint_SetVolumeScaleFactor(long jarg1, CSFoneUiEndpoint jarg1_, float jarg2) { CSfoneEngine.ms_runtime.put("VolumeScaleFactor", jarg2); }

	/* CSFoneUiHelper */
	public final static long CSFoneUiHelper_GetCleanPhoneNumber(String jarg1, boolean jarg2, boolean jarg3) { return NewStr(Clean(jarg1, jarg2, jarg3)); }
	public final static long CSFoneUiHelper_GetDisplayPhoneNumber(String jarg1)
	{
		String strFormatted = jarg1 == null ? null : android.telephony.PhoneNumberUtils.formatNumber(jarg1, java.util.Locale.getDefault().getCountry());
		return NewStr(strFormatted != null ? strFormatted : jarg1);
	}
	public final static long CSFoneUiHelper_GetHttpCallbackUrl(String jarg1)
	{
		// The account's call-back URL with the number in place of %number%; empty when the account has none.
		CRec account = CSfoneEngine.GetActiveAccount();
		String strUrl = account == null ? "" : account.S("CallbackHttpUrl");
		return NewStr(strUrl.replace("%number%", android.net.Uri.encode(jarg1 == null ? "" : jarg1)));
	}
	public final static boolean CSFoneUiHelper_IsCameraAvailable() { return CSfoneEngine.ms_runtime.B("CameraAvailable"); }
	public final static boolean CSFoneUiHelper_IsHdAudioEncoding(int jarg1)
	{
		return jarg1 == EMediaEncoding.eME_G722.swigValue() || jarg1 == EMediaEncoding.eME_AMR_WB.swigValue() || jarg1 == EMediaEncoding.eME_ISAC.swigValue() || jarg1 == EMediaEncoding.eME_L16.swigValue();
	}
	public final static boolean CSFoneUiHelper_IsPhoneNumber(long jarg1, CString jarg1_)
	{
		String str = Clean(Str(jarg1), true, true);
		return !str.isEmpty() && str.matches("\\+?[0-9*#]+");
	}
	public final static boolean CSFoneUiHelper_MxTrace(int jarg1, String jarg2)
	{
		// The engine keeps no trace file of its own: the message is left to the Android log.
		return false;
	}
	public final static long CSFoneUiHelper_UpdateInlineUsernameAndPasswordIntoUrl(long jarg1, CString jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_)
	{
		// scheme://user:password@host...: the user information is replaced (removed when the user name is empty).
		String strUrl = Str(jarg3);
		int nScheme = strUrl.indexOf("://");
		if (nScheme < 0)
		{
			return NewStr(strUrl);
		}
		String strRest = strUrl.substring(nScheme + 3);
		int nAt = strRest.indexOf('@');
		int nSlash = strRest.indexOf('/');
		if (nAt >= 0 && (nSlash < 0 || nAt < nSlash))
		{
			strRest = strRest.substring(nAt + 1);
		}
		String strUser = Str(jarg1);
		String strInfo = strUser.isEmpty() ? "" : android.net.Uri.encode(strUser) + (Str(jarg2).isEmpty() ? "" : ":" + android.net.Uri.encode(Str(jarg2))) + "@";
		return NewStr(strUrl.substring(0, nScheme + 3) + strInfo + strRest);
	}

	/* CSFoneUiStateManager */
	public final static long CSFoneUiStateManager_Instance() { return CSfoneEngine.Singleton("UiStateManager"); }
	public final static void CSFoneUiStateManager_SetAudioRouteHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiAudioRouteEventHandler jarg2_) { CSfoneEngine.SetHandler("AudioRoute", jarg2_); }
	public final static void CSFoneUiStateManager_SetBceLookupHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiBceLookupHandler jarg2_) { CSfoneEngine.SetHandler("BceLookup", jarg2_); }
	public final static void CSFoneUiStateManager_SetCdgEventHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiCdgEventHandler jarg2_) { CSfoneEngine.SetHandler("Cdg", jarg2_); }
	public final static void CSFoneUiStateManager_SetDirectorySearchEventHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiDirectorySearchEventHandler jarg2_)
	{
		CSfoneEngine.SetHandler("DirectorySearch", jarg2_);
	}
	public final static void CSFoneUiStateManager_SetForwardListEventHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiForwardListEventHandler jarg2_) { CSfoneEngine.SetHandler("ForwardList", jarg2_); }
	public final static void CSFoneUiStateManager_SetMmtelSipMessageHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiMmtelSipMessageEventHandler jarg2_) { CSfoneEngine.SetHandler("MmtelSipMessage", jarg2_); }
	public final static void CSFoneUiStateManager_SetPresenceActiveBuddyHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiPresenceActiveBuddyEventHandler jarg2_)
	{
		CSfoneEngine.SetHandler("PresenceActiveBuddy", jarg2_);
	}
	public final static void CSFoneUiStateManager_SetPresenceAuthorizationListHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiPresenceAuthorizationListEventHandler jarg2_)
	{
		CSfoneEngine.SetHandler("PresenceAuthorizationList", jarg2_);
	}
	public final static void CSFoneUiStateManager_SetPresenceBuddyGroupHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiPresenceBuddyGroupEventHandler jarg2_)
	{
		CSfoneEngine.SetHandler("PresenceBuddyGroup", jarg2_);
	}
	public final static void CSFoneUiStateManager_SetPresenceBuddyListHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiPresenceBuddyListEventHandler jarg2_)
	{
		CSfoneEngine.SetHandler("PresenceBuddyList", jarg2_);
	}
	public final static void CSFoneUiStateManager_SetRcsSipOptionsHandler(long jarg1, CSFoneUiStateManager jarg1_, long jarg2, ISFoneUiRcsSipOptionsEventHandler jarg2_) { CSfoneEngine.SetHandler("RcsSipOptions", jarg2_); }

	/* CString */
	public final static String CString_CStr(long jarg1, CString jarg1_) { return Str(jarg1); }
	public final static boolean CString_IsEmpty(long jarg1, CString jarg1_) { return Str(jarg1).isEmpty(); }
	public final static void delete_CString(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CString(String jarg1) { return NewStr(jarg1); }

	/* CVectorCNameAddr */
	public final static long CVectorCNameAddr_GetSize(long jarg1, CVectorCNameAddr jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVectorCNameAddr(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVectorConstPtrSFoneBuddyId */
	public final static void delete_CVectorConstPtrSFoneBuddyId(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVectorCString */
	public final static void CVectorCString_Append(long jarg1, CVectorCString jarg1_, long jarg2, CString jarg2_) { L(jarg1).add(new CStr(Str(jarg2))); }
	public final static long CVectorCString_GetAt(long jarg1, CVectorCString jarg1_, long jarg2) { return H(L(jarg1).get((int) jarg2)); }
	public final static long CVectorCString_GetSize(long jarg1, CVectorCString jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVectorCString(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CVectorCString() { return CSfoneEngine.H(new CLst()); }

	/* CVectorEBuddyOccupation */
	public final static void CVectorEBuddyOccupation_Append(long jarg1, CVectorEBuddyOccupation jarg1_, int jarg2) { L(jarg1).add(jarg2); }
	public final static void delete_CVectorEBuddyOccupation(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CVectorEBuddyOccupation() { return CSfoneEngine.H(new CLst()); }

	/* CVectorPtrSFoneBuddy */
	public final static long CVectorPtrSFoneBuddy_GetAt(long jarg1, CVectorPtrSFoneBuddy jarg1_, long jarg2) { return H(L(jarg1).get((int) jarg2)); }
	public final static long CVectorPtrSFoneBuddy_GetSize(long jarg1, CVectorPtrSFoneBuddy jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVectorPtrSFoneBuddy(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVectorPtrSFoneBuddyId */
	public final static long CVectorPtrSFoneBuddyId_GetAt(long jarg1, CVectorPtrSFoneBuddyId jarg1_, long jarg2) { return H(L(jarg1).get((int) jarg2)); }
	public final static long CVectorPtrSFoneBuddyId_GetSize(long jarg1, CVectorPtrSFoneBuddyId jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVectorPtrSFoneBuddyId(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVectorSPersonDevicePresence */
	public final static void delete_CVectorSPersonDevicePresence(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVectorSSFoneCdgGroupEntry */
	public final static long CVectorSSFoneCdgGroupEntry_GetAt(long jarg1, CVectorSSFoneCdgGroupEntry jarg1_, long jarg2) { return H(L(jarg1).get((int) jarg2)); }
	public final static long CVectorSSFoneCdgGroupEntry_GetSize(long jarg1, CVectorSSFoneCdgGroupEntry jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVectorSSFoneCdgGroupEntry(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVectorUint */
	public final static long CVectorUint_GetAt(long jarg1, CVectorUint jarg1_, long jarg2) { return ((Number) L(jarg1).get((int) jarg2)).longValue(); }
	public final static long CVectorUint_GetSize(long jarg1, CVectorUint jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVectorUint(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVListEArsmRoute */
	public final static int CVListEArsmRoute_GetAt(long jarg1, CVListEArsmRoute jarg1_, long jarg2) { return (Integer) L(jarg1).get((int) jarg2); }
	public final static long CVListEArsmRoute_GetSize(long jarg1, CVListEArsmRoute jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVListEArsmRoute(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CVListEArsmRoute() { return CSfoneEngine.H(new CLst()); }

	/* CVListSActivityLogEvent */
	public final static void CVListSActivityLogEvent_EraseAll(long jarg1, CVListSActivityLogEvent jarg1_) { L(jarg1).clear(); }
	public final static long CVListSActivityLogEvent_GetAt(long jarg1, CVListSActivityLogEvent jarg1_, long jarg2) { return H(L(jarg1).get((int) jarg2)); }
	public final static long CVListSActivityLogEvent_GetSize(long jarg1, CVListSActivityLogEvent jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVListSActivityLogEvent(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CVListSActivityLogEvent() { return CSfoneEngine.H(new CLst()); }

	/* CVListSFoneBuddyId */
	public final static void delete_CVListSFoneBuddyId(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* CVListSImRecord */
	public final static long CVListSImRecord_GetAt(long jarg1, CVListSImRecord jarg1_, long jarg2) { return H(L(jarg1).get((int) jarg2)); }
	public final static long CVListSImRecord_GetSize(long jarg1, CVListSImRecord jarg1_) { return L(jarg1).size(); }
	public final static void delete_CVListSImRecord(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_CVListSImRecord() { return CSfoneEngine.H(new CLst()); }

	/* IActivityContact */
	public final static IActivityContact IActivityContact_GetFromCPtr(long jarg1) { return (IActivityContact) CSfoneEngine.O(jarg1); }
	public final static void IActivityContact_change_ownership(IActivityContact jarg1, long jarg2, boolean jarg3) { }
	public final static void IActivityContact_director_connect(IActivityContact jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_IActivityContact(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_IActivityContact() { return CSfoneEngine.NewRec(); }

	/* IActivityLogEntryHandler */
	public final static long IActivityLogEntryHandler_GetLogEntry(long jarg1, IActivityLogEntryHandler jarg1_) { return Sub(jarg1, "Entry"); }
	public final static void IActivityLogEntryHandler_UpdateCompleteA(long jarg1, IActivityLogEntryHandler jarg1_) { CSfoneEngine.CompleteLogEntry(jarg1); }

	/* IActivityObserver */
	public final static void IActivityObserver_EvContactChange(long jarg1, IActivityObserver jarg1_, long jarg2, CActivity jarg2_) { }
	public final static void IActivityObserver_EvDeleteActivity(long jarg1, IActivityObserver jarg1_, long jarg2, CActivity jarg2_) { }
	public final static void IActivityObserver_EvNewActivity(long jarg1, IActivityObserver jarg1_, long jarg2, CActivity jarg2_) { }
	public final static void IActivityObserver_EvStatusChange(long jarg1, IActivityObserver jarg1_, long jarg2, CActivity jarg2_, int jarg3, int jarg4) { }
	public final static void IActivityObserver_EvUpdateNoticeCount(long jarg1, IActivityObserver jarg1_) { }
	public final static void IActivityObserver_change_ownership(IActivityObserver jarg1, long jarg2, boolean jarg3) { }
	public final static void IActivityObserver_director_connect(IActivityObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_IActivityObserver(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_IActivityObserver() { return CSfoneEngine.NewRec(); }

	/* ICallActivityObserver */
	public final static void ICallActivityObserver_EvActivityTypeChange(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvAdHocConferenceStatusChanged(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvAllCallHeld(long jarg1, ICallActivityObserver jarg1_) { }
	public final static void ICallActivityObserver_EvHeldStatusChanged(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvLastAddedPersonChange(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvLocalConferenceStatusChanged(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvMediaEncodingChange(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvNewCurrentCall(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvQualityStatusChange(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvTransfereeTransferStatusChange(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static void ICallActivityObserver_EvTransferorTransferStatusChange(long jarg1, ICallActivityObserver jarg1_, long jarg2, CCallActivity jarg2_) { }
	public final static long ICallActivityObserver_SWIGUpcast(long jarg1) { return jarg1; }
	public final static void ICallActivityObserver_change_ownership(ICallActivityObserver jarg1, long jarg2, boolean jarg3) { }
	public final static void ICallActivityObserver_director_connect(ICallActivityObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ICallActivityObserver(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ICallActivityObserver() { return CSfoneEngine.NewRec(); }

	/* IChatActivityObserver */
	public final static void IChatActivityObserver_EvAddParticipantsResult(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_, boolean jarg3) { }
	public final static void IChatActivityObserver_EvChatReady(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_) { }
	public final static void IChatActivityObserver_EvChatReadyCancelled(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_) { }
	public final static void IChatActivityObserver_EvChatResumed(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_) { }
	public final static void IChatActivityObserver_EvChatTerminated(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_) { }
	public final static void IChatActivityObserver_EvGroupChatShouldReCreate(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_, long jarg3, CVectorCString jarg3_, long jarg4, CString jarg4_) { }
	public final static void IChatActivityObserver_EvNewMessage(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_, long jarg3, SImRecord jarg3_) { }
	public final static void IChatActivityObserver_EvRefreshChatNeeded(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_) { }
	public final static void IChatActivityObserver_EvTypingParticipantsUpdated(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_, long jarg3, CVectorCString jarg3_) { }
	public final static void IChatActivityObserver_EvUpdateMessage(long jarg1, IChatActivityObserver jarg1_, long jarg2, CChatActivity jarg2_, long jarg3, SImRecord jarg3_) { }
	public final static long IChatActivityObserver_SWIGUpcast(long jarg1) { return jarg1; }
	public final static void IChatActivityObserver_change_ownership(IChatActivityObserver jarg1, long jarg2, boolean jarg3) { }
	public final static void IChatActivityObserver_director_connect(IChatActivityObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_IChatActivityObserver(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_IChatActivityObserver() { return CSfoneEngine.NewRec(); }

	/* IFileTransferActivityObserver */
	public final static void IFileTransferActivityObserver_EvTransferProgressed(long jarg1, IFileTransferActivityObserver jarg1_, long jarg2, CFileTransferActivity jarg2_, float jarg3) { }
	public final static void IFileTransferActivityObserver_EvTransferRejected(long jarg1, IFileTransferActivityObserver jarg1_, long jarg2, CFileTransferActivity jarg2_, boolean jarg3) { }
	public final static void IFileTransferActivityObserver_EvTransferTerminated(long jarg1, IFileTransferActivityObserver jarg1_, long jarg2, CFileTransferActivity jarg2_) { }
	public final static long IFileTransferActivityObserver_SWIGUpcast(long jarg1) { return jarg1; }
	public final static void IFileTransferActivityObserver_change_ownership(IFileTransferActivityObserver jarg1, long jarg2, boolean jarg3) { }
	public final static void IFileTransferActivityObserver_director_connect(IFileTransferActivityObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_IFileTransferActivityObserver(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_IFileTransferActivityObserver() { return CSfoneEngine.NewRec(); }

	/* INotificationBarUi */
	public final static void INotificationBarUi_EvFileTransferCompleted(long jarg1, INotificationBarUi jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CFileTransferActivity jarg4_, long jarg5, IActivityContact jarg5_, boolean jarg6)
	{

	}
	public final static void INotificationBarUi_EvFileTransferDeleted(long jarg1, INotificationBarUi jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CFileTransferActivity jarg4_, long jarg5, IActivityContact jarg5_)
	{

	}
	public final static void INotificationBarUi_EvFileTransferError(long jarg1, INotificationBarUi jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CFileTransferActivity jarg4_, long jarg5, IActivityContact jarg5_, boolean jarg6)
	{

	}
	public final static void INotificationBarUi_EvFileTransferIncomingDeclined(long jarg1, INotificationBarUi jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CFileTransferActivity jarg4_, long jarg5, IActivityContact jarg5_)
	{

	}
	public final static void INotificationBarUi_EvFileTransferProgress(long jarg1, INotificationBarUi jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CFileTransferActivity jarg4_, long jarg5, IActivityContact jarg5_, boolean jarg6, int jarg7)
	{

	}
	public final static void INotificationBarUi_EvFileTransferStarted(long jarg1, INotificationBarUi jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, long jarg4, CFileTransferActivity jarg4_, long jarg5, IActivityContact jarg5_, boolean jarg6)
	{

	}
	public final static void INotificationBarUi_change_ownership(INotificationBarUi jarg1, long jarg2, boolean jarg3) { }
	public final static void INotificationBarUi_director_connect(INotificationBarUi jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_INotificationBarUi(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_INotificationBarUi() { return CSfoneEngine.NewRec(); }

	/* ISFoneLocalBlackList */
	public final static void ISFoneLocalBlackList_AddNumber(long jarg1, ISFoneLocalBlackList jarg1_, long jarg2, CString jarg2_, long jarg3) { CSfoneEngine.AddBlackListNumber(Str(jarg2), jarg3); }
	public final static void ISFoneLocalBlackList_RemoveNumber(long jarg1, ISFoneLocalBlackList jarg1_, long jarg2, CString jarg2_) { CSfoneEngine.RemoveBlackListNumber(Str(jarg2)); }
	public final static void ISFoneLocalBlackList_GetNumbers(long jarg1, ISFoneLocalBlackList jarg1_, long jarg2, CVectorCString jarg2_)
	{
		for (CRec entry : new ArrayList<CRec>(CSfoneEngine.ms_lstBlackList))
		{
			L(jarg2).add(new CStr(entry.S("Number")));
		}
	}

	/* ISFoneUiAudioRouteEventHandler */
	public final static void ISFoneUiAudioRouteEventHandler_EvAudioRouteActivationChanged(long jarg1, ISFoneUiAudioRouteEventHandler jarg1_, int jarg2, boolean jarg3) { }
	public final static void ISFoneUiAudioRouteEventHandler_EvAudioRouteError(long jarg1, ISFoneUiAudioRouteEventHandler jarg1_, long jarg2, CListEArsmRoute jarg2_, int jarg3, int jarg4) { }
	public final static void ISFoneUiAudioRouteEventHandler_EvAudioRouteListChanged(long jarg1, ISFoneUiAudioRouteEventHandler jarg1_, long jarg2, CVListEArsmRoute jarg2_) { }
	public final static void ISFoneUiAudioRouteEventHandler_EvAudioRouteStatusUpdated(long jarg1, ISFoneUiAudioRouteEventHandler jarg1_, long jarg2, SArsmRouteStatus jarg2_) { }
	public final static void ISFoneUiAudioRouteEventHandler_change_ownership(ISFoneUiAudioRouteEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiAudioRouteEventHandler_director_connect(ISFoneUiAudioRouteEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiAudioRouteEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiAudioRouteEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiBceLookupHandler */
	public final static long ISFoneUiBceLookupHandler_EvGetActivityContactFromBuddy(long jarg1, ISFoneUiBceLookupHandler jarg1_, long jarg2, CActivity jarg2_, long jarg3, CSFoneBuddy jarg3_) { return 0; }
	public final static boolean ISFoneUiBceLookupHandler_EvIsLookupRequired(long jarg1, ISFoneUiBceLookupHandler jarg1_, long jarg2, CActivity jarg2_) { return false; }
	public final static void ISFoneUiBceLookupHandler_change_ownership(ISFoneUiBceLookupHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiBceLookupHandler_director_connect(ISFoneUiBceLookupHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiBceLookupHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiBceLookupHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiCdgEventHandler */
	public final static void ISFoneUiCdgEventHandler_EvGetCdgGlobalUserStateResult(long jarg1, ISFoneUiCdgEventHandler jarg1_, int jarg2, long jarg3, SSFoneCdgOperationResult jarg3_, int jarg4) { }
	public final static void ISFoneUiCdgEventHandler_EvGetCdgListResult(long jarg1, ISFoneUiCdgEventHandler jarg1_, int jarg2, long jarg3, SSFoneCdgOperationResult jarg3_, long jarg4, CVectorSSFoneCdgGroupEntry jarg4_) { }
	public final static void ISFoneUiCdgEventHandler_EvSetCdgUserStateResult(long jarg1, ISFoneUiCdgEventHandler jarg1_, int jarg2, long jarg3, SSFoneCdgOperationResult jarg3_) { }
	public final static void ISFoneUiCdgEventHandler_change_ownership(ISFoneUiCdgEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiCdgEventHandler_director_connect(ISFoneUiCdgEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiCdgEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiCdgEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiDirectorySearchEventHandler */
	public final static void ISFoneUiDirectorySearchEventHandler_EvDirectorySearchCancelled(long jarg1, ISFoneUiDirectorySearchEventHandler jarg1_, int jarg2) { }
	public final static void ISFoneUiDirectorySearchEventHandler_EvDirectorySearchCompleted(long jarg1, ISFoneUiDirectorySearchEventHandler jarg1_, int jarg2, long jarg3, CVectorPtrSFoneBuddy jarg3_, long jarg4, long jarg5, long jarg6, CString jarg6_, long jarg7)
	{

	}
	public final static void ISFoneUiDirectorySearchEventHandler_change_ownership(ISFoneUiDirectorySearchEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiDirectorySearchEventHandler_director_connect(ISFoneUiDirectorySearchEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiDirectorySearchEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiDirectorySearchEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiEndpointEvents */
	public final static void ISFoneUiEndpointEvents_HandleSFoneUiEndpointEvent(long jarg1, ISFoneUiEndpointEvents jarg1_, int jarg2) { CAudioRoutes.Event(jarg2); }

	/* ISFoneUiEndpointObserver */
	public final static void ISFoneUiEndpointObserver_EvCameraMuted(long jarg1, ISFoneUiEndpointObserver jarg1_, boolean jarg2) { }
	public final static void ISFoneUiEndpointObserver_EvLoudSpeakerActivated(long jarg1, ISFoneUiEndpointObserver jarg1_, boolean jarg2) { }
	public final static void ISFoneUiEndpointObserver_EvMicrophoneMuted(long jarg1, ISFoneUiEndpointObserver jarg1_, boolean jarg2) { }
	public final static void ISFoneUiEndpointObserver_change_ownership(ISFoneUiEndpointObserver jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiEndpointObserver_director_connect(ISFoneUiEndpointObserver jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiEndpointObserver(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiEndpointObserver() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiForwardListEventHandler */
	public final static void ISFoneUiForwardListEventHandler_EvAddToForwardListResult(long jarg1, ISFoneUiForwardListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiForwardListEventHandler_EvGetForwardList(long jarg1, ISFoneUiForwardListEventHandler jarg1_, long jarg2, CVectorPtrSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiForwardListEventHandler_EvRemoveFromForwardListResult(long jarg1, ISFoneUiForwardListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiForwardListEventHandler_change_ownership(ISFoneUiForwardListEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiForwardListEventHandler_director_connect(ISFoneUiForwardListEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiForwardListEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiForwardListEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiMmtelSipMessageEventHandler */
	public final static void ISFoneUiMmtelSipMessageEventHandler_EvNewMmtelSipMessage(long jarg1, ISFoneUiMmtelSipMessageEventHandler jarg1_, long jarg2, CString jarg2_) { }
	public final static void ISFoneUiMmtelSipMessageEventHandler_change_ownership(ISFoneUiMmtelSipMessageEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiMmtelSipMessageEventHandler_director_connect(ISFoneUiMmtelSipMessageEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiMmtelSipMessageEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiMmtelSipMessageEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiPresenceActiveBuddyEventHandler */
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_EvGetActiveBuddy(long jarg1, ISFoneUiPresenceActiveBuddyEventHandler jarg1_, long jarg2, CSFoneBuddy jarg2_) { }
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_EvPublicUserIdentityListUpdate(long jarg1, ISFoneUiPresenceActiveBuddyEventHandler jarg1_, long jarg2, CVectorCNameAddr jarg2_) { }
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_EvUnhandledPresenceError(long jarg1, ISFoneUiPresenceActiveBuddyEventHandler jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_) { }
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_EvUpdateActiveBuddyResult(long jarg1, ISFoneUiPresenceActiveBuddyEventHandler jarg1_, long jarg2, CSFoneBuddy jarg2_) { }
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_EvUpdatePresenceStateStatus(long jarg1, ISFoneUiPresenceActiveBuddyEventHandler jarg1_, int jarg2) { }
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_change_ownership(ISFoneUiPresenceActiveBuddyEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiPresenceActiveBuddyEventHandler_director_connect(ISFoneUiPresenceActiveBuddyEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiPresenceActiveBuddyEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiPresenceActiveBuddyEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiPresenceAuthorizationListEventHandler */
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_EvAddToBlackListResult(long jarg1, ISFoneUiPresenceAuthorizationListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_EvAddToWhiteListResult(long jarg1, ISFoneUiPresenceAuthorizationListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_EvAuthorizationRequired(long jarg1, ISFoneUiPresenceAuthorizationListEventHandler jarg1_, long jarg2, CVectorPtrSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_EvGetLocalPresenceAuthorizationLists(long jarg1, ISFoneUiPresenceAuthorizationListEventHandler jarg1_, long jarg2, CVectorPtrSFoneBuddyId jarg2_, long jarg3, CVectorPtrSFoneBuddyId jarg3_)
	{

	}
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_EvRemoveFromBlackListResult(long jarg1, ISFoneUiPresenceAuthorizationListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_EvRemoveFromWhiteListResult(long jarg1, ISFoneUiPresenceAuthorizationListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_change_ownership(ISFoneUiPresenceAuthorizationListEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiPresenceAuthorizationListEventHandler_director_connect(ISFoneUiPresenceAuthorizationListEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiPresenceAuthorizationListEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiPresenceAuthorizationListEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiPresenceBuddyGroupEventHandler */
	public final static void ISFoneUiPresenceBuddyGroupEventHandler_EvBuddyChangedGroupMembership(long jarg1, ISFoneUiPresenceBuddyGroupEventHandler jarg1_, int jarg2, long jarg3, CSFoneBuddyId jarg3_, long jarg4, CVectorUint jarg4_)
	{

	}
	public final static void ISFoneUiPresenceBuddyGroupEventHandler_EvGetBuddyGroupInformationsResult(long jarg1, ISFoneUiPresenceBuddyGroupEventHandler jarg1_, int jarg2, long jarg3, long jarg4, SSFoneBuddyGroupInformations jarg4_)
	{

	}
	public final static void ISFoneUiPresenceBuddyGroupEventHandler_EvGetBuddyGroupListResult(long jarg1, ISFoneUiPresenceBuddyGroupEventHandler jarg1_, int jarg2, long jarg3, CVectorUint jarg3_, long jarg4, SSFoneBuddyGroupInfoResult jarg4_)
	{

	}
	public final static void ISFoneUiPresenceBuddyGroupEventHandler_EvGetBuddyGroupMembersResult(long jarg1, ISFoneUiPresenceBuddyGroupEventHandler jarg1_, int jarg2, long jarg3, long jarg4, CVListSFoneBuddyId jarg4_) { }
	public final static void ISFoneUiPresenceBuddyGroupEventHandler_change_ownership(ISFoneUiPresenceBuddyGroupEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiPresenceBuddyGroupEventHandler_director_connect(ISFoneUiPresenceBuddyGroupEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiPresenceBuddyGroupEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiPresenceBuddyGroupEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiPresenceBuddyListEventHandler */
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvActiveBuddyPresenceMessageUpdate(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CString jarg2_, long jarg3, CString jarg3_, boolean jarg4, boolean jarg5)
	{

	}
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvActiveBuddyPresenceStateUpdate(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, int jarg2, boolean jarg3) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvAddBuddyResult(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvBuddyDevicePresenceChanged(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CVectorSPersonDevicePresence jarg2_, long jarg3, CSFoneBuddyId jarg3_, int jarg4)
	{

	}
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvBuddyLocationChanged(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, SPidfLocation jarg2_, int jarg3, long jarg4, CSFoneBuddyId jarg4_, int jarg5)
	{

	}
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvBuddyOccupationsUpdated(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CVectorEBuddyOccupation jarg2_, long jarg3, CSFoneBuddyId jarg3_, int jarg4)
	{

	}
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvBuddyProfilePictureChanged(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_, int jarg3) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvGetLocalBuddyList(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CVectorPtrSFoneBuddy jarg2_) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvRemoveBuddyResult(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvSubscribedPresenceCapabilitiesUpdate(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_, int jarg3, long jarg4) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvSubscribedPresenceMessageUpdate(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_, int jarg3, long jarg4, CString jarg4_)
	{

	}
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvSubscribedPresenceStateUpdate(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddyId jarg2_, int jarg3, int jarg4) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvSubscriptionStatus(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, int jarg2) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvUpdateBuddyResult(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, long jarg2, CSFoneBuddy jarg2_, int jarg3) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvUpdateStaticBuddyResult(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, int jarg2, long jarg3, CSFoneBuddy jarg3_) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_EvWinfoSubscriptionStatus(long jarg1, ISFoneUiPresenceBuddyListEventHandler jarg1_, int jarg2) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_change_ownership(ISFoneUiPresenceBuddyListEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiPresenceBuddyListEventHandler_director_connect(ISFoneUiPresenceBuddyListEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiPresenceBuddyListEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiPresenceBuddyListEventHandler() { return CSfoneEngine.NewRec(); }

	/* ISFoneUiRcsSipOptionsEventHandler */
	public final static void ISFoneUiRcsSipOptionsEventHandler_EvRcsSipOptionsCapabilitiesUpdated(long jarg1, ISFoneUiRcsSipOptionsEventHandler jarg1_, long jarg2, SRcsContactCaps jarg2_) { }
	public final static void ISFoneUiRcsSipOptionsEventHandler_EvRcsSipOptionsPeriodicDiscoveryGetNextContact(long jarg1, ISFoneUiRcsSipOptionsEventHandler jarg1_) { }
	public final static void ISFoneUiRcsSipOptionsEventHandler_change_ownership(ISFoneUiRcsSipOptionsEventHandler jarg1, long jarg2, boolean jarg3) { }
	public final static void ISFoneUiRcsSipOptionsEventHandler_director_connect(ISFoneUiRcsSipOptionsEventHandler jarg1, long jarg2, boolean jarg3, boolean jarg4) { CSfoneEngine.Connect(jarg2, jarg1); }
	public final static void delete_ISFoneUiRcsSipOptionsEventHandler(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_ISFoneUiRcsSipOptionsEventHandler() { return CSfoneEngine.NewRec(); }

	/* SActivityLogEvent */
	public final static long SActivityLogEvent_Caption_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).Field("Caption"); }
	public final static void SActivityLogEvent_ContactId_set(long jarg1, SActivityLogEvent jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("ContactId", Str(jarg2)); }
	public final static long SActivityLogEvent_EventType_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).J("EventType"); }
	public final static long SActivityLogEvent_Extra_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).Field("Extra"); }
	public final static long SActivityLogEvent_FreeText_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).Field("FreeText"); }
	public final static void SActivityLogEvent_FreeText_set(long jarg1, SActivityLogEvent jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("FreeText", Str(jarg2)); }
	public final static long SActivityLogEvent_GetForwarder(long jarg1, SActivityLogEvent jarg1_, long jarg2)
	{
		ArrayList<String> lst = CSfoneEngine.Forwarders(R(jarg1));
		return NewStr(jarg2 >= 0 && jarg2 < lst.size() ? lst.get((int) jarg2) : "");
	}
	public final static long SActivityLogEvent_GetForwarderCount(long jarg1, SActivityLogEvent jarg1_) { return CSfoneEngine.Forwarders(R(jarg1)).size(); }
	public final static boolean SActivityLogEvent_IsEventType(long jarg1, SActivityLogEvent jarg1_, long jarg2) { return (R(jarg1).J("EventType") & jarg2) != 0; }
	public final static boolean SActivityLogEvent_IsGroup_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).B("IsGroup"); }
	public final static long SActivityLogEvent_Length_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).J("Length"); }
	public final static long SActivityLogEvent_Peer_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).Field("Peer"); }
	public final static long SActivityLogEvent_StartTime_get(long jarg1, SActivityLogEvent jarg1_)
	{
		java.util.Calendar time = java.util.Calendar.getInstance();
		time.setTimeInMillis(R(jarg1).J("StartTime"));
		return H(new CRec().Set("Year", time.get(java.util.Calendar.YEAR)).Set("Month", time.get(java.util.Calendar.MONTH) + 1).Set("Day", time.get(java.util.Calendar.DAY_OF_MONTH))
			.Set("Hour", time.get(java.util.Calendar.HOUR_OF_DAY)).Set("Min", time.get(java.util.Calendar.MINUTE)).Set("Sec", time.get(java.util.Calendar.SECOND)));
	}
	public final static long SActivityLogEvent_UnreadCount_get(long jarg1, SActivityLogEvent jarg1_) { return R(jarg1).J("UnreadCount"); }
	public final static void delete_SActivityLogEvent(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_SActivityLogEvent() { return CSfoneEngine.NewRec(); }

	/* SArsmRouteStatus */
	public final static boolean SArsmRouteStatus_Active_get(long jarg1, SArsmRouteStatus jarg1_) { return R(jarg1).B("Active"); }
	public final static void SArsmRouteStatus_Active_set(long jarg1, SArsmRouteStatus jarg1_, boolean jarg2) { R(jarg1).put("Active", jarg2); }
	public final static int SArsmRouteStatus_AudioRoute_get(long jarg1, SArsmRouteStatus jarg1_) { return R(jarg1).I("AudioRoute"); }
	public final static void SArsmRouteStatus_AudioRoute_set(long jarg1, SArsmRouteStatus jarg1_, int jarg2) { R(jarg1).put("AudioRoute", jarg2); }
	public final static boolean SArsmRouteStatus_Enabled_get(long jarg1, SArsmRouteStatus jarg1_) { return R(jarg1).B("Enabled"); }
	public final static void SArsmRouteStatus_Enabled_set(long jarg1, SArsmRouteStatus jarg1_, boolean jarg2) { R(jarg1).put("Enabled", jarg2); }
	public final static boolean SArsmRouteStatus_Muted_get(long jarg1, SArsmRouteStatus jarg1_) { return R(jarg1).B("Muted"); }
	public final static void SArsmRouteStatus_Muted_set(long jarg1, SArsmRouteStatus jarg1_, boolean jarg2) { R(jarg1).put("Muted", jarg2); }
	public final static void SArsmRouteStatus_Reset(long jarg1, SArsmRouteStatus jarg1_) { R(jarg1).clear(); }
	public final static long SArsmRouteStatus_copyFrom(long jarg1, SArsmRouteStatus jarg1_, long jarg2, SArsmRouteStatus jarg2_)
	{
		R(jarg1).Assign(R(jarg2));
		return jarg1;
	}
	public final static void delete_SArsmRouteStatus(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_SArsmRouteStatus__SWIG_0() { return CSfoneEngine.NewRec(); }
	public final static long new_SArsmRouteStatus__SWIG_1(long jarg1, SArsmRouteStatus jarg1_) { return H(Copy(R(jarg1))); }

	/* SCaptureDeviceInfo */
	public final static void delete_SCaptureDeviceInfo(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SConfMember */
	public final static long SConfMember_Peer_get(long jarg1, SConfMember jarg1_) { return R(jarg1).Field("Peer"); }
	public final static void delete_SConfMember(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SContactId */
	public final static void SContactId_Id_set(long jarg1, SContactId jarg1_, long jarg2) { R(jarg1).put("Id", jarg2); }
	public final static void delete_SContactId(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_SContactId() { return CSfoneEngine.NewRec(); }

	/* SDateTime */
	public final static int SDateTime_Day_get(long jarg1, SDateTime jarg1_) { return R(jarg1).I("Day"); }
	public final static int SDateTime_Hour_get(long jarg1, SDateTime jarg1_) { return R(jarg1).I("Hour"); }
	public final static int SDateTime_Min_get(long jarg1, SDateTime jarg1_) { return R(jarg1).I("Min"); }
	public final static int SDateTime_Month_get(long jarg1, SDateTime jarg1_) { return R(jarg1).I("Month"); }
	public final static int SDateTime_Sec_get(long jarg1, SDateTime jarg1_) { return R(jarg1).I("Sec"); }
	public final static int SDateTime_Year_get(long jarg1, SDateTime jarg1_) { return R(jarg1).I("Year"); }
	public final static void delete_SDateTime(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SFoneEngine */
	public final static long uBLOCKED_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lBLOCKED; }
	public final static long uCHAT_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lCHAT; }
	public final static long uDECLINED_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lDECLINED; }
	public final static long uFAILED_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lFAILED; }
	public final static long uFILE_TRANSFER_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lFILE_TRANSFER; }
	public final static long uINBOUND_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lINBOUND; }
	public final static long uLIVE_VIDEO_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lLIVE_VIDEO; }
	public final static long uMISSED_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lMISSED; }
	public final static long uOUTBOUND_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lOUTBOUND; }
	public final static long uVIDEO_CALL_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lVIDEO_CALL; }
	public final static long uVOICE_CALL_ACTIVITY_LOG_get() { return CSfoneEngine.ms_lVOICE_CALL; }

	/* SImRecord */
	public final static int SImRecord_Direction_get(long jarg1, SImRecord jarg1_) { return R(jarg1).I("Direction"); }
	public final static long SImRecord_Text_get(long jarg1, SImRecord jarg1_) { return R(jarg1).Field("Text"); }
	public final static int SImRecord_Type_get(long jarg1, SImRecord jarg1_) { return R(jarg1).I("Type"); }
	public final static void delete_SImRecord(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SPidfLocation */
	public final static void SPidfLocation_Altitude_set(long jarg1, SPidfLocation jarg1_, float jarg2) { R(jarg1).put("Altitude", jarg2); }
	public final static void SPidfLocation_DescriptionCity_set(long jarg1, SPidfLocation jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("DescriptionCity", Str(jarg2)); }
	public final static void SPidfLocation_DescriptionCountry_set(long jarg1, SPidfLocation jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("DescriptionCountry", Str(jarg2)); }
	public final static void SPidfLocation_DescriptionRegion_set(long jarg1, SPidfLocation jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("DescriptionRegion", Str(jarg2)); }
	public final static void SPidfLocation_Latitude_set(long jarg1, SPidfLocation jarg1_, float jarg2) { R(jarg1).put("Latitude", jarg2); }
	public final static void SPidfLocation_Longitude_set(long jarg1, SPidfLocation jarg1_, float jarg2) { R(jarg1).put("Longitude", jarg2); }
	public final static void delete_SPidfLocation(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_SPidfLocation() { return CSfoneEngine.NewRec(); }

	/* SProvisioningFailureParams */
	public final static int SProvisioningFailureParams_DocumentType_get(long jarg1, SProvisioningFailureParams jarg1_) { return R(jarg1).I("DocumentType"); }
	public final static int SProvisioningFailureParams_ErrorCode_get(long jarg1, SProvisioningFailureParams jarg1_) { return R(jarg1).I("ErrorCode"); }
	public final static int SProvisioningFailureParams_ErrorType_get(long jarg1, SProvisioningFailureParams jarg1_) { return R(jarg1).I("ErrorType"); }
	public final static long SProvisioningFailureParams_Message_get(long jarg1, SProvisioningFailureParams jarg1_) { return R(jarg1).Field("Message"); }
	public final static long SProvisioningFailureParams_Title_get(long jarg1, SProvisioningFailureParams jarg1_) { return R(jarg1).Field("Title"); }
	public final static void delete_SProvisioningFailureParams(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SProvisioningRequestParams */
	public final static void SProvisioningRequestParams_AuthenticateServer_set(long jarg1, SProvisioningRequestParams jarg1_, boolean jarg2) { R(jarg1).put("AuthenticateServer", jarg2); }
	public final static void SProvisioningRequestParams_ClientAppName_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("ClientAppName", Str(jarg2)); }
	public final static void SProvisioningRequestParams_ClientAppVersion_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("ClientAppVersion", Str(jarg2)); }
	public final static void SProvisioningRequestParams_DocumentType_set(long jarg1, SProvisioningRequestParams jarg1_, int jarg2) { R(jarg1).put("DocumentType", jarg2); }
	public final static void SProvisioningRequestParams_ETag_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("ETag", Str(jarg2)); }
	public final static void SProvisioningRequestParams_Locale_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("Locale", Str(jarg2)); }
	public final static void SProvisioningRequestParams_MsIsdn_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("MsIsdn", Str(jarg2)); }
	public final static void SProvisioningRequestParams_Password_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("Password", Str(jarg2)); }
	public final static void SProvisioningRequestParams_PemTrustedCerts_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("PemTrustedCerts", Str(jarg2)); }
	public final static void SProvisioningRequestParams_TerminalId_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("TerminalId", Str(jarg2)); }
	public final static void SProvisioningRequestParams_TerminalModel_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("TerminalModel", Str(jarg2)); }
	public final static void SProvisioningRequestParams_TerminalOS_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("TerminalOS", Str(jarg2)); }
	public final static void SProvisioningRequestParams_TerminalSwVersion_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("TerminalSwVersion", Str(jarg2)); }
	public final static void SProvisioningRequestParams_Token_set(long jarg1, SProvisioningRequestParams jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("Token", Str(jarg2)); }
	public final static void SProvisioningRequestParams_Version_set(long jarg1, SProvisioningRequestParams jarg1_, int jarg2) { R(jarg1).put("Version", jarg2); }
	public final static void delete_SProvisioningRequestParams(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_SProvisioningRequestParams() { return CSfoneEngine.NewRec(); }

	/* SProvisioningResponseAppUpdateNotifParams */
	public final static boolean SProvisioningResponseAppUpdateNotifParams_Mandatory_get(long jarg1, SProvisioningResponseAppUpdateNotifParams jarg1_) { return R(jarg1).B("Mandatory"); }
	public final static long SProvisioningResponseAppUpdateNotifParams_Message_get(long jarg1, SProvisioningResponseAppUpdateNotifParams jarg1_) { return R(jarg1).Field("Message"); }
	public final static long SProvisioningResponseAppUpdateNotifParams_Url_get(long jarg1, SProvisioningResponseAppUpdateNotifParams jarg1_) { return R(jarg1).Field("Url"); }
	public final static long SProvisioningResponseAppUpdateNotifParams_Version_get(long jarg1, SProvisioningResponseAppUpdateNotifParams jarg1_) { return R(jarg1).Field("Version"); }
	public final static void delete_SProvisioningResponseAppUpdateNotifParams(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SProvisioningResponseParams */
	public final static long SProvisioningResponseParams_AppUpdateNotifParams_get(long jarg1, SProvisioningResponseParams jarg1_) { return Sub(jarg1, "AppUpdateNotifParams"); }
	public final static int SProvisioningResponseParams_DocumentType_get(long jarg1, SProvisioningResponseParams jarg1_) { return R(jarg1).I("DocumentType"); }
	public final static long SProvisioningResponseParams_ETag_get(long jarg1, SProvisioningResponseParams jarg1_) { return R(jarg1).Field("ETag"); }
	public final static long SProvisioningResponseParams_RcsSettingParams_Message_get(long jarg1, SProvisioningResponseParams_RcsSettingParams jarg1_) { return R(jarg1).Field("Message"); }
	public final static long SProvisioningResponseParams_RcsSettingParams_Title_get(long jarg1, SProvisioningResponseParams_RcsSettingParams jarg1_) { return R(jarg1).Field("Title"); }
	public final static long SProvisioningResponseParams_RcsSettingParams_Token_get(long jarg1, SProvisioningResponseParams_RcsSettingParams jarg1_) { return R(jarg1).Field("Token"); }
	public final static int SProvisioningResponseParams_RcsSettingParams_Version_get(long jarg1, SProvisioningResponseParams_RcsSettingParams jarg1_) { return R(jarg1).I("Version"); }
	public final static long SProvisioningResponseParams_RcsSettingParams_get(long jarg1, SProvisioningResponseParams jarg1_) { return Sub(jarg1, "RcsSettingParams"); }
	public final static long SProvisioningResponseParams_TAndCParams_Message_get(long jarg1, SProvisioningResponseParams_TAndCParams jarg1_) { return R(jarg1).Field("Message"); }
	public final static long SProvisioningResponseParams_TAndCParams_get(long jarg1, SProvisioningResponseParams jarg1_) { return Sub(jarg1, "TAndCParams"); }
	public final static void delete_SProvisioningResponseParams(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SProvisioningResponseParams_RcsSettingParams */
	public final static void delete_SProvisioningResponseParams_RcsSettingParams(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SProvisioningResponseParams_TAndCParams */
	public final static void delete_SProvisioningResponseParams_TAndCParams(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SRcsContactCaps */
	public final static long SRcsContactCaps_Capabilities_get(long jarg1, SRcsContactCaps jarg1_) { return R(jarg1).J("Capabilities"); }
	public final static long SRcsContactCaps_PhoneNumber_get(long jarg1, SRcsContactCaps jarg1_) { return R(jarg1).Field("PhoneNumber"); }
	public final static void delete_SRcsContactCaps(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SRegistrationCapabilities */
	public final static boolean SRegistrationCapabilities_CanInvite_get(long jarg1, SRegistrationCapabilities jarg1_) { return R(jarg1).B("CanInvite"); }
	public final static void delete_SRegistrationCapabilities(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SSessionInfos */
	public final static long SSessionInfos_GroupSubject_get(long jarg1, SSessionInfos jarg1_) { return R(jarg1).Field("GroupSubject"); }
	public final static void SSessionInfos_GroupSubject_set(long jarg1, SSessionInfos jarg1_, long jarg2, CString jarg2_) { R(jarg1).put("GroupSubject", Str(jarg2)); }
	public final static boolean SSessionInfos_Group_get(long jarg1, SSessionInfos jarg1_) { return R(jarg1).B("Group"); }
	public final static void SSessionInfos_Group_set(long jarg1, SSessionInfos jarg1_, boolean jarg2) { R(jarg1).put("Group", jarg2); }
	public final static boolean SSessionInfos_IsEmergency_get(long jarg1, SSessionInfos jarg1_) { return R(jarg1).B("IsEmergency"); }
	public final static void SSessionInfos_IsEmergency_set(long jarg1, SSessionInfos jarg1_, boolean jarg2) { R(jarg1).put("IsEmergency", jarg2); }
	public final static void delete_SSessionInfos(long jarg1) { CSfoneEngine.Free(jarg1); }
	public final static long new_SSessionInfos() { return CSfoneEngine.NewRec(); }

	/* SSFoneBuddyGroupInfoResult */
	public final static void delete_SSFoneBuddyGroupInfoResult(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SSFoneBuddyGroupInformations */
	public final static void delete_SSFoneBuddyGroupInformations(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SSFoneCdgGroupEntry */
	public final static long SSFoneCdgGroupEntry_GroupMsisdn_get(long jarg1, SSFoneCdgGroupEntry jarg1_) { return R(jarg1).Field("GroupMsisdn"); }
	public final static long SSFoneCdgGroupEntry_GroupName_get(long jarg1, SSFoneCdgGroupEntry jarg1_) { return R(jarg1).Field("GroupName"); }
	public final static int SSFoneCdgGroupEntry_UserState_get(long jarg1, SSFoneCdgGroupEntry jarg1_) { return R(jarg1).I("UserState"); }
	public final static void delete_SSFoneCdgGroupEntry(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SSFoneCdgOperationResult */
	public final static void delete_SSFoneCdgOperationResult(long jarg1) { CSfoneEngine.Free(jarg1); }

	/* SSFoneTimValidateCodeRequest */
	public final static void delete_SSFoneTimValidateCodeRequest(long jarg1) { CSfoneEngine.Free(jarg1); }

	/*-------------------------------------------------------------------------------------------
	 HTTP provisioning (MPS)
	 -------------------------------------------------------------------------------------------*/

	/**
	 * A provisioning request is an HTTP GET of the base URL with the request values in the query (they come
	 * URI-encoded), the URL's user information as Basic authentication and the ETag as If-None-Match. It runs
	 * on its own thread; the answer comes back on the main Looper as eHTTP_PROVISIONING_RESPONSE (a settings
	 * document is applied first, see CSfoneLibrary.ApplyProvisionedSettings) or eHTTP_PROVISIONING_FAILURE.
	 */
	private static final class CProvisioning
	{
		private static final String[] ms_astrQUERY = { "Version", "version", "Token", "token", "MsIsdn", "msisdn", "Password", "password", "TerminalId", "terminal_id",
			"TerminalModel", "terminal_model", "TerminalOS", "terminal_os", "TerminalSwVersion", "terminal_sw_version", "ClientAppName", "client_app_name",
			"ClientAppVersion", "client_app_version", "Locale", "locale" };
		private static final String[] ms_astrDOCUMENTS = { "settings", "tandc", "appupdate" };
		/** Number of the running request; a terminated request's answer is dropped. */
		private static int ms_nRequest;

		static void Send(final CRec params, final String strUrl)
		{
			final int nRequest;
			synchronized (CProvisioning.class)
			{
				nRequest = ++ms_nRequest;
			}
			new Thread(() -> Run(nRequest, params, strUrl), "SFoneProvisioning").start();
		}

		static synchronized void Terminate()
		{
			ms_nRequest++;
		}

		private static synchronized boolean IsCurrent(int nRequest)
		{
			return nRequest == ms_nRequest;
		}

		private static void Run(final int nRequest, CRec params, String strUrl)
		{
			final int nDocument = params.I("DocumentType");
			try
			{
				StringBuilder sbQuery = new StringBuilder("document=" + ms_astrDOCUMENTS[nDocument]);
				for (int i = 0; i < ms_astrQUERY.length; i += 2)
				{
					if (params.containsKey(ms_astrQUERY[i]))
					{
						sbQuery.append('&').append(ms_astrQUERY[i + 1]).append('=').append(params.S(ms_astrQUERY[i]));
					}
				}
				URL url = new URL(strUrl + (strUrl.contains("?") ? "&" : "?") + sbQuery);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				if (url.getUserInfo() != null)
				{
					String strUser = android.net.Uri.decode(url.getUserInfo());
					connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(strUser.getBytes("UTF-8")));
				}
				if (!params.S("ETag").isEmpty())
				{
					connection.setRequestProperty("If-None-Match", android.net.Uri.decode(params.S("ETag")));
				}
				final int nCode = connection.getResponseCode();
				InputStream in = nCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] abBuffer = new byte[4096];
				for (int n; in != null && (n = in.read(abBuffer)) > 0;)
				{
					out.write(abBuffer, 0, n);
				}
				connection.disconnect();
				final byte[] abBody = out.toByteArray();
				final String strETag = connection.getHeaderField("ETag") != null ? connection.getHeaderField("ETag") : android.net.Uri.decode(params.S("ETag"));
				CSfoneEngine.Post(() -> Answer(nRequest, nDocument, nCode, abBody, strETag));
			}
			catch (Exception e)
			{
				CSfoneEngine.Post(() ->
				{
					if (IsCurrent(nRequest))
					{
						Failure(nDocument, EProvisioningError.ePROVISIONING_ERROR_HOST_UNREACHABLE, 0, "", "");
					}
				});
			}
		}

		/** On the main Looper: the server's answer becomes the engine's signal. */
		@SuppressWarnings("unchecked")
		private static void Answer(int nRequest, int nDocument, int nCode, byte[] abBody, String strETag)
		{
			if (!IsCurrent(nRequest))
			{
				return;
			}
			if (nCode >= 300 && nCode != 304)
			{
				ArrayList<String> lstError = (ArrayList<String>) CSfoneLibrary.ParseProvisionedError(abBody);
				Failure(nDocument, nCode >= 500 ? EProvisioningError.ePROVISIONING_ERROR_HOST_UNREACHABLE : EProvisioningError.ePROVISIONING_ERROR_USER_INACTIVE, nCode,
					lstError == null ? "" : lstError.get(0), lstError == null ? "" : lstError.get(1));
				return;
			}
			CRec response = new CRec().Set("DocumentType", nDocument).Set("ETag", strETag == null ? "" : strETag);
			boolean bApply = false;
			String strBody = new String(abBody, java.nio.charset.StandardCharsets.UTF_8);
			if (nCode != 304 && nDocument == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_SETTINGS.swigValue())
			{
				bApply = abBody.length == 0 || CSfoneLibrary.ApplyProvisionedSettings(abBody, true);
				if (!bApply)
				{
					Failure(nDocument, EProvisioningError.ePROVISIONING_ERROR_XML_INVALID, nCode, "", "");
					return;
				}
				// The session values (not settings) come in the document's Provisioning element.
				if (CSfoneEngine.XmlText(abBody, "Provisioning") != null)
				{
					String strVersion = CSfoneEngine.XmlText(abBody, "Version");
					response.put("RcsSettingParams", new CRec().Set("Version", strVersion == null ? 0 : Integer.parseInt(strVersion))
						.Set("Token", Text(abBody, "Token")).Set("Title", Text(abBody, "Title")).Set("Message", Text(abBody, "Message")));
				}
			}
			else if (nDocument == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_TERMS_AND_CONDITIONS.swigValue())
			{
				response.put("TAndCParams", new CRec().Set("Message", nCode == 304 ? "" : strBody));
			}
			else if (nDocument == EProvisioningDocumentType.ePROVISIONING_DOCUMENT_TYPE_APP_UPDATE_NOTIFICATION.swigValue())
			{
				response.put("AppUpdateNotifParams", new CRec().Set("Version", CSfoneEngine.XmlText(abBody, "Version")).Set("Url", CSfoneEngine.XmlText(abBody, "Url"))
					.Set("Message", CSfoneEngine.XmlText(abBody, "Message")).Set("Mandatory", "true".equalsIgnoreCase(CSfoneEngine.XmlText(abBody, "Mandatory"))));
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("bApplySettings", bApply);
			bundle.putLong("pstResponseParams", H(response));
			CSfoneEngine.Signal(ESignalID.eHTTP_PROVISIONING_RESPONSE, bundle);
		}

		private static String Text(byte[] abBody, String strName)
		{
			String str = CSfoneEngine.XmlText(abBody, strName);
			return str == null ? "" : str;
		}

		static void Failure(int nDocument, EProvisioningError eError, int nCode, String strTitle, String strMessage)
		{
			CRec failure = new CRec().Set("DocumentType", nDocument).Set("ErrorType", eError.swigValue()).Set("ErrorCode", nCode).Set("Title", strTitle).Set("Message", strMessage);
			Bundle bundle = new Bundle();
			bundle.putLong("pstFailureParams", H(failure));
			CSfoneEngine.Signal(ESignalID.eHTTP_PROVISIONING_FAILURE, bundle);
		}
	}

	/*-------------------------------------------------------------------------------------------
	 Audio routes
	 -------------------------------------------------------------------------------------------*/

	/**
	 * The audio route manager: the enabled routes (handset and speaker, plus the headsets the UI reports
	 * plugged), the selected route, and their events to the audio route handler.
	 */
	private static final class CAudioRoutes
	{
		@SuppressWarnings("unchecked")
		private static synchronized ArrayList<Object> Enabled()
		{
			if (!(CSfoneEngine.ms_runtime.get("AudioRoutes") instanceof ArrayList))
			{
				ArrayList<Object> lst = new ArrayList<Object>();
				lst.add(EArsmRoute.eARSM_ROUTE_HANDSET.swigValue());
				lst.add(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE.swigValue());
				CSfoneEngine.ms_runtime.put("AudioRoutes", lst);
			}
			return (ArrayList<Object>) CSfoneEngine.ms_runtime.get("AudioRoutes");
		}

		static void Start()
		{
			CSfoneEngine.ms_runtime.remove("AudioRoutes");
			CSfoneEngine.ms_runtime.put("ActiveAudioRoute", EArsmRoute.eARSM_ROUTE_INVALID.swigValue());
			ListChanged();
		}

		static void ListChanged()
		{
			final long lList = Vec(Enabled());
			ToHandler("AudioRoute", (ISFoneUiAudioRouteEventHandler o) -> o.EvAudioRouteListChanged(new CVListEArsmRoute(lList, false)));
		}

		/** A plugged or unplugged headset changes the enabled routes; an unplugged active route falls back to the handset. */
		static void Event(int nEvent)
		{
			EArsmRouteEvent eEvent = EArsmRouteEvent.swigToEnum(nEvent);
			int nRoute;
			boolean bAdd;
			switch (eEvent)
			{
				case eARSM_ROUTE_EVENT_HEADSET_35MM_INSERTED: nRoute = EArsmRoute.eARSM_ROUTE_HEADSET_35MM.swigValue(); bAdd = true; break;
				case eARSM_ROUTE_EVENT_HEADSET_35MM_REMOVED: nRoute = EArsmRoute.eARSM_ROUTE_HEADSET_35MM.swigValue(); bAdd = false; break;
				case eARSM_ROUTE_EVENT_HEADSET_BLUETOOTH_CONNECTED: nRoute = EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH.swigValue(); bAdd = true; break;
				case eARSM_ROUTE_EVENT_HEADSET_BLUETOOTH_DISCONNECTED: nRoute = EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH.swigValue(); bAdd = false; break;
				default: return;
			}
			synchronized (CAudioRoutes.class)
			{
				if (Enabled().contains(nRoute) == bAdd)
				{
					return;
				}
				if (bAdd)
				{
					Enabled().add(nRoute);
				}
				else
				{
					Enabled().remove(Integer.valueOf(nRoute));
				}
			}
			ListChanged();
			if (!bAdd && CSfoneEngine.ms_runtime.I("ActiveAudioRoute") == nRoute)
			{
				Select(EArsmRoute.eARSM_ROUTE_HANDSET.swigValue());
			}
		}

		static void Select(final int nRoute)
		{
			final int nPrevious = CSfoneEngine.ms_runtime.containsKey("ActiveAudioRoute") ? CSfoneEngine.ms_runtime.I("ActiveAudioRoute") : EArsmRoute.eARSM_ROUTE_INVALID.swigValue();
			if (nPrevious == nRoute)
			{
				return;
			}
			CSfoneEngine.ms_runtime.put("ActiveAudioRoute", nRoute);
			if (nPrevious != EArsmRoute.eARSM_ROUTE_INVALID.swigValue())
			{
				ToHandler("AudioRoute", (ISFoneUiAudioRouteEventHandler o) -> o.EvAudioRouteActivationChanged(EArsmRoute.swigToEnum(nPrevious), false));
			}
			if (nRoute != EArsmRoute.eARSM_ROUTE_INVALID.swigValue())
			{
				ToHandler("AudioRoute", (ISFoneUiAudioRouteEventHandler o) -> o.EvAudioRouteActivationChanged(EArsmRoute.swigToEnum(nRoute), true));
			}
			int nSpeaker = EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE.swigValue();
			if (nRoute == nSpeaker || nPrevious == nSpeaker)
			{
				CSfoneEngine.NotifyLoudSpeaker(nRoute == nSpeaker);
			}
		}

		static void Completed(int nRoute, boolean bSuccess)
		{
			CRec status = new CRec().Set("AudioRoute", nRoute).Set("Enabled", Enabled().contains(nRoute))
				.Set("Active", bSuccess && CSfoneEngine.ms_runtime.I("ActiveAudioRoute") == nRoute).Set("Muted", false);
			final long lStatus = H(status);
			ToHandler("AudioRoute", (ISFoneUiAudioRouteEventHandler o) -> o.EvAudioRouteStatusUpdated(new SArsmRouteStatus(lStatus, false)));
		}
	}
}
