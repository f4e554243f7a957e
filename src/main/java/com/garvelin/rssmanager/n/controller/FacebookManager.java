/*
 * Keeps a single process-wide wrapper around one Facebook object created with the application ID,
 * and persists its session in private SharedPreferences. saveCredentials writes the current access
 * token and expiry; restoreCredentials loads them back into the same Facebook object and reports
 * whether that session is valid, so it must run before isSessionValid can reflect a session from
 * an earlier run. A separate preference file holds a user profile as JSON text.
 */
package com.garvelin.rssmanager.n.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garvelin.rssmanager.n.facebook.Facebook;

import org.json.JSONObject;

public class FacebookManager {

	/**
	 * Your application ID is required to run Facebook API requests.
	 * 
	 * Give Application ID.
	 */
	private static final String APPLICATION_ID = "YOUR_FACEBOOK_APP_ID";
	private static FacebookManager mFacebookManager;

	/**
	 * Instance of the Facebook object that manages the connection to the
	 * service.
	 */
	private Facebook mFacebook;

	/**
	 * Permission request for the Facebook user's feed.
	 */
	public static final String[] PERMISSIONS = new String[] { "publish_stream",
			"read_stream", "offline_access" };

	private static String TAG = "FacebookManager class";

	private FacebookManager() {
		mFacebook = new Facebook(APPLICATION_ID);
	}

	private String PREFS_NAME = "USER_PROFILE_PREFS";
	private String PREFS_KEY_NAME = "USER_PROFILE_KEY";

	/**
	 * Creates the instance on the first call, and every later call returns that same instance with
	 * its Facebook object.
	 */
	public static FacebookManager getFacebookManager() {
		if (mFacebookManager == null) {
			mFacebookManager = new FacebookManager();
		}

		return mFacebookManager;
	}

	public Facebook getFacebookObject() {
		return mFacebook;
	}

	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	public boolean saveCredentials(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, mFacebook.getAccessToken());
		editor.putLong(EXPIRES, mFacebook.getAccessExpires());
		// commit writes synchronously and returns true only if the values reached storage.
		return editor.commit();
	}

	public boolean restoreCredentials(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY,
				Context.MODE_PRIVATE);
		// Missing values come back as a null token and a zero expiry, and these overwrite whatever
		// the Facebook object held.
		mFacebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		mFacebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return mFacebook.isSessionValid();
	}

	public boolean isSessionValid() {
		return mFacebook.isSessionValid();
	}

	/**
	 * Stores the whole JSON text under one key, replacing any earlier profile; errors are logged
	 * and not passed to the caller.
	 */
	public void saveProfilePrefs(JSONObject mObject, Context context) {
		try {
			SharedPreferences mPreferenceSettings = context
					.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mPreferenceSettings.edit();
			editor.putString(PREFS_KEY_NAME, mObject.toString());
			editor.commit();
			Log.d(TAG, "saveProfile:Commited ");
		} catch (Exception e) {
			Log.e(TAG, "saveProfile failed: " + e.getLocalizedMessage());
		}
	}

}
