package com.garderix.m5f.Common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garderix.m5f.Common.Library.Swig.CActivityList;
import com.garderix.m5f.Media5fone.CActMainMedia5fone;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Helpers of the dialer's tests (CFragDialTest, CActDialEmergencyTest, CActInCallDialerTest): the phone's address
 * book with Ann Lee and Bob Lee (sharing the home number 5551001), the dial pad that the user sees (m_dial), its keys,
 * the engine's calls as they show, the account's values that its provider sets, and a host's part that Robolectric
 * lacks (CContactsHost holds the others).
 */
public abstract class CDialerTestBase extends CAppTest
{
	protected static final String ms_strKEYS = "0123456789*#";
	protected static final int[] ms_anKEYS = { R.id.Button_Dial_0, R.id.Button_Dial_1, R.id.Button_Dial_2, R.id.Button_Dial_3, R.id.Button_Dial_4,
		R.id.Button_Dial_5, R.id.Button_Dial_6, R.id.Button_Dial_7, R.id.Button_Dial_8, R.id.Button_Dial_9, R.id.Button_Dial_Star, R.id.Button_Dial_Pound };

	protected CActMainMedia5fone m_main;
	protected Activity m_dial;
	protected long m_nAnn;

	/** Starts the app to its main screen, on the dial tab. */
	protected void Start() throws Exception
	{
		CContactsHost.Install();
		m_nAnn = CContactsHost.AddContact("Ann Lee", "1:5551001", "2:5552002");
		CContactsHost.AddContact("Bob Lee", "1:5551001");
		m_main = (CActMainMedia5fone)LaunchToMain();
		m_dial = m_main.getCurrentActivity();
		// The free version's warning at the first registration: the user closes it.
		if (Dialog() != null && Title(Dialog()).equals(S(R.string.InAppPurchaseLockedWarningTitle)))
		{
			Dialog().cancel();
		}
	}

	/** The provider's values of the active account, as a provisioning document sets them. */
	protected static void Provision(String strAccountXml)
	{
		CContactsHost.Provision("<Account>" + strAccountXml + "</Account>");
	}

	/** The user leaves the dial tab and comes back to it. */
	protected void Reshow()
	{
		m_main.getTabHost().setCurrentTab(1);
		m_main.getTabHost().setCurrentTab(0);
		m_host.Run(100);
	}

	protected View V(int nId)
	{
		return m_dial.findViewById(nId);
	}

	protected void Press(int nId)
	{
		assertTrue(V(nId).performClick());
	}

	protected void Hold(int nId)
	{
		V(nId).performLongClick();
	}

	/** Types on the dial pad. */
	protected void Type(String strKeys)
	{
		for (char c : strKeys.toCharArray())
		{
			Press(ms_anKEYS[ms_strKEYS.indexOf(c)]);
		}
	}

	/** Types in the number field with the keyboard. */
	protected void KeyboardType(String str)
	{
		((EditText)V(R.id.EditText_Number)).append(str);
	}

	protected String Number()
	{
		return ((EditText)V(R.id.EditText_Number)).getText().toString();
	}

	/** The parties of the engine's calls, as the calls show them. */
	protected static List<String> Calls()
	{
		List<String> lst = new ArrayList<String>();
		for (int i = 0; i < CActivityList.Instance().GetCallCount(); i++)
		{
			lst.add(CActivityList.Instance().GetCall(i).GetContactInfo().GetCallerId().CStr());
		}
		return lst;
	}

	/** The dialog showing, or null. */
	protected static AlertDialog Dialog()
	{
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	protected static String Title(AlertDialog dialog)
	{
		return shadowOf(dialog).getTitle().toString();
	}

	/**
	 * Host part: Android hands a tab's activity the result of the screen it started, through the activity holding the
	 * tab with the tab's id (Robolectric's receiveResult loses that id).
	 */
	protected static void Result(Activity child, int nRequestCode, Intent data)
	{
		ReflectionHelpers.callInstanceMethod(child.getParent(), "dispatchActivityResult", ClassParameter.from(String.class, ReflectionHelpers.getField(child, "mEmbeddedID")),
			ClassParameter.from(int.class, nRequestCode), ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
			ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
	}

	/** The next screen that the app asked Android for. */
	protected static Intent NextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String S(int nId)
	{
		return Ctx().getString(nId);
	}
}
