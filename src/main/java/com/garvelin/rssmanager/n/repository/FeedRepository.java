/*
 * Saves and reads feed text per category through its own Storage, using the category name as the
 * private file name.
 */
package com.garvelin.rssmanager.n.repository;

import android.content.Context;

public class FeedRepository implements IFeedRepository{

	private Storage mStorage; 
	
	public FeedRepository(Context context)
	{
		mStorage = new Storage(context);
	}
	
	/**
	 * categoryName is used as the file name.
	 */
	@Override
	public void CreateRssFeed(String feedData, String categoryName) 
	{
		mStorage.Write(feedData, categoryName);
	}

	@Override
	public String ReadRssFeed(String categoryName) 
	{
		// A category never written reads as "".
		return mStorage.Read(categoryName);
	}

}
