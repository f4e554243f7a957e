package com.garvelin.rssmanager.n.parser;

import android.util.Xml;

import com.garvelin.rssmanager.n.model.CommentFeed;
import com.garvelin.rssmanager.n.network.IAppConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pulls the "comment" children of a "commentfeed" document into CommentFeed objects. Each comment
 * holds a "user_name" and a "comment_text".
 */
public class CommentParser {

	public static final String	COMMENT			= "comment";
	public static final String	USER_NAME		= "user_name";
	public static final String	COMMENT_TEXT	= "comment_text";

	/**
	 * A null or empty document, or one whose root is not "commentfeed", throws
	 * XmlPullParserException.
	 */
	public ArrayList<CommentFeed> parseCommentFeed(String commentData)
			throws XmlPullParserException, IOException 
	{
		InputStream in = null;
		
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// special characters are replaced with their text markers, as FeedParser does
			commentData = StringManipulator.replaceAllSpecialToText(commentData);
			
			in = new ByteArrayInputStream(commentData.getBytes());
			parser.setInput(in, null);
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, IAppConstants.COMMENT_FEED);
			return readComments(parser);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Reads the root's children until its end tag; other elements are skipped whole.
	 */
	private ArrayList<CommentFeed> readComments(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		ArrayList<CommentFeed> commentList = new ArrayList<CommentFeed>();
		int evtType = FeedParser.nextInElement(parser);
		
		while (evtType != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() == XmlPullParser.START_TAG) 
			{
				if (parser.getName().equals(COMMENT))
				{
					commentList.add(readComment(parser));
				}
				else 
				{
					FeedParser.skip(parser);
				}
			}
			evtType = FeedParser.nextInElement(parser);
		}
		return commentList;
	}

	/**
	 * On entry the parser is on a comment start tag, and on return it is on that comment's end tag.
	 */
	private CommentFeed readComment(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		CommentFeed commentFeed = new CommentFeed();
		int evtType = FeedParser.nextInElement(parser);
		
		while (evtType != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() == XmlPullParser.START_TAG) 
			{
				String tagName = parser.getName();
				if (tagName.equals(USER_NAME))
				{
					commentFeed.setUserName(StringManipulator.replaceAllTextToSpecial(parser.nextText()));
				}
				else if (tagName.equals(COMMENT_TEXT))
				{
					commentFeed.setCommentText(StringManipulator.replaceAllTextToSpecial(parser.nextText()));
				}
				else 
				{
					FeedParser.skip(parser);
				}
			}
			evtType = FeedParser.nextInElement(parser);
		}
		return commentFeed;
	}
}
