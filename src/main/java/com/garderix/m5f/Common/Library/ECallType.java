package com.garderix.m5f.Common.Library;

public enum ECallType   
{
    eSIP_CALL,    /* This Call object represents an existing SIP call */
    eGSM_CALL,    /* This Call object represents an existing GSM call */
    eGSM_CALL_CALLBACK_MODE,    /* This Call object represents an existing GSM callback mode call */
    /**
     * A secure-media SIP call has its own type. Code that checks for eSIP_CALL alone will not
     * match it.
     */
    eSIP_CALL_WITH_SECURE_MEDIA, /* This Call object represents an existing SIP call with secure media (SRTP) */
    eUNKNOWN_CALL
}
