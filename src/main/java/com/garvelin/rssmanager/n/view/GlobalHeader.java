/*
 * A LinearLayout title bar that inflates global_header into itself and writes the title into
 * tv_header_title, at construction or through setTitle. The activities here add one into their
 * ll_global_header container.
 */
package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;

public class GlobalHeader extends LinearLayout
{
	
	private View mLayout;
	
	public GlobalHeader(Context context)
	{
		this(context, "");
	}

	public GlobalHeader(Context context, String title)
	{
		super(context);
		LayoutInflater layoutInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = layoutInflator.inflate(R.layout.global_header, this);
		TextView headerText = (TextView) mLayout.findViewById(R.id.tv_header_title);
		headerText.setText(title);
	}

	/**
	 * Looks up the TextView on each call. mLayout is this view, because inflate attached the
	 * layout to it.
	 */
	public void setTitle(String title)
	{
		TextView headerText = (TextView) mLayout.findViewById(R.id.tv_header_title);
		headerText.setText(title);
	}
}
