package com.garvelin.rssmanager.n.controller;

import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.view.IHomeView;

/**This class act as a bridge between the home view and the rest of this application
 * This class gets input from user through view and based on that pass it to next step
 * 
 * @see OnLocalChannelButtonClicked
 * @see OnForeignChannelButtonClicked
 *
 */
public class HomeController {

	public static final String TAG = "HomeController";
	private IHomeView mHomeView;

	public HomeController(IHomeView homeView) {
		mHomeView = homeView;
	}

	public void OnViewLoaded() { 
		// 1. Show Advertisement
		// 2. Set Announcement		
		mHomeView.ShowAdvertisement();
		mHomeView.SetAnnouncement(Announcement.getInstance().getAnnouncement());		
	}

	/**
	 * Navigation only: the view decides how the categories and foreign feed screens open, and the
	 * controller keeps no state besides the view.
	 */
	public void OnLocalChannelButtonClicked() {
		mHomeView.ShowCategoriesView();

	}

	public void OnForeignChannelButtonClicked() {
		mHomeView.ShowForeignFeedView();
	}
	
}
