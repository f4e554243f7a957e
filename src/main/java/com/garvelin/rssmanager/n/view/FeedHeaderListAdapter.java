/*
 * Supplies the feed screen's list rows from a list of feed items. Count and items come straight
 * from that list, and item ids are the positions. Each row shows the item's title, plus an image
 * drawn by one loader shared by all rows.
 */
package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.model.FeedItem;

import java.util.ArrayList;

/**
 * 
 * 	FeedHeaderListAdapter : This is to handle listview item 
 *  for whole feed screen( FeedHeaderActivity ).
 * 	getItem() gets information about item, on the other hand
 * 	getView() returns view( UI ) for that information  
 * 
 */

public class FeedHeaderListAdapter extends BaseAdapter {

	private ArrayList<FeedItem> mFeedHeaderArrayList;
	private ImageLoader mImageLoader;
	private Context mContext;

	public FeedHeaderListAdapter(Context context, ArrayList<FeedItem> feedArrayList) {
		this.mContext = context;
		this.mFeedHeaderArrayList = feedArrayList;
		// The loader gets the application context rather than the context passed in.
		mImageLoader = new ImageLoader(context.getApplicationContext());
	}

	public int getCount() {
		return mFeedHeaderArrayList.size();
	}

	public Object getItem(int i) {
		return mFeedHeaderArrayList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int i, View view, ViewGroup viewGroup) {

		LayoutInflater inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The recycled view is never reused: every call inflates a new row, and false leaves
		// attaching it to the list.
		view = inflater.inflate(R.layout.local_feed_list, viewGroup, false);

		// Feed Header
		TextView feedNameTextView = (TextView) view.findViewById(R.id.tv_local_feed_list);
		feedNameTextView.setText(mFeedHeaderArrayList.get(i).getTitle());

		ImageView feedMediaImageView = (ImageView) view.findViewById(R.id.iv_local_feed_list);
		// Media strings of ten characters or fewer load no image; for example, a 7-character
		// string leaves the image view as the layout defines it.
		if (mFeedHeaderArrayList.get(i).getMedia().length() > 10) {
			mImageLoader.DisplayImage(mFeedHeaderArrayList.get(i).getMedia(),
					feedMediaImageView);
		}

		return view;
	}

}
