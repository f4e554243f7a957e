package com.garvelin.rssmanager.n.parser;

import com.garvelin.rssmanager.n.model.CommentFeed;
import com.garvelin.rssmanager.n.network.IAppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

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
		ArrayList<CommentFeed> commentList = new ArrayList<CommentFeed>();
		for (HashMap<String, String> record : FeedParser.readRecords(
				FeedParser.openDocument(commentData, IAppConstants.COMMENT_FEED), COMMENT))
		{
			CommentFeed commentFeed = new CommentFeed();
			commentFeed.setUserName(record.get(USER_NAME));
			commentFeed.setCommentText(record.get(COMMENT_TEXT));
			commentList.add(commentFeed);
		}
		return commentList;
	}
}
