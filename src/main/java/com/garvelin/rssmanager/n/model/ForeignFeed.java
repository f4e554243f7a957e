package com.garvelin.rssmanager.n.model;

/**
 * A foreign RSS or Atom feed the user can open: its name and URL.
 */
public class ForeignFeed {

	private String	feedName;
	private String	feedURL;

	public String getFeedName()
	{
		return this.feedName;
	}

	public void setFeedName(String mFeedName)
	{
		this.feedName = mFeedName;
	}

	public String getFeedURL()
	{
		return this.feedURL;
	}

	public void setFeedURL(String mFeedURL)
	{
		this.feedURL = mFeedURL;
	}
}
