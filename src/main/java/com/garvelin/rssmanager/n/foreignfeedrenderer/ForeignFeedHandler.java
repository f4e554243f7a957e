package com.garvelin.rssmanager.n.foreignfeedrenderer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fetches a foreign feed and reads it with a SAX parser. RSS 2.0 (channel/item) and Atom
 * (feed/entry) are understood; at most getPrefMaxItems items are kept.
 */
public class ForeignFeedHandler extends DefaultHandler {

	private static final String ATOM_NS = "http://www.w3.org/2005/Atom";
	private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
	private static final String RSS_DATE = "EEE, dd MMM yyyy HH:mm:ss Z";
	private static final String ATOM_DATE = "yyyy-MM-dd'T'HH:mm:ssXXX";

	private Context mContext;
	private ForeignFeedRenderer mFeed;
	private ForeignFeedItem mItem;
	private boolean mInItem;
	private int mMaxItems;
	private StringBuilder mText = new StringBuilder();

	public ForeignFeedHandler(Context context) {
		mContext = context;
	}

	/**
	 * Returns the feed read from the URL. A document that is neither RSS nor Atom throws
	 * SAXException; a failed fetch throws IOException.
	 */
	public ForeignFeedRenderer handleFeed(URL url) throws IOException, SAXException, ParserConfigurationException {
		mFeed = new ForeignFeedRenderer();
		mFeed.setURL(url);
		mItem = null;
		mInItem = false;
		mMaxItems = ForeignFeedSharedPreferencesHelper.getPrefMaxItems(mContext);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(10000);
		InputStream in = connection.getInputStream();
		try {
			factory.newSAXParser().parse(new InputSource(in), this);
		} finally {
			in.close();
		}
		if (mFeed.getType() == null) {
			throw new SAXException("Neither RSS nor Atom: " + url);
		}
		// A feed without a link of its own keeps its URL as the home page.
		if (mFeed.getHomePage() == null) {
			mFeed.setHomePage(url);
		}
		return mFeed;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		mText.setLength(0);
		if (localName.equals("rss")) {
			mFeed.setType("rss");
		} else if (localName.equals("feed") && ATOM_NS.equals(uri)) {
			mFeed.setType("atom");
		} else if (localName.equals("item") || localName.equals("entry")) {
			mInItem = true;
			// Items past the limit are read over and dropped.
			mItem = (mFeed.getItems().size() < mMaxItems) ? new ForeignFeedItem() : null;
		} else if (localName.equals("link") && ATOM_NS.equals(uri)) {
			String rel = attributes.getValue("rel");
			if (rel == null || rel.equals("alternate")) {
				setLink(attributes.getValue("href"));
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		mText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String text = mText.toString().trim();
		if (localName.equals("item") || localName.equals("entry")) {
			if (mItem != null) {
				// An item without a date is dated when it is read, so it still lists.
				if (mItem.getPubdate() == null) {
					mItem.setPubdate(new Date());
				}
				mFeed.getItems().add(mItem);
			}
			mInItem = false;
			mItem = null;
		} else if (localName.equals("title")) {
			if (mItem != null) {
				mItem.setTitle(text);
			} else if (!mInItem) {
				mFeed.setTitle(text);
			}
		} else if (localName.equals("link") && !ATOM_NS.equals(uri) && text.length() > 0) {
			setLink(text);
		} else if (mItem != null) {
			if (localName.equals("description") || localName.equals("summary")) {
				mItem.setDescription(text);
			} else if ((localName.equals("encoded") && CONTENT_NS.equals(uri))
					|| (localName.equals("content") && ATOM_NS.equals(uri))) {
				mItem.setContent(text);
			} else if (localName.equals("pubDate")) {
				mItem.setPubdate(parseDate(text, RSS_DATE));
			} else if (localName.equals("published") || (localName.equals("updated") && mItem.getPubdate() == null)) {
				mItem.setPubdate(parseDate(text, ATOM_DATE));
			}
		}
	}

	/**
	 * Inside an item the link is the item's, outside it is the feed's home page.
	 */
	private void setLink(String link) throws SAXException {
		try {
			if (mInItem) {
				if (mItem != null) {
					mItem.setLink(new URL(link));
				}
			} else if (mFeed.getHomePage() == null) {
				mFeed.setHomePage(new URL(link));
			}
		} catch (IOException e) {
			throw new SAXException("Bad link: " + link);
		}
	}

	/**
	 * An unreadable date gives null.
	 */
	private static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
