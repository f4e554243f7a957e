/*
 * Plain holder of five strings, each with a getter and setter; nothing is checked, so any field is
 * null until set and each setter simply replaces the value.
 */
package com.garvelin.rssmanager.n.model;

/**
 * A comment to be sent to the server, with its writer and the news item it belongs to.
 */
public class Comments {

	private String	userName;
	private String	emailAddress;
	private String	commentText;
	/**
	 * The news item is named by its category title and its own title, not by an id.
	 */
	private String	categoryTitle;
	private String	feedItemTitle;

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(String mUserName)
	{
		this.userName = mUserName;
	}

	public String getEmailAddress()
	{
		return this.emailAddress;
	}

	public void setEmailAddress(String mEmailAddress)
	{
		this.emailAddress = mEmailAddress;
	}

	public String getCommentText()
	{
		return this.commentText;
	}

	public void setCommentText(String mCommentText)
	{
		this.commentText = mCommentText;
	}

	public String getCategoryTitle()
	{
		return this.categoryTitle;
	}

	public void setCategoryTitle(String mCategoryTitle)
	{
		this.categoryTitle = mCategoryTitle;
	}

	public String getFeedItemTitle()
	{
		return this.feedItemTitle;
	}

	public void setFeedItemTitle(String mFeedItemTitle)
	{
		this.feedItemTitle = mFeedItemTitle;
	}
}
