package com.garvelin.rssmanager.n.model;

/**
 * One comment of a news item as the server returns it: who wrote it and what.
 */
public class CommentFeed {

	private String	userName;
	private String	commentText;

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(String mUserName)
	{
		this.userName = mUserName;
	}

	public String getCommentText()
	{
		return this.commentText;
	}

	public void setCommentText(String mCommentText)
	{
		this.commentText = mCommentText;
	}
}
