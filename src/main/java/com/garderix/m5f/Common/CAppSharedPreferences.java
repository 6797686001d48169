package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.SharedPreferences;

import com.garderix.m5f.Common.Library.Swig.CSFoneSettingsHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Static accessors over the single private preferences file. Reads of missing keys return
 * defaults: empty string, 0 or false, never null.
 */
public class CAppSharedPreferences
{
	// Const
	private static final String ms_strSHAREDPREF_FILENAME = "M5FPREF";
	/**
	 * These strings are the key names stored on the device; renaming one leaves the values already
	 * saved under the old name unreachable.
	 */
	private static final String ms_strSHAREDPREF_PROV_ETAG = "ProvEtag";
	private static final String ms_strSHAREDPREF_TANDC_ETAG = "TAndCEtag";
	private static final String ms_strSHAREDPREF_SPLASH_ETAG = "SplashEtag";
	private static final String ms_strSHAREDPREF_ID_USER = "Username";
	private static final String ms_strSHAREDPREF_ID_PWD = "Password";
	private static final String ms_strSHAREDPREF_ID_PWD_ENCRYPTED = "PasswordEncrypted";
	private static final String ms_strSHAREDPREF_MNC = "MNC";
	private static final String ms_strSHAREDPREF_MCC = "MCC";
	private static final String ms_strSHAREDPREF_VERSION = "Version";
	private static final String ms_strSHAREDPREF_TOKEN = "Token";
	private static final String ms_strSHAREDPREF_TANDC = "TAndC";
	private static final String ms_strSHAREDPREF_ID_SIGN_IN_ACTIVE = "SignInActive";
    /**
     * Key of the alternate MPS server host
     */
    private static final String ms_strSHAREDPREF_ALTERNATE_MPS_SERVER_HOST = "AlternateMpsServerHost";
    /**
     * Key telling whether the alternate MPS server host is used
     */
    private static final String ms_strSHAREDPREF_MEDIA5_MPS_SERVER_HOST_ENABLE = "MediaMpsServerHostEnable";

	/**
	 * Set the status of the current signed in activity
	 * 
	 * @param bActive
	 *            Status to store
	 */
	public static void SetSignInActive (boolean bActive)
	{
		StoreBool (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_SIGN_IN_ACTIVE, bActive);
	}

	/**
	 * Indicate if the signin activite or was active
	 * 
	 * @return true if activity signin was expected active
	 */
	public static boolean IsSignInActive ()
	{
		// False when the flag was never stored.
		return LoadBool (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_SIGN_IN_ACTIVE);
	}

