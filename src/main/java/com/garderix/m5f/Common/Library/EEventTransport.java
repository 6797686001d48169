package com.garderix.m5f.Common.Library;

/**
* Transport method for DTMF transmission <BR>
* Events can be transmitted in one of the following ways:
* - In the RTP stream (In-band)
* - In the RTP stream (RFC 2833)
* - In a SIP framework (INFO message)
*/
public enum EEventTransport
{
    /**
     * Each mask is a distinct bit, so transports can be combined. In-band plus SIP INFO gives 0x01
     * | 0x04 = 0x05.
     */
    eET_RTP_INBAND(0x01), // In-band
    eET_RTP_NTE(0x02),    // RFC 2833
    eET_SIP_INFO(0x04);   // SIP INFO
	
    private final int m_nMask;
    
    EEventTransport(int nMask)
    {
        m_nMask = nMask;
    }
    
    public int GetMask()
    {
        return m_nMask;
    }
}
