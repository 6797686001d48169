package com.garderix.m5f.Common.Contacts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Opens the address book screens: pick a contact, edit one (optionally adding a number), create
 * one with a number. Picked results carry a Contacts._ID as last path segment.
 */
public class CContactHelper
{
	public static void PickContact(Activity activity, int nRequestCode)
	{
		Start(activity, new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI), nRequestCode);
	}

	public static void EditContact(Activity activity, String strContactId, int nRequestCode)
	{
		Start(activity, GetEditIntent(Long.decode(strContactId)), nRequestCode);
	}

	/**
	 * Edits the contact and proposes strPhoneToAdd as a new number of it.
	 */
	public static void EditContact(Activity activity, String strContactId, String strPhoneToAdd)
	{
		Intent intent = GetEditIntent(Long.decode(strContactId));
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, strPhoneToAdd);
		Start(activity, intent, -1);
	}

	public static void EditContact(Activity activity, long nContactId)
	{
		Start(activity, GetEditIntent(nContactId), -1);
	}

	/**
	 * Opens the new contact screen with the number filled in.
	 */
	public static void AddContact(Activity activity, String strPhone)
	{
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, strPhone);
		Start(activity, intent, -1);
	}

	private static Intent GetEditIntent(long nContactId)
	{
		return new Intent(Intent.ACTION_EDIT, ContentUris.withAppendedId(Contacts.CONTENT_URI, nContactId));
	}

	/**
	 * Starts the screen, for a result when nRequestCode is 0 or more.
	 */
	private static void Start(Activity activity, Intent intent, int nRequestCode)
	{
		try
		{
			if (nRequestCode >= 0)
			{
				activity.startActivityForResult(intent, nRequestCode);
			}
			else
			{
				activity.startActivity(intent);
			}
		}
		catch (ActivityNotFoundException e)
		{
			CTrace.Exception("CContactHelper.Start", e);
		}
	}
}
