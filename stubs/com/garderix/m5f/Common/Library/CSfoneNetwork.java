package com.garderix.m5f.Common.Library;

import android.os.Bundle;

import com.garderix.m5f.Common.Library.CSfoneEngine.CAct;
import com.garderix.m5f.Common.Library.CSfoneEngine.CRec;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager.ESignalID;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Library.Swig.ECallTerminatedReason;
import com.garderix.m5f.Common.Library.Swig.ECallType;
import com.garderix.m5f.Common.Library.Swig.ERegistrationStatus;
import com.garderix.m5f.Common.Library.Swig.ISFoneLocalBlackList;
import com.garderix.m5f.Common.Library.Swig.ISFoneUiMmtelSipMessageEventHandler;

/**
 * STAND-IN (part of the native engine stand-in, see CSfoneEngine): plays the network's part for tests and
 * tries. Each call produces the events the native engine would on that network event, posted on the main
 * Looper (run them with the Looper idle):
 * <ul>
 * <li>boolean RegistrationResult(int nSipCode): the registrar's answer. 2xx: eREGISTRATION_STATUS eRS_REGISTERED (with
 * pstRegCaps, calls allowed); 401/403/407: ..._INVALID_PASSWORD; 404: ..._INVALID_USER_NAME; 423:
 * ..._INVALID_REGISTRATION_TIMER; 408 or 0: ..._NO_RESPONSE; 480/503: ..._SERVICE_UNAVAILABLE; 5xx:
 * ..._CONNECTION_REFUSED; other: ..._INVALID_REGISTRAR. False when the engine is not started.</li>
 * <li>int IncomingCall(String strFrom, String strName, boolean bVideo, String... astrForwarders): an INVITE (forwarded
 * by those parties, kept in the call's log entry, and told by the network's diversion message, an MMTEL SIP message
 * "Call from [name or caller] diverted by [forwarders]" to the handler set through SetMmtelSipMessageHandler); eNEW_ENTERPRISE_CALL
 * (opqCallId, eCallType, eCallActivityType, strFromUserName, strName); once the UI hands the call to
 * CActivityList.HandleIncomingCallEvent: EvNewActivity, EvStatusChange(ringing), eRINGTONE_START (or
 * eCALLWAITINGTONE_START beside another call). A blocked number or a second call beyond the purchased call
 * limit (or with call waiting off) is refused at once and logged (blocked / missed). Gives the opqCallId.</li>
 * <li>boolean RemoteAnswer(int opqCallId): the far end answers an outgoing call: EvStatusChange(established),
 * eCALL_ESTABLISHED.</li>
 * <li>boolean RemoteRinging(int opqCallId, boolean bEarlyMedia): the far end of an outgoing call rings (180, or 183
 * with early media): the call rings (EvStatusChange), eCALL_PROGRESS (opqCallId, bPayloadPresent).</li>
 * <li>boolean RemoteReject(int opqCallId, int nSipCode): the far end refuses an outgoing call: eCALL_FAILED (nReason,
 * strReason), then the call ends (eCALL_TERMINATED, EvStatusChange, EvDeleteActivity, eNEW_LOG_ENTRY).</li>
 * <li>boolean RemoteHangup(int opqCallId): the far end ends a call (or cancels a ringing one, a missed call):
 * eCALL_TERMINATED, EvStatusChange(terminating, terminated), EvDeleteActivity, eNEW_LOG_ENTRY.</li>
 * <li>boolean Voicemail(int nNew, int nOld): a message-waiting NOTIFY; eMWI_NOTIFY_RECEIVED (nNewMessages,
 * nOldMessages).</li>
 * <li>int IncomingChat(String strFrom, String strName): a new chat session; eNEW_IM_SESSION (opqImSession, strFrom,
 * strName, bGroupChat, strContributionId); once the UI calls HandleIncomingChatSessionEvent: EvNewActivity.
 * Gives the opqImSession (-1 when the number is blocked for chats: logged as blocked).</li>
 * <li>boolean IncomingChatMessage(int opqImSession, String strText): a message in that session; EvNewMessage to the
 * chat observers, eNEW_IM_MESSAGE, the chat's log entry (caption, unread count), eLOG_ENTRIES_UPDATED.</li>
 * <li>int IncomingFileTransfer(String strFrom, String strName, String strFileName, String strMimeType, int nSize):
 * eNEW_INCOMING_FILE_TRANSFER; once handled by the UI: EvNewActivity, notification bar started. Gives the id.</li>
 * <li>String GetSentDtmf(int opqCallId): the DTMF digits the far end received on that call.</li>
 * <li>Object GetPublishedPresence(String strKey): what the presence server holds of the user as last published
 * (PresenceState, PublicMessage, Occupations, Location), null when nothing was published.</li>
 * <li>boolean RemotePartyUpdate(int opqCallId, String strName): the far end of a call changes (for example after
 * it transferred the call): eREMOTE_PARTY_UPDATE (opqCallId, strName).</li>
 * <li>boolean CallQuality(int opqCallId, ECallQuality eQuality): the network conditions of a call change: its
 * quality and EvQualityStatusChange.</li>
 * <li>void SetMicrophonePresent(boolean bPresent), for tests only: without a microphone, the engine signals
 * eAUDIO_NO_INPUT_DEVICE_DETECTED when a call's audio starts (until the next process).</li>
 * <li>void SetCallersOfferSrtp(boolean bOffer), for tests only: callers that offer no SRTP make calls without secure
 * media, even to an account with SRTP SDES (until the next process).</li>
 * <li>boolean NetworkDiagnostic(boolean bFailure): the engine's network diagnostic finds a failure (or no longer):
 * eNETWORK_DIAGNOSTIC_FAILURE_CHANGE (bFailure).</li>
 * <li>boolean ProvisioningPush(ESignalID eSignal): the provisioning server's push to the engine, one of
 * eHTTP_FORCE_PROVISIONING, eHTTP_PROVISIONING_RESET_TOKEN, eHTTP_PROVISIONING_SEIZE_OTP,
 * eHTTP_APP_UPDATE_NOTIFICATION_REFRESH: that signal.</li>
 * </ul>
 * Each call answers false (or -1 for an id) while the engine is not started (CSFoneClientManager.StartEngine).
 * Purchase state: IsFreeVersionLocked() is true and CanHandleMultipleSipCalls() / CanTransferSipCalls() false
 * until the app's own unlock after a purchase (CSFoneSettings.UnlockFreeVersion, SetCanHandleMultipleSipCalls,
 * SetCanTransferSipCalls) or a test's own SetPurchaseState(...) changes them; Reset() restores them. They are
 * settings of the engine (kept on SaveSettings) that nothing else writes.
 */
