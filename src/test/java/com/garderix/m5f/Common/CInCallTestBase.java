package com.garderix.m5f.Common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.CSfoneLibrary;
import com.garderix.m5f.Common.Library.CSfoneNetwork;
import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVListSActivityLogEvent;
import com.garderix.m5f.Common.Library.Swig.SActivityLogEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Helpers of the call tests: a call from the network taken on the in-call screen, a call dialed from the dial pad,
 * taps on the views of the screen in front (tab contents included), the dialog shown and the engine's call log.
 */
public abstract class CInCallTestBase extends CAppTest
{
	protected static final String ms_strPEER = "5551234";

	/** Settings as the service provider's provisioning document sets them in the engine (Account elements: the active account). */
	protected static void Provision(String strXml)
	{
		CSfoneLibrary.ApplyProvisionedSettings(("<Settings>" + strXml + "</Settings>").getBytes(), true);
	}

	/** The network calls; the in-call screen opens for it (or, already open, gets it as its new intent). */
	protected int Incoming(String strFrom, String strName)
	{
		Activity screen = m_host.Top() instanceof CActInCall ? m_host.Top() : null;
		int nId = CSfoneNetwork.IncomingCall(strFrom, strName, false);
		m_host.Run(500);
		if (screen != null && screen == m_host.Top())
		{
			// Host part missing from CHost: Android pauses a resumed singleTop activity before its new intent and
			// resumes it after.
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
			InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
			m_host.Run(300);
		}
		return nId;
	}

	/** From the main screen, a call from the network answered on the in-call screen. */
	protected int InCall()
	{
		LaunchToMain();
		int nId = Incoming(ms_strPEER, "Alice");
		Tap(R.id.Button_Answer);
		return nId;
	}

	/** The number typed on the dial pad in front and the call button pressed; gives the current call's id, or -1. */
	protected int Dial(String strNumber)
	{
		TextView number = (TextView)Find(R.id.EditText_Number);
		if (m_host.Top() instanceof ActivityGroup && ((Activity)number.getContext()).getParent() == null)
		{
			// Host part missing here: Android gives a tab's activity its tab activity as parent.
			shadowOf((Activity)number.getContext()).setParent(m_host.Top());
		}
		number.setText(strNumber);
		Tap(R.id.Button_Call);
		return CActivityList.Instance().GetCurrentCall() == null ? -1 : CActivityList.Instance().GetCurrentCall().GetId();
	}

	/** A view of the screen in front, searched in the contents of its tabs too. */
	protected View Find(int nId)
	{
		return Find(m_host.Top().getWindow().getDecorView(), nId);
	}

	private static View Find(View view, int nId)
	{
		View found = view.getId() == nId ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			found = Find(((ViewGroup)view).getChildAt(i), nId);
		}
		return found;
	}

	/** A tap on a view the user sees and can use. */
	protected void Tap(int nId)
	{
		View view = Find(nId);
		assertTrue(view.isShown() && view.isEnabled());
		view.performClick();
		m_host.Run(300);
	}

	protected static CCallActivity Call(int nId)
	{
		return CActivityList.Instance().GetCallFromOpaque(nId);
	}

	protected static AudioManager Audio()
	{
		return (AudioManager)Ctx().getSystemService(Context.AUDIO_SERVICE);
	}

	/** The message of the dialog shown, or null. */
	protected static String DialogMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return (dialog != null && dialog.isShowing()) ? shadowOf(dialog).getMessage().toString() : null;
	}

	/** The list of the dialog shown (a list dialog, or a dialog whose view is a list). */
	protected static ListView DialogList()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog.getListView() != null ? dialog.getListView() : (ListView)FindList(dialog.getWindow().getDecorView());
	}

	private static View FindList(View view)
	{
		View found = view instanceof ListView ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
		{
			found = FindList(((ViewGroup)view).getChildAt(i));
		}
		return found;
	}

	/** Taps the row of the list dialog shown. */
	protected void TapRow(int nPosition)
	{
		shadowOf(DialogList()).performItemClick(nPosition);
		m_host.Run(300);
	}

	/** The engine's newest log entry, or null. */
	protected static SActivityLogEvent LastLogEntry()
	{
		CVListSActivityLogEvent lst = new CVListSActivityLogEvent();
		CSFoneClientManager.Instance().GetActivityLog().GetAllLogs(lst);
		return lst.GetSize() == 0 ? null : lst.GetAt(0);
	}
}
