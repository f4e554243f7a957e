/*
 * Runs the home screen. onCreate registers this activity with RssManager, gets a HomeController
 * under "HomeController", builds the header and buttons, then calls OnViewLoaded. Each button
 * stores a progress dialog in the static RssManager.sProgressDialog and tells the controller which
 * channel was chosen. ShowCategoriesView and ShowForeignFeedView start the matching activities,
 * and the dialog stays open until ForeignFeedActivity dismisses it after building its screen. Back
 * removes the home and splash controllers from the registry.
 */
package com.garvelin.rssmanager.n.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.controller.HomeController;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class HomeActivity extends Activity implements View.OnClickListener,
		IHomeView
{
	private RssManager mGarveLinApplication;
	private HomeController mHomeController;
	private ViewGroup mHomeHeaderViewGroup;
	private AdView mAdvertisementView;
	private ViewGroup mHomeAnnouncementViewGroup;
	private Button mLocalChannelButton;
	private Button mForeignChannelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadEnvironment();
		loadController();
		showHomeScreen();
	}

	/**
	 * requestWindowFeature has to come before setContentView in showHomeScreen, or Android throws.
	 */
	private void loadEnvironment()
	{
		mGarveLinApplication = (RssManager) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mGarveLinApplication.setCurrentActivity(this);
	}

	/**
	 * A null field, as on a new instance, means a new controller bound to this view is created and
	 * registered under "HomeController". Otherwise the registered one is fetched.
	 */
	private void loadController()
	{
		if (mHomeController == null)
		{
			mHomeController = new HomeController(this);
			mGarveLinApplication.registerController("HomeController",
					mHomeController);
		} else
			mHomeController = (HomeController) mGarveLinApplication
					.getController("HomeController");
	}

	private void showHomeScreen()
	{
		setContentView(R.layout.home_screen);
		mHomeHeaderViewGroup = (ViewGroup) findViewById(R.id.ll_global_header);
		mHomeHeaderViewGroup.addView(new GlobalHeader(this,
				getString(R.string.home_header)));
		mAdvertisementView = (AdView) findViewById(R.id.ll_global_advertisement);
		mHomeAnnouncementViewGroup = (ViewGroup) findViewById(R.id.ll_global_announcement);
		mLocalChannelButton = (Button) findViewById(R.id.home_btn_local);
		mLocalChannelButton.setOnClickListener(this);
		mForeignChannelButton = (Button) findViewById(R.id.home_btn_foreign);
		mForeignChannelButton.setOnClickListener(this);
		// Called after all view fields are set, so callbacks such as ShowAdvertisement and
		// SetAnnouncement can use them.
		mHomeController.OnViewLoaded();

	}

	@Override
	public void ShowAdvertisement()
	{
		mAdvertisementView.loadAd(new AdRequest());
	}

	/**
	 * Each call adds another GlobalAnnouncement, so repeated calls stack several announcement
	 * rows.
	 */
	@Override
	public void SetAnnouncement(String announcement)
	{
		mHomeAnnouncementViewGroup.addView(new GlobalAnnouncement(this,
				announcement));

	}

	@Override
	public void onClick(View v)
	{
		// The buttons are matched by equality against the stored fields, and any other view passed
		// in is ignored.
		if (v.equals(mLocalChannelButton))
		{

			// Shows an indeterminate dialog with an empty title, kept in a static field so the
			// next screen can dismiss it. It is assigned before the controller call, which may
			// start that screen.
			RssManager.sProgressDialog = ProgressDialog  
                    .show(this, "", "Loading..", true);
			mHomeController.OnLocalChannelButtonClicked();
		} else if (v.equals(mForeignChannelButton))
		{
			
			RssManager.sProgressDialog = ProgressDialog  
                    .show(this, "", "Loading..", true);
			mHomeController.OnForeignChannelButtonClicked();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Dropping both controllers means the next launch builds fresh ones, since SplashActivity
		// reuses a registered SplashController when one exists.
		mGarveLinApplication.removeController("HomeController");
		mGarveLinApplication.removeController("SplashController");
		super.onBackPressed();
	}

	@Override
	public void ShowCategoriesView()
	{
		Intent categIntent = new Intent(this, CategoriesActvity.class);
		startActivity(categIntent);

	}

	@Override
	public void ShowForeignFeedView()
	{
		Intent foreignIntent = new Intent(this, ForeignFeedActivity.class);
		startActivity(foreignIntent);
	}

}
