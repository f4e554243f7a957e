package com.garvelin.rssmanager.n.parser;

import android.util.Xml;

import com.garvelin.rssmanager.n.model.FeedItem;
import com.garvelin.rssmanager.n.network.IAppConstants;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pulls "item" elements out of a feed string into FeedItem objects.
 */
public class FeedParser {

	
	/**
	 * A null feedData becomes "" after escaping, so nextTag finds no element and the parser throws
	 * XmlPullParserException.
	 */
	public ArrayList<FeedItem> parseFeed(String feedData)
			throws XmlPullParserException, IOException 
	{
		Reader in = null;
		
		try {
			
			XmlPullParser parser = Xml.newPullParser();
            // Tag names are matched literally, so prefixed names such as "media:content" are left
            // whole rather than split into a prefix and a local name.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            //the response need to be parsed is first scanned for special character and replaced with their alternatives (eg . & with ci_handler_ampersand_mark)
            //because the xml parser continues upto [ number_of_tags = n ( of start tag ) ...  n - (no. of end tag's) = 0 ] but if there is and & symbol it 
            //which is a xml tag disrupts the no. of end tag mechanism
            feedData = StringManipulator.replaceAllSpecialToText(feedData);
            
            in = new StringReader(feedData);
			// The text is read as chars, so a charset named in the XML declaration is not applied
			// to it a second time.
			parser.setInput(in);
			// Positions the parser on the first start tag, which readFeedItems treats as the
			// container whose children it scans.
			parser.nextTag();
			return readFeedItems(parser);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Reads direct children of the current element until its end tag. Children named "item" become
	 * FeedItems; every other child is skipped along with its whole subtree.
	 */
	private ArrayList<FeedItem> readFeedItems(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		ArrayList<FeedItem> feedList = new ArrayList<FeedItem>();
	    int evtType = parser.next();
	    
	    while (evtType != XmlPullParser.END_TAG ) 
	    {
	        if (parser.getEventType() == XmlPullParser.START_TAG) 
	  	    {
	        	String tagName = parser.getName();
	            if (tagName.equals(IAppConstants.ITEM))
			    {
	            	FeedItem feedItem = readFeedItemsData(parser);
			    	feedList.add(feedItem);
			    }
			    else 
			    {
			        skip(parser);
			    }    
	        }
	        evtType = parser.next();
	    }
	    return feedList;
	}
	
	/**
	 * On entry the parser is on an item start tag, and on return it is on that item's end tag.
	 * Unknown children are skipped whole.
	 */
	private FeedItem readFeedItemsData(XmlPullParser parser) throws XmlPullParserException, IOException 
	{	
		FeedItem feedItemObject = new FeedItem();
		int evtType = parser.next();
		
		while (evtType != XmlPullParser.END_TAG) 
		{
		    if (parser.getEventType() == XmlPullParser.START_TAG)
		    {
		    	String tagName = parser.getName();
		        if (tagName.equals(IAppConstants.TITLE)) 
		        {
		            String title = null;
		            // An empty element such as <title/> gives END_TAG here, so the value stays
		            // null and is stored as "".
		            int next = parser.next();
		            
		            if (next == XmlPullParser.TEXT) 
		            {
		            	title = parser.getText();
		                // Moves onto the field's end tag so the loop's next() continues with the
		                // following sibling.
		                parser.nextTag();
		            }
		            
	            	feedItemObject.setTitle(StringManipulator.replaceAllTextToSpecial(title));
		        } 
		        else if (tagName.equals(IAppConstants.DESCRIPTION)) 
		        {
		        	String description = null;
		        	int next = parser.next();
		            
		            if (next == XmlPullParser.TEXT) 
		            {
		            	description = parser.getText();
		                parser.nextTag();
		            }
		            feedItemObject.setDescription(StringManipulator.replaceAllTextToSpecial(description));
		        } 
		        else if (tagName.equals(IAppConstants.MEDIA))
		        {
		        	String media = null;
		        	int next = parser.next();
		            
		            if (next == XmlPullParser.TEXT) 
		            {
		            	media = parser.getText();
		                parser.nextTag();
		            }
		            feedItemObject.setMedia(StringManipulator.replaceAllTextToSpecial(media));
		        }
		        else if (tagName.equals(IAppConstants.PUBLISH_DATE))
		        {
		        	String pubDate = null;
		        	int next = parser.next();
		            
		            if (next == XmlPullParser.TEXT) 
		            {
		            	pubDate = parser.getText();
		                parser.nextTag();
		            }
		            
		            feedItemObject.setPubDate(StringManipulator.replaceAllTextToSpecial(pubDate));
		        }    
		        else 
		        {
		        	skip(parser);
		        }
			}
		    evtType = parser.next();
		}
		return feedItemObject;
	}
	
	/**
	 * A parser on the root start tag of data, set up as parseFeed sets up its own: special
	 * characters become their text markers first. A null or empty document, or a root other than
	 * rootTag (any root when rootTag is null), throws XmlPullParserException.
	 */
	static XmlPullParser openDocument(String data, String rootTag) throws XmlPullParserException, IOException 
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		data = StringManipulator.replaceAllSpecialToText(data);
		parser.setInput(new StringReader(data));
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, rootTag);
		return parser;
	}
	
	/**
	 * Reads the children named recordTag of the current element, up to its end tag, each as the
	 * decoded texts of its own children by name. Other elements are skipped whole.
	 */
	static ArrayList<HashMap<String, String>> readRecords(XmlPullParser parser, String recordTag) throws XmlPullParserException, IOException 
	{
		ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
		while (nextInElement(parser) != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() != XmlPullParser.START_TAG) 
			{
				continue;
			}
			if (!parser.getName().equals(recordTag)) 
			{
				skip(parser);
				continue;
			}
			HashMap<String, String> record = new HashMap<String, String>();
			while (nextInElement(parser) != XmlPullParser.END_TAG) 
			{
				if (parser.getEventType() == XmlPullParser.START_TAG) 
				{
					record.put(parser.getName(), StringManipulator.replaceAllTextToSpecial(parser.nextText()));
				}
			}
			records.add(record);
		}
		return records;
	}
	
	/**
	 * next() for the readers of an element's children: a document that ends before the element
	 * does throws rather than returning END_DOCUMENT for ever.
	 */
	static int nextInElement(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		int evtType = parser.next();
		if (evtType == XmlPullParser.END_DOCUMENT) 
		{
			throw new XmlPullParserException("Unexpected end of document");
		}
		return evtType;
	}
	
	/**
	 * Precondition: the parser is on a START_TAG. It returns on the matching END_TAG, counting
	 * depth so nested elements are passed over.
	 */
	static void skip(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		if (parser.getEventType() != XmlPullParser.START_TAG) 
		{
		    throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) 
		{
		    switch (parser.next()) 
		    {
		        case XmlPullParser.END_TAG:
		            depth--;
		            break;
		        case XmlPullParser.START_TAG:
		            depth++;
		            break;
		    }
		}
    }

}
