/*
 * Loads one foreign feed, named by the feed_title and feed_url intent extras, and lists its
 * entries with title and publish date. onCreate stores the title and URL in
 * ForeignFeedSharedPreferencesHelper and builds an unloaded ForeignFeedRenderer from them. When
 * online it starts UpdateFeedTask, which downloads and parses the feed on a worker thread and
 * replaces resourceFeed, after which onPostExecute rebuilds the list. onResume also rebuilds the
 * list from whatever resourceFeed holds, so the list first shows the items of the feed built in
 * onCreate and later the fetched ones. Tapping an entry opens ForeignFeedItemActivity or
 * ForeignFeedWebActivity, depending on the item view preference and how much content the entry
 * has.
 */
package com.garvelin.rssmanager.n.foreignfeedrenderer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.view.GlobalAnnouncement;
import com.garvelin.rssmanager.n.view.GlobalBottom;
import com.garvelin.rssmanager.n.view.GlobalHeader;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The ForeignFeedListActivity class.
 */
public class ForeignFeedListActivity extends Activity implements OnItemClickListener {
	
    private RssManager mGarveLinApplication;
    private ViewGroup mCategoriesHeaderViewGroup;
    private ViewGroup mCategoriesAnnouncementViewGroup;
    private ViewGroup mCategoriesBottomViewGroup;
    private AdView mAdvertisementView;
	  
	/**
	 * Incremented once for each failed fetch in UpdateFeedTask.
	 */
	private long errorId;	
	/**
	 * Set true in refreshFeed whenever the device is online; refreshFeed reads it to decide
	 * whether to fill the list while offline.
	 */
	private boolean mIsOnline;
	
	// Written by UpdateFeedTask's worker thread and read on the main thread.
	private volatile ForeignFeedRenderer resourceFeed; 	
	/**
	 * Items last taken from resourceFeed; fillListData reassigns it on every call.
	 */
	private List<ForeignFeedItem> resourceItems;
    private Context mContext;
    // This screen's own loading dialog, which onPostExecute and onDestroy dismiss.
    private ProgressDialog mProgressDialog;
    
	public ForeignFeedListActivity() {
		errorId = 0;		
		mIsOnline = true;
	}
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = this;

		// Set no title for this Activity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	    // Connect Application and Activity and vice versa
	    mGarveLinApplication = (RssManager)getApplication();
	    mGarveLinApplication.setCurrentActivity(this);
        
        setContentView(R.layout.foreign_item_list);
        
        mCategoriesHeaderViewGroup = (ViewGroup) findViewById(R.id.ll_global_header);
        mCategoriesHeaderViewGroup.addView(new GlobalHeader(this, this.getString(R.string.Foreign_header)));

        mAdvertisementView = (AdView) findViewById(R.id.ll_global_advertisement);
        mAdvertisementView.loadAd(new AdRequest());
        
        mCategoriesAnnouncementViewGroup = (ViewGroup) findViewById(R.id.ll_global_announcement);
        mCategoriesAnnouncementViewGroup.addView(new GlobalAnnouncement(this, Announcement.getInstance().getAnnouncement()));

        mCategoriesBottomViewGroup = (ViewGroup) findViewById(R.id.ll_global_bottom);
        mCategoriesBottomViewGroup.addView(new GlobalBottom(this));

        // A missing feed_url leaves the helper's URL null, which makes new URL throw
        // MalformedURLException below.
        String feed_title = getIntent().getStringExtra("feed_title");
        String feed_url = getIntent().getStringExtra("feed_url");
        
        // Set feed title and url for SharedPreferenceHelper.
        ForeignFeedSharedPreferencesHelper.setTitle(feed_title);
        ForeignFeedSharedPreferencesHelper.setUrl(feed_url);
        
