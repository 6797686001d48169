package com.garderix.m5f.Common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Host part of the tests and of the start harness: plays Android's role, and no more. It starts the services and
 * activities that the app asks for, runs the main looper, and reads what the screen shows.
 */
public class CHost
{
	private final List<ActivityController<? extends Activity>> m_lstActivities = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> m_mapServices = new HashMap<>();

	/**
	 * Starts the app as the launcher does, runs the looper for at most nMs milliseconds and gives the screen shown.
	 */
	public Activity Launch(Intent intent, long nMs)
	{
		StartActivity(intent);
		Run(nMs);
		return Top();
	}

	/**
	 * Runs the main looper for nMs milliseconds of the app's clock, starting what the app asks for on the way.
	 */
	public void Run(long nMs)
	{
		for (long n = 0; n < nMs; n += 50)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			StartRequested();
		}
	}

	/**
	 * Starts every service and activity that the app asked for since the last call.
	 */
	public void StartRequested()
	{
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		boolean bStarted = true;
		while (bStarted)
		{
			bStarted = false;
			Intent intentService = app.getNextStartedService();
			if (intentService != null)
			{
				StartService(intentService);
				bStarted = true;
			}
			Intent intentActivity = app.getNextStartedActivity();
			if (intentActivity != null)
			{
				StartActivity(intentActivity);
				bStarted = true;
			}
			Intent intentStopped = app.getNextStoppedService();
			if (intentStopped != null && intentStopped.getComponent() != null)
			{
				ServiceController<? extends Service> controller = m_mapServices.remove(intentStopped.getComponent().getClassName());
				if (controller != null)
				{
					controller.destroy();
				}
				bStarted = true;
			}
			bStarted |= DestroyFinished();
		}
	}

	@SuppressWarnings("unchecked")
	public void StartService(Intent intent)
	{
		String strClass = intent.getComponent().getClassName();
		ServiceController<? extends Service> controller = m_mapServices.get(strClass);
		try
		{
			if (controller == null)
			{
				controller = Robolectric.buildService((Class<? extends Service>)Class.forName(strClass), intent).create();
				m_mapServices.put(strClass, controller);
			}
			controller.withIntent(intent).startCommand(0, 1);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public Service GetService(Class<? extends Service> cls)
	{
		ServiceController<? extends Service> controller = m_mapServices.get(cls.getName());
		return controller == null ? null : controller.get();
	}

	@SuppressWarnings("unchecked")
	public Activity StartActivity(Intent intent)
	{
		if (intent.getComponent() == null)
		{
			return null;
		}
		String strClass = intent.getComponent().getClassName();
		ActivityController<? extends Activity> top = m_lstActivities.isEmpty() ? null : m_lstActivities.get(m_lstActivities.size() - 1);
		for (ActivityController<? extends Activity> controller : m_lstActivities)
		{
			Activity activity = controller.get();
			if (activity.getClass().getName().equals(strClass) && !activity.isFinishing())
			{
				// The running activity comes to the front and gets the intent between pause and resume.
				if (controller == top)
				{
					controller.pause().newIntent(intent).resume();
				}
				else
				{
					top.pause().stop();
					m_lstActivities.remove(controller);
					m_lstActivities.add(controller);
					controller.newIntent(intent).restart().resume();
				}
				return activity;
			}
		}
		try
		{
			if (top != null)
			{
				top.pause().stop();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>)Class.forName(strClass), intent).create();
			// An activity that finishes in onCreate is never started nor resumed.
			if (!controller.get().isFinishing())
			{
				controller.start().postCreate(null).resume().visible();
			}
			m_lstActivities.add(controller);
			return controller.get();
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private boolean DestroyFinished()
	{
		boolean bDestroyed = false;
		for (int i = m_lstActivities.size() - 1; i >= 0; i--)
		{
			ActivityController<? extends Activity> controller = m_lstActivities.get(i);
			if (controller.get().isFinishing())
			{
				boolean bTop = i == m_lstActivities.size() - 1;
				m_lstActivities.remove(i);
				controller.pause().stop().destroy();
				if (bTop && !m_lstActivities.isEmpty())
				{
					m_lstActivities.get(m_lstActivities.size() - 1).restart().resume();
				}
				bDestroyed = true;
			}
		}
		return bDestroyed;
	}

	/**
	 * The activity on top, the one the user sees.
	 */
	public Activity Top()
	{
		return m_lstActivities.isEmpty() ? null : m_lstActivities.get(m_lstActivities.size() - 1).get();
	}

	/**
	 * The texts that the top activity shows, in the order of its views.
	 */
	public List<String> VisibleTexts()
	{
		List<String> lstTexts = new ArrayList<>();
		if (Top() != null)
		{
			CollectTexts(Top().getWindow().getDecorView(), lstTexts);
		}
		return lstTexts;
	}

	private static void CollectTexts(View view, List<String> lstTexts)
	{
		if (!view.isShown())
		{
			return;
		}
		if (view instanceof TextView && ((TextView)view).getText().length() > 0)
		{
			lstTexts.add(((TextView)view).getText().toString());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				CollectTexts(((ViewGroup)view).getChildAt(i), lstTexts);
			}
		}
	}

	/**
	 * The view of the top activity that shows strText, as the user finds it to tap it.
	 */
	public View Find(String strText)
	{
		return Find(Top().getWindow().getDecorView(), strText);
	}

	private static View Find(View view, String strText)
	{
		if (view instanceof TextView && ((TextView)view).getText().toString().equals(strText) && view.isShown())
		{
			return view;
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				View found = Find(((ViewGroup)view).getChildAt(i), strText);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Saves a picture of the top activity's window as PNG.
	 */
	public void SavePicture(File file) throws Exception
	{
		View root = Top().getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
