/*
 * Stand-in for the Facebook SDK's Facebook class (a sign-in service that cannot be had here).
 * It signs in at once, keeps what is posted and answers each request with an id made from it.
 * Only the members that FacebookManager and FeedDescriptionActivity call are here.
 */
package com.garvelin.rssmanager.n.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

public class Facebook {

	/** A session signed in here lasts 60 days. */
	private static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;

	private String mAppId;
	private String mAccessToken;
	private long mAccessExpires;
	private ArrayList<Bundle> mPosts = new ArrayList<Bundle>();

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		mAppId = appId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/** A token, and an expiry of 0 (never) or still to come. */
	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	/** Signs in with a new token, then reports it to the listener. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		mAccessToken = mAppId + "-" + UUID.randomUUID();
		mAccessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		Log.i("Facebook", "authorize " + mAccessToken);
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putLong("expires_in", mAccessExpires);
		listener.onComplete(values);
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	/** A POST is kept; every answer names the path and the number of posts kept so far. */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (!isSessionValid()) {
			return "false";
		}
		if ("POST".equals(httpMethod)) {
			mPosts.add(parameters);
			Log.i("Facebook", "POST " + graphPath + " " + parameters.getString("message"));
		}
		return "{\"id\":\"" + graphPath + "_" + mPosts.size() + "\"}";
	}
}
