/*
 * Holds one account's full configuration as private fields behind getter and setter pairs, plus
 * one dirty flag that records whether anything has changed. Every setter compares the new value
 * with the stored one, and only on a difference does it store the value and raise the flag.
 * Nothing in the class lowers the flag except SetModified, so a consumer reads IsModified and then
 * clears it itself. Enum-typed settings are kept as ints, either an ordinal or a GetMask value,
 * and the getters turn them back into constants. Copies go through the copy constructor or Copy,
 * because clone always throws.
 */
package com.garderix.m5f.Common.Library;

import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Fields are reached only through the accessors below. The nested enums give the choices for hold,
 * resume, transfer and ICE settings, and each is stored by ordinal rather than by name.
 */
public class CSfoneAccountSettings {
	/**
	 * Stored by ordinal in m_nHoldMethod, and GetHoldMethod indexes values() with that int.
	 * Reordering or inserting constants changes what an already stored value means. The default 0
	 * reads back as eINVITE.
	 */
	public enum EHoldMethod {
		eINVITE,
		eUPDATE
		}

	/**
	 * Kept as an ordinal in m_nHoldDirectionMode. The default field value 0 yields eNO_CHANGE, and
	 * the constant order must stay fixed for stored values to keep their meaning.
	 */
	public enum EHoldDirectionMode {
		eNO_CHANGE,
		eRFC3264,
		eINACTIVE,
		eREMOTE_HOLD_STATUS
		}
	
	/**
	 * Its ordinal lives in m_nHoldAddressMode. With only two constants, any stored int other than
	 * 0 or 1 would make GetHoldAddressMode throw ArrayIndexOutOfBoundsException.
	 */
	public enum EHoldAddressMode {
		eNO_CHANGE,
		eEMPTY_IP
		}
	
	/**
	 * Shares its first two constant names with EHoldDirectionMode but is a separate type. Ordinals
	 * differ between the two: 2 in m_nResumeDirectionMode means eREMOTE_HOLD_STATUS, while 2 in
	 * m_nHoldDirectionMode means eINACTIVE.
	 */
	public enum EResumeDirectionMode {
		eNO_CHANGE,
		eRFC3264,
		eREMOTE_HOLD_STATUS
		}

	
	/**
	 * Dirty flag shared by every setter. It starts true, so a new object reports a change before
	 * any setter runs. Copy replaces it with the source's value.
	 */
	private boolean m_bModified = true;
	
	private boolean                         m_bEnabled = false;	
	/**
	 * String fields start as new empty strings rather than null, which lets the setters call
	 * equals on the stored value without a null test. SetCallDestination is the only setter that
	 * tests its field for null first.
	 */
	private	String                          m_strName = new String();
	private String                          m_strUserName = new String();
	private String                          m_strPassword = new String();
	private String                          m_strAuthUserName = new String();
	private String                          m_strEmptyAuthHeaderName = new String();
	private String                          m_strDisplayName = new String();
	private String                          m_strRegistrarAddress = new String();
	private int                             m_nRegistrarPort = 0;
	private boolean                         m_bProxyEnable = false;
	private String                          m_strProxyAddress = new String();
	private int                             m_nProxyPort = 0;	
	private boolean                         m_bProxySendThroughDomain = false;
	private String                          m_strVoicemailNumber = new String();
	private boolean                         m_bMwiEnabled = false;
	private boolean                         m_bPAssociatedProcessingEnabled = false;
	private boolean                         m_bSipInstanceEnabled = false;
	private boolean                         m_bConvertTelUriToSipUriEnabled = true;
	private int                             m_nBalanceTtlS = 0;
	private int                             m_nProvisioningTtlS = 0;	
	/**
	 * Two separate codec lists, each with its own setter and getter. IsCodecLocked reads only
	 * m_listWifiCodecs.
	 */
	private ArrayList<CSfoneCodecSettings>  m_listWifiCodecs = new ArrayList<CSfoneCodecSettings>();		
	private ArrayList<CSfoneCodecSettings>  m_listGprsCodecs = new ArrayList<CSfoneCodecSettings>();
	/**
	 * Holds the ESipTransport GetMask value of the chosen transport, not an ordinal.
	 * ESipTransport.GetValue turns it back into a constant.
	 */
	private int                             m_nSipTransport = 0;
	/**
	 * Holds an ESrtpMode ordinal, which GetSrtpMode uses as an index into values().
	 */
	private int                             m_nSrtpMode = 0;
	private boolean                         m_bReuseTcpConnection = false;
	private boolean                         m_bSrtpMkiEnabled = true;
	private boolean                         m_bAddTransportTcp = false;
	private boolean                         m_bForceSipScheme = false;
	private int                             m_nRegistrationTimerS = 0;
	private boolean                         m_bRportEnabled = false;
	/**
	 * Holds the GetMask value of an EEventTransport, which GetDtmfTransportMethod matches against
	 * three known masks.
	 */
	private int                             m_nDtmfTransportMethod = 0;	
	private int                             m_nDtmfNtePayloadNumber = 0;
	/**
	 * Port ranges are kept as start and end pairs. They change only together, through
	 * SetLocalSipPortRange and SetLocalRtpPortRange.
	 */
	private int                             m_nLocalSipPortRangeStart = 0;
	private int                             m_nLocalSipPortRangeEnd = 0;
	private int                             m_nLocalRtpPortRangeStart = 0;
	private int                             m_nLocalRtpPortRangeEnd = 0;
	private int	                            m_nIlbcPreferredMode = 0;
	private boolean						    m_bG729CodecVadEnabled = false;
	private int                             m_nCallSessionExpirationTimerSec = 0;
	private boolean                         m_bUseCompleteCapsInOffers = false;
	private int                             m_nMaxPayloadTypes = 0;
	private boolean                         m_bForceUpdateWithMaxPayloadTypes = false;
	private String                          m_strDialPlusAs = new String();
	private String                          m_strDialPrefixToAppend = new String();
	private String                          m_strDialPrefixToRemove = new String();
	private boolean                         m_bWiFiKeepAliveEnabled = false;
	private boolean                         m_b3GKeepAliveEnabled = false;
	private int                             m_nUdpWiFiKeepAliveIntervalS = 0;
	private int                             m_nUdp3GKeepAliveIntervalS = 0;
	private int                             m_nTcpTlsWiFiKeepAliveIntervalS = 0;
	private int                             m_nTcpTls3GKeepAliveIntervalS = 0;
	private boolean                         m_bUnattendedTransferEnabled = false;
	private boolean                         m_bSecondCallHoldEnabled = false;
	private String                          m_strImageFilename = new String();
	private String                          m_strCallDestination = new String();
	/**
	 * The four hold and resume settings are ordinals of the nested enums declared at the top of
	 * the class.
	 */
	private int                             m_nHoldMethod = 0;
	private int                             m_nHoldDirectionMode = 0;
	private int                             m_nHoldAddressMode = 0;
	private int                             m_nResumeDirectionMode = 0;
	private boolean                         m_bBandwidthModifierASEnabled = false;
	private boolean                         m_bBandwidthModifierTIASEnabled = false;
	private boolean                         m_bBandwidthModifierMaxPRateEnabled = false;
	/**
	 * Ordinal of EIceMode. The ICE fields that follow have plain getters and change-checking
	 * setters like the rest of the class.
	 */
	private int                             m_nIceMode = 0;
	private int                             m_nSipTransferMethod = 0;
	private String                          m_strIceStunServers = new String();
	private String                          m_strIceTurnServers = new String();
	private String                          m_strIceBlockedLocalAddresses = new String();
	private boolean                         m_bIceIcmpDetectionEnabled = false;
	private int                             m_nIceMaxCandidatePairs = 0;
	private int                             m_nIceUsernameFragmentLength = 0;
	private int                             m_nIcePasswordLength = 0;
	private int                             m_nIceGatheringPacingTimerMs = 0;
	private int                             m_nIceGatheringTimeBudgetMs = 0;
	private int                             m_nIceConnPacingTimerMs = 0;
	private int                             m_nIceConnRetransmissionTimerMs = 0;
	private int                             m_nIceConnMaxRetransmissions = 0;
	private int                             m_nIceConnRetransmissionMultiplier = 0;
	private int                             m_nIceConnKeepalivesPacingTimerMs = 0;
	private int                             m_nIceConnPreConclusionTimeBudgetMs = 0;
	private int                             m_nIceConnTimeBudgetMs = 0;
	private boolean                         m_bPrackEnabled = false;

//********************************************************************************************
	// public members
//********************************************************************************************

