package com.garvelin.rssmanager.n.controller;

import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.network.IAppConstants;
import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.garvelin.rssmanager.n.view.ISplashView;

/**
 * This class handles the main logic behind the splash view of this application
 * 
 * It checks whether internet is available. If internet is not available 
 * it shows error message as a announcement and if internet is available 
 * it collects the announcement from server side
 * 
 * @see OnAnnouncementCollect
 * 
 */
public class SplashController {

	/**
	 * In milliseconds. The view is told to show the splash screen for this long.
	 */
	private final static int SPLASH_DISPLAY_DURATION = 2000; /* 2 seconds */

	public static final String TAG = "SplashController";
	private ISplashView mSplashView;

	public SplashController(ISplashView splashView) {
		mSplashView = splashView;
	}

	/**
	 * This method handles the splashview that shows up when the application loads
	 * 
	 */
	public void OnSplashScreenLoaded() {
		mSplashView.ShowSplashScreenViewForDuration(SPLASH_DISPLAY_DURATION);
	}

	public void OnSplashDisplayDurationCompleted() {
		mSplashView.ShowHomeView();
	}

	public void OnAnnouncementCollect() {
		INetworkConnectionHandler netConnectionHandler = NetworkFactoryLocator.GetNetworkFactory()
		.GetNetworkConnectionHandler();
		// Default text, kept as the announcement when offline so the other screens still have
		// something to show.
		String announcementData = IAppConstants.NET_PROBLEM;
		if (netConnectionHandler.IsNetworkAvailable()) {
			String announcementURL ="http://news-feeds.example/admin/index.php/mesh_service/GetAnnouncement/";
					
			announcementData = netConnectionHandler.DoAnnouncementService(announcementURL);
		}
		
		// Every screen's OnViewLoaded reads this shared instance, so this must run before those
		// screens load for them to show the server text.
		Announcement.getInstance().setAnnouncement(announcementData);

	}

}
