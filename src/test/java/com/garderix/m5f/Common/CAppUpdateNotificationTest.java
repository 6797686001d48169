/*
 * Checks the app update notice during sign-in by answering the update document from a local
 * server. The first answer reports an optional version, which only posts a notification. A later
 * provisioning push fetches the document again, and because m_bMandatory was flipped in between,
 * it now reports a mandatory version. The mandatory version blocks registration and shows a dialog
 * that opens the download URL.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager.ESignalID;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * Job 129: the app update notification (off in this product: tried with a product that gives the update URL,
 * on the local server).
 */
public class CAppUpdateNotificationTest extends CSignInTestBase
{
	/**
	 * The flag is read each time the update request is answered, so setting it between two fetches
	 * changes the next answer.
	 */
	private final AtomicBoolean m_bMandatory = new AtomicBoolean(false);

	private String[] AnswerWithUpdate(String strRequest)
	{
		// Only the update document request gets the update XML, and every other request falls back
		// to the sign-in answers.
		if (strRequest.startsWith("/update?document=appupdate&"))
		{
			// The reply is a status code plus a body, and its Url points back at this server's
			// /get path, which the positive button opens later.
			return new String[] { "200", "<Update><Version>2.0</Version><Url>" + m_server.Url("/get") + "</Url><Message>Fixes</Message><Mandatory>"
				+ m_bMandatory.get() + "</Mandatory></Update>" };
		}
		return Answer(strRequest);
	}

	/** Job 129: a new version told in the notification bar at sign-in; later a mandatory one stops registration. */
	@Test
	public void AppUpdateNotification() throws Exception
	{
		UseLocalServer(this::AnswerWithUpdate, false, true);
		m_host.Launch(LauncherIntent(), 3000);
		SignIn("alice", "pw", Shows(CActMainMedia5fone.class));
		// The update request carries the sign-in credentials as query parameters.
		assertTrue(m_server.Last(), m_server.Last().contains("&msisdn=alice&password=pw&"));
		NotificationManager nm = (NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE);
		// The optional version shows as notification id 6 under the "general" tag.
		assertNotNull(shadowOf(nm).getNotification("general", 6));
		assertEquals("2.0", CAppUpdateNotificationManager.Instance().GetVersion());
		assertFalse(CAppUpdateNotificationManager.Instance().IsPending());
		CSfoneNetwork.RegistrationResult(200);
		m_bMandatory.set(true);
		// The refresh signal makes the app fetch the document again, and that fetch now sees
		// Mandatory set to true.
		CSfoneNetwork.ProvisioningPush(ESignalID.eHTTP_APP_UPDATE_NOTIFICATION_REFRESH);
		RunUntil(() -> ShownDialog(Ctx().getString(R.string.NotificationMandatoryVersionTitle)) != null);
		assertFalse(CRegistration.Instance().IsRegistrationAllowed());
		// A mandatory version keeps the account unregistered even though registration had
		// succeeded before.
		assertEquals(CRegistration.EState.eSTATE_UNREGISTERED, CRegistration.Instance().GetState());
		AlertDialog dialog = ShownDialog(Ctx().getString(R.string.NotificationMandatoryVersionTitle));
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Fixes"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(CAppSfone.Instance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(m_server.Url("/get"), intent.getDataString());
	}

	/** A mandatory new version at sign-in stops the start-up on its dialog. */
	@Test
	public void MandatoryUpdateAtStartStopsStartUp() throws Exception
	{
		// The flag is set before launch, so the very first answer is already mandatory.
		m_bMandatory.set(true);
		SignedInBefore();
		UseLocalServer(this::AnswerWithUpdate, false, true);
		m_host.Launch(LauncherIntent(), 3000);
		RunUntil(() -> ShownDialog(Ctx().getString(R.string.NotificationMandatoryVersionTitle)) != null);
		// Extra time shows that the start-up screen stays in front instead of moving on to the
		// main screen.
		m_host.Run(3000);
		assertEquals(CActStartUp.class, m_host.Top().getClass());
		assertNotNull(ShownDialog(Ctx().getString(R.string.NotificationMandatoryVersionTitle)));
	}
}