	public CSfoneAccountSettings()
		{
		// The field initializer already sets the flag to true. This assignment keeps a newly built
		// object counted as changed even if that initializer is altered.
		m_bModified = true;
		}
	
	/**
	 * Builds a settings object from another by running Copy over freshly initialized fields. A
	 * null src throws NullPointerException on the first field access inside Copy.
	 */
	public CSfoneAccountSettings(CSfoneAccountSettings src)
	   {
	     Copy(src);
	   }
		
	/**
	 * Overwrites every field with the source's value, including the dirty flag, so the target
	 * reports modified exactly when the source did. Strings are shared by reference, which is
	 * harmless because Java strings are immutable. A field added to the class needs a line here,
	 * or a copy made through the constructor keeps that field's default value.
	 */
	public void Copy(CSfoneAccountSettings src)
		{
		this.m_bModified                         = src.m_bModified;
		this.m_bEnabled                          = src.m_bEnabled;
		this.m_strName                           = src.m_strName;
		this.m_strUserName                       = src.m_strUserName;
		this.m_strPassword                       = src.m_strPassword;
		this.m_strAuthUserName                   = src.m_strAuthUserName;
		this.m_strEmptyAuthHeaderName			 = src.m_strEmptyAuthHeaderName;
		this.m_strDisplayName                    = src.m_strDisplayName;
		this.m_strRegistrarAddress               = src.m_strRegistrarAddress;
		this.m_nRegistrarPort                    = src.m_nRegistrarPort;
		this.m_bProxyEnable                      = src.m_bProxyEnable;
		this.m_strProxyAddress                   = src.m_strProxyAddress;
		this.m_nProxyPort                        = src.m_nProxyPort;	
		this.m_bProxySendThroughDomain           = src.m_bProxySendThroughDomain;
		this.m_strVoicemailNumber                = src.m_strVoicemailNumber;
		this.m_bMwiEnabled                       = src.m_bMwiEnabled;
		this.m_bPAssociatedProcessingEnabled     = src.m_bPAssociatedProcessingEnabled;
		this.m_bSipInstanceEnabled               = src.m_bSipInstanceEnabled;
		this.m_bConvertTelUriToSipUriEnabled     = src.m_bConvertTelUriToSipUriEnabled;
		this.m_nBalanceTtlS                      = src.m_nBalanceTtlS;
		this.m_nProvisioningTtlS				 = src.m_nProvisioningTtlS;
		// The two codec lists are the only fields not assigned directly. They go through
		// CSfoneCodecSettings.Duplicate, the same helper the codec setters and getters use.
		this.m_listWifiCodecs                    = CSfoneCodecSettings.Duplicate(src.m_listWifiCodecs);		
		this.m_listGprsCodecs                    = CSfoneCodecSettings.Duplicate(src.m_listGprsCodecs);
		this.m_nSipTransport                     = src.m_nSipTransport;
		this.m_nSrtpMode                         = src.m_nSrtpMode;
		this.m_bAddTransportTcp                  = src.m_bAddTransportTcp;
		this.m_bReuseTcpConnection               = src.m_bReuseTcpConnection;
		this.m_bSrtpMkiEnabled                   = src.m_bSrtpMkiEnabled;
		this.m_bForceSipScheme                   = src.m_bForceSipScheme;
		this.m_nRegistrationTimerS               = src.m_nRegistrationTimerS;
		this.m_bRportEnabled                     = src.m_bRportEnabled;
		this.m_nDtmfTransportMethod              = src.m_nDtmfTransportMethod;
		this.m_nDtmfNtePayloadNumber             = src.m_nDtmfNtePayloadNumber;
		this.m_nLocalSipPortRangeStart           = src.m_nLocalSipPortRangeStart;
		this.m_nLocalSipPortRangeEnd             = src.m_nLocalSipPortRangeEnd;
		this.m_nLocalRtpPortRangeStart           = src.m_nLocalRtpPortRangeStart;
		this.m_nLocalRtpPortRangeEnd             = src.m_nLocalRtpPortRangeEnd;
		this.m_nIlbcPreferredMode                = src.m_nIlbcPreferredMode;
		this.m_bG729CodecVadEnabled              = src.m_bG729CodecVadEnabled;
		this.m_nCallSessionExpirationTimerSec    = src.m_nCallSessionExpirationTimerSec;
		this.m_bUseCompleteCapsInOffers          = src.m_bUseCompleteCapsInOffers;
		this.m_nMaxPayloadTypes                  = src.m_nMaxPayloadTypes;
		this.m_bForceUpdateWithMaxPayloadTypes   = src.m_bForceUpdateWithMaxPayloadTypes;
		this.m_strDialPlusAs                     = src.m_strDialPlusAs;
		this.m_strDialPrefixToAppend             = src.m_strDialPrefixToAppend;
		this.m_strDialPrefixToRemove             = src.m_strDialPrefixToRemove;
		this.m_bWiFiKeepAliveEnabled             = src.m_bWiFiKeepAliveEnabled;
		this.m_b3GKeepAliveEnabled               = src.m_b3GKeepAliveEnabled;
		this.m_nUdpWiFiKeepAliveIntervalS        = src.m_nUdpWiFiKeepAliveIntervalS;
		this.m_nUdp3GKeepAliveIntervalS          = src.m_nUdp3GKeepAliveIntervalS;
		this.m_nTcpTlsWiFiKeepAliveIntervalS     = src.m_nTcpTlsWiFiKeepAliveIntervalS;
		this.m_nTcpTls3GKeepAliveIntervalS       = src.m_nTcpTls3GKeepAliveIntervalS;
		this.m_bUnattendedTransferEnabled        = src.m_bUnattendedTransferEnabled;
		this.m_bSecondCallHoldEnabled            = src.m_bSecondCallHoldEnabled;
		this.m_strImageFilename                  = src.m_strImageFilename;
		this.m_strCallDestination                = src.m_strCallDestination;
		this.m_nHoldMethod                       = src.m_nHoldMethod;
		this.m_nHoldDirectionMode                = src.m_nHoldDirectionMode;
		this.m_nHoldAddressMode                  = src.m_nHoldAddressMode;
		this.m_nResumeDirectionMode              = src.m_nResumeDirectionMode;
		this.m_bBandwidthModifierASEnabled       = src.m_bBandwidthModifierASEnabled;
		this.m_bBandwidthModifierTIASEnabled     = src.m_bBandwidthModifierTIASEnabled;
		this.m_bBandwidthModifierMaxPRateEnabled = src.m_bBandwidthModifierMaxPRateEnabled;
		this.m_nIceMode                          = src.m_nIceMode;
		this.m_nSipTransferMethod                = src.m_nSipTransferMethod;		
		this.m_strIceStunServers                 = src.m_strIceStunServers;
		this.m_strIceTurnServers                 = src.m_strIceTurnServers;
		this.m_strIceBlockedLocalAddresses       = src.m_strIceBlockedLocalAddresses;
		this.m_bIceIcmpDetectionEnabled          = src.m_bIceIcmpDetectionEnabled;
		this.m_nIceMaxCandidatePairs             = src.m_nIceMaxCandidatePairs;
		this.m_nIceUsernameFragmentLength        = src.m_nIceUsernameFragmentLength;
		this.m_nIcePasswordLength                = src.m_nIcePasswordLength;
		this.m_nIceGatheringPacingTimerMs        = src.m_nIceGatheringPacingTimerMs;
		this.m_nIceGatheringTimeBudgetMs         = src.m_nIceGatheringTimeBudgetMs;
		this.m_nIceConnPacingTimerMs             = src.m_nIceConnPacingTimerMs;
		this.m_nIceConnRetransmissionTimerMs     = src.m_nIceConnRetransmissionTimerMs;
		this.m_nIceConnMaxRetransmissions        = src.m_nIceConnMaxRetransmissions;
		this.m_nIceConnRetransmissionMultiplier  = src.m_nIceConnRetransmissionMultiplier;
		this.m_nIceConnKeepalivesPacingTimerMs   = src.m_nIceConnKeepalivesPacingTimerMs;
		this.m_nIceConnPreConclusionTimeBudgetMs = src.m_nIceConnPreConclusionTimeBudgetMs;
		this.m_nIceConnTimeBudgetMs              = src.m_nIceConnTimeBudgetMs;
		this.m_bPrackEnabled                     = src.m_bPrackEnabled;
		}

