/*
 * Runs the four XML parsers directly on small inline documents, with no server or screen involved.
 * Each test builds a fresh parser and feeds it one document. It then checks the model objects that
 * come back, in document order. Broken input must raise XmlPullParserException rather than return
 * an empty or partial list. Three parsers take a String, while the foreign feed parser reads an
 * InputStream, so its documents are wrapped as bytes.
 */
package com.garvelin.rssmanager.n.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garvelin.rssmanager.n.model.Categories;
import com.garvelin.rssmanager.n.model.CommentFeed;
import com.garvelin.rssmanager.n.model.FeedItem;
import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Robolectric's runner supplies Android's framework classes on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void categoriesParserReadsTheNamesInOrderAndSkipsOtherElements() throws Exception {
		// A note element with a nested b child sits between the two names, so the parser must skip
		// that whole subtree. That keeps the count at two and stops the b text from becoming a
		// name. The bare ampersand in the first name must come back unchanged.
		ArrayList<Categories> categories = new CategoriesParser().parseCategories(
				"<categories><category_name>Arts & Crafts</category_name><note><b>x</b></note>"
						+ "<category_name>Sports</category_name></categories>");
		assertEquals(2, categories.size());
		assertEquals("Arts & Crafts", categories.get(0).getCategoriesName());
		assertEquals("Sports", categories.get(1).getCategoriesName());
	}

	@Test
	public void categoriesParserThrowsOnBrokenInput() throws Exception {
		// There are four cases: null, an empty string, a document whose root is not categories,
		// and one cut off inside an open category_name. Each case must throw.
		for (String broken : new String[] { null, "", "<rssfeed></rssfeed>", "<categories><category_name>x" }) {
			try {
				new CategoriesParser().parseCategories(broken);
				// This is reached only when the parse returned normally, and the message names the
				// input that got through.
				fail("parsed: " + broken);
			} catch (XmlPullParserException expected) {
			}
		}
	}

	@Test
	public void feedParserReadsEachItemsFields() throws Exception {
		// The title and description carry a colon, a comma and a query string, all expected back
		// verbatim. The unknown extra element is ignored.
		ArrayList<FeedItem> items = new FeedParser().parseFeed("<rssfeed><item><title>Score: 2-1, at last!</title>"
				+ "<description>See http://a.example/x?y=1</description><media></media>"
				+ "<pubDate>Sun, 13 Dec 2026 21:45:00 +0000</pubDate><extra/></item></rssfeed>");
		assertEquals(1, items.size());
		FeedItem item = items.get(0);
		assertEquals("Score: 2-1, at last!", item.getTitle());
		assertEquals("See http://a.example/x?y=1", item.getDescription());
		// An empty media element yields an empty string, not null.
		assertEquals("", item.getMedia());
		assertEquals("Sun, 13 Dec 2026 21:45:00 +0000", item.getPubDate());
	}

	@Test
	public void feedParserReadsDeclarationsCommentsAndCdataAsXmlDoes() throws Exception {
		// The declaration names ISO-8859-1, but the input is already a Java string, so the
		// non-ASCII characters must pass through unchanged. The comment before the root is
		// skipped. The CDATA content, including the b tags and a bare ampersand, comes back as
		// literal text.
		ArrayList<FeedItem> items = new FeedParser().parseFeed("<?xml version='1.0' encoding='ISO-8859-1'?>"
				+ "<!-- news --><rssfeed><item><title>Troms\u00f8: 5\u00b0C</title>"
				+ "<description><![CDATA[Wow! <b>Snow</b> & ice]]></description></item></rssfeed>");
		assertEquals("Troms\u00f8: 5\u00b0C", items.get(0).getTitle());
		assertEquals("Wow! <b>Snow</b> & ice", items.get(0).getDescription());
	}

	@Test
	public void commentParserReadsNameAndTextOfEachComment() throws Exception {
		// The two comments list their fields in opposite orders, so fields must be matched by
		// element name, not by position.
		ArrayList<CommentFeed> comments = new CommentParser().parseCommentFeed("<commentfeed>"
				+ "<comment><user_name>Ann</user_name><comment_text>Me & you: yes!</comment_text></comment>"
				+ "<comment><comment_text>Second</comment_text><user_name>Bo</user_name></comment></commentfeed>");
		assertEquals(2, comments.size());
		assertEquals("Ann", comments.get(0).getUserName());
		assertEquals("Me & you: yes!", comments.get(0).getCommentText());
		assertEquals("Bo", comments.get(1).getUserName());
		assertEquals("Second", comments.get(1).getCommentText());
		// A commentfeed root with no comment children gives an empty list, not an exception.
		assertEquals(0, new CommentParser().parseCommentFeed("<commentfeed></commentfeed>").size());
	}

	@Test
	public void commentParserThrowsOnBrokenInput() throws Exception {
		// Null, a different root, and a document ending inside an open comment must each throw.
		for (String broken : new String[] { null, "<categories/>", "<commentfeed><comment>" }) {
			try {
				new CommentParser().parseCommentFeed(broken);
				fail("parsed: " + broken);
			} catch (XmlPullParserException expected) {
			}
		}
	}

	@Test
	public void foreignFeedParserReadsNameAndUrlOfEachFeed() throws Exception {
		// The second feed is an empty element but still produces an entry, so the count is two,
		// not one.
		ArrayList<ForeignFeed> feeds = new ForeignFeedParser().parseFeed(new ByteArrayInputStream(
				"<foreignfeeds><feed><name>A & B</name><url>http://a.example/rss?x=1</url></feed><feed/></foreignfeeds>".getBytes()));
		assertEquals(2, feeds.size());
		assertEquals("A & B", feeds.get(0).getFeedName());
		assertEquals("http://a.example/rss?x=1", feeds.get(0).getFeedURL());
		try {
			// A document cut off inside an open feed must throw rather than return what was read
			// so far.
			new ForeignFeedParser().parseFeed(new ByteArrayInputStream("<foreignfeeds><feed>".getBytes()));
			fail();
		} catch (XmlPullParserException expected) {
		}
	}
}
