/*
 * Declares the callbacks of a feed item list screen: ads, an announcement, showing FeedItem rows,
 * and opening the description screen for an item in a named category.
 */
package com.garvelin.rssmanager.n.view;

import com.garvelin.rssmanager.n.model.FeedItem;

import java.util.ArrayList;

public interface IFeedView
{
	public void ShowAdvertisement();
	public void SetAnnouncement(String announcement);
	public void ShowFeedItemList(ArrayList<FeedItem> feedItemList);
	public void ShowFeedDescriptionScreen(String categoriesName,FeedItem feedItem);

}