	/**
	 * Always throws, so settings cannot be copied with clone. Callers must use the copy
	 * constructor or Copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
		{
		throw new CloneNotSupportedException();
		}
	
	/**
	 * The only way to lower the dirty flag. A consumer can call SetModified(false) after taking in
	 * the current values, and any later setter that changes a value raises the flag again.
	 */
	public void SetModified(boolean bModified)
		{
		m_bModified = bModified;
		}
	
	/**
	 * True if any setter changed a value since the flag was last cleared, or if Copy brought in a
	 * raised flag from its source.
	 */
	public boolean IsModified() 
		{
		return m_bModified;
		}
	
	public boolean IsEnabled()
		{
		return m_bEnabled;
		}
	
	/**
	 * Boolean setters all follow this pattern: the flag is raised only when the new value differs.
	 * Calling SetEnabled(true) twice in a row marks the object modified at most once.
	 */
	public void SetEnabled(boolean bEnable)
		{
		if(m_bEnabled!=bEnable)
			{
			m_bEnabled = bEnable;
			m_bModified=true;
			}
		}
	
	public String GetName() 
		{
		return m_strName;
		}
	
	/**
	 * String setters compare with equals, so a different String object with the same characters
	 * counts as no change. Passing null stores null and raises the flag, because equals(null) is
	 * false.
	 */
	public void SetName(String strName) 
		{
		if(!m_strName.equals(strName))
			{
			m_strName = strName;	
			m_bModified = true;
			}
		}
	
	public String GetUserName() 
		{
		return m_strUserName;
		}
	
	public void SetUserName(String strUserName) 
		{
		if(!m_strUserName.equals(strUserName))
			{
			m_strUserName = strUserName;
			m_bModified = true;
			}
		}
	
	public String GetAuthUserName() 
		{
		return m_strAuthUserName;
		}
	
	/**
	 * The auth user name is a separate field from m_strUserName; setting one never changes the
	 * other.
	 */
	public void SetAuthUserName(String strAuthUserName) 
		{
		if(!m_strAuthUserName.equals(strAuthUserName))
			{
			m_strAuthUserName = strAuthUserName;
			m_bModified = true;
			}
		}

	public String GetEmptyAuthHeaderName()
		{
		return m_strEmptyAuthHeaderName;
		}

	/**
	 * Stores the name exactly as given. An empty string is compared and stored like any other
	 * value.
	 */
	public void SetEmptyAuthHeaderName(String strEmptyAuthHeaderName)
		{
		if(!m_strEmptyAuthHeaderName.equals(strEmptyAuthHeaderName))
			{
			m_strEmptyAuthHeaderName = strEmptyAuthHeaderName;
			m_bModified = true;
			}
		}
	
	public String GetPassword() 
		{
		return m_strPassword;
		}
	
	/**
	 * The password is held in a String field and, like the other strings, is shared by reference
	 * in Copy.
	 */
	public void SetPassword(String strPassword) 
		{
		if(!m_strPassword.equals(strPassword))
			{
			m_strPassword = strPassword;
			m_bModified = true;
			}
		}
	
	public String GetDisplayName() 
		{
		return m_strDisplayName;
		}

	public void SetDisplayName(String strDisplayName) 
		{
		if(!m_strDisplayName.equals(strDisplayName))
			{
			m_strDisplayName = strDisplayName;
			m_bModified = true;
			}
		}
	
	public String GetRegistrarAddress() 
		{
		return m_strRegistrarAddress;
		}
	
	public void SetRegistrarAddress(String strRegistrarAddress) 
		{
		if(!m_strRegistrarAddress.equals(strRegistrarAddress))
			{
			m_strRegistrarAddress = strRegistrarAddress;
			m_bModified = true;
			}
		}
	
	public int GetRegistrarPort() 
		{
		return m_nRegistrarPort;
		}
	
	/**
	 * Integer setters compare with !=, so any int is accepted, including 0 or a negative value.
	 * Example: on a fresh object, SetRegistrarPort(5060) changes 0 to 5060 and raises the flag,
	 * and a second call with 5060 does nothing.
	 */
	public void SetRegistrarPort(int nRegistrarPort) 
		{
		if(m_nRegistrarPort!=nRegistrarPort)
			{
			m_nRegistrarPort = nRegistrarPort;	
			m_bModified = true;
			}
		}
	
