/*
 * Tests for chats and file transfers, built on the helpers inherited from CRecentTestBase. Each
 * test starts the app and feeds it simulated network events through CSfoneNetwork. It then lets
 * the host run for a set time so the app can react, and checks the views, the notifications, the
 * log and the engine's counters. ChatNotifications narrows the posted notifications to the
 * new-message ones, so the tests can tell which chat messages raised a notification.
 */
package com.garderix.m5f.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CFileTransferActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Utils.CFileTransferActivityObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 98-103: chats in the History tab (CActRecent, CFragChat, CBasicChatActivityManager), the chat and file
 * transfer parts of CSessionManager, and CFileTransferBar.
 */
public class CFragChatTest extends CRecentTestBase
{
	/** Job 98: the chat notification opens the chat inside History; shown, its messages are read. */
	@Test
	public void OpenChatInsideRecents() throws Exception
	{
		Start();
		EnableSms();
		int nChat = CSfoneNetwork.IncomingChat("5559999", "Carol");
		// The host must run between the two events so the app takes in the session before its
		// first message; nChat ties the message to that session.
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "hello");
		m_host.Run(300);
		// An unread chat adds its count to the tab label; the same label without the count at the
		// end shows that opening the chat cleared it.
		assertEquals("History 1", TabText(EPanel.eCOMMON_RECENT));

