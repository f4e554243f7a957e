/*
 * Checks ForeignFeedHandler against feeds served by AppDriver's stub news server: reading RSS and
 * Atom, the item cap taken from the shared preferences, and the two ways handleFeed fails. Each
 * test starts from a new handler once the server is up.
 */
package com.garvelin.rssmanager.n.foreignfeedrenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;

import com.garvelin.rssmanager.n.AppDriver;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;

@RunWith(RobolectricTestRunner.class)
public class ForeignFeedHandlerTest {

	private ForeignFeedHandler mHandler;

	@Before
	public void startServer() throws Exception {
		// The server starts at most once per JVM, and the JVM's HTTP is pointed at it, so the
		// example hosts below resolve to stub data.
		AppDriver.server();
		mHandler = new ForeignFeedHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void rssGivesTheChannelLinkItemsContentAndDates() throws Exception {
		ForeignFeedRenderer feed = mHandler.handleFeed(new URL("http://world-news.example/rss.xml"));
		assertEquals("rss", feed.getType());
		assertEquals("http://world-news.example/", feed.getHomePage().toString());
		assertEquals(3, feed.getItems().size());
		ForeignFeedItem first = feed.getItems().get(0);
		assertEquals("Bridge opens to traffic", first.getTitle());
		assertEquals("http://world-news.example/bridge.html", first.getLink().toString());
		assertEquals("The new bridge opened today.", first.getDescription());
		// RSS_DATE parses the Z offset, so the expected instant is the same moment written with an
		// explicit +0000.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z", Locale.US).parse("2026-12-16 08:15 +0000"), first.getPubdate());
		assertNull(feed.getItems().get(2).getContent());
		// Not null whether or not the feed dates this item, since endElement stamps an undated
		// item with the time it was read.
		assertNotNull(feed.getItems().get(2).getPubdate());
	}

	@Test
	public void atomGivesTheAlternateLinkSummaryContentAndDates() throws Exception {
		ForeignFeedRenderer feed = mHandler.handleFeed(new URL("http://tech-blog.example/atom.xml"));
		assertEquals("atom", feed.getType());
		// The home page comes from an Atom link whose rel is missing or "alternate"; links with
		// other rels are ignored.
		assertEquals("http://tech-blog.example/", feed.getHomePage().toString());
		ForeignFeedItem second = feed.getItems().get(1);
		assertEquals("http://tech-blog.example/release.html", second.getLink().toString());
		assertEquals("Version 2 is out.", second.getDescription());
		// In Atom the summary fills the description, and with no content element, content stays
		// null.
		assertNull(second.getContent());
		// A published date is always taken; updated is used only when no date is set yet.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z", Locale.US).parse("2026-12-14 08:30 +0000"), second.getPubdate());
		assertEquals(2, feed.getItems().size());
	}

	@Test
	public void theItemsAreCappedByTheMaxItemsSetting() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("maxItems", "2").commit();
		// With a cap of 2, startElement gives the third item a null mItem, so it is read but
		// dropped and the three items become two.
		assertEquals(2, mHandler.handleFeed(new URL("http://world-news.example/rss.xml")).getItems().size());
	}

	@Test
	public void aMissingFeedOrAnotherDocumentThrows() throws Exception {
		try {
			// The fetch fails in getInputStream, before any parsing starts.
			mHandler.handleFeed(new URL("http://gone.example/feed.xml"));
			fail();
		} catch (IOException expected) {
		}
		try {
			// This XML is neither rss nor an Atom feed, so the type stays null and handleFeed
			// throws SAXException.
			mHandler.handleFeed(new URL("http://news-feeds.example/admin/index.php/mesh_service/GetCategories"));
			fail();
		} catch (SAXException expected) {
		}
	}
}
