package com.garvelin.rssmanager.n.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

/**
 * Runs the token request off the main thread, since it is a network round trip to the provider.
 */
public class OAuthRequestTokenTask extends AsyncTask<Void, Void, Void> {
	final String TAG = "Twitter";

	private Context context;
	private OAuthProvider provider;
	private OAuthConsumer consumer;
	
	/**
	 * We pass the OAuth consumer and provider.
	 * 
	 * @param context
	 *            Required to be able to start the intent to launch the browser.
	 * @param consumer
	 *            The OAuthConsumer object
	 * @param provider
	 *            The OAuthProvider object
	 */
	public OAuthRequestTokenTask(Context context, OAuthConsumer consumer, OAuthProvider provider) {
		Log.d("Twitter","OAuthRequestTokenTask Constructor");
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
	}

	/**
	 * Retrieve the OAuth Request Token and present a browser to the user to authorize the token.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		// Any failure is only logged: no browser opens and nothing reports the error to the
		// caller.
		try {
			Log.i(TAG, "Retrieving request token from Google servers");
			// The callback URL is sent with the request, so the provider redirects there after the
			// user authorizes.
			final String url = provider.retrieveRequestToken(consumer, "x-oauthflow-twitter://callback");
			Log.i(TAG, "Popping a browser with the authorize URL : " + url);
			
			// NO_HISTORY keeps the authorize page off the back stack once the user leaves it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_FROM_BACKGROUND);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "Error during OAUth retrieve request token", e);
		}

		return null;
	}
}