	public boolean GetProxyEnable()
		{
		return m_bProxyEnable;
		}
	
	/**
	 * The enable flag and the proxy address and port are independent fields. Turning the proxy off
	 * leaves the stored address and port in place.
	 */
	public void SetProxyEnable(boolean bProxyEnable)
		{
		if(m_bProxyEnable!=bProxyEnable)
			{
			m_bProxyEnable = bProxyEnable;	
			m_bModified = true;
			}
		}
	
	public String GetProxyAddress() 
		{
		return m_strProxyAddress;
		}
	
	public void SetProxyAddress(String strProxyAddress) 
		{
		if(!m_strProxyAddress.equals(strProxyAddress))
			{
			m_strProxyAddress = strProxyAddress;
			m_bModified = true;
			}
		}
		
	public int GetProxyPort() 
		{
		return m_nProxyPort;
		}

	public void SetProxyPort(int nProxyPort)
		{
		if(m_nProxyPort!=nProxyPort)
			{
			m_nProxyPort = nProxyPort;	
			m_bModified = true;
			}
	     }
	
	public boolean GetProxySendThroughDomain()
		{
		return m_bProxySendThroughDomain;
		}
	
	public void SetProxySendThroughDomain(boolean bEnable)
		{
		if(m_bProxySendThroughDomain!=bEnable)
			{
			m_bProxySendThroughDomain = bEnable;
			m_bModified = true;
			}
		}
	
	public String GetVoicemailNumber() 
		{
		return m_strVoicemailNumber;
		}
	
	public void SetVoicemailNumber(String strVoicemailNumber) 
		{
		if(!m_strVoicemailNumber.equals(strVoicemailNumber))
			{
			m_strVoicemailNumber = strVoicemailNumber;
			m_bModified = true;
			}
		}
	
	public boolean IsMwiEnabled() 
		{
		return m_bMwiEnabled;
		}

	public void SetMwiEnabled(boolean bValue)
		{
		if(m_bMwiEnabled!=bValue)
			{
			m_bMwiEnabled = bValue;
			m_bModified = true;
			}
	     }
	
	public boolean GetPAssociatedProcessingEnabled() 
		{
		return m_bPAssociatedProcessingEnabled;
	    }
		
	public void SetPAssociatedProcessingEnabled(boolean bEnabled) 
		{
		if(m_bPAssociatedProcessingEnabled!=bEnabled)
			{
			m_bPAssociatedProcessingEnabled = bEnabled;	
			m_bModified = true;
			}
		}
	
	public boolean GetSipInstanceEnabled()
		{
		return m_bSipInstanceEnabled;
	    }
	
	public void SetSipInstanceEnabled(boolean bEnabled) 
		{
		if(m_bSipInstanceEnabled!=bEnabled)
			{
			m_bSipInstanceEnabled = bEnabled;	
			m_bModified = true;
			}
		}
	
	public boolean GetConvertTelUriToSipUriEnabled()
		{
		return m_bConvertTelUriToSipUriEnabled;
	    }
	
	public void SetConvertTelUriToSipUriEnabled(boolean bEnabled)
		{
		if(m_bConvertTelUriToSipUriEnabled!=bEnabled)
			{
			m_bConvertTelUriToSipUriEnabled = bEnabled;	
			m_bModified = true;
			}
		}
	
	public int GetBalanceTtlS()
		{
		return m_nBalanceTtlS;
	    }
	
	public void SetBalanceTtlS(int nValue)
		{
		if(m_nBalanceTtlS!=nValue)
			{
			m_nBalanceTtlS = nValue;	
			m_bModified = true;
			}
		}
	
	public int GetProvisioningTtlS()
		{
		return m_nProvisioningTtlS;
		}
	
	public void SetProvisioningTtlS(int nValue)
		{
		if(m_nProvisioningTtlS!=nValue)
			{
			m_nProvisioningTtlS = nValue;	
			m_bModified = true;
			}
		}
	
 	/**
 	 * Looks up the codec only in the Wi-Fi list and returns the locked state of the first matching
 	 * entry. A codec that is absent, including when the list is empty, is reported as locked.
 	 * Example: with a Wi-Fi list holding one unlocked entry for some codec, asking for that codec
 	 * returns false, and asking for any other codec returns true.
 	 */
 	public boolean IsCodecLocked(ECodec eCodec)
		{
		// Default answer for a codec that is not in the list.
		boolean bLocked = true;
		for(CSfoneCodecSettings eCodecSetting : m_listWifiCodecs)
			{
			// compareTo between constants of the same enum returns 0 only for the same constant,
			// so this is an identity match.
			if(eCodecSetting.GetCodec().compareTo(eCodec)==0)
				{
				bLocked = eCodecSetting.IsLocked();
				// Stops at the first matching entry, so a later entry for the same codec is never
				// consulted.
				break;
				}
			}
		
		return bLocked;
	    }

	/**
	 * Replaces the stored list when the sizes differ or when some incoming element is not in the
	 * stored list, judged by the element type's equals. Order is not compared: the same entries in
	 * a different order count as unchanged and keep the old order. Because containsAll ignores how
	 * often an element appears, a stored A, A, B and an incoming A, B, B also count as equal.
	 */
	public void SetWifiCodecs(ArrayList<CSfoneCodecSettings> listCodecs)
		{
		// listCodecs.size() is read before anything else, so a null list throws
		// NullPointerException here and nothing is changed.
		CTrace.Entry(this,"SetWifiCodecs",listCodecs.size());

		if(m_listWifiCodecs.size()!=listCodecs.size() || !m_listWifiCodecs.containsAll(listCodecs))
			{
			// Stores the result of Duplicate rather than the caller's list reference.
			m_listWifiCodecs = CSfoneCodecSettings.Duplicate(listCodecs);	
			m_bModified = true;
			}		
		}

	/**
	 * Returns the result of Duplicate instead of the field reference.
	 */
	public ArrayList<CSfoneCodecSettings> GetWifiCodecs()
		{
		return CSfoneCodecSettings.Duplicate(m_listWifiCodecs);
		}
	
	/**
	 * Same comparison and replacement rule as SetWifiCodecs, applied to the other list.
	 * IsCodecLocked never reads this list.
	 */
	public void SetGprsCodecs(ArrayList<CSfoneCodecSettings> listCodecs)
		{
		CTrace.Entry(this,"SetGprsCodecs",listCodecs.size());

		if(m_listGprsCodecs.size()!=listCodecs.size() || !m_listGprsCodecs.containsAll(listCodecs))
			{
			m_listGprsCodecs = CSfoneCodecSettings.Duplicate(listCodecs);	
			m_bModified = true;
			}
		}

	public ArrayList<CSfoneCodecSettings> GetGprsCodecs()
		{
		return CSfoneCodecSettings.Duplicate(m_listGprsCodecs);
		}
	
