package com.garvelin.rssmanager.n.parser;

import android.util.Xml;

import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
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

		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		// special characters (the ':' of each URL among them) are replaced with their text
		// markers, as FeedParser does
		String feedData = StringManipulator.replaceAllSpecialToText(bytes.toString());
		parser.setInput(new ByteArrayInputStream(feedData.getBytes()), null);
		parser.nextTag();
		return readFeeds(parser);
	}

	/**
	 * Reads the root's children until its end tag; other elements are skipped whole.
	 */
	private ArrayList<ForeignFeed> readFeeds(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		ArrayList<ForeignFeed> feedList = new ArrayList<ForeignFeed>();
		int evtType = FeedParser.nextInElement(parser);
		
		while (evtType != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() == XmlPullParser.START_TAG) 
			{
				if (parser.getName().equals(FEED))
				{
					feedList.add(readFeed(parser));
				}
				else 
				{
					FeedParser.skip(parser);
				}
			}
			evtType = FeedParser.nextInElement(parser);
		}
		return feedList;
	}

	/**
	 * On entry the parser is on a feed start tag, and on return it is on that feed's end tag.
	 */
	private ForeignFeed readFeed(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		ForeignFeed foreignFeed = new ForeignFeed();
		int evtType = FeedParser.nextInElement(parser);
		
		while (evtType != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() == XmlPullParser.START_TAG) 
			{
				String tagName = parser.getName();
				if (tagName.equals(NAME))
				{
					foreignFeed.setFeedName(StringManipulator.replaceAllTextToSpecial(parser.nextText()));
				}
				else if (tagName.equals(URL))
				{
					foreignFeed.setFeedURL(StringManipulator.replaceAllTextToSpecial(parser.nextText()));
				}
				else 
				{
					FeedParser.skip(parser);
				}
			}
			evtType = FeedParser.nextInElement(parser);
		}
		return foreignFeed;
	}
}
