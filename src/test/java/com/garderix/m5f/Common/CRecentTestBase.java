package com.garderix.m5f.Common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Base of the recents and chat tests: the main screen and its History tab, the user's taps there, and the
 * host's part that CHost does not play (a result comes back to the tab that asked for it).
 */
public abstract class CRecentTestBase extends CAppTest
{
	protected CActMainMedia5fone m_main;

	protected void Start()
	{
		m_main = (CActMainMedia5fone)LaunchToMain();
	}

	/** The provider gives the account SIP page IM (SMS), as its provisioning does. */
	protected static void EnableSms()
	{
		CSfoneLibrary.ApplyProvisionedSettings("<S><Account><SipPageIMSupported>true</SipPageIMSupported></Account></S>".getBytes(), false);
	}

	protected Activity Tab(EPanel ePanel)
	{
		m_main.getTabHost().setCurrentTab(ePanel.GetPosition());
		m_host.Run(300);
		return m_main.getCurrentActivity();
	}

	protected CActRecent Recents()
	{
		return (CActRecent)Tab(EPanel.eCOMMON_RECENT);
	}

	/** The tab's label and badge, e.g. "History 2". */
	protected String TabText(EPanel ePanel)
	{
		return String.join(" ", Texts(m_main.getTabHost().getTabWidget().getChildTabViewAt(ePanel.GetPosition())));
	}

	protected static List<String> Texts(View view)
	{
		List<String> lst = new ArrayList<String>();
		if (view.isShown() && view instanceof TextView && ((TextView)view).getText().length() > 0)
		{
			lst.add(((TextView)view).getText().toString());
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup)view).getChildCount(); i++)
		{
			lst.addAll(Texts(((android.view.ViewGroup)view).getChildAt(i)));
		}
		return lst;
	}

	protected ListView List()
	{
		ListView list = (ListView)m_main.getCurrentActivity().findViewById(android.R.id.list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/** The rows of the history list: name and second line, e.g. "Alice Smith|Missed". */
	protected List<String> Rows()
	{
		List<String> lst = new ArrayList<String>();
		ListView list = List();
		for (int i = 0; i < list.getChildCount(); i++)
		{
			lst.add(Text(list.getChildAt(i), R.id.TextView_Name) + "|" + Text(list.getChildAt(i), R.id.TextView_Number));
		}
		return lst;
	}

	protected static String Text(View view, int nId)
	{
		return ((TextView)view.findViewById(nId)).getText().toString();
	}

	protected String Header()
	{
		return Text(m_main.getCurrentActivity().getWindow().getDecorView(), R.id.TextView_Header);
	}

	protected void Click(Activity activity, int nId)
	{
		activity.findViewById(nId).performClick();
		m_host.Run(500);
	}

	protected void Tap(int nRow)
	{
		ListView list = List();
		list.performItemClick(list.getChildAt(nRow), nRow, 0);
	}

	/** Long-press on a row: gives the options dialog and its items. */
	protected AlertDialog LongPress(int nRow, List<String> lstItems)
	{
		ListView list = List();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(nRow), nRow, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
		{
			lstItems.add(dialog.getListView().getAdapter().getItem(i).toString());
		}
		return dialog;
	}

	protected void Choose(AlertDialog dialog, String strItem)
	{
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			if (list.getAdapter().getItem(i).toString().equals(strItem))
			{
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(strItem + " not offered");
	}

	/** The user opens the options menu and taps an item. */
	protected void Menu(int nItemId)
	{
		RoboMenu menu = new RoboMenu(m_main);
		m_main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		m_main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(nItemId));
		m_host.Run(100);
	}

	/** Filter by the item of that label. */
	protected void Filter(String strLabel)
	{
		Menu(R.id.menu_item_filter_by);
		Choose(ShadowAlertDialog.getLatestAlertDialog(), strLabel);
		m_host.Run(100);
	}

	/** A call that rings and is given up by the caller. */
	protected void Missed(String strFrom, boolean bVideo)
	{
		int nCall = CSfoneNetwork.IncomingCall(strFrom, "", bVideo);
		m_host.Run(300);
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(1500);
	}

	/** A call answered (or declined) on the call screen, then ended by the far end. */
	protected void Received(String strFrom, boolean bVideo, boolean bAnswer)
	{
		int nCall = CSfoneNetwork.IncomingCall(strFrom, "", bVideo);
		m_host.Run(300);
		Click(m_host.Top(), bAnswer ? R.id.Button_Answer : R.id.Button_HangUp);
		CSfoneNetwork.RemoteHangup(nCall);
		m_host.Run(1500);
	}

	/** A number typed in the dial tab and called, then hung up on the call screen. */
	protected void Dialed(String strNumber)
	{
		((EditText)Tab(EPanel.eCOMMON_DIAL).findViewById(R.id.EditText_Number)).setText(strNumber);
		Click(m_main.getCurrentActivity(), R.id.Button_Call);
		HangUp();
	}

	protected void HangUp()
	{
		Click(m_host.Top(), R.id.Button_HangUp);
		m_host.Run(1500);
	}

	/** The started activity that the app asked for last (not yet started by the host). */
	protected static Intent Started()
	{
		ShadowLooper.idleMainLooper();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Host part: the screen that the current tab started for a result answers. */
	protected void Result(int nRequestCode, int nResultCode, Intent data)
	{
		ReflectionHelpers.callInstanceMethod(Activity.class, m_main, "dispatchActivityResult",
				ClassParameter.from(String.class, ReflectionHelpers.getField(m_main.getCurrentActivity(), "mEmbeddedID")),
				ClassParameter.from(int.class, nRequestCode), ClassParameter.from(int.class, nResultCode), ClassParameter.from(Intent.class, data),
				ClassParameter.from(android.app.ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
	}

	/** The fragment that the History tab shows (the list or a chat). */
	protected Class<?> Shown()
	{
		return ((CActRecent)m_main.getCurrentActivity()).getSupportFragmentManager().findFragmentById(R.id.cactfragment_vg).getClass();
	}

	protected static List<Notification> Notifications()
	{
		return shadowOf((NotificationManager)Ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The user taps the notification whose text starts so. */
	protected void TapNotification(String strText) throws Exception
	{
		for (Notification notification : Notifications())
		{
			if (String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith(strText))
			{
				notification.contentIntent.send();
				m_host.Run(300);
				return;
			}
		}
		throw new AssertionError("No notification " + strText);
	}
}
