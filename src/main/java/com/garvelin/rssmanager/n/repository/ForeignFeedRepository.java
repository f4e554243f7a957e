/*
 * Passes feed names and URLs to its own Storage, which keeps them as one preference entry per
 * name.
 */
package com.garvelin.rssmanager.n.repository;

import android.content.Context;

import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.util.ArrayList;

public class ForeignFeedRepository implements IForeignFeedRepository{

	
	private Storage mStorage;
	
	public ForeignFeedRepository(Context context)
	{
		mStorage = new Storage(context);
	}
	
	@Override
	public void CreateForeignFeed(String name, String url)
	{
		mStorage.WriteForeignFeedItem(name, url);
	}

	
	@Override
	public ArrayList<ForeignFeed> ReadForeignFeed()
	{
		// Null, not an empty list, when nothing has been saved.
		return mStorage.ReadForeignFeedItem();
	}
}
