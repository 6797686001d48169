package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * folder for a fresh install. -Dm5f.do="click:TEXT,back,..." plays a user's taps on the screens that show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CStartApp
{
	private static final Path ms_pathDATA = new File("target/start-data").toPath();

	@Test
	public void Start() throws Exception
	{
		Context ctx = RuntimeEnvironment.getApplication();
		Path pathApp = ctx.getDataDir().toPath();
		if (Files.isDirectory(ms_pathDATA))
		{
			Copy(ms_pathDATA, pathApp);
		}

		CHost host = new CHost();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(ctx, CActStartUp.class.getName());
		host.Launch(launch, 5000);
		Print(host);
		for (String strStep : System.getProperty("m5f.do", "").split(","))
		{
			if (strStep.startsWith("click:"))
			{
				Find(host.Top().getWindow().getDecorView(), strStep.substring(6)).performClick();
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
