package com.garvelin.rssmanager.n.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.controller.FeedItemController;
import com.garvelin.rssmanager.n.model.FeedItem;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

/**
 * 
 * FeedHeaderActivity Implements IFeedView as Base Activity which
 * Handles GUI for Feed Header Screen
 * 
 * 
 *
 */

public class FeedHeaderActivity extends Activity implements IFeedView,
		AdapterView.OnItemClickListener {

	/**
	 *	mCategoriesNameForTitleHeader = Category name passed in the Intent
	 *	mFeedItemController = Custom FeedItemController
	 *	mRssManager = Reference to the Custom Application RssManager
	 */
	private String mCategoriesNameForTitleHeader;
	/**
	 * The controller is created in loadController and registered with RssManager under
	 * "FeedItemController".
	 */
	private FeedItemController mFeedItemController;
	private RssManager mRssManager;
	
	/**
	 *	handler is use to post or send message
	 *	through different thread.
	 *	feedItemList has list of FeedItem.
	 */
	Handler handler;
	ArrayList<FeedItem> feedItemList;
	// This screen's own loading dialog, which its handler cancels and onDestroy dismisses.
	private ProgressDialog mProgressDialog;
	
	/**
	 * 	Feed Header is like Feed Title view,
	 * 	Here we keep them codes, which is needed. 
	 */
	private ViewGroup mFeedItemHeaderViewGroup;
	// Feed Top Announcement Message( i.e feed from home )	 
	private ViewGroup mFeedHeaderAnnouncementViewGroup; 
	// Feed bottom screen, controlled by GlobalBottom in view package.
	private ViewGroup mCategoriesBottomViewGroup;
	
	// FeedListView refers to listview layout
	private ListView mFeedListView;
	private AdView mAdvertisementView;

	/**
	 * 	We call our controller to get data from server and ui 
	 * 	from specific activity.When the activity is created, a controller
	 * 	is instantiated, which handles the GUI of the activity.
	 * 	When every view is loaded, we control its flow from 
	 * 	controller to gui. 
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadEnvironment must run before showFeedHeaderScreen, because requestWindowFeature is
		// only accepted before setContentView.
		super.onCreate(savedInstanceState);

		// Load all component and its environment
		loadEnvironment();
		loadController();

		// Show Feed Screen
		showFeedHeaderScreen();

		// ProgressDialog stops user from being able to
		// interact with the activity.
		RssManager.sProgressDialog = mProgressDialog = ProgressDialog.show(this, "", "Loading..",
				true);

		/*
		 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		 * 
		 * Use Handler class to open a new thread, After completing this thread, we
		 * need to show or write any thing on screen So its always better to send
		 * message from current thread to main thread and show result on screen.
		 * 
		 * For example, I create new thread for internet connection and getting data
		 * from custom web server. After completing this thread, I sent message here
		 * and display those collected fomr server into list of feed header screen.
		 * 
		 * We know that, every app has main thread, we do all sort of thing it main
		 * thread, but it slowdown process, so we create many thread as child of main
		 * thread.
		 * 
		 * But when we want to show as GUI, we can not use child thread, we have to
		 * switch from child thread to main-thread and show GUI items.
		 */
		handler = new Handler() {
			/**
			 * get message from different thread and perform as we desired
			 * 
			 */
			@Override
			public void dispatchMessage(Message msg) {

				// handler is assigned before the thread below is started, so that thread's
				// sendEmptyMessage always finds it.
				super.dispatchMessage(msg);

				switch (msg.what) {

				// 1 is sent by the feed thread once feedItemList has been filled.
				case 1:

					// Cancel ProgressDialog as we got message from child thread
					mProgressDialog.cancel();
					// Add FeedItem in feedList view
					ShowFeedItemList(feedItemList);
				}
			}
		};

		// Generate a new thread as child of main thread
		// And perform all of our remaining task through this thread.
		new Thread() {
			public void run() {
				// Here we start again and connect with background server for Feeds
				feedItemList = mFeedItemController
						.CollectFeedList(mCategoriesNameForTitleHeader);
				// CollectFeedList must return non-null here. size() is read before message 1 is
				// sent, so a null result means the message is never sent.
				Log.e("++++++++++++++++++++++++", "" + feedItemList.size());
				handler.sendEmptyMessage(1);
			}

		}.start();

	}

	/**
	 * Instantiating and loading application environment
	 * 
	 */
	private void loadEnvironment() {
		// Retrieve a reference to the RssManager
		mRssManager = (RssManager) getApplication();

		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Keep reference of this activity
		mRssManager.setCurrentActivity(this);
	}

	/**
	 * Instantiating and loading controller Controller will only be created once,
	 * on the first instance. For subsequent configuration changes, we reuse the
	 * same controller.
	 * 
	 */
	private void loadController() {
		// This is the first instance, so retrieve the controller from the
		// RssManager reference and register it
		if (mFeedItemController == null) {
			// The controller gets this activity as its view for callbacks such as SetAnnouncement,
			// ShowAdvertisement and ShowFeedDescriptionScreen.
			mFeedItemController = new FeedItemController(this);
			mRssManager.registerController("FeedItemController",
					mFeedItemController);
		} else {
			// This is a configuration change (not the first instance), so
			// retrieve the controller from the RssManager reference again ...
			mFeedItemController = (FeedItemController) mRssManager
					.getController("FeedItemController");
		}
	}

	/**
	 * We show feed screen here, where user can see all feeds of
	 * a particular category.
	 * Note: While clicking category we catch category name
	 * which is store in "GhCategoriesName".
	 * 
	 */
	private void showFeedHeaderScreen() {
		// Set content view
		setContentView(R.layout.feed_screen);

		// Retrieve category name, which we have send as "GhCategoriesName"
		// When user clicked on that item list
		String categName = getIntent().getStringExtra("GhCategoriesName");
		// mCategoriesNameForTitleHeader is to represent as category name title
		mCategoriesNameForTitleHeader = categName;

		// Define Header for whole screen
		mFeedItemHeaderViewGroup = (ViewGroup) findViewById(R.id.ll_global_header);
		// categName comes from the "GhCategoriesName" extra and may be null if the sender omits
		// it.
		mFeedItemHeaderViewGroup.addView(new GlobalHeader(this, categName));

		// Define Advertisement for whole screen
		mAdvertisementView = (AdView) findViewById(R.id.ll_global_advertisement);
		
		// Define Announcement( feed from home ) for whole screen 
		mFeedHeaderAnnouncementViewGroup = (ViewGroup) findViewById(R.id.ll_global_announcement);
		
		// Defines FeedList for whole screen 
		mFeedListView = (ListView) findViewById(R.id.lv_feed_item);
		
		// Define Bottom portion for whole screen
		mCategoriesBottomViewGroup = (ViewGroup) findViewById(R.id.ll_global_bottom);
		mCategoriesBottomViewGroup.addView(new GlobalBottom(this));

		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		// Set content for header and announcement here.
		mFeedItemController.OnViewLoaded(categName);

	}

	/*
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 *
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++ Override Method to
	 * use from FeedItemController +++++++++++++++++++++++++++++++++++++++++++++++
	 * 
	 * All of the following method are from:
	 * com.garvelin.rssmanager.n.controller.FeedItemController 
	 * here to perform into GUI
	 */

	/**
	 * Show Advertisement in screen
	 * 
	 */
	public void ShowAdvertisement() {
		AdRequest adRequest = new AdRequest();
		mAdvertisementView.loadAd(adRequest);
	}

	/**
	 * Set Announcement
	 * 
	 */
	public void SetAnnouncement(String announcement) {
		mFeedHeaderAnnouncementViewGroup.addView(new GlobalAnnouncement(this,
				announcement));
	}

	/**
	 * Show FeedItem List in whole feed screen
	 *
	 */
	public void ShowFeedItemList(ArrayList<FeedItem> feedArrayList) {
		// A null or empty list sets no adapter and no click listener, so the list stays empty and
		// nothing can be tapped.
		if (feedArrayList != null && feedArrayList.size() > 0) {
			mFeedListView.setAdapter(new FeedHeaderListAdapter(this, feedArrayList));
			mFeedListView.setOnItemClickListener(this);
		}
	}

	/**
	 * Catch each feed item as per position and perform as user desired.
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int itemNum, long id) {

		// getItemAtPosition returns FeedHeaderListAdapter.getItem, which is the FeedItem at that
		// position.
		FeedItem feedItemClicked = (FeedItem) adapterView.getItemAtPosition(itemNum);
		mFeedItemController.ShowFeedDescriptionScreen(mCategoriesNameForTitleHeader,feedItemClicked);

	}
	
	/**
	 * Send some parameters to FeedDescriptionActivity and show 
	 * details for a single feed. 
	 * 
	 */
	public void ShowFeedDescriptionScreen(String mCategoriesNameForTitleHeader, FeedItem feedItemClicked){
		Intent intent = new Intent(this, FeedDescriptionActivity.class);

		/* Provide all detail of the clicked FeedItem.
		 * Set them into Intent and send to FeedDescriptionActivity */
		
		Bundle extras = new Bundle();
		// These keys must match exactly the ones FeedDescriptionActivity.showFeedDescriptionScreen
		// reads from its extras.
		extras.putString("CATEG_NAME", mCategoriesNameForTitleHeader);
		extras.putString("TITLE", feedItemClicked.getTitle());
		extras.putString("DESCRIPTION", feedItemClicked.getDescription());
		extras.putString("MEDIA", feedItemClicked.getMedia());
		extras.putString("PUB_DATE", feedItemClicked.getPubDate());

		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProgressDialog.dismiss();
	}

}
