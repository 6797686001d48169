package com.garderix.m5f.Common.Library;

public enum EBuddyAttribute
{
    /**
     * Each constant carries its value type: names, address parts and mood are strings; PHONE
     * entries are phone numbers; URI entries are URIs. Callers read the type through GetType.
     */
    eATTRIBUTE_NAME_FIRST(EAttributeType.eVALUE_STRING),  /** First name. */
   eATTRIBUTE_NAME_LAST(EAttributeType.eVALUE_STRING),   /** Last name. */
   eATTRIBUTE_NAME_DISPLAY(EAttributeType.eVALUE_STRING),/** Display name. */

   eATTRIBUTE_ADDRESS_STRING(EAttributeType.eVALUE_STRING),/** Unstructured address string. */
   eATTRIBUTE_ADDRESS_STREET(EAttributeType.eVALUE_STRING),/** Address: street. */
   eATTRIBUTE_ADDRESS_CITY(EAttributeType.eVALUE_STRING),  /** Address: city. */
   eATTRIBUTE_ADDRESS_STATE(EAttributeType.eVALUE_STRING), /** Address: state. */
   eATTRIBUTE_ADDRESS_POSTCODE(EAttributeType.eVALUE_STRING),/** Address: post code. */
   eATTRIBUTE_ADDRESS_COUNTRY(EAttributeType.eVALUE_STRING),   /** Address: country. */

   eATTRIBUTE_PHONE_MAIN(EAttributeType.eVALUE_PHONE_NUMBER), /** Phone number URI: main number. */
   eATTRIBUTE_PHONE_MOBILE(EAttributeType.eVALUE_PHONE_NUMBER),/** Phone number URI: mobile number. */
   eATTRIBUTE_PHONE_HOME(EAttributeType.eVALUE_PHONE_NUMBER),  /** Phone number URI: home number. */
   eATTRIBUTE_PHONE_WORK(EAttributeType.eVALUE_PHONE_NUMBER),  /** Phone number URI: work number. */
   eATTRIBUTE_PHONE_FAX(EAttributeType.eVALUE_PHONE_NUMBER),   /** Phone number URI: FAX number. */
   eATTRIBUTE_PHONE_FIXED(EAttributeType.eVALUE_PHONE_NUMBER), /** Phone number URI: fixed number. */
   eATTRIBUTE_PHONE_PAGER(EAttributeType.eVALUE_PHONE_NUMBER), /** Phone number URI: pager number. */
   eATTRIBUTE_PHONE_VIDEO(EAttributeType.eVALUE_PHONE_NUMBER), /** Phone number URI: video number. */
   eATTRIBUTE_PHONE_OTHER(EAttributeType.eVALUE_PHONE_NUMBER), /** Phone number URI: other number. */

   eATTRIBUTE_URI_EMAIL(EAttributeType.eVALUE_URI),         /** URI: Email. */
   eATTRIBUTE_URI_SIP(EAttributeType.eVALUE_URI),           /** URI: SIP. */
   eATTRIBUTE_URI_FAX(EAttributeType.eVALUE_URI),           /** URI: FAX. */
   eATTRIBUTE_URI_FIXED(EAttributeType.eVALUE_URI),         /** URI: Fixed. */
   eATTRIBUTE_URI_HOME(EAttributeType.eVALUE_URI),          /** URI: Home. */
   eATTRIBUTE_URI_IM(EAttributeType.eVALUE_URI),            /** URI: Instant messaging. */
   eATTRIBUTE_URI_MOBILE(EAttributeType.eVALUE_URI),        /** URI: mobile. */
   eATTRIBUTE_URI_OTHER(EAttributeType.eVALUE_URI),         /** URI: others. */
   eATTRIBUTE_URI_PAGER(EAttributeType.eVALUE_URI),         /** URI: pager. */
   eATTRIBUTE_URI_VIDEO(EAttributeType.eVALUE_URI),         /** URI: video. */
   eATTRIBUTE_URI_WORK(EAttributeType.eVALUE_URI),          /** URI: work. */

   eATTRIBUTE_MOOD(EAttributeType.eVALUE_STRING);                 /** Mood. */
    
    /*
     * Each buddy attribute has its own value type (a string, a phone number or a URI).
     */
    public enum EAttributeType
    {
        eVALUE_STRING,
        eVALUE_PHONE_NUMBER,
        eVALUE_URI
    }
    
    /**
     * Fixed per constant at declaration and never changed.
     */
    private final EAttributeType m_eType;
    
    EBuddyAttribute(EAttributeType eType)
    {
        m_eType = eType;
    }
    
    public EAttributeType GetType()
    {
        return m_eType;
    }
}