	/**
	 * Private helper that appends one entry and turns nCodec into a constant by ordinal. An nCodec
	 * outside 0 to ECodec.values().length - 1 throws ArrayIndexOutOfBoundsException. Unlike the
	 * public setters, it leaves the dirty flag as it is and does not look for an existing entry
	 * for the same codec.
	 */
	private void AddWifiCodec(int nCodec,boolean bEnable,int nPriority,boolean bLocked)
    {
	CSfoneCodecSettings eCodecSettings = new CSfoneCodecSettings(ECodec.values()[nCodec],bEnable,nPriority,bLocked);	
	m_listWifiCodecs.add(eCodecSettings);
    }
	
	/**
	 * Same as AddWifiCodec, but appends to the other list.
	 */
	private void AddGprsCodec(int nCodec,boolean bEnable,int nPriority,boolean bLocked)
    {
	CSfoneCodecSettings eCodecSettings = new CSfoneCodecSettings(ECodec.values()[nCodec],bEnable,nPriority,bLocked);	
	m_listGprsCodecs.add(eCodecSettings);
    }
	
	/**
	 * Converts the stored mask back through ESipTransport.GetValue. What an unmatched mask yields
	 * depends on that method.
	 */
	public ESipTransport GetSipTransport() 
		{
		return ESipTransport.GetValue(m_nSipTransport);
	    }
	 
	/**
	 * A null argument throws NullPointerException at eValue.GetMask() before anything is stored.
	 */
	public void SetSipTransport(ESipTransport eValue) 
		{
		if(m_nSipTransport!=eValue.GetMask())
			{
			m_nSipTransport = eValue.GetMask();	
			m_bModified = true;
			}
		}
	
	/**
	 * Indexes values() with the stored ordinal. Since the field defaults to 0, a fresh object
	 * reports the first ESrtpMode constant.
	 */
	public ESrtpMode GetSrtpMode()
		{
		return ESrtpMode.values()[m_nSrtpMode];
	    }
	 
	/**
	 * Stores the ordinal, so renumbering ESrtpMode constants would change what stored values mean.
	 */
	public void SetSrtpMode(ESrtpMode eValue)
		{
		if(eValue.ordinal()!=m_nSrtpMode)
			{
			m_nSrtpMode = eValue.ordinal();	
			m_bModified = true;
			}
		}
	
	public void SetForceSipScheme(boolean bForceSipScheme)
		{
		if(m_bForceSipScheme!=bForceSipScheme)
			{
			m_bForceSipScheme = bForceSipScheme;	
			m_bModified = true;
			}
	    }

	public boolean IsSipSchemeForced()
		{
		return m_bForceSipScheme;
	    }
	 
	public void SetReuseTcpConnection(boolean bReuse)
		{
		if(m_bReuseTcpConnection!=bReuse)
			{
			m_bReuseTcpConnection = bReuse;
			m_bModified = true;
			}
		}

	public boolean ShouldReuseTcpConnection()
		{
		return m_bReuseTcpConnection;
	    }
	 
	/**
	 * This flag starts true, unlike most boolean settings, so the first call that changes it on a
	 * fresh object is EnableSrtpMki(false).
	 */
	public void EnableSrtpMki(boolean bEnabled)
		{
		if(m_bSrtpMkiEnabled!=bEnabled)
			{
			m_bSrtpMkiEnabled = bEnabled;	
			m_bModified = true;
			}
		}

	public boolean IsSrtpMkiEnabled()
		{
		return m_bSrtpMkiEnabled;
	    }
	    
	public void SetAddTransportTcp(boolean bAddTransportTcp)
		{
		if(m_bAddTransportTcp!=bAddTransportTcp)
			{
			m_bAddTransportTcp = bAddTransportTcp;
			m_bModified = true;
			}
		}
	
	public boolean IsAddTransportTcp()
		{
		return m_bAddTransportTcp;
	    }
	 
	/**
	 * Checks the stored mask against three EEventTransport constants in turn and returns the first
	 * that matches. A stored value equal to none of the three masks yields null, so callers must
	 * handle a null result.
	 */
	public EEventTransport GetDtmfTransportMethod()
		{
		EEventTransport eEventTransport = null;

		if(m_nDtmfTransportMethod==EEventTransport.eET_RTP_INBAND.GetMask())
			{
			eEventTransport = EEventTransport.eET_RTP_INBAND;
			}
		else if(m_nDtmfTransportMethod==EEventTransport.eET_RTP_NTE.GetMask())
			{
			eEventTransport = EEventTransport.eET_RTP_NTE;
		    }
		else if(m_nDtmfTransportMethod==EEventTransport.eET_SIP_INFO.GetMask())
			{
			eEventTransport = EEventTransport.eET_SIP_INFO;
		    }

		return eEventTransport;
	    }

	/**
	 * Stores the mask of whichever EEventTransport is given. The getter only recognizes the three
	 * masks it checks.
	 */
	public void SetDtmfTransportMethod(EEventTransport eValue)
		{
		if(m_nDtmfTransportMethod!=eValue.GetMask())
			{
			m_nDtmfTransportMethod = eValue.GetMask();	
			m_bModified = true;
			}
	     }

	public int GetDtmfNtePayloadNumber()
		{
		return m_nDtmfNtePayloadNumber;
	    }

	public void SetDtmfNtePayloadNumber(int nValue)
		{
		if(m_nDtmfNtePayloadNumber!=nValue)
			{
			m_nDtmfNtePayloadNumber = nValue;	
			m_bModified = true;
			}
	     }

	public int GetRegistrationTimerS()
		{
		return m_nRegistrationTimerS;
	    }
	
	public void SetRegistrationTimerS(int nValue)
		{
		if(m_nRegistrationTimerS!=nValue)
			{
			m_nRegistrationTimerS = nValue;	
			m_bModified = true;
			}
		}
	
	public boolean GetRportEnable()
		{
		return m_bRportEnabled;
	    }
	
	public void SetRportEnable(boolean bValue)
		{
		if(m_bRportEnabled!=bValue)
			{
			m_bRportEnabled = bValue;	
			m_bModified = true;
			}
		}
	
	public int GetLocalSipPortRangeStart()
		{
		return m_nLocalSipPortRangeStart;
	    }

	public int GetLocalSipPortRangeEnd()
		{
		return m_nLocalSipPortRangeEnd;
	    }

	/**
	 * Treats start and end as one setting: a change in either stores both and raises the flag
	 * once. The values are stored as given. Example: SetLocalSipPortRange(5060, 5070) after (5060,
	 * 5080) rewrites both fields, though only the end differs.
	 */
	public void SetLocalSipPortRange(int nStart,int nEnd)
		{
		if((m_nLocalSipPortRangeStart!=nStart) || (m_nLocalSipPortRangeEnd!=nEnd))
			{
			m_nLocalSipPortRangeStart = nStart;	
			m_nLocalSipPortRangeEnd = nEnd;	
			m_bModified = true;
	        }
	    }
	
	public int GetLocalRtpPortRangeStart()
		{
		return m_nLocalRtpPortRangeStart;
	    }

	public int GetLocalRtpPortRangeEnd()
		{
		return m_nLocalRtpPortRangeEnd;
	    }

