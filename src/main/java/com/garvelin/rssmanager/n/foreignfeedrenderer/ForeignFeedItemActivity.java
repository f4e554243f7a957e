/*
 * Shows one feed entry on its own screen, using the ForeignFeedItem and ForeignFeedRenderer passed
 * as intent extras, inside the shared header, advertisement, announcement and footer. onCreate
 * reads the extras before displayItemView fills the title, channel, date and content views. The
 * listeners it attaches open the entry's web screen, or the channel homepage in a browser, and
 * each does so only while the device is online. The loading dialog held in RssManager's static
 * field is state shared with other screens: this screen closes it when built and stores a new one
 * before starting the web screen.
 */
package com.garvelin.rssmanager.n.foreignfeedrenderer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.view.GlobalAnnouncement;
import com.garvelin.rssmanager.n.view.GlobalBottom;
import com.garvelin.rssmanager.n.view.GlobalHeader;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ForeignFeedItemActivity extends Activity {
	
    private RssManager mGarveLinApplication;
    private ViewGroup mCategoriesHeaderViewGroup;
    private ViewGroup mCategoriesAnnouncementViewGroup;
    private ViewGroup mCategoriesBottomViewGroup;
    private AdView mAdvertisementView;
	  
	/**
	 * Channel of the entry; it is null when the caller sent no Feed_Data extra, and
	 * displayItemView checks for that.
	 */
	private ForeignFeedRenderer feedData;
	private ForeignFeedItem feedItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// Set no title for this Activity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    // Connect Application and Activity and vice versa
	    mGarveLinApplication = (RssManager)getApplication();
	    mGarveLinApplication.setCurrentActivity(this);

		// Retrieve item data from intent.
		feedItem = (ForeignFeedItem)getIntent().getSerializableExtra("Item_Data");
		// ForeignFeedListActivity.onItemClick puts both extras under these same keys; a different
		// key here would leave the field null.
		feedData = (ForeignFeedRenderer)getIntent().getSerializableExtra("Feed_Data");

		// Construct the activity details
		setContentView(R.layout.item_feed_list);  
		
        mCategoriesHeaderViewGroup = (ViewGroup) findViewById(R.id.ll_global_header);
        mCategoriesHeaderViewGroup.addView(new GlobalHeader(this, this.getString(R.string.Foreign_header)));

        mAdvertisementView = (AdView) findViewById(R.id.ll_global_advertisement);
        mAdvertisementView.loadAd(new AdRequest());
        
        mCategoriesAnnouncementViewGroup = (ViewGroup) findViewById(R.id.ll_global_announcement);
        mCategoriesAnnouncementViewGroup.addView(new GlobalAnnouncement(this, Announcement.getInstance().getAnnouncement()));
        
        // Must run after setContentView, because displayItemView looks up the title, channel,
        // pubdate and content views in this layout and skips any that is missing.
        displayItemView();
        
		// Add event listener 
		TextView title = (TextView)findViewById(R.id.title);
		// Tapping the title does the same as the read button below.
		title.setOnClickListener(
		new View.OnClickListener() {
			public void onClick(View v)
			{
				startItemWebActivity();
			}
		});
		
		// Add listener to home page.
	    TextView channel = (TextView) findViewById(R.id.channel);
	    channel.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) { 
	        String channelHomepage = feedData.getHomePage().toString();
	        // When offline the tap does nothing and no message is shown.
	        if (ForeignFeedSharedPreferencesHelper.isOnline(ForeignFeedItemActivity.this)) {
		      	// Start intent for open the online homepage of the channel.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channelHomepage));
				startActivity(intent);
	        }	        
	      }
	    });
	    
		// Read the feed online.
		Button read_online = (Button) findViewById(R.id.read);
		read_online.setOnClickListener(
		new View.OnClickListener() {		      
		    public void onClick(View v) {
				startItemWebActivity();
		    } 
		});
	    
        mCategoriesBottomViewGroup = (ViewGroup) findViewById(R.id.ll_global_bottom);
    	mCategoriesBottomViewGroup.addView(new GlobalBottom(this));
        
        // Closes whichever loading dialog was last stored in the shared static field, such as the
        // one UpdateFeedTask in the list screen stores there.
        RssManager.sProgressDialog.dismiss();
        
	}
	
	/**
	 * Opens the web screen for this entry, passing only Item_Data; a loading dialog is first
	 * stored in the shared static field, where other screens can dismiss it; offline, nothing
	 * happens.
	 */
	private void startItemWebActivity() {
        if (ForeignFeedSharedPreferencesHelper.isOnline(ForeignFeedItemActivity.this)) {
	        RssManager.sProgressDialog = ProgressDialog.show(this, "", "Loading..", true);
	        
	    	Intent intent = new Intent(this, ForeignFeedWebActivity.class);
			// Add selected item data to intent.
			intent.putExtra("Item_Data", feedItem);
		    startActivity(intent);
        }		
	}
	
	
	/**
	 * Fills the detail views from feedItem, which must not be null, and sets each view only if the
	 * layout contains it.
	 */
	private void displayItemView() {
		// Get views.
    	TextView titleView = (TextView)findViewById(R.id.title);
    	TextView channelView = (TextView)findViewById(R.id.channel);
    	TextView pubdateView = (TextView)findViewById(R.id.pubdate);
    	TextView contentView = (TextView)findViewById(R.id.content);
    	    	
    	if(titleView != null) {
    		// Display title.
    		titleView.setText(feedItem.getTitle());
    	}
    	
    	// The channel view receives the feed's title, and only when Feed_Data was passed.
    	if((channelView != null) && (feedData != null)) {
    		// Display the channel title in the channel view.
    		channelView.setText(feedData.getTitle());
    	}
    	
    	if(pubdateView != null) {
    		// Display published date and time.
    		CharSequence formattedPubdate = DateFormat.format(ForeignFeedItemActivity.this.getResources().getText(R.string.pubdate_format_pattern), feedItem.getPubdate());
    		pubdateView.setText(formattedPubdate);
    	}
    	
    	if(contentView != null) {
    		// Display content or description.
    		String content_description = feedItem.getContent();
    		if (content_description == null) {
        		content_description = feedItem.getDescription();
    		}
    		if(content_description != null) {
    			contentView.setText(content_description);
    		}
    	}
	}

}
