/*
 * Robolectric tests of how the app starts and of the AppManager activity registry. Each test runs
 * with a StubServer that is started before it and stopped after it. The first two tests use the
 * saved app version to choose the path. On the first run, StartApp.launch returns the guide, and
 * the last guide page leads on to the tabs. Once version 1 is saved, launch returns the tabs
 * directly.
 */
package com.obveria.mallo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.obveria.mallo2o.activity.GuideActivity;
import com.obveria.mallo2o.activity.MainActivity;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start from the launcher, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private StubServer server;

	@Before
	public void setUp() {
		// Started for each test and stopped in tearDown, so no test leaves a running server behind
		// for the next one.
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstRunOfAVersionShowsTheGuideThenTheTabs() throws Exception {
		Activity guide = StartApp.launch();
		assertEquals(GuideActivity.class, guide.getClass());
		// After the first launch the saved version reads 1, which is the value
		// laterRunGoesStraightToTheTabs saves in order to skip the guide.
		assertEquals(1, ShopApplication.UserPF.readAppVersion());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
		// The false argument jumps straight to the last page without smooth scrolling, so no
		// animation is left pending.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		// Idling the main looper runs the work the page change posted, so the child views exist
		// before the click.
		shadowOf(Looper.getMainLooper()).idle();
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		assertEquals(TabMainActivity.class, StartApp.next(guide).getClass());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterRunGoesStraightToTheTabs() throws Exception {
		ShopApplication.UserPF.saveAppVersion(1);
		assertEquals(TabMainActivity.class, StartApp.launch().getClass());
	}

	@Test
	public void welcomeIsTheSplashImageTheSplashNamesByNumber() {
		// R ids are generated, so this assertion fails whenever a resource change gives welcome a
		// different id.
		assertEquals(2130837935, R.drawable.welcome);
	}

	@Test
	public void appManagerFindsAndFinishesLiveScreens() {
		// get() without create() gives an instance with no lifecycle calls, which is enough for
		// the registry to hold it.
		Activity splash = Robolectric.buildActivity(MainActivity.class).get();
		AppManager manager = AppManager.getAppManager();
		manager.addActivity(splash);
		// The same activity is added twice, yet after one finishActivity by class getActivity
		// finds nothing for that class.
		manager.addActivity(splash);
		assertSame(splash, manager.getActivity(MainActivity.class));
		manager.finishActivity(MainActivity.class);
		assertTrue(splash.isFinishing());
		assertNull(manager.getActivity(MainActivity.class));
		// Finishing an activity that is already finished and no longer found must not throw, or
		// the test fails.
		manager.finishActivity(splash);
	}
}