	/**
	 * Same pair rule as SetLocalSipPortRange, applied to the RTP range.
	 */
	public void SetLocalRtpPortRange(int nStart,int nEnd)
		{
		if((m_nLocalRtpPortRangeStart!=nStart) || (m_nLocalRtpPortRangeEnd!=nEnd))
			{
			m_nLocalRtpPortRangeStart = nStart;	
			m_nLocalRtpPortRangeEnd = nEnd;	
			m_bModified = true;
			}
	    }
	

	/**
	 * Returns the EIlbcMode at the stored ordinal. A stored value past the last constant would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public EIlbcMode GetIlbcPreferredMode()
		{
		return EIlbcMode.values()[m_nIlbcPreferredMode];
	    }

	public void SetIlbcPreferredMode(EIlbcMode eIlbcMode)
		{
		if(eIlbcMode.ordinal()!=m_nIlbcPreferredMode)
			{
			m_nIlbcPreferredMode = eIlbcMode.ordinal();	
			m_bModified = true;
	        }
	    }

	public boolean IsG729CodecVadEnabled()
		{
		return m_bG729CodecVadEnabled;
	    }
	 
	public void SetG729CodecVadEnabled(boolean bValue)
		{
		if(m_bG729CodecVadEnabled!=bValue) 
			{
			m_bG729CodecVadEnabled = bValue;	
			m_bModified = true;
	        }
		}


	public boolean IsUnattendedTransferEnabled()
		{
		return m_bUnattendedTransferEnabled;
	    }

	/**
	 * Works as a plain setter despite its name: false turns the option off, and only a real change
	 * raises the flag.
	 */
	public void EnableUnattendedTransfer(boolean bValue)
		{
		if(m_bUnattendedTransferEnabled!=bValue) 
			{
			m_bUnattendedTransferEnabled = bValue;	
			m_bModified = true;
	        }
		}

	
	public boolean IsSecondCallHoldEnabled()
		{
		return m_bSecondCallHoldEnabled;
	    }
	
	public void EnableSecondCallHold(boolean bValue)
		{
		if(m_bSecondCallHoldEnabled!=bValue) 
			{
			m_bSecondCallHoldEnabled = bValue;	
			m_bModified = true;
	        }
		}

	public int GetGetCallSessionExpirationTimerSec()
		{
		return m_nCallSessionExpirationTimerSec;
	    }

	public void SetGetCallSessionExpirationTimerSec(int nValue)
		{
		if(m_nCallSessionExpirationTimerSec!=nValue)
			{
			m_nCallSessionExpirationTimerSec = nValue;	
			m_bModified = true;
	        }
	    }

	public boolean GetUseCompleteCapsInOffers()
		{
		return m_bUseCompleteCapsInOffers;
	    }
	
	public void SetUseCompleteCapsInOffers(boolean bEnabled)
		{
		if(m_bUseCompleteCapsInOffers!=bEnabled)
			{
			m_bUseCompleteCapsInOffers = bEnabled;	
			m_bModified = true;
	        }
	    }
		
	public int GetMaxPayloadTypes()
		{
		return m_nMaxPayloadTypes;
	    }

	public void SetMaxPayloadTypes(int nValue)
		{
		if(m_nMaxPayloadTypes!=nValue)
			{
			m_nMaxPayloadTypes = nValue;	
			m_bModified = true;
	        }
	    }

	public boolean GetForceUpdateWithMaxPayloadTypes()
		{
		return m_bForceUpdateWithMaxPayloadTypes;
	    }
	
	public void SetForceUpdateWithMaxPayloadTypes(boolean bEnabled)
		{
		if(m_bForceUpdateWithMaxPayloadTypes!=bEnabled)
			{
			m_bForceUpdateWithMaxPayloadTypes = bEnabled;	
			m_bModified = true;
	        }
	    }

	public String GetDialPlusAs()
		{
		return m_strDialPlusAs;
	    }

    /**
     * The dial strings are stored verbatim, and this class never applies them to a number.
     */
    public void SetDialPlusAs(String strDialPlusAs)
		{
	    if(!m_strDialPlusAs.equals(strDialPlusAs))
			{
			m_strDialPlusAs = strDialPlusAs;
			m_bModified = true;
	        }
	    }

	public String GetDialPrefixToAppend()
		{
		return m_strDialPrefixToAppend;
	    }

    public void SetDialPrefixToAppend(String strDialPrefixToAppend)
		{
	    if(!m_strDialPrefixToAppend.equals(strDialPrefixToAppend))
			{
			m_strDialPrefixToAppend = strDialPrefixToAppend;
			m_bModified = true;
	        }
	    }

	public String GetDialPrefixToRemove()
		{
		return m_strDialPrefixToRemove;
	    }

    public void SetDialPrefixToRemove(String strDialPrefixToRemove)
		{
	    if(!m_strDialPrefixToRemove.equals(strDialPrefixToRemove))
			{
			m_strDialPrefixToRemove = strDialPrefixToRemove;
			m_bModified = true;
	        }
	    }

    public boolean IsWiFiKeepAliveEnabled()
		{
		return m_bWiFiKeepAliveEnabled;
	    }

	/**
	 * The keep-alive flags and the four interval fields are independent settings. None of these
	 * setters looks at the others, so an interval can be stored while its flag is off.
	 */
	public void SetWiFiKeepAliveEnabled(boolean bValue)
		{
		if(m_bWiFiKeepAliveEnabled!=bValue)
			{
			m_bWiFiKeepAliveEnabled = bValue;	
			m_bModified = true;
	        }
	    }
	
    public boolean Is3GKeepAliveEnabled()
		{
		return m_b3GKeepAliveEnabled;
	    }

	public void Set3GKeepAliveEnabled(boolean bValue)
		{
		if(m_b3GKeepAliveEnabled!=bValue)
			{
			m_b3GKeepAliveEnabled = bValue;	
			m_bModified = true;
	        }
	    }
	
	public int GetUdpWiFiKeepAliveIntervalS()
		{
		return m_nUdpWiFiKeepAliveIntervalS;
	    }
	
	public void SetUdpWiFiKeepAliveIntervalS(int nValue)
		{
		if(m_nUdpWiFiKeepAliveIntervalS!=nValue)
			{
			m_nUdpWiFiKeepAliveIntervalS = nValue;	
			m_bModified = true;
	        }
	    }
	
	public int GetUdp3GKeepAliveIntervalS()
		{
		return m_nUdp3GKeepAliveIntervalS;
	    }
	
	public void SetUdp3GKeepAliveIntervalS(int nValue)
		{
		if(m_nUdp3GKeepAliveIntervalS!=nValue)
			{
			m_nUdp3GKeepAliveIntervalS = nValue;	
			m_bModified = true;
			}
	    }
	
	public int GetTcpTlsWiFiKeepAliveIntervalS()
		{
		return m_nTcpTlsWiFiKeepAliveIntervalS;
	    }
	
	public void SetTcpTlsWiFiKeepAliveIntervalS(int nValue)
		{
		if(m_nTcpTlsWiFiKeepAliveIntervalS!=nValue)
			{
			m_nTcpTlsWiFiKeepAliveIntervalS = nValue;	
			m_bModified = true;
	        }
	    }
	
