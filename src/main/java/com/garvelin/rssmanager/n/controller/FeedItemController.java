package com.garvelin.rssmanager.n.controller;

import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.model.FeedItem;
import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.garvelin.rssmanager.n.parser.FeedParser;
import com.garvelin.rssmanager.n.repository.IFeedRepository;
import com.garvelin.rssmanager.n.repository.RepositoryFactoryLocator;
import com.garvelin.rssmanager.n.view.IFeedView;

import java.util.ArrayList;

public class FeedItemController {

	public static final String TAG = "FeedItemController";
	private IFeedView mFeedView;
	private IFeedRepository mFeedRepository;
	private String feedData = null;

	public FeedItemController(IFeedView feedView) {
		mFeedView = feedView;
		mFeedRepository = RepositoryFactoryLocator.GetRepositoryFactory().GetFeedRepository();
	}

	public void OnViewLoaded(String categName) {
		// 1. Show Advertisement
		// 2. Set Announcement
		mFeedView.ShowAdvertisement();
		mFeedView.SetAnnouncement(Announcement.getInstance().getAnnouncement());
		
	}

	/**
	 * This method collects all the feed items from a network or from the local cache 
	 * depending on network connectivity
	 *  
	 * @param categName:String
	 * 					name of the category
	 * 
	 * @return feedArrayList:ArrayList<FeedItem>()
	 * 					 Array of News feed items
	 */
	public ArrayList<FeedItem> CollectFeedList(final String categName) {
		INetworkConnectionHandler netConnectionHandler = NetworkFactoryLocator.GetNetworkFactory()
				.GetNetworkConnectionHandler();
		ArrayList<FeedItem> feedArrayList = null;

		if (netConnectionHandler.IsNetworkAvailable()) {
			// The network handler URL-encodes the category name before it is appended, giving a
			// URL ending in GetRssFeed/ followed by the encoded name.
			String feedURL = "http://news-feeds.example/admin/index.php/mesh_service/" + //
					"GetRssFeed/"
					+ netConnectionHandler.DoEncodeUrlService(categName);


			feedData = netConnectionHandler.DoFeedService(feedURL);
			// The background cache thread gets this call's download, whatever a later call stores
			// in the field.
			final String downloadedFeedData = feedData;
			
			// cache the downloaded feed in the background
			new Thread() {
				
				@Override
				public void run() {
					mFeedRepository.CreateRssFeed(downloadedFeedData, categName);
				};
				
			}.start();

		} else {
			feedData = mFeedRepository.ReadRssFeed(categName);
		}

		// Parsing does not wait for the cache write. It uses the fresh download when online and
		// the cached copy for categName when offline. A parse failure is printed and null is
		// returned.
		FeedParser feedParser = new FeedParser();

		try {
			feedArrayList = feedParser.parseFeed(feedData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feedArrayList;
	}

	public void ShowFeedDescriptionScreen(String mCategoriesNameForTitleHeader, FeedItem feedItem) {
		mFeedView.ShowFeedDescriptionScreen(mCategoriesNameForTitleHeader, feedItem);
	}
}
