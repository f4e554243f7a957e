package com.garvelin.rssmanager.n.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.garvelin.rssmanager.n.model.Categories;
import com.garvelin.rssmanager.n.model.FeedItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void categoriesParserReadsTheNamesInOrderAndSkipsOtherElements() throws Exception {
		ArrayList<Categories> categories = new CategoriesParser().parseCategories(
				"<categories><category_name>Arts & Crafts</category_name><note><b>x</b></note>"
						+ "<category_name>Sports</category_name></categories>");
		assertEquals(2, categories.size());
		assertEquals("Arts & Crafts", categories.get(0).getCategoriesName());
		assertEquals("Sports", categories.get(1).getCategoriesName());
	}

	@Test
	public void categoriesParserThrowsOnBrokenInput() throws Exception {
		for (String broken : new String[] { null, "", "<rssfeed></rssfeed>", "<categories><category_name>x" }) {
			try {
				new CategoriesParser().parseCategories(broken);
				fail("parsed: " + broken);
			} catch (XmlPullParserException expected) {
			}
		}
	}

	@Test
	public void feedParserReadsEachItemsFields() throws Exception {
		ArrayList<FeedItem> items = new FeedParser().parseFeed("<rssfeed><item><title>Score: 2-1, at last!</title>"
				+ "<description>See http://a.example/x?y=1</description><media></media>"
				+ "<pubDate>Sun, 13 Dec 2026 21:45:00 +0000</pubDate><extra/></item></rssfeed>");
		assertEquals(1, items.size());
		FeedItem item = items.get(0);
		assertEquals("Score: 2-1, at last!", item.getTitle());
		assertEquals("See http://a.example/x?y=1", item.getDescription());
		assertEquals("", item.getMedia());
		assertEquals("Sun, 13 Dec 2026 21:45:00 +0000", item.getPubDate());
	}
}
