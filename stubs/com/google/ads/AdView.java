/*
 * Stand-in for the ad service's AdView (an ad service cannot be had here). The layouts hold it as
 * the ad slot; once an ad is requested it shows a plain "Advertisement" placeholder.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Advertisement");
	}
}
