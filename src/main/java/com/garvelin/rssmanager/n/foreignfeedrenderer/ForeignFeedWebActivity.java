package com.garvelin.rssmanager.n.foreignfeedrenderer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.view.GlobalBottom;

import java.net.URL;

public class ForeignFeedWebActivity extends Activity
{
	private ViewGroup				mCategoriesBottomViewGroup;
	ProgressBar progressBar;
	private RssManager		mGarveLinApplication;
	private ForeignFeedItem	feedItem;
	private WebView			webView;
	private long			errorId	= 0;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why both requests come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The launching intent must carry a ForeignFeedItem under "Item_Data", because
		// displayWebView dereferences it without a check.
		feedItem = (ForeignFeedItem) getIntent().getSerializableExtra("Item_Data");
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		mGarveLinApplication = (RssManager) getApplication();
		mGarveLinApplication.setCurrentActivity(this);
		setContentView(R.layout.webview);
				
		mCategoriesBottomViewGroup = (ViewGroup) findViewById(R.id.ll_global_bottom);
		mCategoriesBottomViewGroup.addView(new GlobalBottom(this));
		progressBar=(ProgressBar) findViewById(R.id.progressBar1);
	}
	
	private void displayWebView() 
	{
		// The offline dialog does not stop the steps below, so the page is still requested.
		if (!isOnline())
			showDialog(ForeignFeedSharedPreferencesHelper.DIALOG_NO_CONNECTION);
		URL link = feedItem.getLink();
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setBuiltInZoomControls(true);
		// Starts the page at 70 percent scale; the built-in zoom controls let the user change it.
		webView.setInitialScale(70);
		webView.loadUrl(link.toString());
        webView.setWebViewClient(new ItemWebViewClient());
        // The static dialog on RssManager must already exist here, since it is dismissed
        // unconditionally.
        RssManager.sProgressDialog.dismiss();
     
	}
	
	protected void onStart()
	{
		super.onStart();
	}

	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so the page loads again each time the activity returns to the
		// foreground.
		displayWebView();
	}

	protected void onStop()
	{
		super.onStop();
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	private boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null)
		{
			return netInfo.isConnectedOrConnecting();
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// webView is set by displayWebView during onResume, before any key event can arrive.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private class ItemWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url)
		{
			boolean result = false;
			if (url != null && url.indexOf("market://") == 0)
			{
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					result = true;
				} catch (Exception e)
				{
					// If no activity can handle the intent, result stays false, and the link falls
					// through to the default handling below.
					errorId++;
					e.printStackTrace();
				}
			}
			if (!result)
			{
				// The default WebViewClient returns false, so the WebView loads the URL itself.
				result = super.shouldOverrideUrlLoading(webView, url);
			}
			return result;
		}

		@Override
		public void onPageStarted(WebView webview, String url, Bitmap favicon)
		{
				progressBar.setVisibility(View.VISIBLE);
				setProgressBarIndeterminateVisibility(true);
		}

		public void onPageFinished(WebView webView, String url)
		{
			progressBar.setVisibility(View.GONE);
			setProgressBarIndeterminateVisibility(false);
		}

	}
}
