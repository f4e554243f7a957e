/*
 * Covers startup: the splash screen, the move to home, the header announcement, and back on the
 * splash. The online tests call AppDriver.server and build the splash by hand, so they can watch
 * it before home appears. The offline test launches through AppDriver after going offline.
 */
package com.garvelin.rssmanager.n.view;

import static com.garvelin.rssmanager.n.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvelin.rssmanager.n.AppDriver;
import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsTheSplashThenHomeWithTheServersAnnouncement() throws Exception {
		AppDriver.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash content view's first child must be an ImageView.
		assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);

		// The splash finishes on its own; the test waits for that before picking up the home
		// screen it started.
		AppDriver.waitUntil(splash::isFinishing);
		HomeActivity home = AppDriver.next(splash, HomeActivity.class);

		// The expected announcement is the trimmed text of stubs/data/announcement.txt, a path
		// resolved against the test run's working directory.
		String announcement = new String(Files.readAllBytes(Paths.get("stubs/data/announcement.txt"))).trim();
		assertEquals(announcement, text(home, R.id.tv_header_announcement));
		assertEquals("Home", text(home, R.id.tv_header_title));
		assertEquals("Advertisement", text(home, R.id.ll_global_advertisement));
	}

	@Test
	public void offlineLaunchShowsTheDefaultAnnouncement() throws Exception {
		// Going offline before launch means the announcement request cannot succeed, so the fixed
		// fallback text is expected.
		AppDriver.offline();
		HomeActivity home = AppDriver.launch();
		assertEquals("Your internet is not working now. please check your internet to get announcement.",
				text(home, R.id.tv_header_announcement));
	}

	@Test
	public void backOnTheSplashExitsTheApplication() throws Exception {
		AppDriver.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		RssManager app = (RssManager) splash.getApplication();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// Back on the splash finishes it and clears both the application's current activity and
		// its SplashController.
		assertNull(app.getCurrentActivity());
		assertNull(app.getController("SplashController"));
	}
}
