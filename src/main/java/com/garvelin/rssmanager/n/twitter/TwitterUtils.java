package com.garvelin.rssmanager.n.twitter;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;

/**
 * Twitter settings and calls. The access token and its secret are kept in the default shared
 * preferences under OAuth.OAUTH_TOKEN and OAuth.OAUTH_TOKEN_SECRET.
 */
public class TwitterUtils {

	/**
	 * Give the application's consumer key and secret.
	 */
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	public static final String REQUEST_PATH = "/oauth/request_token";
	public static final String ACCESS_PATH = "/oauth/access_token";
	public static final String AUTHORIZE_PATH = "/oauth/authorize";
	public static final String UPDATE_PATH = "/1.1/statuses/update.json";

	/**
	 * The Twitter server's URL for a path. The "twitter.base.url" setting names the server, by
	 * default Twitter's own.
	 */
	public static String getUrl(String path) {
		return System.getProperty("twitter.base.url", "https://api.twitter.com") + path;
	}

	public static boolean isAuthenticated(SharedPreferences prefs) {
		return prefs.getString(OAuth.OAUTH_TOKEN, "").length() > 0
				&& prefs.getString(OAuth.OAUTH_TOKEN_SECRET, "").length() > 0;
	}

	/**
	 * Posts the status, signed with the saved access token. Throws when the server refuses it.
	 */
	public static void sendTweet(SharedPreferences prefs, String msg) throws Exception {
		OAuthConsumer consumer = new DefaultOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		consumer.setTokenWithSecret(prefs.getString(OAuth.OAUTH_TOKEN, ""),
				prefs.getString(OAuth.OAUTH_TOKEN_SECRET, ""));
		URL url = new URL(getUrl(UPDATE_PATH) + "?status=" + OAuth.percentEncode(msg));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			consumer.sign(connection);
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new IOException("Tweet refused: HTTP " + responseCode);
			}
		} finally {
			connection.disconnect();
		}
	}
}
