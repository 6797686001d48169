package com.garderix.m5f.Common.Contacts;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A contact of any source (native address book, corporate directory, network buddy, group),
 * as the screens see it: its attributes, photo, observers and the activities it allows.
 */
public interface IContact
{
	/**
	 * Attributes a contact can hold.
	 */
	public enum EAttributeType
	{
		eNAME_DISPLAY,
		eNAME_FIRST,
		eNAME_LAST,
		ePHONE_MAIN,
		ePHONE_HOME,
		ePHONE_HOME2,
		ePHONE_MOBILE,
		ePHONE_MOBILE2,
		ePHONE_WORK,
		ePHONE_WORK2,
		ePHONE_FAX,
		ePHONE_OTHER,
		ePHONE_CUSTOM,
		ePHONE_CUSTOM2,
		ePHONE_JOYN,
		eADDRESS_STRING,
		eADDRESS_STREET,
		eADDRESS_CITY,
		eADDRESS_POSTCODE,
		eADDRESS_STATE,
		eADDRESS_COUNTRY,
		eURI_EMAIL_HOME,
		eURI_EMAIL_WORK,
		eURI_OTHER,
		eURI_RINGTONE
	}

	/**
	 * One attribute value with its display form.
	 */
	public static class CAttribute
	{
		public EAttributeType m_eType;
		public String m_strValue;
		public String m_strDisplayValue;
	}

	/**
	 * Receives the changes of a contact.
	 */
	public interface IContactObserver
	{
		void EvAttributeChanged(IContact contact, EAttributeType eAttribute);

		void EvCapabilitiesChanged(IContact contact);

		void EvPresenceStateChanged(IContact contact);

		void EvPhotoChanged(IContact contact);

		void EvIsTypingStatusChanged(IContact contact);

		void EvDeleted(IContact contact);
	}

	CContactId GetId();

	String GetAttribute(EAttributeType eAttribute);

	String GetDisplayAttribute(EAttributeType eAttribute);

	String GetMainPhoneNumber();

	ArrayList<CAttribute> GetPhoneNumbers();

	Bitmap GetPhoto();

	void AddObserver(IContactObserver observer);

	void RemoveObserver(IContactObserver observer);

	boolean CanDoActivity(EContactActivities eActivity);

	boolean CanCallVoice();

	boolean CanChat();

	boolean CanCallVideo();

	boolean CanShareVideo();

	boolean CanShareImage();

	boolean CanInviteByEmail();

	boolean CanInviteBySMS();

	boolean CanInviteOnlineByEmail();

	boolean CanInviteOnlineBySMS();

	boolean CanGroupInfo();

	boolean IsGroup();

	boolean CanDataCollaboration();
}
