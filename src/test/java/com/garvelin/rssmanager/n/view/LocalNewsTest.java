/*
 * Covers the local news path: the categories grid, a category's item list and an item's detail
 * screen. It also checks images, the offline cache, a rotation during loading and the bottom bar.
 * Screens are opened through AppDriver by position; category 2 is World News with two items. The
 * offline tests rely on a file named after the category, written to the app's files while an
 * earlier online visit loaded the list.
 */
package com.garvelin.rssmanager.n.view;

import static com.garvelin.rssmanager.n.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelin.rssmanager.n.AppDriver;
import com.garvelin.rssmanager.n.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalNewsTest {

	@Test
	public void categoriesComeFromTheServerWithAnImageEach() throws Exception {
		CategoriesActvity categories = AppDriver.openCategories();
		GridView grid = (GridView) categories.findViewById(R.id.gv_categories);
		// There are three categories, with Sports at position 0 and World News at position 2.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Sports", AppDriver.name(grid, 0));
		assertEquals("World News", AppDriver.name(grid, 2));
		View cell = grid.getAdapter().getView(2, null, grid);
		// The cell at position 2 shows category_3, one above its position. Its image is 64 wide on
		// the default screen.
		assertEquals(R.drawable.category_3, shadowOf(((ImageView) cell.findViewById(R.id.iv_categ)).getDrawable()).getCreatedFromResId());
		assertEquals(64, cell.findViewById(R.id.iv_categ).getLayoutParams().width);

		grid.performItemClick(null, 2, 2);
		// Tapping a cell passes the category name to the next screen as the extra
		// "GhCategoriesName".
		assertEquals("World News", shadowOf(categories).getNextStartedActivity().getStringExtra("GhCategoriesName"));
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void aTallScreenShowsTheLargeCategoryCells() throws Exception {
		GridView grid = (GridView) AppDriver.openCategories().findViewById(R.id.gv_categories);
		assertEquals(96, grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_categ).getLayoutParams().width);
	}

	@Test
	public void offlineTheCategoriesAndANewsListComeFromTheCache() throws Exception {
		HomeActivity home = AppDriver.launch();
		FeedHeaderActivity online = AppDriver.openCategory(AppDriver.openCategories(home), 2);
		// The test waits until the cache file for World News is non-empty; going offline earlier
		// would leave nothing to read.
		AppDriver.waitUntil(() -> online.getFileStreamPath("World News").length() > 0);

		AppDriver.offline();
		// Opened again offline from the same home screen, the grid must still list World News, and
		// its list must still hold two items.
		CategoriesActvity categories = AppDriver.openCategories(home);
		GridView grid = (GridView) categories.findViewById(R.id.gv_categories);
		assertEquals("World News", AppDriver.name(grid, 2));
		ListView list = (ListView) AppDriver.openCategory(categories, 2).findViewById(R.id.lv_feed_item);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void offlineWithNoCacheTheGridStaysEmpty() throws Exception {
		AppDriver.offline();
		GridView grid = (GridView) AppDriver.openCategories().findViewById(R.id.gv_categories);
		// Offline with no cache, no adapter is set at all, so getAdapter returns null rather than
		// an empty adapter.
		assertNull(grid.getAdapter());
	}

	@Test
	public void aCategoryListsItsItemsWithThumbnails() throws Exception {
		final ListView list = (ListView) AppDriver.openCategory(AppDriver.openCategories(), 2).findViewById(R.id.lv_feed_item);
		assertEquals(2, list.getAdapter().getCount());
		final View first = AppDriver.row(list, 0);
		assertEquals("Leaders meet for climate talks", ((TextView) first.findViewById(R.id.tv_local_feed_list)).getText().toString());
		// The first row's thumbnail arrives later as a BitmapDrawable, while row 1 has no image
		// and its view holds no drawable.
		AppDriver.waitUntil(() -> ((ImageView) first.findViewById(R.id.iv_local_feed_list)).getDrawable() instanceof BitmapDrawable);
		assertNull(((ImageView) AppDriver.row(list, 1).findViewById(R.id.iv_local_feed_list)).getDrawable());
	}

	@Test
	public void aNewsItemShowsItsTextLinksDateAndImage() throws Exception {
		final FeedDescriptionActivity item = AppDriver.openItem(AppDriver.openCategory(AppDriver.openCategories(), 2), 0);

		assertEquals("World News", text(item, R.id.tv_header_title));
		assertEquals("Leaders meet for climate talks", text(item, R.id.tv_feed_desc_title));
		// The date is shown after a label as the feed's raw string, not reformatted.
		assertEquals("Publication Date : Wed, 16 Dec 2026 09:30:00 +0000", text(item, R.id.tv_feed_desc_pub_date));
		Spanned description = (Spanned) ((TextView) item.findViewById(R.id.tv_feed_desc_data)).getText();
		// The description is linkified: the web address becomes the first span and the phone
		// number a tel: span.
		URLSpan[] links = description.getSpans(0, description.length(), URLSpan.class);
		assertEquals("http://news-feeds.example/climate", links[0].getURL());
		assertTrue(links[1].getURL().startsWith("tel:"));
		AppDriver.waitUntil(() -> ((ImageView) item.findViewById(R.id.iv_feed_desc_media)).getDrawable() instanceof BitmapDrawable);
		// With no comments, the comment caption stays GONE.
		assertEquals(View.GONE, item.findViewById(R.id.tv_feed_desc_comment).getVisibility());
	}

	@Test
	public void anItemWithoutMediaHidesTheImage() throws Exception {
		FeedDescriptionActivity item = AppDriver.openItem(AppDriver.openCategory(AppDriver.openCategories(), 2), 1);
		// Item 1 has no media, so the image view is GONE, and its description is shown as plain
		// text.
		assertEquals(View.GONE, item.findViewById(R.id.iv_feed_desc_media).getVisibility());
		assertEquals("Troms\u00f8 harbour reopens after storm", text(item, R.id.tv_feed_desc_title));
		assertEquals("The harbour reopened this morning after two days of repairs!", text(item, R.id.tv_feed_desc_data));
	}

	@Test
	public void aRotationWhileTheListLoadsLeavesNoLoadingDialogBehind() throws Exception {
		GridView grid = (GridView) AppDriver.openCategories().findViewById(R.id.gv_categories);
		grid.performItemClick(null, 2, 2);
		Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
		// Only created: Robolectric's further steps run the main looper, which would let the list in first.
		ActivityController<FeedHeaderActivity> controller = Robolectric.buildActivity(FeedHeaderActivity.class, intent).create();
		FeedHeaderActivity first = controller.get();
		// The loading dialog already shows after create alone, so it is the newest dialog here.
		Dialog loading = ShadowDialog.getLatestDialog();
		// The list has come while the screen turns: its message waits for the main thread.
		for (int i = 0; first.feedItemList == null && i < 500; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		Configuration landscape = new Configuration(first.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange recreates the screen while that message is still pending. The old
		// screen's loading dialog must be dismissed, and so must the newest dialog once the new
		// screen has its list.
		controller.configurationChange(landscape);
		assertFalse(loading.isShowing());
		final ListView list = (ListView) controller.get().findViewById(R.id.lv_feed_item);
		AppDriver.waitUntil(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theBottomBarOpensTheOtherTabOnly() throws Exception {
		CategoriesActvity categories = AppDriver.openCategories();
		categories.findViewById(R.id.tv_bottom_local).performClick();
		// Tapping the current tab starts nothing.
		assertNull(shadowOf(categories).getNextStartedActivity());
		categories.findViewById(R.id.tv_bottom_foreign).performClick();
		assertEquals(ForeignFeedActivity.class.getName(),
				shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
		assertFalse(categories.isFinishing());
	}
}
