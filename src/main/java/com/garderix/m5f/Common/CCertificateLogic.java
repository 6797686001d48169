package com.garderix.m5f.Common;

import com.garderix.m5f.Common.Utils.CTrace;

/**
 * Tells the user when a server of the application (provisioning, balance) presents a certificate
 * that cannot be trusted.
 */
public class CCertificateLogic
{
	/**
	 * Id of the certificate error in CNotificationDialog; a new error replaces the shown one.
	 */
	private static final int ms_nNOTIFICATION_ID = 16;

	public static CCertificateLogic Instance()
	{
		return (CCertificateLogic)CFactory.Get(CFactory.EClass.eCERTIFICATE_LOGIC);
	}

	/**
	 * An HTTPS download failed on the server's certificate.
	 */
	public void EvSslCertificateError()
	{
		CTrace.Entry(this, "EvSslCertificateError");
		CNotificationDialog.Instance().ShowNotification(ms_nNOTIFICATION_ID, CNotificationDialog.EDialogType.eDISMISS, R.string.CertificateErrorTitle, R.string.CertificateErrorMessage, null);
		CTrace.Exit(this, "EvSslCertificateError");
	}
}
