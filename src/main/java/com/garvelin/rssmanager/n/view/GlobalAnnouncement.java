/*
 * A LinearLayout that inflates global_announcement into itself and shows a text in
 * tv_header_announcement, set at construction or later through setTitle.
 */
package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvelin.rssmanager.n.R;

public class GlobalAnnouncement extends LinearLayout
{

	private View mLayout;

	/**
	 * Starts with an empty announcement text.
	 */
	public GlobalAnnouncement(Context context)
	{
		this(context, "");
	}

	public GlobalAnnouncement(Context context, String announcement)
	{
		super(context);
		LayoutInflater layoutInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root and no attach flag, inflate attaches the layout to this view and
		// returns this view, so mLayout is this GlobalAnnouncement.
		mLayout = layoutInflator.inflate(R.layout.global_announcement, this);
		TextView headerText = (TextView) mLayout
				.findViewById(R.id.tv_header_announcement);
		headerText.setText(announcement);
	}

	public void setTitle(String title)
	{
		TextView headerText = (TextView) mLayout
				.findViewById(R.id.tv_header_announcement);
		headerText.setText(title);
	}
}
