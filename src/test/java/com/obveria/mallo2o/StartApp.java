package com.obveria.mallo2o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.location.LocationClient;
import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (README: mvn -q test -Dtest=StartApp): the stand-in server, the
 * proxy to it, the device's position, the launcher intent, the splash (and the guide on a first run) through to the tab
 * screen, and a screenshot of it in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server is stopped in finally so that a failing run does not leave it running.
		StubServer server = StubServer.start();
		// the device's position, which the location stand-in reports as a device would
		LocationClient.setDevicePosition(30.5810, 114.2710);
		try {
			Activity screen = launch();
			if (!(screen instanceof TabMainActivity)) {
				// the first run shows the guide: its last page leads on to the tabs
				ViewPager pager = (ViewPager) screen.findViewById(com.obveria.neighborbuy.R.id.guide_viewPager);
				// false jumps straight to the last page. The idle then lays it out before its view
				// is clicked.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				shadowOf(Looper.getMainLooper()).idle();
				pager.getChildAt(pager.getChildCount() - 1).performClick();
				screen = next(screen);
			}
			assertEquals(TabMainActivity.class, screen.getClass());
			// This gives about five seconds of main-looper time, with short real sleeps so
			// background loads can answer before drawing.
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(20);
			}
			screenshot(screen, new File("target/start.png"));
		} finally {
			server.stop();
		}
	}

	/** Starts the launcher activity from its MAIN/LAUNCHER intent and runs the splash's delay. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(cls, intent).setup().get();
		// One second of looper time runs the splash's delay. If the splash started nothing, next
		// throws NullPointerException.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(splash);
	}

	/** Builds the activity that the given one started. */
	static Activity next(Activity from) throws Exception {
		Intent started = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because a zero width or height makes
		// createBitmap throw. Native graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
