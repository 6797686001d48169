package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

/**
 * The password kept for the URL parameters: stored encrypted by the engine's settings helper, read back in plain text.
 */
public class CAppSharedPreferencesTest extends CAppTest
{
	private static SharedPreferences Prefs()
	{
		return Ctx().getSharedPreferences("M5FPREF", Context.MODE_PRIVATE);
	}

	/** What is stored is the encrypted password, what is read back is the password. */
	@Test
	public void StoredPasswordIsEncryptedAndReadBack()
	{
		CAppSharedPreferences.StoreUrlParameterPassword("s3cret-pw");
		String strStored = Prefs().getString("PasswordEncrypted", "");
		assertFalse(strStored.isEmpty());
		assertFalse(strStored.contains("s3cret"));
		assertEquals("", Prefs().getString("Password", null));
		assertEquals("s3cret-pw", CAppSharedPreferences.GetUrlParameterPassword());

		// Each store encrypts anew; an empty password clears the stored one.
		CAppSharedPreferences.StoreUrlParameterPassword("s3cret-pw");
		assertNotEquals(strStored, Prefs().getString("PasswordEncrypted", ""));
		CAppSharedPreferences.StoreUrlParameterPassword("");
		assertEquals("", Prefs().getString("PasswordEncrypted", null));
		assertEquals("", CAppSharedPreferences.GetUrlParameterPassword());
	}

	/** A plain password left by an older version is moved to the encrypted key; an unreadable one gives "". */
	@Test
	public void PlainPasswordIsMigratedAndBadCipherGivesEmpty()
	{
		Prefs().edit().putString("Password", "old-pw").commit();
		assertEquals("old-pw", CAppSharedPreferences.GetUrlParameterPassword());
		assertEquals("", Prefs().getString("Password", null));
		assertFalse(Prefs().getString("PasswordEncrypted", "").isEmpty());
		assertEquals("old-pw", CAppSharedPreferences.GetUrlParameterPassword());

		Prefs().edit().putString("PasswordEncrypted", "bm90IGEgY2lwaGVy").commit();
		assertEquals("", CAppSharedPreferences.GetUrlParameterPassword());
		assertEquals("bm90IGEgY2lwaGVy", Prefs().getString("PasswordEncrypted", ""));
	}
}
