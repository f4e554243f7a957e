package com.garvelin.rssmanager.n;

import com.garvelin.rssmanager.n.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does (in Robolectric, against the stubs/ server) and prints what the
 * Home screen shows. Run by the README's start command; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		HomeActivity home = AppDriver.launch();
		System.out.println("== Home screen ==");
		System.out.println("Header:       " + AppDriver.text(home, R.id.tv_header_title));
		System.out.println("Announcement: " + AppDriver.text(home, R.id.tv_header_announcement));
		System.out.println("Ad slot:      " + AppDriver.text(home, R.id.ll_global_advertisement));
		System.out.println("Buttons:      " + AppDriver.text(home, R.id.home_btn_local) + " | "
				+ AppDriver.text(home, R.id.home_btn_foreign));
	}
}