	/**
	 * Get Splash ETag
	 * 
	 * @return Splash value
	 */
	public static String GetSplashETag ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_SPLASH_ETAG);
	}

	/**
	 * Get provisioning ETag
	 * 
	 * @return Etag value
	 */
	public static String GetProvisioningETag ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_PROV_ETAG);
	}

	/**
	 * Get terms and condition ETag
	 * 
	 * @return Etag value
	 */
	public static String GetTAndCETag ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_TANDC_ETAG);
	}

	/**
	 * Get UrlParameter username. This is used in url format instead of the PUSH username provided
	 * by the MPS.
	 * 
	 * @return Username for UrlParameter
	 */
	public static String GetUrlParameterUsername ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_USER);
	}

	/**
	 * Get UrlParameter password. This is used in url format instead of the PUSH password provided
	 * by the MPS.
	 * @return Plain text password, empty if none
	 */
	public static String GetUrlParameterPassword()
	{
		CTrace.Entry(CAppSharedPreferences.class, "GetUrlParameterPassword()");
		
		String strPassword = "";

		// Check for an Encrypted password in shared preferences
		String strEncryptedPassword = LoadString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_PWD_ENCRYPTED);
		// Migration from the plain text key: the stored plain value is encrypted into the
		// encrypted key and the plain key is blanked, so later calls take the decrypt branch. With
		// both keys empty this returns an empty string and stores empty values.
		if (strEncryptedPassword.isEmpty()) // If there is no encrypted password, try the plain text password. 
		{
			strPassword = LoadString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_PWD);
			
			// Encrypt and store as encrypted password and make sure password is removed from shared preferences with its blank placeholder
			StoreUrlParameterPassword (strPassword);
		}
		else // Encrypted password exists, decrypt it.
		{
		    CString cstrDecryptedPassword = new CString("");
		    boolean bRes = CSFoneSettingsHelper.Decrypt(new CString(strEncryptedPassword),
	                                                    cstrDecryptedPassword,
	                                                    true);
	        if (bRes)
            {
	            strPassword = cstrDecryptedPassword.CStr();
            }
	        else
            {
                // On a decryption failure an empty password is returned and the encrypted value is
                // left in place.
                CTrace.L2(CAppSharedPreferences.class, "GetUrlParameterPassword()-Unable to decryt.");
            }
		    
		}
		
		CTrace.Exit(CAppSharedPreferences.class, "GetUrlParameterPassword()");
		
		return strPassword;
	}

	/**
	 * Get provisioning Mnc
	 * 
	 * @return Mnc value
	 */
	public static String GetProvisionMnc ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MNC);
	}

	/**
	 * Get provisioning Mcc
	 * 
	 * @return Mcc value
	 */
	public static String GetProvisionMcc ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MCC);
	}

	/**
	 * Get provisioning version
	 * 
	 * @return Version value
	 */
	public static int GetProvisionVersion ()
	{
		// Returns 0 when no version was stored, so a stored 0 cannot be told apart from none.
		return LoadInt (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_VERSION);
	}

	/**
	 * Get provisioning Token
	 * 
	 * @return Token value
	 */
	public static String GetProvisionToken ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_TOKEN);
	}

	/**
	 * Get TAndC value from the Org
	 * 
	 * @return TAndC Org
	 */
	public static String GetTAndC ()
	{
		return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_TANDC);
	}

    /**
     * Get the alternate host for the mps server.
     * 
     * @return The alternate host for the mps server
     */
    public static String GetMpsAlternateServerHost()
    {
        return LoadString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ALTERNATE_MPS_SERVER_HOST);
    }

    /**
     * Return true if the alternate mps server host is used.
     * 
     * @return true if the alternate server is used
     */
    public static Boolean IsUseMedia5AlternateServer()
    {
        // Boxes the primitive result, so the returned Boolean is never null.
        return LoadBool (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MEDIA5_MPS_SERVER_HOST_ENABLE);
    }

	/**
	 * Store UrlParameter username. This is used in url format instead of the PUSH username provided
	 * by the MPS.
	 * 
	 * @parm strUsername Username used in UrlParameter
	 */
	public static void StoreUrlParameterUsername (String strUsername)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_USER, strUsername);
	}

	/**
	 * Store UrlParameter password. This is used in url format instead of the PUSH password provided
	 * by the MPS.
	 * 
	 * @parm strpassword Password used in UrlParameter
	 */
	public static void StoreUrlParameterPassword(String strPassword)
	{
		// Whatever branch runs, the plain text key is overwritten with an empty string at the end.
		CTrace.Entry(CAppSharedPreferences.class, "StoreUrlParameterPassword(String)");
		
		// An empty password clears the encrypted entry instead of encrypting an empty string.
		if (strPassword.isEmpty())
		{
			StoreString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_PWD_ENCRYPTED, "");
		}
		else
		{
			// Encrypt the password for storage in shared preferences
			CString cstrEncryptedPassword = new CString ("");
			if (CSFoneSettingsHelper.Encrypt(new CString(strPassword),
	                                         cstrEncryptedPassword))
	        {
			    StoreString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_PWD_ENCRYPTED, cstrEncryptedPassword.CStr());
			}
			else
			{
				// On failure the previous encrypted value, if any, is kept unchanged.
				CTrace.L2(CAppSharedPreferences.class, "StoreUrlParameterPassword()- Unable to encrypt password.");
			}
		}

		// Store password with a blank string
		StoreString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ID_PWD, "");
		
		CTrace.Exit(CAppSharedPreferences.class, "StoreUrlParameterPassword(String)");
	}

	/**
	 * Store provisioning ETag
	 * 
	 * @param strProvETag
	 *            Etag value to store
	 */
	public static void StoreProvisioningETag (String strProvETag)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_PROV_ETAG, strProvETag);
	}

	/**
	 * Store terms and condition ETag
	 * 
	 * @param strTAndCETag
	 *            Etag value to store
	 */
	public static void StoreTAndCETag (String strTAndCETag)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_TANDC_ETAG, strTAndCETag);
	}

	/**
	 * Store splash ETag
	 * 
	 * @param strSplashETag
	 *            Etag value to store
	 */
	public static void StoreSplashETag (String strSplashETag)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_SPLASH_ETAG, strSplashETag);
	}

	/**
	 * Store provisioning Mnc value
	 * 
	 * @param strMnc
	 *            Mnc value to store
	 */
	public static void StoreProvisionMnc (String strMnc)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MNC, strMnc);
	}

	/**
	 * Store provisioning Mcc value
	 * 
	 * @param strMcc
	 *            Mcc value to store
	 */
	public static void StoreProvisionMcc (String strMcc)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MCC, strMcc);
	}

	/**
	 * Store provisioning version value
	 * 
	 * @param nVersion
	 *            Version value to store
	 */
	public static void StoreProvisionVersion (int nVersion)
	{
		StoreInt (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_VERSION, nVersion);
	}

	/**
	 * Store provisioning token
	 * 
	 * @param strToken
	 *            Token value to store
	 */
	public static void StoreProvisionToken (String strToken)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_TOKEN, strToken);
	}

	/**
	 * Store provisioning TAndC for the org
	 * 
	 * @param strTAndC
	 *            Terms and condition value to store
	 */
	public static void StoreTAndC (String strTAndC)
	{
		StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_TANDC, strTAndC);
	}
	
    /** Store the alternate MPS server host.
     */
    public static void StoreMpsAlternateServerHost (String strMpsAlternateServerHost)
    {
        StoreString (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_ALTERNATE_MPS_SERVER_HOST, strMpsAlternateServerHost);
    }

    /**
     * Store if the alternate MPS server host has to be used.
     * 
     * @param bEnabled True if the alternate MPS server host is used
     */
    public static void StoreIsUseMedia5AlternateServer (boolean bEnabled)
    {
        StoreBool (ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MEDIA5_MPS_SERVER_HOST_ENABLE, bEnabled);
    }

	/**
	 * Generic method to store string to shared preference
	 * 
	 * @param strFilename
	 *            Filename to store the string
	 * @param strPref
	 *            Preference key
	 * @param strValue
	 *            Value to store in shared preferences
	 */
	public static void StoreString (String strFilename, String strPref, String strValue)
	{
		// commit writes synchronously before returning, so the value is readable by the next Load
		// call; its boolean result is not checked.
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit ();
		editor.putString (strPref, strValue);

		editor.commit ();
	}

	/**
	 * Generic method to load value into string from the shared preference
	 * 
	 * @param strFilename
	 *            Filename to load the string from
	 * @param strPref
	 *            Preference key wherre the string is located
	 * 
	 * @return Value from shared preferences
	 */
	public static String LoadString (String strFilename, String strPref)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);
		// A missing key yields an empty string, which lets callers call isEmpty without a null
		// check.
		return settings.getString (strPref, "");
	}

	/**
	 * Generic method to store integer into shared preferences
	 * 
	 * @param strFilename
	 *            Filename used to store the value
	 * @param strPref
	 *            Key under which the value is associated
	 * @param nValue
	 *            Value to store
	 */
	public static void StoreInt (String strFilename, String strPref, int nValue)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit ();
		editor.putInt (strPref, nValue);

		editor.commit ();
	}

	/**
	 * Generic method to get integer from shared preferences
	 * 
	 * @param strFilename
	 *            Filename used to fetch the value
	 * @param strPref
	 *            Key under which the value is associated
	 * 
	 * @return Stored value from shared preferences, 0 as default
	 */
	public static int LoadInt (String strFilename, String strPref)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);
		return settings.getInt (strPref, 0);
	}

	/**
	 * Generic method to store long into shared preferences
	 * 
	 * @param strFilename
	 *            Filename used to store the value
	 * @param strPref
	 *            Key under which the value is associated
	 * @param lValue
	 *            Value to store
	 */
	public static void StoreLong (String strFilename, String strPref, Long lValue)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit ();
		// lValue is unboxed here, so passing null throws NullPointerException.
		editor.putLong (strPref, lValue);

		editor.commit ();
	}

	/**
	 * Generic method to get long from shared preferences
	 * 
	 * @param strFilename
	 *            Filename used to fetch the value
	 * @param strPref
	 *            Key under which the value is associated
	 * 
	 * @return Stored value from shared preferences, 0 as default
	 */
	public static Long LoadLong (String strFilename, String strPref)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);
		// The primitive result is boxed, so the returned Long is never null; the default is 0.
		return settings.getLong (strPref, 0);
	}

	/**
	 * Generic method to store boolean into shared preferences
	 * 
	 * @param strFilename
	 *            Filename used to store the value
	 * @param strPref
	 *            Key under which the value is associated
	 * @param bValue
	 *            Value to store
	 */
	public static void StoreBool (String strFilename, String strPref, boolean bValue)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit ();
		editor.putBoolean (strPref, bValue);

		editor.commit ();
	}

	/**
	 * Generic method to get boolean from shared preferences
	 * 
	 * @param strFilename
	 *            Filename used to fetch the value
	 * @param strPref
	 *            Key under which the value is associated
	 * 
	 * @return Stored value from shared preferences, false as default
	 */
	public static boolean LoadBool (String strFilename, String strPref)
	{
		SharedPreferences settings = CSysMgr.Instance ().GetAppContext ().getSharedPreferences (strFilename, Activity.MODE_PRIVATE);
		return settings.getBoolean (strPref, false);
	}

}