		// A chat notification's text is the sender's name, two spaces, then the message.
		TapNotification("Carol  hello");
		assertEquals(CFragChat.class, Shown());
		assertEquals("Carol", Text(m_main.getCurrentActivity().getWindow().getDecorView(), R.id.TextView_ChatTitle));
		assertEquals("History", TabText(EPanel.eCOMMON_RECENT));
	}

	/**
	 * Job 98: a chat that came while the user was away, opened from History, is its live session: shown, it is
	 * read (badge, bold row and the engine's unread count cleared).
	 */
	@Test
	public void OpenChatFromHistoryReusesSession()
	{
		Start();
		EnableSms();
		// Putting another screen on top means the chat arrives while the main screen is not in
		// front; finishing that screen brings the main screen back.
		m_host.StartActivity(new Intent(Ctx(), CRegistrationTest.CHomeScreen.class));
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(CSfoneNetwork.IncomingChat("5552222", ""), "Call me later");
		m_host.Run(300);
		m_host.Top().finish();
		m_host.Run(300);
		Recents();
		Tap(0);
		m_host.Run(300);
		assertEquals(CFragChat.class, Shown());
		assertTrue(m_host.VisibleTexts().contains("Call me later"));
		assertEquals("History", TabText(EPanel.eCOMMON_RECENT));
		assertEquals(0, CSFoneClientManager.Instance().GetActivityLog().GetImUnreadCount());
		m_main.onBackPressed();
		m_host.Run(300);
		// The typeface can be null, which counts as not bold.
		android.graphics.Typeface typeface = ((TextView)List().getChildAt(0).findViewById(R.id.TextView_Number)).getTypeface();
		assertFalse(typeface != null && typeface.getStyle() == android.graphics.Typeface.BOLD);
	}

	/** Job 99: the chat opened from its notification shows the message that raised it, then the incoming ones without a notification; replies go out; closed, it notifies again. */
	@Test
	public void IncomingChatSessionAndMessageReachTheChat() throws Exception
	{
		Start();
		EnableSms();
		int nChat = CSfoneNetwork.IncomingChat("5559999", "Carol");
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "hello");
		m_host.Run(300);
		TapNotification("Carol");

		CSfoneNetwork.IncomingChatMessage(nChat, "are you there?");
		m_host.Run(300);
		EditText editText = (EditText)m_main.getCurrentActivity().findViewById(R.id.EditText_ChatMessage);
		editText.setText("yes");
		Click(m_main.getCurrentActivity(), R.id.Button_ChatSend);
		assertEquals("", editText.getText().toString());
		ListView list = (ListView)m_main.getCurrentActivity().findViewById(R.id.ListView_ChatMessages);
		// A ListView has no child views until it is measured and laid out; the 480x800 size leaves
		// room for all three rows, so getChildAt can reach each of them.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals("hello", ((TextView)list.getChildAt(0)).getText().toString());
		assertEquals("are you there?", ((TextView)list.getChildAt(1)).getText().toString());
		// Only the START or END bit of the gravity is compared, so received messages must line up
		// at the start and the sent reply at the end.
		assertEquals(Gravity.START, ((TextView)list.getChildAt(1)).getGravity() & Gravity.START);
		assertEquals("yes", ((TextView)list.getChildAt(2)).getText().toString());
		assertEquals(Gravity.END, ((TextView)list.getChildAt(2)).getGravity() & Gravity.END);
		assertEquals(3, list.getCount());
		// Either outcome passes: the first message's notification may be gone or may remain, but
		// no notification is added for messages that arrive while the chat is open.
		assertTrue(ChatNotifications().isEmpty() || ChatNotifications().equals(Arrays.asList("Carol  hello")));

		m_main.onBackPressed();
		m_host.Run(300);
		CSfoneNetwork.IncomingChatMessage(nChat, "bye");
		m_host.Run(300);
		assertEquals(Arrays.asList("Carol  bye"), ChatNotifications());
		// Rows gives each History row as number|message.
		assertEquals(Arrays.asList("5559999|bye"), Rows());
		assertEquals("History 1", TabText(EPanel.eCOMMON_RECENT));
		TextView textView = (TextView)List().getChildAt(0).findViewById(R.id.TextView_Number);
		assertEquals(android.graphics.Typeface.BOLD, textView.getTypeface().getStyle());
		assertEquals(Ctx().getResources().getColor(R.color.CACTRECENT_NEW_IM), textView.getCurrentTextColor());
	}

	/** Job 100: an incoming file transfer is refused at once, with nothing shown. */
	@Test
	public void IncomingFileTransferRefused()
	{
		Start();
		// A rejection made by the app itself has " here" added, so the single expected entry shows
		// the app refused the transfer.
		final List<String> lstRejected = new ArrayList<String>();
		CFileTransferActivityObserver observer = new CFileTransferActivityObserver()
		{
			@Override
			public void EvTransferRejected(CFileTransferActivity transfer, boolean bLocal)
			{
				lstRejected.add(CFileTransferBar.GetStatusText(transfer) + (bLocal ? " here" : ""));
			}
		};
		// The observer listens only between Start and Stop, so it catches just this transfer's
		// events.
		observer.Start();
		CSfoneNetwork.IncomingFileTransfer("5557777", "Dan", "photo.jpg", "image/jpeg", 1000);
		m_host.Run(500);
		observer.Stop();

		assertEquals(Arrays.asList("\"photo.jpg\" Transfer declined here"), lstRejected);
		assertNull(Started());
		assertTrue(ChatNotifications().isEmpty());
	}

	/** Job 101: starting a group chat or sending files is not supported: only a trace, nothing starts. */
	@Test
	public void GroupChatAndFileSendingNotSupported()
	{
		Start();
		// One native contact with id 1; the lists are copied into ArrayLists to match the
		// parameter types.
		ArrayList<CContactId> lstContacts = new ArrayList<CContactId>(Arrays.asList(new CContactId(1, CContactId.EContactType.eNATIVE)));
		CSessionManager.Instance().StartGroupChatSession(lstContacts, "Team", "", "");
		CSessionManager.Instance().StartNewFilesTransferSession(lstContacts, new ArrayList<String>(Arrays.asList("/sdcard/a.jpg")), "", false, null);
		m_host.Run(300);

		// All log messages are joined together so the checks find the traces whatever their tag.
		String strLog = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			strLog += item.msg + "\n";
		}
		assertTrue(strLog.contains("Group chat feature is not supported."));
		assertTrue(strLog.contains("File transfer feature is not supported."));
		assertNull(Started());
	}

	/** Job 102: the file-transfer bar shows the transfer's status; its cancel goes to the bar's manager, if any. */
	@Test
	public void FileTransferBarCancel()
	{
		Start();
		// A one-element array lets the anonymous observer hand the transfer back, because a
		// captured local must be effectively final.
		final CFileTransferActivity[] aTransfer = new CFileTransferActivity[1];
		CFileTransferActivityObserver observer = new CFileTransferActivityObserver()
		{
			@Override
			public void EvTransferRejected(CFileTransferActivity transfer, boolean bLocal)
			{
				aTransfer[0] = transfer;
			}
		};
		observer.Start();
		CSfoneNetwork.IncomingFileTransfer("5557777", "Dan", "photo.jpg", "image/jpeg", 1000);
		m_host.Run(500);
		observer.Stop();

		CFileTransferBar bar = new CFileTransferBar(m_main);
		View cancel = bar.findViewById(R.id.imgCancel);
		// This first click comes before any manager is set, so it must not count; with the manager
		// set, only the second click counts, giving 1.
		cancel.performClick();
		final int[] anClicks = new int[1];
		bar.SetManager(() -> anClicks[0]++);
		cancel.performClick();
		assertEquals(1, anClicks[0]);

		// Outside the observer the same declined status has no " here" suffix; the bar also shows
		// zero progress and hides the cancel button.
		bar.Update(aTransfer[0]);
		assertEquals("\"photo.jpg\" Transfer declined", ((TextView)bar.findViewById(R.id.txtStatus)).getText().toString());
		assertEquals(0, ((ProgressBar)bar.findViewById(R.id.progressBar)).getProgress());
		assertEquals(View.GONE, cancel.getVisibility());
	}

	/** Job 103: with SIP page IM, Send SMS on a numeric entry opens a chat with that number; without it, no SMS. */
	@Test
	public void SmsOpensChat()
	{
		Start();
		// Row 0 is the SIP address and row 1 is 5552222, as the menu checks below show.
		Missed("5552222", false);
		Missed("sip:bob@localhost", false);
		Recents();
		List<String> lstItems = new ArrayList<String>();
		// Before EnableSms, the numeric entry's menu offers no SMS item.
		LongPress(1, lstItems).dismiss();
		assertFalse(lstItems.contains("Send SMS to 5552222"));

		EnableSms();
		lstItems.clear();
		// After EnableSms, the SIP entry still gets no SMS item, because it is not a number.
		LongPress(0, lstItems).dismiss();
		assertFalse(lstItems.toString().contains("Send SMS"));
		Choose(LongPress(1, new ArrayList<String>()), "Send SMS to 5552222");
		m_host.Run(300);
		assertEquals(CFragChat.class, Shown());
		assertEquals("5552222", Text(m_main.getCurrentActivity().getWindow().getDecorView(), R.id.TextView_ChatTitle));
	}

	private static List<String> ChatNotifications()
	{
		List<String> lst = new ArrayList<String>();
		for (android.app.Notification notification : Notifications())
		{
			// getSmallIcon can be null, so it is checked before its resource id is compared with
			// the new-message icon.
			if (notification.getSmallIcon() != null && notification.getSmallIcon().getResId() == R.drawable.ic_stat_notify_new_message)
			{
				// String.valueOf turns a missing text into "null" instead of throwing.
				lst.add(String.valueOf(notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
			}
		}
		return lst;
	}
}
