package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start harness (README, "Start"), left out of the test run: it starts the app by its launcher intent as
 * Android does, runs the main looper through start-up, prints the screen that shows and saves a picture of it to
 * target/screen.png. The app's data is kept in target/start-data between runs, as a device keeps it; delete that
 * folder for a fresh install. -Dm5f.do="click:TEXT,type:FIELD=VALUE,back,..." plays a user's taps and typing on the
 * screens that show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CStartApp
{
	private static final Path ms_pathDATA = new File("target/start-data").toPath();

	@Test
	@SuppressWarnings("deprecation")
	public void Start() throws Exception
	{
		Context ctx = RuntimeEnvironment.getApplication();
		Path pathApp = ctx.getDataDir().toPath();
		if (Files.isDirectory(ms_pathDATA))
		{
			Copy(ms_pathDATA, pathApp);
			// The preferences already read by the application at its creation are read again from the kept files.
			File[] aPrefs = new File(ctx.getDataDir(), "shared_prefs").listFiles();
			for (File file : aPrefs == null ? new File[0] : aPrefs)
			{
				ctx.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_MULTI_PROCESS);
			}
		}

		CHost host = new CHost();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(ctx, CActStartUp.class.getName());
		host.Launch(launch, 5000);
		Print(host);
		for (String strStep : System.getProperty("m5f.do", "").split(","))
		{
			if (strStep.startsWith("click:"))
			{
				// The tap lands on the clickable view that holds the text (a tab's label: the tab), or on a list's row.
				View view = host.Find(strStep.substring(6));
				while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView))
				{
					view = (View)view.getParent();
				}
				if (view.getParent() instanceof AdapterView)
				{
					AdapterView<?> list = (AdapterView<?>)view.getParent();
					int nPosition = list.getPositionForView(view);
					list.performItemClick(view, nPosition, list.getItemIdAtPosition(nPosition));
				}
				else
				{
					view.performClick();
				}
			}
			else if (strStep.startsWith("type:"))
			{
				String[] astrField = strStep.substring(5).split("=", 2);
				Type(((PreferenceActivity)host.Top()).getPreferenceScreen(), astrField[0], astrField[1]);
			}
			else if (strStep.equals("back"))
			{
				host.Top().onBackPressed();
			}
			else
			{
				continue;
			}
			host.Run(3000);
			System.out.println("After " + strStep + ":");
			Print(host);
		}
		host.SavePicture(new File("target/screen.png"));
		Copy(pathApp, ms_pathDATA);
	}

	private static void Print(CHost host)
	{
		Activity activity = host.Top();
		System.out.println("Screen: " + activity.getClass().getName());
		System.out.println("Title: " + activity.getTitle());
		for (String strText : host.VisibleTexts())
		{
			System.out.println("  " + strText);
		}
	}

	/**
	 * The user taps the text field titled strTitle, types strValue in its dialog and taps OK.
	 */
	@SuppressWarnings("deprecation")
	private static void Type(PreferenceGroup group, String strTitle, String strValue)
	{
		for (int i = 0; i < group.getPreferenceCount(); i++)
		{
			Preference preference = group.getPreference(i);
			if (preference instanceof PreferenceGroup)
			{
				Type((PreferenceGroup)preference, strTitle, strValue);
			}
			else if (preference instanceof EditTextPreference && strTitle.equals(String.valueOf(preference.getTitle()))
				&& (preference.getOnPreferenceChangeListener() == null || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, strValue)))
			{
				((EditTextPreference)preference).setText(strValue);
			}
		}
	}

	private static void Copy(Path pathFrom, Path pathTo) throws Exception
	{
		try (Stream<Path> paths = Files.walk(pathFrom))
		{
			for (Path path : (Iterable<Path>)paths::iterator)
			{
				Path target = pathTo.resolve(pathFrom.relativize(path).toString());
				if (Files.isDirectory(path))
				{
					Files.createDirectories(target);
				}
				else
				{
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