public final class CSfoneNetwork
{
	/** The final SIP codes and their reason phrases (RFC 3261 and its extensions), as a network sends them. */
	private static final String[] ms_astrREASONS = {"300 Multiple Choices", "301 Moved Permanently", "302 Moved Temporarily", "305 Use Proxy",
		"380 Alternative Service", "400 Bad Request", "401 Unauthorized", "402 Payment Required", "403 Forbidden", "404 Not Found",
		"405 Method Not Allowed", "406 Not Acceptable", "407 Proxy Authentication Required", "408 Request Timeout", "410 Gone",
		"412 Conditional Request Failed", "413 Request Entity Too Large", "414 Request-URI Too Long", "415 Unsupported Media Type",
		"416 Unsupported URI Scheme", "417 Unknown Resource-Priority", "420 Bad Extension", "421 Extension Required",
		"422 Session Interval Too Small", "423 Interval Too Brief", "424 Bad Location Information", "425 Bad Alert Message",
		"428 Use Identity Header", "429 Provide Referrer Identity", "430 Flow Failed", "433 Anonymity Disallowed", "436 Bad Identity-Info",
		"437 Unsupported Certificate", "438 Invalid Identity Header", "439 First Hop Lacks Outbound Support", "440 Max-Breadth Exceeded",
		"469 Bad Info Package", "470 Consent Needed", "480 Temporarily Unavailable", "481 Call/Transaction Does Not Exist",
		"482 Loop Detected", "483 Too Many Hops", "484 Address Incomplete", "485 Ambiguous", "486 Busy Here", "487 Request Terminated",
		"488 Not Acceptable Here", "489 Bad Event", "491 Request Pending", "493 Undecipherable", "494 Security Agreement Required",
		"500 Server Internal Error", "501 Not Implemented", "502 Bad Gateway", "503 Service Unavailable", "504 Server Time-out",
		"505 Version Not Supported", "513 Message Too Large", "555 Push Notification Service Not Supported", "580 Precondition Failure",
		"600 Busy Everywhere", "603 Decline", "604 Does Not Exist Anywhere", "606 Not Acceptable", "607 Unwanted", "608 Rejected"};

	private CSfoneNetwork()
	{
	}

	/** For tests only: the purchased features. */
	public static synchronized void SetPurchaseState(boolean bFreeVersionLocked, boolean bCanHandleMultipleSipCalls, boolean bCanTransferSipCalls)
	{
		CSfoneEngine.ms_settings.Set("FreeVersionLocked", bFreeVersionLocked).Set("CanHandleMultipleSipCalls", bCanHandleMultipleSipCalls)
			.Set("CanTransferSipCalls", bCanTransferSipCalls);
	}

