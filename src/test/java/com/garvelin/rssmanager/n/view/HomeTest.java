/*
 * Checks the home screen's two buttons and its back key. Each button shows a loading dialog that
 * the next screen dismisses once it starts. Back removes the home and splash controllers from the
 * RssManager application and finishes the screen.
 */
package com.garvelin.rssmanager.n.view;

import static com.garvelin.rssmanager.n.AppDriver.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.garvelin.rssmanager.n.AppDriver;
import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void localShowsLoadingAndOpensCategoriesWhichDismissesIt() throws Exception {
		HomeActivity home = AppDriver.launch();
		home.findViewById(R.id.home_btn_local).performClick();
		// The local button's loading dialog is the newest dialog, read before the categories
		// screen starts.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		// Starting the categories screen must dismiss that dialog.
		CategoriesActvity categories = AppDriver.next(home, CategoriesActvity.class);
		assertFalse(loading.isShowing());
		assertEquals("Categories", text(categories, R.id.tv_header_title));
	}

	@Test
	public void foreignOpensForeignFeedsWhichDismissesLoading() throws Exception {
		HomeActivity home = AppDriver.launch();
		home.findViewById(R.id.home_btn_foreign).performClick();
		// Here the loading dialog is read from the static RssManager.sProgressDialog field.
		assertTrue(RssManager.sProgressDialog.isShowing());

		AppDriver.next(home, ForeignFeedActivity.class);
		assertFalse(RssManager.sProgressDialog.isShowing());
	}

	@Test
	public void backFromHomeRemovesTheHomeAndSplashControllers() throws Exception {
		HomeActivity home = AppDriver.launch();
		RssManager app = (RssManager) home.getApplication();
		// Controllers are looked up by name string, and HomeController is registered while home is
		// shown.
		assertTrue(app.getController("HomeController") != null);
		home.onBackPressed();
		// Back removes both HomeController and SplashController, not only the home one.
		assertNull(app.getController("HomeController"));
		assertNull(app.getController("SplashController"));
		assertTrue(home.isFinishing());
	}
}
