/*
 * Shows the screen of user-managed feed links. onCreate records this activity with the RssManager
 * application, gets a ForeignFeedController under the key "ForeignFeedController", builds the
 * header, bottom bar and list, then calls OnViewLoaded. The controller is given this activity as
 * its IForeignFeedView, so it can call back into ShowAdvertisement, SetAnnouncement,
 * LoadFeedLinkFromAsset, ShowForeignFeedList and AddForeignFeedItemDialog. Tapping a row opens
 * ForeignFeedListActivity for that feed. The menu item and the add dialog send new feeds to the
 * controller.
 */
package com.garvelin.rssmanager.n.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.controller.ForeignFeedController;
import com.garvelin.rssmanager.n.foreignfeedrenderer.ForeignFeedListActivity;
import com.garvelin.rssmanager.n.model.ForeignFeed;
import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ForeignFeedActivity extends Activity implements
		IForeignFeedView, AdapterView.OnItemClickListener
{
	private RssManager mGarveLinApplication;
	private ForeignFeedController mForeignFeedController;
	private ViewGroup mForeignFeedHeaderViewGroup;
	private AdView mAdvertisementView;
	private ViewGroup mForeignAnnouncementViewGroup;
	private ListView mForeignFeedListView;
	private ViewGroup mCategoriesBottomViewGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadEnvironment();
		loadController();
		ShowForeignFeedScreen();
	}

	/**
	 * requestWindowFeature has to run before setContentView in ShowForeignFeedScreen, or Android
	 * throws. setCurrentActivity lets GlobalBottom tell which screen is showing.
	 */
	private void loadEnvironment()
	{
		mGarveLinApplication = (RssManager) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mGarveLinApplication.setCurrentActivity(this);
	}

	/**
	 * When the field is null, a new controller bound to this activity is created and registered in
	 * the application under "ForeignFeedController". Otherwise the instance registered under that
	 * key is fetched.
	 */
	private void loadController()
	{
		if (mForeignFeedController == null)
		{
			mForeignFeedController = new ForeignFeedController(this);
			mGarveLinApplication.registerController("ForeignFeedController",
					mForeignFeedController);
		} else
		{
			mForeignFeedController = (ForeignFeedController) mGarveLinApplication
					.getController("ForeignFeedController");
		}
	}

	/**
	 * OnViewLoaded is called only after every view field is assigned, so any IForeignFeedView
	 * callback it triggers finds its views set.
	 */
	private void ShowForeignFeedScreen()
	{
		setContentView(R.layout.foreign_feed);
		mForeignFeedHeaderViewGroup = (ViewGroup) findViewById(R.id.ll_global_header);
		mForeignFeedHeaderViewGroup
				.addView(new GlobalHeader(this, getString(R.string.Foreign_header)));
		mAdvertisementView = (AdView) findViewById(R.id.ll_global_advertisement);
		mForeignAnnouncementViewGroup = (ViewGroup) findViewById(R.id.ll_global_announcement);
		mForeignFeedListView = (ListView) findViewById(R.id.lv_foreign);
		mCategoriesBottomViewGroup = (ViewGroup) findViewById(R.id.ll_global_bottom);
		mCategoriesBottomViewGroup.addView(new GlobalBottom(this));
		mForeignFeedController.OnViewLoaded();
		
		/*Dismiss the Progress Dialog that was displayed by the home screen
		while this screen was loading*/
		RssManager.sProgressDialog.dismiss();
	}

	@Override
	public void ShowAdvertisement()
	{
		mAdvertisementView.loadAd(new AdRequest());

	}

	@Override
	public void SetAnnouncement(String announcement)
	{
		mForeignAnnouncementViewGroup.addView(new GlobalAnnouncement(this,
				announcement));

	}

	/**
	 * Opens the bundled asset foreign_feed.xml and leaves the stream open for the caller. On
	 * IOException the trace is printed and null is returned, so callers must handle a null stream.
	 */
	@Override
	public InputStream LoadFeedLinkFromAsset()
	{
		InputStream mInputStream = null;
		try
		{
			mInputStream = this.getAssets().open("foreign_feed.xml");
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return mInputStream;
	}

	/**
	 * A null or empty list leaves the ListView as it was, keeping any earlier adapter and
	 * listener. Otherwise a new ForeignFeedAdapter wraps this same list, and this activity handles
	 * row clicks.
	 */
	@Override
	public void ShowForeignFeedList(ArrayList<ForeignFeed> feedItemList)
	{
		if (feedItemList != null && feedItemList.size() > 0)
		{
			mForeignFeedListView.setAdapter(new ForeignFeedAdapter(this,
					feedItemList));
			mForeignFeedListView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int itemNum,
			long id)
	{
		// Network availability is checked on each tap before the row is read. Without a
		// connection, only a toast is shown.
		INetworkConnectionHandler mNetworkConnectionHandler = NetworkFactoryLocator
				.GetNetworkFactory().GetNetworkConnectionHandler();
		if (!mNetworkConnectionHandler.IsNetworkAvailable())
		{
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection.", Toast.LENGTH_LONG)
					.show();
		} else
		{
			// getItemAtPosition reaches ForeignFeedAdapter.getItem, which returns the ForeignFeed
			// at that index of the list given to ShowForeignFeedList.
			ForeignFeed mForeignFeedItem = (ForeignFeed) adapterView
					.getItemAtPosition(itemNum);
			// The feed name and URL are passed as string extras keyed "feed_title" and "feed_url".
			Intent mFeedRendererIntent = new Intent(this,
					ForeignFeedListActivity.class);
			mFeedRendererIntent.putExtra("feed_title",
					mForeignFeedItem.getFeedName());
			mFeedRendererIntent.putExtra("feed_url",
					mForeignFeedItem.getFeedURL());
			startActivity(mFeedRendererIntent);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.foreign_feed, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean mReturnValue;
		// Only menu_foreign is handled here, by notifying the controller. Other items fall through
		// to the Activity default, and its result is returned.
		switch (item.getItemId())
		{
		case R.id.menu_foreign:
			mForeignFeedController.OnForeignFeedMenuClick();
			mReturnValue = true;
			break;
		default:
			mReturnValue = super.onOptionsItemSelected(item);
		}
		return mReturnValue;
	}

	/**
	 * Builds a one-off dialog from foreign_feed_dialog. Save checks the title first, then the URL.
	 * An empty field shows a short toast and leaves the dialog open. Only when both fields are
	 * non-empty is OnSaveForeignFeedItem called and the dialog dismissed.
	 */
	@Override
	public void AddForeignFeedItemDialog()
	{
		final Dialog mDialog = new Dialog(this);
		mDialog.setTitle(getString(R.string.menu_foreign_feed));
		mDialog.setContentView(R.layout.foreign_feed_dialog);
		final EditText feedTitleEditText = (EditText) mDialog
				.findViewById(R.id.et_ff_dialog_title);
		final EditText feedURLEditText = (EditText) mDialog
				.findViewById(R.id.et_ff_dialog_url);
		Button okButton = (Button) mDialog
				.findViewById(R.id.btn_ff_dialog_save);
		okButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (feedTitleEditText.getText() != null
						&& feedTitleEditText.getText().toString().length() > 0)
				{
					String mTitle = feedTitleEditText.getText().toString();
					if (feedURLEditText.getText() != null
							&& feedURLEditText.getText().toString().length() > 0)
					{
						String mURL = feedURLEditText.getText().toString();
						mForeignFeedController.OnSaveForeignFeedItem(mTitle,
								mURL);
						mForeignFeedListView.invalidate();
						mDialog.dismiss();
					} else
					{
						Toast.makeText(getApplicationContext(),
								"Please enter feed url.", Toast.LENGTH_SHORT)
								.show();
					}
				} else
				{
					Toast.makeText(getApplicationContext(),
							"Please enter feed title.", Toast.LENGTH_SHORT)
							.show();
				}
			}

		});
		mDialog.show();
	}
}
