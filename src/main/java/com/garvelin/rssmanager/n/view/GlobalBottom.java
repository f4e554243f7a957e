/*
 * A bottom bar that inflates global_bottom and makes its two text views navigate: the local one
 * opens CategoriesActvity and the foreign one opens ForeignFeedActivity. Each click first asks the
 * RssManager application which activity is current, so tapping the tab of the screen already shown
 * does nothing.
 */
package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;

public class GlobalBottom extends RelativeLayout
{
	private Context mContext;
	private TextView mLocalTextView;
	private TextView mForeignTextView;
	private RssManager mGarveLinApplication;

	public GlobalBottom(Context context)
	{
		super(context);
		mContext = context;
		// getCurrentActivity reflects the setCurrentActivity calls that HomeActivity,
		// ForeignFeedActivity and SplashActivity make in loadEnvironment.
		mGarveLinApplication = (RssManager) mContext.getApplicationContext();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mLayout = layoutInflater.inflate(R.layout.global_bottom, this);
		mLocalTextView = (TextView) mLayout.findViewById(R.id.tv_bottom_local);
		mForeignTextView = (TextView) mLayout
				.findViewById(R.id.tv_bottom_foreign);
		mLocalTextView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				System.out.println("Local Bottom Clicked");
				if(!(mGarveLinApplication.getCurrentActivity() instanceof CategoriesActvity))
				{
					Intent mLocalIntent = new Intent(mContext,
							CategoriesActvity.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if an instance is already in the task, the
					// activities above it are closed and it comes to the front instead of a
					// duplicate being stacked.
					mLocalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(mLocalIntent);
				}

			}

		});

		mForeignTextView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				System.out.println("Foreign Bottom Clicked");
				// Same guard as the local tab, checked against ForeignFeedActivity.
				if(!(mGarveLinApplication.getCurrentActivity() instanceof ForeignFeedActivity))
				{
					Intent mForeignIntent = new Intent(mContext,
							ForeignFeedActivity.class);
					mForeignIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(mForeignIntent);
				}
				
			}
			
		});
	}

}
