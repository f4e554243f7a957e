/*
 * Declares the callbacks ForeignFeedActivity implements for ForeignFeedController: ads, an
 * announcement, reading the bundled feed-link asset as a stream, listing ForeignFeed entries, and
 * opening the add-feed dialog.
 */
package com.garvelin.rssmanager.n.view;

import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.io.InputStream;
import java.util.ArrayList;

public interface IForeignFeedView
{
	public void ShowAdvertisement();

	public void SetAnnouncement(String announcement);

	public InputStream LoadFeedLinkFromAsset();

	public void ShowForeignFeedList(ArrayList<ForeignFeed> feedItemList);
	
	public void AddForeignFeedItemDialog();

}