		// Must run after setTitle and setUrl, because getOPMLResourceFeeds reads both values back
		// from the helper's statics. If the URL is null or malformed, the exception is printed and
		// the screen closes, as it has no feed to show.
		try {
        	// Build the feed from the given title and url.
			resourceFeed = this.getOPMLResourceFeeds();
        	// Get feed with items.
			refreshFeed(resourceFeed, true);
			// Get all entries of resource.
			resourceItems = resourceFeed.getItems();
        } catch (MalformedURLException e) {
			e.printStackTrace();
			finish();
		} catch (XmlPullParserException e) {
			// Unlike the malformed URL case, these failures only print the trace, and the screen
			// stays open.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		// Add event listener to the list view.
		ListView feedListView = (ListView) findViewById(R.id.feedlist);
		// The activity itself handles taps, through onItemClick.
		feedListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the adapter on every resume, so returning from an entry screen shows the
		// current resourceFeed; this relies on onCreate having set resourceFeed.
		fillData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
 	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog if the screen is destroyed while UpdateFeedTask is still loading,
		// since Android reports a leaked window for a dialog left showing on a destroyed activity.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
 	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
		
	/**
	 * Online, starts a fresh download; offline, shows the items already held in resourceFeed
	 * without downloading. alwaysDisplayOfflineDialog forces the offline fill even when mIsOnline
	 * is false, and onCreate passes true.
	 */
	private void refreshFeed(ForeignFeedRenderer feed, boolean alwaysDisplayOfflineDialog) {
		if (ForeignFeedSharedPreferencesHelper.isOnline(this)) {
			mIsOnline = true;
			// AysncTasks can be used only in the main thread.
			new UpdateFeedTask().execute(feed);
		} else if (mIsOnline || alwaysDisplayOfflineDialog) {
			fillListData(R.id.feedlist);
		}		
	}
  
	/**
	 * Builds an unloaded feed from the helper's stored title and URL, using the URL as both the
	 * feed address and the homepage and marking it as atom; new URL throws MalformedURLException
	 * for a null or malformed string.
	 */
	private ForeignFeedRenderer getOPMLResourceFeeds() 
		 throws XmlPullParserException, MalformedURLException, IOException {
		ForeignFeedRenderer feed = new ForeignFeedRenderer();		
		feed.setTitle(ForeignFeedSharedPreferencesHelper.getTitle());
		feed.setURL(new URL(ForeignFeedSharedPreferencesHelper.getUrl()));
		feed.setHomePage(new URL(ForeignFeedSharedPreferencesHelper.getUrl()));
		feed.setType("atom");
		return feed;
	}
        
    private List<ForeignFeedItem> fillData() {
        return fillListData(R.id.feedlist);
	}

    /**
     * Replaces the list's adapter with a new one over resourceFeed's items and returns those
     * items; resourceFeed must be non-null here.
     */
    private List<ForeignFeedItem> fillListData(int listResource) {
        // Get the list view.
        ListView feedsListView = (ListView) findViewById(listResource);
        
        // Get all items of resource.
        resourceItems = resourceFeed.getItems();

        // Add all entries to the list.
        FeedArrayAdapter arrayAdapter = new FeedArrayAdapter(this, R.id.title, resourceItems);
        // Set this adapter to the list.
        feedsListView.setAdapter(arrayAdapter);
	    return resourceItems;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id){
    	// Get selected item.
    	ForeignFeedItem item = (ForeignFeedItem)parent.getItemAtPosition(position);
    	// The itemView preference defaults to 0, so item view mode is on until the user changes
    	// it; a stored value that is not a number makes Integer.parseInt throw
    	// NumberFormatException.
    	boolean isItemViewMode = (ForeignFeedSharedPreferencesHelper.getItemView(this) == 0);
    	Intent intent;
    	// Check if item view mode is set. If true and the item has enough content
    	// then start ForeignFeedItemActivity otherwise starts ForeignFeedWebActivity.
    	if (isItemViewMode) {
        	// Content must be non-null, not blank and longer than MIN_CONTENT_LENGTH (80)
        	// characters, with whitespace counted in the length. For example, 80 characters go to
        	// the web screen and 81 go to the item screen, while content made only of spaces
        	// counts as blank and goes to the web screen.
        	if (item.getContent() != null && !item.getContent().trim().equals("") && item.getContent().length() > ForeignFeedSharedPreferencesHelper.MIN_CONTENT_LENGTH) {
        		intent = new Intent(this, ForeignFeedItemActivity.class);
        	} else {
	        	intent = new Intent(this, ForeignFeedWebActivity.class);
        	}
    	} else {
    		intent = new Intent(this, ForeignFeedWebActivity.class);
    	}
		// Add selected item data to intent.
		intent.putExtra("Item_Data", item);
		// ForeignFeedItemActivity reads both extras back under these keys and shows the channel
		// title from Feed_Data.
		intent.putExtra("Feed_Data", resourceFeed);
		// Start intent.
		startActivity(intent); 
    }
    
    /**
     * Builds each row from a newly inflated row layout on every call, without reusing the recycled
     * view v, and shows the item's title and formatted publish date.
     */
    private class FeedArrayAdapter extends ArrayAdapter<ForeignFeedItem> {
    	    	
        private LayoutInflater mInflater;

        
        public FeedArrayAdapter(Context context, int textViewResourceId, List<ForeignFeedItem> objects) {
            super(context, textViewResourceId, objects);
            mInflater = LayoutInflater.from(context);
        }
        
        @Override
        public View getView(int position, View v, ViewGroup par) {
        	ForeignFeedItem item;
        	View view;
        	
    		item = getItem(position);
            view = mInflater.inflate(R.layout.channel_item_row_notselected_notfavorite, null);
            
        	// Find views
    		TextView titleView = (TextView) view.findViewById(R.id.title);
    		TextView pubdateView = (TextView) view.findViewById(R.id.pubdate);
        	
        	if (titleView != null) {
        		titleView.setText(item.getTitle());
        	}
        		        	
        	if (pubdateView != null) {
        		CharSequence formattedPubdate = DateFormat.format(ForeignFeedListActivity.this.getResources().getText(R.string.pubdate_format_pattern), item.getPubdate());
        		pubdateView.setText(formattedPubdate);
        	}
        	
            return view;
        }
    }
    
    private class UpdateFeedTask extends AsyncTask<ForeignFeedRenderer, Void, Boolean> {
        	        
		@Override 
		protected void onPreExecute() {
            // The same dialog goes into RssManager's static field, which ForeignFeedItemActivity
            // dismisses when it is created, and into mProgressDialog for onPostExecute and
            // onDestroy.
            RssManager.sProgressDialog = mProgressDialog = ProgressDialog.show(mContext, "", "Loading..", true);
		}

		@Override
		protected Boolean doInBackground(ForeignFeedRenderer... params) {
	    	ForeignFeedHandler feedHandler = new ForeignFeedHandler(ForeignFeedListActivity.this);
	    	try {	    		
	    		// Runs on a worker thread. On success resourceFeed is replaced with the parsed
	    		// feed; on any of the three failures it keeps its previous value and errorId is
	    		// incremented.
	    		resourceFeed = feedHandler.handleFeed(params[0].getURL());
	    	} catch (IOException e) {
	    		errorId++;
	    		return false;
	    	} catch (SAXException e) {
	    		errorId++;
	    		return false;
	    	} catch (ParserConfigurationException e) {
	    		errorId++;
	    		return false;
	    	}
	    	return true;
		}
		
		@Override 
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread for both results, so after a failed fetch the list is
			// refilled from the unchanged resourceFeed before the dialog closes.
			fillListData(R.id.feedlist);
			mProgressDialog.dismiss();
		}
    }
    
}
