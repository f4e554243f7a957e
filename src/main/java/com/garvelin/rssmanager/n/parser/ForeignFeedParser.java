package com.garvelin.rssmanager.n.parser;

import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the default foreign feed list (assets/foreign_feed.xml): "feed" children of the root,
 * each with a "name" and a "url", into ForeignFeed objects.
 */
public class ForeignFeedParser {

	public static final String	FEED	= "feed";
	public static final String	NAME	= "name";
	public static final String	URL		= "url";

	/**
	 * The stream is read whole and closed. A null stream throws NullPointerException, and a
	 * document that is not well formed throws XmlPullParserException.
	 */
	public ArrayList<ForeignFeed> parseFeed(InputStream feedStream)
			throws XmlPullParserException, IOException 
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			for (int count; (count = feedStream.read(buffer)) != -1;)
			{
				bytes.write(buffer, 0, count);
			}
		} finally {
			feedStream.close();
		}

		ArrayList<ForeignFeed> feedList = new ArrayList<ForeignFeed>();
		for (HashMap<String, String> record : FeedParser.readRecords(FeedParser.openDocument(bytes.toString(), null), FEED))
		{
			ForeignFeed foreignFeed = new ForeignFeed();
			foreignFeed.setFeedName(record.get(NAME));
			foreignFeed.setFeedURL(record.get(URL));
			feedList.add(foreignFeed);
		}
		return feedList;
	}
}
