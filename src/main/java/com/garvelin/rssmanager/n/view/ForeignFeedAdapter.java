/*
 * Adapts a list of ForeignFeed items to a ListView, and each row of the foreign_feed_list layout
 * shows a feed's name and URL.
 */
package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.util.ArrayList;

public class ForeignFeedAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<ForeignFeed> mForeignFeedArrayList;
	
	/**
	 * Keeps the given list itself, not a copy, so the count and rows follow later changes to it. A
	 * null list makes getCount throw.
	 */
	public ForeignFeedAdapter(Context mContext,ArrayList<ForeignFeed>mForeignFeedArrayList)
	{
		this.mContext = mContext;
		this.mForeignFeedArrayList = mForeignFeedArrayList;
	}
	@Override
	public int getCount()
	{
		return mForeignFeedArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mForeignFeedArrayList.get(position);
	}

	/**
	 * The position doubles as the row id, so ids shift when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Inflates a fresh row on each call. Passing parent with attachToRoot false supplies layout
	 * params while leaving the ListView to add the row itself.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mListItem = inflater.inflate(R.layout.foreign_feed_list,parent,false);
		TextView mFeedNameTextView = (TextView) mListItem.findViewById(R.id.tv_foreign_feed_name);
		mFeedNameTextView.setText(mForeignFeedArrayList.get(position).getFeedName());
		TextView mFeedURLTextView =(TextView) mListItem.findViewById(R.id.tv_foreign_feed_url);
		mFeedURLTextView.setText(mForeignFeedArrayList.get(position).getFeedURL());
		return mListItem;
	}

}