	public int GetTcpTls3GKeepAliveIntervalS()
	{
	return m_nTcpTls3GKeepAliveIntervalS;
    }
	
	public void SetTcpTls3GKeepAliveIntervalS(int nValue)
		{
		if(m_nTcpTls3GKeepAliveIntervalS!=nValue)
			{
			m_nTcpTls3GKeepAliveIntervalS = nValue;	
			m_bModified = true;
	        }
		}
	
	public String GetImageFilename() 
	   {
	   return m_strImageFilename;
	   }
	
	public void SetImageFilename(String strFilename)
	   {
	   if(!m_strImageFilename.equals(strFilename))
	   	   {
		   m_strImageFilename = strFilename;
		   m_bModified = true;
	       }
	   }
	
	public String GetCallDestination() 
		{
		return m_strCallDestination;
		}
		
	/**
	 * The only string setter that tests its own field for null before calling equals. If the
	 * stored destination is null, the new value is always stored and the flag raised, even when
	 * that value is null too.
	 */
	public void SetCallDestination(String strCallDestination)
		{
		if(m_strCallDestination == null || !m_strCallDestination.equals(strCallDestination))
		   	{
			m_strCallDestination = strCallDestination;
			m_bModified = true;
		}
	}
	
	/**
	 * Indexes EHoldMethod.values() with the stored ordinal; the default 0 gives eINVITE.
	 */
	public EHoldMethod GetHoldMethod() 
		{
		return EHoldMethod.values()[m_nHoldMethod];
		}
	 
	/**
	 * A null argument throws NullPointerException at eValue.ordinal() before anything is stored.
	 */
	public void SetHoldMethod(EHoldMethod eValue) 
		{
		if(eValue.ordinal()!=m_nHoldMethod)
			{
			m_nHoldMethod = eValue.ordinal();	
			m_bModified = true;
			}
		}

	public EHoldDirectionMode GetHoldDirectionMode() 
		{
		return EHoldDirectionMode.values()[m_nHoldDirectionMode];
		}
	 
	public void SetHoldDirectionMode(EHoldDirectionMode eValue) 
		{
		if(eValue.ordinal()!=m_nHoldDirectionMode)
			{
			m_nHoldDirectionMode = eValue.ordinal();	
			m_bModified = true;
			}
		}
	
	public EHoldAddressMode GetHoldAddressMode() 
		{
		return EHoldAddressMode.values()[m_nHoldAddressMode];
		}
	 
	public void SetHoldAddressMode(EHoldAddressMode eValue) 
		{
		if(eValue.ordinal()!=m_nHoldAddressMode)
			{
			m_nHoldAddressMode = eValue.ordinal();	
			m_bModified = true;
			}
		}
	
	public EResumeDirectionMode GetResumeDirectionMode() 
		{
		return EResumeDirectionMode.values()[m_nResumeDirectionMode];
		}
	 
	public void SetResumeDirectionMode(EResumeDirectionMode eValue) 
		{
		if(eValue.ordinal()!=m_nResumeDirectionMode)
			{
			m_nResumeDirectionMode = eValue.ordinal();	
			m_bModified = true;
			}
		}

	public boolean GetBandwidthModifierASEnabled() 
		{
		return (m_bBandwidthModifierASEnabled);
		}
	 
	public void SetBandwidthModifierASEnabled(boolean bEnabled) 
		{
		if((m_bBandwidthModifierASEnabled)!=bEnabled) 
			{
			m_bBandwidthModifierASEnabled = bEnabled;	
			m_bModified = true;
			}
		}

	public boolean GetBandwidthModifierTIASEnabled() 
		{
		return (m_bBandwidthModifierTIASEnabled);
		}
	 
	public void SetBandwidthModifierTIASEnabled(boolean bEnabled) 
		{
		if((m_bBandwidthModifierTIASEnabled)!=bEnabled) 
			{
			m_bBandwidthModifierTIASEnabled = bEnabled;	
			m_bModified = true;
			}
		}

	public boolean GetBandwidthModifierMaxPRateEnabled() 
		{
		return (m_bBandwidthModifierMaxPRateEnabled);
		}
	 
	public void SetBandwidthModifierMaxPRateEnabled(boolean bEnabled) 
		{
		if((m_bBandwidthModifierMaxPRateEnabled!=bEnabled))  
			{
			m_bBandwidthModifierMaxPRateEnabled = bEnabled;	
			m_bModified = true;
			}
		}

	 /**
	  * Stored as the ESipTransferMethod ordinal, so 0 means eSIP_TRANSFER_METHOD_REFER and 1 means
	  * eSIP_TRANSFER_METHOD_BYE.
	  */
	 public ESipTransferMethod GetSipTransferMethod()
	    {
	    return ESipTransferMethod.values()[m_nSipTransferMethod];
	    }
	 
	 public void SetSipTransferMethod(ESipTransferMethod eMode)
	    {	    
	    if(m_nSipTransferMethod!=eMode.ordinal()) 
		    {
		    m_nSipTransferMethod = eMode.ordinal();	
		    m_bModified = true;
		    }
	    }
	    
	/**
	 * The default ordinal 0 reads back as eICE_MODE_DISABLED.
	 */
	public EIceMode GetIceMode()
	    {
	    return EIceMode.values()[m_nIceMode];
	    }
	 
	/**
	 * Setter for the value GetIceMode returns. It stores the ordinal and raises the flag only when
	 * the ordinal changes.
	 */
	public void SetIceEnableMode(EIceMode eMode)
	    {	    
	    if(m_nIceMode!=eMode.ordinal()) 
		    {
		    m_nIceMode = eMode.ordinal();	
		    m_bModified = true;
		    }
	    }

	 
	 /**
	  * The enum is declared after the accessors that use it. The stored field depends only on the
	  * order of its constants.
	  */
	 public enum ESipTransferMethod       
		 {
		 eSIP_TRANSFER_METHOD_REFER,
		 eSIP_TRANSFER_METHOD_BYE
		 }

	 /**
	  * Each ICE mode carries a fixed display text, returned by GetText. The stored setting is the
	  * ordinal, not this text, so changing a label leaves stored values intact, but reordering the
	  * constants does not.
	  */
	 public enum EIceMode      
		 {
		 eICE_MODE_DISABLED("Disabled"),
		 eICE_MODE_LITE("Lite"),
		 eICE_MODE_FULL("Full");
		
		 private  String m_strText;
		
		 EIceMode(String strText)
		    {
		    m_strText = strText;
		    }
		
		 public String GetText()
		    {
		    return m_strText;
		    }
		 }
	 
	 /**
	  * The ICE server and address settings are single strings held verbatim. This class neither
	  * splits nor checks them.
	  */
	 public String GetIceStunServers()
	 	 {
		 return m_strIceStunServers;
	     }

	 public String GetIceTurnServers()
	     {
		 return m_strIceTurnServers;
	     }
	 
