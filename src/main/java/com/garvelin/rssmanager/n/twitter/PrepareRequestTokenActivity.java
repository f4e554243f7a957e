package com.garvelin.rssmanager.n.twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

/**
 * Signs the user in to Twitter and sends the "tweet_msg" extra. OAuthRequestTokenTask opens the
 * authorize page in a browser, which comes back to this same instance (launchMode singleTask)
 * with x-oauthflow-twitter://callback; the access token is then fetched and saved, the tweet is
 * sent and the activity finishes.
 */
public class PrepareRequestTokenActivity extends Activity {

	final String TAG = "Twitter";
	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-twitter";

	private OAuthConsumer consumer;
	private OAuthProvider provider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		consumer = new DefaultOAuthConsumer(TwitterUtils.CONSUMER_KEY, TwitterUtils.CONSUMER_SECRET);
		provider = new DefaultOAuthProvider(TwitterUtils.getUrl(TwitterUtils.REQUEST_PATH),
				TwitterUtils.getUrl(TwitterUtils.ACCESS_PATH), TwitterUtils.getUrl(TwitterUtils.AUTHORIZE_PATH));
		new OAuthRequestTokenTask(this, consumer, provider).execute();
	}

	/**
	 * Called when the browser comes back with the callback URI.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null && OAUTH_CALLBACK_SCHEME.equals(uri.getScheme())) {
			new RetrieveAccessTokenTask().execute(uri);
		}
	}

	/**
	 * Exchanges the verifier for the access token, saves it and sends the tweet, off the main
	 * thread. The result says whether the tweet was sent.
	 */
	private class RetrieveAccessTokenTask extends AsyncTask<Uri, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Uri... params) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PrepareRequestTokenActivity.this);
			try {
				provider.retrieveAccessToken(consumer, params[0].getQueryParameter(OAuth.OAUTH_VERIFIER));
				prefs.edit().putString(OAuth.OAUTH_TOKEN, consumer.getToken())
						.putString(OAuth.OAUTH_TOKEN_SECRET, consumer.getTokenSecret()).commit();
				TwitterUtils.sendTweet(prefs, getIntent().getStringExtra("tweet_msg"));
				return true;
			} catch (Exception e) {
				Log.e(TAG, "OAuth access token or tweet failed", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			if (sent) {
				Toast.makeText(getApplicationContext(), "Tweet sent !", Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
}
