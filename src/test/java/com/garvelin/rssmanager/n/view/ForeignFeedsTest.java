/*
 * Covers the foreign feeds section: the list of feeds, adding one through a dialog, opening a
 * feed's items, and where tapping an item leads. The helpers chain screens. openForeignFeeds taps
 * the home button and picks up the started screen. addFeed fills and saves the menu dialog.
 * openFeed taps a row and waits until RssManager.sProgressDialog is dismissed, which the tests
 * treat as the end of loading. Feeds the user adds come after the two defaults, so an added feed
 * is opened at position 2. Item clicks pass a null view, so the list handlers must work from the
 * position alone.
 */
package com.garvelin.rssmanager.n.view;

import static com.garvelin.rssmanager.n.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelin.rssmanager.n.AppDriver;
import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.foreignfeedrenderer.ForeignFeedItem;
import com.garvelin.rssmanager.n.foreignfeedrenderer.ForeignFeedItemActivity;
import com.garvelin.rssmanager.n.foreignfeedrenderer.ForeignFeedListActivity;
import com.garvelin.rssmanager.n.foreignfeedrenderer.ForeignFeedWebActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForeignFeedsTest {

	/**
	 * The home button is tapped, and the ForeignFeedActivity it started is returned.
	 */
	private static ForeignFeedActivity openForeignFeeds(HomeActivity home) {
		home.findViewById(R.id.home_btn_foreign).performClick();
		return AppDriver.next(home, ForeignFeedActivity.class);
	}

	/**
	 * The dialog itself is returned so callers can check isShowing: a save that passes the checks
	 * closes it, and a failed check leaves it open.
	 */
	private static Dialog addFeed(ForeignFeedActivity feeds, String title, String url) {
		shadowOf(feeds).clickMenuItem(R.id.menu_foreign);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_ff_dialog_title)).setText(title);
		((EditText) dialog.findViewById(R.id.et_ff_dialog_url)).setText(url);
		dialog.findViewById(R.id.btn_ff_dialog_save).performClick();
		return dialog;
	}

	/** Taps a feed and waits for its items. */
	private static ForeignFeedListActivity openFeed(ForeignFeedActivity feeds, int position) throws Exception {
		((ListView) feeds.findViewById(R.id.lv_foreign)).performItemClick(null, position, position);
		// The progress dialog is the static one held by RssManager, not one owned by the list
		// screen.
		ForeignFeedListActivity list = AppDriver.next(feeds, ForeignFeedListActivity.class);
		AppDriver.waitUntil(() -> !RssManager.sProgressDialog.isShowing());
		return list;
	}

	private static ListView items(ForeignFeedListActivity list) {
		return (ListView) list.findViewById(R.id.feedlist);
	}

	/**
	 * Only the intent the tap started is read; the activity is not run, so each tap can be checked
	 * by its target class.
	 */
	private static Intent tapItem(ForeignFeedListActivity list, int position) {
		items(list).performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void theListShowsTheDefaultsThenTheFeedsTheUserAdded() throws Exception {
		HomeActivity home = AppDriver.launch();
		ForeignFeedActivity feeds = openForeignFeeds(home);
		ListView list = (ListView) feeds.findViewById(R.id.lv_foreign);
		// Two default feeds are listed, and row 0 shows World News with its URL.
		assertEquals(2, list.getAdapter().getCount());
		View first = AppDriver.row(list, 0);
		assertEquals("World News", ((TextView) first.findViewById(R.id.tv_foreign_feed_name)).getText().toString());
		assertEquals("http://world-news.example/rss.xml", ((TextView) first.findViewById(R.id.tv_foreign_feed_url)).getText().toString());

		// A valid title and URL close the dialog. The list is then read from a freshly opened
		// screen, where the new feed is the third row.
		assertFalse(addFeed(feeds, "Science Daily", "http://science-daily.example/feed.xml").isShowing());
		list = (ListView) openForeignFeeds(home).findViewById(R.id.lv_foreign);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Science Daily", ((TextView) AppDriver.row(list, 2).findViewById(R.id.tv_foreign_feed_name)).getText().toString());
	}

	@Test
	public void theAddDialogAsksForTheTitleThenTheUrl() throws Exception {
		ForeignFeedActivity feeds = openForeignFeeds(AppDriver.launch());
		// The title is checked before the URL: an empty title gives the title toast even with a
		// URL filled in, and only then does an empty URL give the URL toast.
		Dialog dialog = addFeed(feeds, "", "http://science-daily.example/feed.xml");
		assertEquals("Please enter feed title.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog = addFeed(feeds, "Science Daily", "");
		assertEquals("Please enter feed url.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aFeedOpensWithItsItemsAndDates() throws Exception {
		ForeignFeedListActivity list = openFeed(openForeignFeeds(AppDriver.launch()), 0);
		assertEquals(3, items(list).getAdapter().getCount());
		View first = AppDriver.row(items(list), 0);
		assertEquals("Bridge opens to traffic", ((TextView) first.findViewById(R.id.title)).getText().toString());
		// The expected text applies the app's own pubdate_format_pattern to the parsed feed date,
		// so the check follows whatever pattern that resource holds. The US locale lets the
		// English day and month names parse.
		String date = DateFormat.format(list.getString(R.string.pubdate_format_pattern), new SimpleDateFormat(
				"EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse("Wed, 16 Dec 2026 08:15:00 +0000")).toString();
		assertEquals(date, ((TextView) first.findViewById(R.id.pubdate)).getText().toString());
		assertEquals("Museum night without a date", ((TextView) AppDriver.row(items(list), 2).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aFeedWithoutAUrlSchemeClosesItsScreen() throws Exception {
		HomeActivity home = AppDriver.launch();
		// The add dialog accepts a URL with no scheme, and the new feed becomes row 2.
		addFeed(openForeignFeeds(home), "No scheme", "world-news.example/rss.xml");
		ForeignFeedActivity feeds = openForeignFeeds(home);
		((ListView) feeds.findViewById(R.id.lv_foreign)).performItemClick(null, 2, 2);
		// Android goes from an onCreate that finishes straight to onDestroy.
		ActivityController<ForeignFeedListActivity> list = Robolectric.buildActivity(ForeignFeedListActivity.class,
				shadowOf(feeds).getNextStartedActivity()).create();
		// isFinishing is already true right after create; destroy must then complete even though
		// start and resume never ran.
		assertTrue(list.get().isFinishing());
		list.destroy();
	}

	@Test
	public void aFeedThatFailsToLoadLeavesTheListEmpty() throws Exception {
		HomeActivity home = AppDriver.launch();
		// Even when this feed's URL yields no items, the list screen opens, loading ends and the
		// adapter holds zero rows.
		addFeed(openForeignFeeds(home), "Gone", "http://gone.example/feed.xml");
		ForeignFeedListActivity list = openFeed(openForeignFeeds(home), 2);
		assertEquals(0, items(list).getAdapter().getCount());
	}

	@Test
	public void offlineAFeedDoesNotOpen() throws Exception {
		ForeignFeedActivity feeds = openForeignFeeds(AppDriver.launch());
		// The connection drops after the screen opened, so the tap itself must check it: it shows
		// the toast and starts no activity.
		AppDriver.offline();
		((ListView) feeds.findViewById(R.id.lv_foreign)).performItemClick(null, 0, 0);
		assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(feeds).getNextStartedActivity());
	}

	@Test
	public void longContentOpensTheItemViewAndTheRestTheWebPage() throws Exception {
		ForeignFeedListActivity list = openFeed(openForeignFeeds(AppDriver.launch()), 0);
		// With default settings, only row 0 opens the in-app item view, while rows 1 and 2 go to
		// the web page.
		assertEquals(ForeignFeedItemActivity.class.getName(), tapItem(list, 0).getComponent().getClassName());
		assertEquals(ForeignFeedWebActivity.class.getName(), tapItem(list, 1).getComponent().getClassName());
		assertEquals(ForeignFeedWebActivity.class.getName(), tapItem(list, 2).getComponent().getClassName());
		// Setting the itemView preference to "1" sends row 0 to the web page too, so the
		// preference overrides the per-item choice. commit writes before the next tap reads it.
		PreferenceManager.getDefaultSharedPreferences(list).edit().putString("itemView", "1").commit();
		assertEquals(ForeignFeedWebActivity.class.getName(), tapItem(list, 0).getComponent().getClassName());
	}

	@Test
	public void theItemViewShowsTheItemAndOpensItsPages() throws Exception {
		// Feed 1, item 0 is opened, and its title, content start and a non-empty date are checked.
		ForeignFeedListActivity list = openFeed(openForeignFeeds(AppDriver.launch()), 1);
		items(list).performItemClick(null, 0, 0);
		ForeignFeedItemActivity item = AppDriver.next(list, ForeignFeedItemActivity.class);
		assertEquals("Writing a feed reader", text(item, R.id.title));
		assertTrue(text(item, R.id.content).startsWith("This is the full story"));
		assertFalse(text(item, R.id.pubdate).isEmpty());

		// The channel view opens the feed's site with ACTION_VIEW. The read view starts an
		// activity that carries the whole ForeignFeedItem as the serializable extra "Item_Data",
		// whose link is checked.
		item.findViewById(R.id.channel).performClick();
		Intent home = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, home.getAction());
		assertEquals("http://tech-blog.example/", home.getDataString());
		item.findViewById(R.id.read).performClick();
		Intent web = shadowOf(item).getNextStartedActivity();
		assertEquals("http://tech-blog.example/feed-reader.html", ((ForeignFeedItem) web.getSerializableExtra("Item_Data")).getLink().toString());
	}

	@Test
	public void theWebPageLoadsTheLinkAndBackWalksItsHistory() throws Exception {
		ForeignFeedListActivity list = openFeed(openForeignFeeds(AppDriver.launch()), 0);
		items(list).performItemClick(null, 1, 1);
		ForeignFeedWebActivity page = AppDriver.next(list, ForeignFeedWebActivity.class);
		WebView webView = (WebView) page.findViewById(R.id.webview);
		// On start, the web page loads the item's link.
		assertEquals("http://world-news.example/weather.html", shadowOf(webView).getLastLoadedUrl());

		// Two history entries are pushed so the WebView has exactly one step to go back.
		shadowOf(webView).pushEntryToHistory("http://world-news.example/weather.html");
		shadowOf(webView).pushEntryToHistory("http://world-news.example/more.html");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With a page to go back to, back is consumed: onKeyDown returns true and goBack runs
		// once.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// At the first entry, a second back press must not call goBack again, so the count stays
		// at one.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}
}