	 public String GetIceBlockedLocalAddresses()
	     {
		 return m_strIceBlockedLocalAddresses;
	     }

	 public boolean IsIceIcmpDetectionEnabled()
	     {
		 return m_bIceIcmpDetectionEnabled;
	     }
	 
	 public int GetIceMaxCandidatePairs()
	     {
		 return m_nIceMaxCandidatePairs;
	     }

	 public int GetIceUsernameFragmentLength()
	     {
		 return m_nIceUsernameFragmentLength;
	     }

	 public int GetIcePasswordLength()
	     {
		 return m_nIcePasswordLength;
	     }

	 /**
	  * The ICE timer and budget values are returned exactly as stored. No ordering between the
	  * gathering and connection values is enforced here.
	  */
	 public int GetIceGatheringPacingTimerMs()
	     {
		 return m_nIceGatheringPacingTimerMs;
	     }

	 public int GetIceGatheringTimeBudgetMs()
	     {
		 return m_nIceGatheringTimeBudgetMs;
	     }

	 public int GetIceConnPacingTimerMs()
	     {
		 return m_nIceConnPacingTimerMs;
	     }

	 public int GetIceConnRetransmissionTimerMs()
	     {
		 return m_nIceConnRetransmissionTimerMs;
	     }

	 public int GetIceConnMaxRetransmissions()
	     {
		 return m_nIceConnMaxRetransmissions;
	     }

	 public int GetIceConnRetransmissionMultiplier()
	     {
		 return m_nIceConnRetransmissionMultiplier;
	     }

	 public int GetIceConnKeepalivesPacingTimerMs()
	     {
		 return m_nIceConnKeepalivesPacingTimerMs;
	     }

	 public int GetIceConnPreConclusionTimeBudgetMs()
	     {
		 return m_nIceConnPreConclusionTimeBudgetMs;
	     }

	 public int GetIceConnTimeBudgetMs()
	     {
		 return m_nIceConnTimeBudgetMs;
	     }

	 /**
	  * ICE setters follow the same compare-then-store rule as the rest of the class. A null
	  * argument is stored and raises the flag, because equals(null) is false.
	  */
	 public void SetIceStunServers(String strValue)
	     {
		 if(!m_strIceStunServers.equals(strValue))
		     {
			 m_strIceStunServers = strValue;
			 m_bModified = true;
			 }
	     }

	 
	 public void SetIceTurnServers(String strValue)
	     {
		 if(!m_strIceTurnServers.equals(strValue))
		     {
			 m_strIceTurnServers = strValue;
			 m_bModified = true;
			 }
	     }

	 public void SetIceBlockedLocalAddresses(String strValue)
	     {
		 if(!m_strIceBlockedLocalAddresses.equals(strValue))
		     {
			 m_strIceBlockedLocalAddresses = strValue;
			 m_bModified = true;
			 }
	     }

	 /**
	  * Sets the flag to whatever bEnable holds; false turns detection off.
	  */
	 public void SetIceIcmpDetectionEnable(boolean bEnable)
	     {
		 if(m_bIceIcmpDetectionEnabled!=bEnable)
		     {
			 m_bIceIcmpDetectionEnabled = bEnable;
			 m_bModified = true;
			 }
	     }

	 public void SetIceMaxCandidatePairs(int nValue)
	     {
		 if(m_nIceMaxCandidatePairs!=nValue)
		     {
			 m_nIceMaxCandidatePairs = nValue;
			 m_bModified = true;
			 }
	     }

	 
	 public void SetIceUsernameFragmentLength(int nValue)
	     {
		 if(m_nIceUsernameFragmentLength!=nValue)
		     {
			 m_nIceUsernameFragmentLength = nValue;
			 m_bModified = true;
			 }
	     }

	 
	 public void SetIcePasswordLength(int nValue)
	     {
		 if(m_nIcePasswordLength!=nValue)
		     {
			 m_nIcePasswordLength = nValue;
			 m_bModified = true;
			 }
	     }

	 public void SetIceGatheringPacingTimerMs(int nValue)
	     {
		 if(m_nIceGatheringPacingTimerMs!=nValue)
		     {
			 m_nIceGatheringPacingTimerMs = nValue;
			 m_bModified = true;
			 }
	     }

	 
	 public void SetIceGatheringTimeBudgetMs(int nValue)
	     {
		 if(m_nIceGatheringTimeBudgetMs!=nValue)
		     {
			 m_nIceGatheringTimeBudgetMs = nValue;
			 m_bModified = true;
			 }
	     }

	 
	 public void SetIceConnPacingTimerMs(int nValue)
	     {
		 if(m_nIceConnPacingTimerMs!=nValue)
		     {
			 m_nIceConnPacingTimerMs = nValue;
			 m_bModified = true;
			 }
	     }

	 
	 public void SetIceConnRetransmissionTimerMs(int nValue)
	     {
		 if(m_nIceConnRetransmissionTimerMs!=nValue)
		     {
			 m_nIceConnRetransmissionTimerMs = nValue;
			 m_bModified = true;
			 }
	     }
	 
	 public void SetIceConnMaxRetransmissions(int nValue)
	     {
		 if(m_nIceConnMaxRetransmissions!=nValue)
		     {
			 m_nIceConnMaxRetransmissions = nValue;
			 m_bModified = true;
			 }
	     }

	 public void SetIceConnRetransmissionMultiplier(int nValue)
	     {
		 if(m_nIceConnRetransmissionMultiplier!=nValue)
		     {
			 m_nIceConnRetransmissionMultiplier = nValue;
			 m_bModified = true;
			 }
	     }

	 /**
	  * The name ends in MS while the matching getter ends in Ms. Both work on
	  * m_nIceConnKeepalivesPacingTimerMs.
	  */
	 public void SetIceConnKeepalivesPacingTimerMS(int nValue)
	     {
		 if(m_nIceConnKeepalivesPacingTimerMs!=nValue)
		     {
			 m_nIceConnKeepalivesPacingTimerMs = nValue;
			 m_bModified = true;
			 }
	     }
	 
	 public void SetIceConnPreConclusionTimeBudgetMs(int nValue)
	     {
		 if(m_nIceConnPreConclusionTimeBudgetMs!=nValue)
		     {
			 m_nIceConnPreConclusionTimeBudgetMs = nValue;
			 m_bModified = true;
			 }
	     }

	 public void SetIceConnTimeBudgetMs(int nValue)
	     {
		 if(m_nIceConnTimeBudgetMs!=nValue)
		     {
			 m_nIceConnTimeBudgetMs = nValue;
			 m_bModified = true;
			 }
	     }
	 
	public boolean IsPrackEnabled() 
	    {
	    return (m_bPrackEnabled);
   	    }
 
	/**
	 * Last setting in the class, and it is copied by Copy like every other field. A setting added
	 * after it needs its own line in Copy as well.
	 */
	public void SetPrackEnabled(boolean bEnabled) 
	    {
	    if((m_bPrackEnabled!= bEnabled)) 
		    {
		    m_bPrackEnabled = bEnabled;	
		    m_bModified = true;
		    }
	    }

}
