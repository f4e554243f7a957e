package com.garvelin.rssmanager.n.model;

/**
 * One news item of a category's feed, as FeedParser reads it.
 */
public class FeedItem {

	private String	title;
	private String	description;
	private String	media;
	private String	pubDate;

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String mTitle)
	{
		this.title = mTitle;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String mDescription)
	{
		this.description = mDescription;
	}

	/**
	 * The image URL of the item, "" when it has none.
	 */
	public String getMedia()
	{
		return this.media;
	}

	public void setMedia(String mMedia)
	{
		this.media = mMedia;
	}

	public String getPubDate()
	{
		return this.pubDate;
	}

	public void setPubDate(String mPubDate)
	{
		this.pubDate = mPubDate;
	}
}
