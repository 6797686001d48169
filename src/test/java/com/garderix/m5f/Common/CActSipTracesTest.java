/*
 * Checks the screen that shows the engine's SIP trace files, both the current one and the backup.
 * The tests write both files into the app's files folder and drive the screen through its options
 * menu. They then read back the screen's text, the files on disk, the consent dialog, and the mail
 * intent that the chooser offers. WriteTraces has to run before the screen reads the files, and
 * Attached reads only the intent that the latest Send started.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.garderix.m5f.Common.Utils.CSendNetworkTraceHelper;
import com.garderix.m5f.Common.Utils.CSendSipTraceHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 156 and 157: the SIP traces screen clears the engine's traces and sends them to support.
 */
public class CActSipTracesTest extends CMainScreenTest
{
	/**
	 * The engine's trace files, as it writes them in its data folder.
	 */
	static void WriteTraces(String strCurrent, String strBackup) throws Exception
	{
		// Both files are overwritten with UTF-8 text each time, so a later call replaces what the
		// screen reads next rather than adding to it.
		Files.write(new File(Ctx().getFilesDir(), CSendSipTraceHelper.ms_strENGINE_FILENAME_SIPTRACES_CURRENT).toPath(), strCurrent.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(Ctx().getFilesDir(), CSendSipTraceHelper.ms_strENGINE_FILENAME_SIPTRACES_BACKUP).toPath(), strBackup.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The item of the screen's options menu chosen.
	 */
	private static void Menu(CActSipTraces act, int nId)
	{
		// The menu is filled by the activity's own onCreateOptionsMenu, so findItem finds only the
		// items that the screen really offers for that id.
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		act.onOptionsItemSelected(menu.findItem(nId));
	}

	private static String Shown(CActSipTraces act)
	{
		return ((TextView)act.findViewById(R.id.TracesOutput)).getText().toString();
	}

	/**
	 * The names of the files attached to the mail that the chooser offers.
	 */
	@SuppressWarnings("deprecation")
	static ArrayList<String> Attached(Intent chooser)
	{
		// The chooser wraps the mail intent in EXTRA_INTENT, and the attachments sit on that inner
		// intent.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		ArrayList<String> lst = new ArrayList<>();
		// Several attachments travel as an ArrayList of Uris under ACTION_SEND_MULTIPLE, while one
		// attachment is a single Uri; no stream at all gives an empty list.
		if (Intent.ACTION_SEND_MULTIPLE.equals(mail.getAction()))
		{
			for (Uri uri : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM))
			{
				// Only the last path segment is kept, for example "SipTraces.txt", so the check
				// does not depend on the folder or authority of the Uri.
				lst.add(uri.getLastPathSegment());
			}
		}
		else if (mail.getParcelableExtra(Intent.EXTRA_STREAM) != null)
		{
			lst.add(((Uri)mail.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
		}
		return lst;
	}

	/** Job 156: Clear empties the engine's current traces, and the screen when it shows them. */
	@Test
	public void ClearSipTraces() throws Exception
	{
		WriteTraces("INVITE sip:bob@localhost", "REGISTER sip:localhost");
		LaunchToMain();
		CActSipTraces act = (CActSipTraces)m_host.StartActivity(CDefinesList.Instance().GetIntentSipTraces(CSendNetworkTraceHelper.ETracesCategory.eSIP, true));
		assertEquals("SIP traces - Current", act.getTitle().toString());
		assertEquals("INVITE sip:bob@localhost", Shown(act));
		Menu(act, R.id.menu_Backup);
		assertEquals("SIP traces - Backup", act.getTitle().toString());
		// The backup stays on screen.
		Menu(act, R.id.menu_Clear);
		// Clear acts on the current file only, so the backup's text is still shown after it.
		assertEquals("REGISTER sip:localhost", Shown(act));
		Menu(act, R.id.menu_Current);
		// Going back to Current reads the file again and finds it emptied by the Clear above.
		assertEquals("", Shown(act));

		// The files are rewritten behind the open screen, and choosing Current again picks up the
		// new content.
		WriteTraces("BYE sip:bob@localhost", "REGISTER sip:localhost");
		Menu(act, R.id.menu_Current);
		assertEquals("BYE sip:bob@localhost", Shown(act));
		Menu(act, R.id.menu_Clear);
		assertEquals("", Shown(act));
		// The emptying is checked on disk as well as on screen.
		assertEquals(0, new File(Ctx().getFilesDir(), CSendSipTraceHelper.ms_strENGINE_FILENAME_SIPTRACES_CURRENT).length());
	}

	/** Job 157: Send asks consent; Yes mails the traces with the settings, No without; leaving deletes the copies. */
	@Test
	public void SendSipTracesToSupport() throws Exception
	{
		CMailToSupportTest.AddMailApp("org.example.mail");
		WriteTraces("INVITE sip:bob@localhost", "REGISTER sip:localhost");
		LaunchToMain();
		CActSipTraces act = (CActSipTraces)m_host.StartActivity(new Intent(Ctx(), CActSipTraces.class));
		Menu(act, R.id.menu_Send);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Ctx().getString(R.string.HelpDisclaimerTitle), shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(Ctx().getString(R.string.appApplicationName)));
		// Yes gives consent to include the settings file.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the posted work that starts the chooser, so
		// getNextStartedActivity finds it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = App().getNextStartedActivity();
		// The attachment order and the settings file both come from the Yes answer.
		assertEquals("[SipTracesBackup.txt, SipTraces.txt, SoftfoneSettings.xml]", Attached(chooser).toString());

		Menu(act, R.id.menu_Send);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[SipTracesBackup.txt, SipTraces.txt]", Attached(App().getNextStartedActivity()).toString());
		// The copies are made in the external files folder, and the check targets those copies,
		// not the engine's originals.
		File fileCopy = new File(Ctx().getExternalFilesDir(null), "SipTraces.txt");
		assertTrue(fileCopy.exists());
		act.finish();
		// Running the host lets the finish reach the screen's teardown, which removes the copies.
		m_host.Run(100);
		assertFalse(fileCopy.exists());
	}

	/** Job 157: without traces to copy, the user is told and nothing is asked. */
	@Test
	public void SendWithoutTraces()
	{
		LaunchToMain();
		CActSipTraces act = (CActSipTraces)m_host.StartActivity(new Intent(Ctx(), CActSipTraces.class));
		Menu(act, R.id.menu_Send);
		// With no trace files written, Send shows this toast instead of the consent dialog.
		assertEquals(Ctx().getString(R.string.SipTracesEmailErrorNoSDCardFound), ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog from an earlier step may still be the latest, so the check only rules out the
		// consent dialog.
		assertTrue(dialog == null || !Ctx().getString(R.string.HelpDisclaimerTitle).equals(shadowOf(dialog).getTitle().toString()));
	}
}