	/** For tests only: the purchase state back to unpaid. */
	public static synchronized void Reset()
	{
		SetPurchaseState(true, false, false);
	}

	public static synchronized boolean IsFreeVersionLocked()
	{
		// Locked unless unlocked (also before the settings are loaded).
		return !Boolean.FALSE.equals(CSfoneEngine.ms_settings.get("FreeVersionLocked"));
	}

	public static synchronized boolean CanHandleMultipleSipCalls()
	{
		return CSfoneEngine.ms_settings.B("CanHandleMultipleSipCalls");
	}

	public static synchronized boolean CanTransferSipCalls()
	{
		return CSfoneEngine.ms_settings.B("CanTransferSipCalls");
	}

	public static boolean RegistrationResult(int nSipCode)
	{
		if (!CSfoneEngine.IsStarted())
		{
			return false;
		}
		ERegistrationStatus eStatus;
		if (nSipCode >= 200 && nSipCode < 300)
		{
			eStatus = ERegistrationStatus.eRS_REGISTERED;
		}
		else if (nSipCode == 401 || nSipCode == 403 || nSipCode == 407)
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_PASSWORD;
		}
		else if (nSipCode == 404)
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_USER_NAME;
		}
		else if (nSipCode == 423)
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_REGISTRATION_TIMER;
		}
		else if (nSipCode == 408 || nSipCode == 0)
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_NO_RESPONSE;
		}
		else if (nSipCode == 480 || nSipCode == 503)
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_SERVICE_UNAVAILABLE;
		}
		else if (nSipCode >= 500)
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_CONNECTION_REFUSED;
		}
		else
		{
			eStatus = ERegistrationStatus.eRS_REGISTRATION_FAILED_INVALID_REGISTRAR;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("eStatus", eStatus.ordinal());
		if (eStatus == ERegistrationStatus.eRS_REGISTERED)
		{
			bundle.putLong("pstRegCaps", CSfoneEngine.H(new CRec().Set("CanInvite", true)));
		}
		CSfoneEngine.SetRegistrationStatus(eStatus.ordinal(), bundle);
		return true;
	}

	public static int IncomingCall(String strFrom, String strName, boolean bVideo, String... astrForwarders)
	{
		if (!CSfoneEngine.IsStarted())
		{
			return -1;
		}
		ECallActivityType eType = bVideo ? ECallActivityType.eCAT_VIDEO_CALL : ECallActivityType.eCAT_VOICE_CALL;
		CAct call = new CAct(CSfoneEngine.NextId(), CSfoneEngine.ms_nCALL, CSfoneEngine.ActivityType(eType.swigValue()), true);
		call.Set("Peer", strFrom).Set("Name", strName == null ? "" : strName).Set("Forwarders", String.join("\n", astrForwarders));
		if ((CSfoneEngine.BlackListMask(strFrom) & ISFoneLocalBlackList.EActivityBitmask.eAB_CALL.swigValue()) != 0)
		{
			CSfoneEngine.Refuse(call, true);
			return call.m_nId;
		}
		boolean bOtherCall = CSfoneEngine.HasCall();
		if (bOtherCall && (!CanHandleMultipleSipCalls() || !CSfoneEngine.ms_settings.B("EnableCallWaiting")))
		{
			CSfoneEngine.Refuse(call, false);
			return call.m_nId;
		}
		// The call rings from its arrival: the UI finds it (GetCallFromOpaque) before it handles it.
		call.m_nStatus = EActivityStatus.eAS_RINGING.swigValue();
		CSfoneEngine.AddPending(call);
		CRec account = CSfoneEngine.GetActiveAccount();
		boolean bSecure = account != null && account.I("SrtpMode") == CSFoneAccountSettings.ESrtpMode.eSRTP_ENABLED_WITH_SDES.swigValue()
			&& !CSfoneEngine.ms_runtime.B("NoSrtpOffer");
		Bundle bundle = new Bundle();
		bundle.putInt("opqCallId", call.m_nId);
		bundle.putInt("eCallType", (bSecure ? ECallType.eSIP_CALL_WITH_SECURE_MEDIA : ECallType.eSIP_CALL).ordinal());
		bundle.putInt("eCallActivityType", eType.ordinal());
		bundle.putString("strFromUserName", strFrom);
		bundle.putString("strName", strName);
		bundle.putLong("pstSessionInfos", 0);
		CSfoneEngine.Signal(ESignalID.eNEW_ENTERPRISE_CALL, bundle);
		if (astrForwarders.length > 0)
		{
			final CString cstrMessage = new CString("Call from " + (strName == null || strName.isEmpty() ? strFrom : strName) + " diverted by " + String.join(", ", astrForwarders));
			CSfoneEngine.Post(() ->
			{
				Object handler = CSfoneEngine.Handler("MmtelSipMessage");
				if (handler != null)
				{
					((ISFoneUiMmtelSipMessageEventHandler) handler).EvNewMmtelSipMessage(cstrMessage);
				}
			});
		}
		return call.m_nId;
	}

	public static boolean RemoteAnswer(int nCallId)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId);
		return call != null && !call.m_bIncoming && CSfoneEngine.Establish(call, call.m_nType != EActivityType.eAT_CALL.swigValue());
	}

	public static boolean RemoteRinging(int nCallId, boolean bEarlyMedia)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId);
		if (call == null || call.m_bIncoming || call.B("Answered"))
		{
			return false;
		}
		CSfoneEngine.SetStatus(call, EActivityStatus.eAS_RINGING.swigValue());
		Bundle bundle = new Bundle();
		bundle.putInt("opqCallId", nCallId);
		bundle.putBoolean("bPayloadPresent", bEarlyMedia);
		CSfoneEngine.Signal(ESignalID.eCALL_PROGRESS, bundle);
		return true;
	}

	public static boolean RemoteReject(int nCallId, int nSipCode)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId);
		if (call == null || call.m_bIncoming || call.B("Answered"))
		{
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("opqCallId", nCallId);
		bundle.putInt("nReason", nSipCode);
		String strReason = "";
		for (String strCode : ms_astrREASONS)
		{
			strReason = strCode.startsWith(nSipCode + " ") ? strCode.substring(4) : strReason;
		}
		bundle.putString("strReason", strReason);
		CSfoneEngine.Signal(ESignalID.eCALL_FAILED, bundle);
		CSfoneEngine.End(call, (nSipCode == 486 ? ECallTerminatedReason.eCALL_TERMINATED_USER_BUSY : nSipCode == 603 ? ECallTerminatedReason.eCALL_TERMINATED_DECLINED : ECallTerminatedReason.eCALL_TERMINATED_NORMALLY).swigValue(), true);
		return true;
	}

	public static boolean RemoteHangup(int nCallId)
	{
		CAct call = CSfoneEngine.TakePending(nCallId);
		if (call != null && call.m_nKind == CSfoneEngine.ms_nCALL)
		{
			// The UI had not handled the call yet: it ends as a missed call.
			CSfoneEngine.Refuse(call, false);
			return true;
		}
		call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId);
		if (call == null)
		{
			return false;
		}
		CSfoneEngine.End(call, ECallTerminatedReason.eCALL_TERMINATED_NORMALLY.swigValue(), true);
		return true;
	}

	public static String GetSentDtmf(int nCallId)
	{
		CAct call = CSfoneEngine.FindCall(nCallId);
		return call == null ? "" : call.S("Dtmf");
	}

	public static synchronized Object GetPublishedPresence(String strKey)
	{
		Object buddy = CSfoneEngine.ms_runtime.get("ActiveBuddy");
		return buddy instanceof CRec ? ((CRec) buddy).get(strKey) : null;
	}

	public static boolean RemotePartyUpdate(int nCallId, String strName)
	{
		if (CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId) == null)
		{
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("opqCallId", nCallId);
		bundle.putString("strName", strName);
		CSfoneEngine.Signal(ESignalID.eREMOTE_PARTY_UPDATE, bundle);
		return true;
	}

	public static boolean CallQuality(int nCallId, com.garderix.m5f.Common.Library.Swig.ECallQuality eQuality)
	{
		CAct call = CSfoneEngine.Find(CSfoneEngine.ms_nCALL, nCallId);
		if (call == null)
		{
			return false;
		}
		call.put("Quality", eQuality.swigValue());
		CSfoneEngine.NotifyCall(call, "Quality");
		return true;
	}

	public static synchronized void SetMicrophonePresent(boolean bPresent)
	{
		CSfoneEngine.ms_runtime.put("NoMicrophone", !bPresent);
	}

	public static synchronized void SetCallersOfferSrtp(boolean bOffer)
	{
		CSfoneEngine.ms_runtime.put("NoSrtpOffer", !bOffer);
	}

	public static boolean ProvisioningPush(ESignalID eSignal)
	{
		if (!CSfoneEngine.IsStarted() || (eSignal != ESignalID.eHTTP_FORCE_PROVISIONING && eSignal != ESignalID.eHTTP_PROVISIONING_RESET_TOKEN
			&& eSignal != ESignalID.eHTTP_PROVISIONING_SEIZE_OTP && eSignal != ESignalID.eHTTP_APP_UPDATE_NOTIFICATION_REFRESH))
		{
			return false;
		}
		CSfoneEngine.Signal(eSignal, null);
		return true;
	}

	public static boolean NetworkDiagnostic(boolean bFailure)
	{
		if (!CSfoneEngine.IsStarted())
		{
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFailure", bFailure);
		CSfoneEngine.Signal(ESignalID.eNETWORK_DIAGNOSTIC_FAILURE_CHANGE, bundle);
		return true;
	}

	public static boolean Voicemail(int nNew, int nOld)
	{
		if (!CSfoneEngine.IsStarted())
		{
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("nNewMessages", nNew);
		bundle.putInt("nOldMessages", nOld);
		CSfoneEngine.Signal(ESignalID.eMWI_NOTIFY_RECEIVED, bundle);
		return true;
	}

	public static int IncomingChat(String strFrom, String strName)
	{
		if (!CSfoneEngine.IsStarted())
		{
			return -1;
		}
		CAct chat = new CAct(CSfoneEngine.NextId(), CSfoneEngine.ms_nCHAT, EActivityType.eAT_CHAT.swigValue(), true);
		chat.Set("Peer", strFrom).Set("Name", strName == null ? "" : strName).Set("ContributionId", "sfone-" + chat.m_nId);
		if ((CSfoneEngine.BlackListMask(strFrom) & ISFoneLocalBlackList.EActivityBitmask.eAB_CHAT.swigValue()) != 0)
		{
			CSfoneEngine.NewLogEntry(CSfoneEngine.LogEntry(CSfoneEngine.ms_lCHAT | CSfoneEngine.ms_lBLOCKED, strFrom, chat.m_lCreatedMs, 0));
			return -1;
		}
		CSfoneEngine.AddPending(chat);
		Bundle bundle = new Bundle();
		bundle.putInt("opqImSession", chat.m_nId);
		bundle.putString("strFrom", strFrom);
		bundle.putString("strName", strName);
		bundle.putBoolean("bGroupChat", false);
		bundle.putString("strContributionId", chat.S("ContributionId"));
		CSfoneEngine.Signal(ESignalID.eNEW_IM_SESSION, bundle);
		return chat.m_nId;
	}

	public static boolean IncomingChatMessage(int nSessionId, String strText)
	{
		CAct chat = CSfoneEngine.Find(CSfoneEngine.ms_nCHAT, nSessionId);
		if (chat != null)
		{
			CSfoneEngine.DeliverMessage(chat, CSfoneEngine.Message(chat, true, strText));
			return true;
		}
		chat = CSfoneEngine.GetPending(nSessionId);
		if (chat == null || chat.m_nKind != CSfoneEngine.ms_nCHAT)
		{
			return false;
		}
		// Kept until the UI handles the session.
		chat.m_lstMessages.add(CSfoneEngine.Message(chat, true, strText));
		return true;
	}

	public static int IncomingFileTransfer(String strFrom, String strName, String strFileName, String strMimeType, int nSize)
	{
		if (!CSfoneEngine.IsStarted())
		{
			return -1;
		}
		CAct transfer = new CAct(CSfoneEngine.NextId(), CSfoneEngine.ms_nFILE_TRANSFER, EActivityType.eAT_FILE_TRANSFER.swigValue(), true);
		transfer.Set("Peer", strFrom).Set("Name", strName == null ? "" : strName).Set("FileName", strFileName).Set("Caption", strFileName)
			.Set("MimeType", strMimeType).Set("Size", nSize);
		if ((CSfoneEngine.BlackListMask(strFrom) & ISFoneLocalBlackList.EActivityBitmask.eAB_FILE_TRANSFER.swigValue()) != 0)
		{
			return -1;
		}
		CSfoneEngine.AddPending(transfer);
		Bundle bundle = new Bundle();
		bundle.putInt("opqNewSession", transfer.m_nId);
		bundle.putString("strPeerUri", strFrom);
		bundle.putString("strPeerName", strName);
		bundle.putString("strFileName", strFileName);
		bundle.putString("strCaption", strFileName);
		bundle.putString("strMimeType", strMimeType);
		bundle.putInt("nSize", nSize);
		CSfoneEngine.Signal(ESignalID.eNEW_INCOMING_FILE_TRANSFER, bundle);
		return transfer.m_nId;
	}
}
