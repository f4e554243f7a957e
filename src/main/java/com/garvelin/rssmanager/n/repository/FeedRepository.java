package com.garvelin.rssmanager.n.repository;

import android.content.Context;

/**
 * Reads and writes feed text through its own Storage.
 */
public class FeedRepository implements IFeedRepository{

	private Storage mStorage; 
	
	public FeedRepository(Context context)
	{
		mStorage = new Storage(context);
	}
	
	/**
	 * feedTitle is used as the file name.
	 */
	@Override
	public void CreateRssFeed(String metaData, String feedTitle) 
	{
		mStorage.Write(metaData, feedTitle);
	}

	@Override
	public String ReadRssFeed(String urlToRead) 
	{
		return mStorage.Read(urlToRead);
	}

}
