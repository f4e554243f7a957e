package com.garvelin.rssmanager.n.controller;

import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.model.ForeignFeed;
import com.garvelin.rssmanager.n.parser.ForeignFeedParser;
import com.garvelin.rssmanager.n.repository.IRepositoryFactory;
import com.garvelin.rssmanager.n.repository.RepositoryFactoryLocator;
import com.garvelin.rssmanager.n.view.IForeignFeedView;

import java.util.ArrayList;

/** 
 * <p>
 * The <code>ForeignFeedController</code> is responsible for loading and saving 
 * foreign rss feeds.
 * <p>
 *  
 */

public class ForeignFeedController {
	public static final String TAG = "ForeignFeedController";
	
	/**
	 * The interface reference for calling the methods of 
	 * <code>ForeignFeedView</code> class.
	 */
	private IForeignFeedView mForeignFeedView;
	
	/**
	 * The interface reference for calling the methods of 
	 * <code>Factory</code> class.
	 */
	private IRepositoryFactory mRepositoryFactory;
	
	/**
	 * The constructor of this class
	 * @param fView
	 */
	public  ForeignFeedController(IForeignFeedView fView){
		mForeignFeedView=fView;
		
		// Keeps the factory rather than a repository, so the foreign feed repository is fetched
		// anew on each call.
		mRepositoryFactory=RepositoryFactoryLocator.GetRepositoryFactory();
		
	}

	/**
	 * When view is loaded this method is called<br>
	 * and load list of foreign rss feed 
	 */
	public void OnViewLoaded() {
		mForeignFeedView.ShowAdvertisement();
		mForeignFeedView.SetAnnouncement(Announcement.getInstance().getAnnouncement());
		
		mForeignFeedView.ShowForeignFeedList(loadAllForeignFeedItems());
	}

	
	/**
	 * When add menu is clicked then <code>AddForeignFeedItemDialog</code> is called
	 */
	public void OnForeignFeedMenuClick() {

		mForeignFeedView.AddForeignFeedItemDialog();

	}

	
	/**
	 * Saves a foreign feed item through <code>CreateForeignFeed</code>
	 */
	public void OnSaveForeignFeedItem(String feedName, String feedURL) {

		// A saved feed appears in the list only the next time it is loaded, because this method
		// does not refresh the view.
		mRepositoryFactory.GetForeignFeedRepository().CreateForeignFeed(feedName, feedURL);
	}

	
	/**
	 * Returns a list of foreign rss feed item
	 * 
	 */
	private ArrayList<ForeignFeed> loadAllForeignFeedItems() {

		// merge the default items with the stored ones

		ArrayList<ForeignFeed> defaultFeedList = loadDefaultForeignItem();

		// Default feeds from the asset come first and stored feeds are appended after them. The
		// stored feeds are read from the repository once for the null check and again for the
		// items.
		if (getForeignFeedItemsFromDb() != null) {
			defaultFeedList.addAll(getForeignFeedItemsFromDb());
		}

		return defaultFeedList;

	}

	
	/**
	 * Parses the xml file and returns the list of foreign feed items
	 */
	private ArrayList<ForeignFeed> loadDefaultForeignItem() {

		ArrayList<ForeignFeed> list = null;
		ForeignFeedParser feedParser = new ForeignFeedParser();
		try {
			// The defaults come from an asset supplied by the view. A parse exception is printed
			// and null is returned.
			list = feedParser.parseFeed(mForeignFeedView.LoadFeedLinkFromAsset());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * reads the foreign feeds from database  
	 */
	private ArrayList<ForeignFeed> getForeignFeedItemsFromDb() {

		return mRepositoryFactory.GetForeignFeedRepository().ReadForeignFeed();
	}

	

}
