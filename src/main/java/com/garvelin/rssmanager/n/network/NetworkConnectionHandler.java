/*
 * Implements the network contract on top of one ConnectionProvider. Each fetch method passes its
 * URL to doGetRequest and returns the body, or null. The comment methods join encoded values into
 * a slash-separated path after a base URL from IAppConstants. They check connectivity through the
 * handler that NetworkFactoryLocator's factory returns, not through this instance, and then issue
 * the GET.
 */
package com.garvelin.rssmanager.n.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvelin.rssmanager.n.model.Comments;

import java.util.ArrayList;

public class NetworkConnectionHandler implements INetworkConnectionHandler
{
	private ConnectionProvider	mConnectionProvider;
	private Context				mContext;

	public NetworkConnectionHandler(Context context)
	{
		this.mContext = context;
		mConnectionProvider = new ConnectionProvider();
	}

	@Override
	public boolean IsNetworkAvailable()
	{
		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null)
			if (networkInfo.isConnected()) return true;
		return false;
	}

	@Override
	public String DoAnnouncementService(String url)
	{
		return mConnectionProvider.doGetRequest(url);
	}

	@Override
	public String DoCategoriesService(String url)
	{
		return mConnectionProvider.doGetRequest(url);
	}
	
	@Override
	public String DoFeedService(String feedItemUrl)
	{
		return mConnectionProvider.doGetRequest(feedItemUrl);
	}

	
	@Override
	public String DoMediaService(String mediaURL)
	{
		return mConnectionProvider.doGetRequest(mediaURL);
	}
	
	/**
	 * Percent-encodes every char outside digits, letters and :-.,=&'_*, each as its UTF-8 bytes,
	 * so the value stays one path segment. Examples: space 0x20 gives "%20", tab 0x09 gives "%09",
	 * '/' gives "%2f", 0xE9 gives "%c3%a9". A null input returns null.
	 */
	@Override
	public String DoEncodeUrlService(String data)
	{
		int availChar = -1;
		if(data!=null)
		{
		  	int i = 0;
		  	StringBuffer buffer = new StringBuffer();
			try{
		  		// runs until charAt throws past the end of the string
				while ((availChar=data.charAt(i++))>-1){
		    		if((availChar >=0x30 && availChar <=0x39)||(availChar >=0x41 && availChar <=0x5a)
	     					||(availChar >=0x61 && availChar <=0x7a)||(availChar==':')
	     					||(availChar=='-')||(availChar=='.')||(availChar==',')
	     					||(availChar=='=')||(availChar=='&')||(availChar=='\'')||(availChar=='_')
	     					||(availChar=='*')
	     				)
	     				buffer.append((char)availChar);
					else{
						// A surrogate pair is one character and is encoded whole.
						String character = Character.isHighSurrogate((char)availChar) && i < data.length() ? data.substring(i-1, ++i) : String.valueOf((char)availChar);
						for(byte b : character.getBytes("UTF-8")){
							buffer.append("%");
							// "& 0xFF" turns the signed byte into 0..255; for example, é becomes
							// the bytes 0xC3 and 0xA9, which print as "%c3%a9". Values up to 0xF
							// get a leading zero.
							if((b & 0xFF)<=0xF) buffer.append("0");
							buffer.append(Integer.toHexString(b & 0xFF));
						}
					}
		  		 }
		     	} 
		     	catch(Exception e){
		       
		     	// The loop only ends when charAt throws at the end of the string, so the result is
		     	// always returned here; an empty string gives "".
		     	return buffer.toString();
		      	}
		}
		// Reached only when data is null.
		return null;
	}

	@Override
	public boolean DoCommentService(ArrayList<Comments> commentItems)
	{
		String url = IAppConstants.STORE_COMMENT_URL;
		// Only the first comment in the list is sent; an empty list throws
		// IndexOutOfBoundsException.
		Comments objComments = commentItems.get(0);
		String nameString = objComments.getUserName();
		String emailString = objComments.getEmailAddress();
		String commentString = objComments.getCommentText();
		String categoryTitleString = objComments.getCategoryTitle();
		String feedTitleString = objComments.getFeedItemTitle();
		String delimeter = "/";
		String paramString = DoEncodeUrlService(nameString) + delimeter + DoEncodeUrlService(emailString) + delimeter +
			DoEncodeUrlService(categoryTitleString) + delimeter + DoEncodeUrlService(feedTitleString) + 
			delimeter + DoEncodeUrlService(commentString);
		INetworkFactory networkFactory = NetworkFactoryLocator.GetNetworkFactory();
		INetworkConnectionHandler handler = networkFactory.GetNetworkConnectionHandler();
		boolean success = false;
		if(handler.IsNetworkAvailable())
		{
			// Success means only that a body came back; its content is not inspected.
			if(mConnectionProvider.doGetRequest(url + paramString) != null)
				success = true;
		}
		return success;
	}
	
	@Override
	public String GetCommentService(String categoryTitle, String feedTitle)
	{
		String url = IAppConstants.RETRIEVE_COMMENT_URL;
		String delimeter = "/";
		// Builds two segments, category/feed, after RETRIEVE_COMMENT_URL.
		String paramString = DoEncodeUrlService(categoryTitle) + delimeter + DoEncodeUrlService(feedTitle);
		INetworkFactory networkFactory = NetworkFactoryLocator.GetNetworkFactory();
		INetworkConnectionHandler handler = networkFactory.GetNetworkConnectionHandler();
		// Returns the raw response body, or null when offline or when the request fails.
		if(handler.IsNetworkAvailable())
			return mConnectionProvider.doGetRequest(url + paramString);
		else
			return null;
	}
}
