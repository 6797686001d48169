package com.garderix.m5f.Common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests of the main screen: adds to the host the two parts of Android that the tabs need (an
 * activity inside a tab has the tab activity as parent; an intent for the activity on top pauses it, is
 * delivered, and resumes it), and reads the tabs.
 */
public abstract class CMainScreenTest extends CAppTest
{
	/**
	 * Host part: Robolectric's ShadowActivity answers getParent() from a field of its own, null for the activities
	 * that LocalActivityManager starts in the tabs; Android answers the parent given to Activity.attach.
	 */
	@Before
	public void GiveTabsTheirParent()
	{
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityPreCreated(Activity activity, Bundle savedInstanceState)
			{
				shadowOf(activity).setParent((Activity)ReflectionHelpers.getField(activity, "mParent"));
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
			}

			@Override
			public void onActivityStarted(Activity activity)
			{
			}

			@Override
			public void onActivityResumed(Activity activity)
			{
			}

			@Override
			public void onActivityPaused(Activity activity)
			{
			}

			@Override
			public void onActivityStopped(Activity activity)
			{
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
		});
	}

	/**
	 * Host part: runs the looper and hands the intent the app asked for to the activity on top, as Android does
	 * for a single-top activity (paused, new intent, resumed).
	 */
	protected void DeliverToTop()
	{
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = App().getNextStartedActivity();
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(m_host.Top());
		instrumentation.callActivityOnNewIntent(m_host.Top(), intent);
		instrumentation.callActivityOnResume(m_host.Top());
		m_host.Run(100);
	}

	/**
	 * Ends this process of the app and begins the next one, as Android does: the application is created again
	 * (what was saved stays). Gives the host of the new process.
	 */
	protected static CHost NextProcess()
	{
		CFactory.Finalize();
		while (App().getNextStartedActivity() != null || App().getNextStartedService() != null)
		{
		}
		((CAppSfone)RuntimeEnvironment.getApplication()).onCreate();
		return new CHost();
	}

	protected static ShadowApplication App()
	{
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	protected static View Tab(CActMain main, int nIndex)
	{
		return main.getTabWidget().getChildTabViewAt(nIndex);
	}

	protected static String Labels(CActMain main)
	{
		StringBuilder str = new StringBuilder("[");
		for (int i = 0; i < main.getTabWidget().getTabCount(); i++)
		{
			str.append(i == 0 ? "" : ", ").append(Text(Tab(main, i), R.id.tabTextView));
		}
		return str.append("]").toString();
	}

	protected static String Text(View view, int nId)
	{
		return ((TextView)view.findViewById(nId)).getText().toString();
	}
}
