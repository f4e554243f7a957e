package com.garvelin.rssmanager.n.foreignfeedrenderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Static-only helper. Install and update flags and the tab feed id live in the private
 * "AppPreferences" file. The itemView, maxItems and usageData keys live in the default shared
 * preferences.
 */
public final class ForeignFeedSharedPreferencesHelper {
	/**
	 * Preferences file name, dialog ids and other constants.
	 */
	protected static final String PREFS_FILE_NAME = "AppPreferences";
	/**
	 * Item content must be strictly longer than this for the item view to open.
	 */
	public static final int MIN_CONTENT_LENGTH = 80;
	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_NO_CONNECTION = 1;
	public static final int DIALOG_UPDATE_PROGRESS = 2;
	public static final int DIALOG_STARTUP = 8;
	public static final boolean DEFAULT_SHOW_UPDATE_DIALOG = false;

	/**
	 * Preference keys.
	 */
	private static final String PREF_TAB_FEED_KEY = "tabFeed";
	private static final String PREF_STARTUP_DIALOG_ON_INSTALL_KEY = "startupDialogOnInstall";
	private static final String PREF_STARTUP_DIALOG_ON_UPDATE_KEY = "startupDialogOnUpdate";
	
	/**
	 * Error counter.
	 */
	private static long errorId = 0;
	
	/**
	 * Read the tab feed id from <code>SharedPreferences</code> persistent storage.
	 * 
	 * @param ctx
	 *            application context
	 * @param defaultTabFeedId
	 *            default tab feed id in case persistent storage contains no value for
	 *            the tab feed id
	 * @return tab feed id retrieved from persistent storage. If persistent storage
	 *         contains no value returns defaultTabFeedId.
	 */
	public static long getPrefTabFeedId(Context ctx, long defaultTabFeedId) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// Throws ClassCastException if the key holds a non-long value.
		return prefs.getLong(PREF_TAB_FEED_KEY, defaultTabFeedId);
	}

	/**
	 * Read the startupDialogOnInstall value from <code>SharedPreferences</code>
	 * persistent storage.
	 * 
	 * @param ctx
	 *            application context
	 * @param defaultShowDialog
	 *            value for showDialog in case persistent storage contains no value
	 * @return startupDialogOnInstall flag
	 */
	public static boolean getPrefStartupDialogOnInstall(Context ctx, boolean defaultShowDialog) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(PREF_STARTUP_DIALOG_ON_INSTALL_KEY, defaultShowDialog);
	}

	/**
	 * Save the startupDialogOnInstall value in <code>SharedPreferences</code>
	 * persistent storage.
	 * 
	 * @param ctx
	 *            application context
	 * @param showDialog
	 *            value to save in persistent storage
	 */
	public static void setPrefStartupDialogOnInstall(Context ctx, boolean showDialog) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously. Its boolean result is ignored.
		prefs.edit().putBoolean(PREF_STARTUP_DIALOG_ON_INSTALL_KEY, showDialog).commit();
	}

	/**
	 * Read the startupDialogOnUpdate value from <code>SharedPreferences</code>
	 * persistent storage.
	 * 
	 * @param ctx
	 *            application context
	 * @param defaultShowDialog
	 *            value for showDialog in case persistent storage contains no value
	 * @return startupDialogOnUpdate flag
	 */
	public static boolean getPrefStartupDialogOnUpdate(Context ctx, boolean defaultShowDialog) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(PREF_STARTUP_DIALOG_ON_UPDATE_KEY, defaultShowDialog);
	}

	/**
	 * Save the startupDialogOnUpdate value in <code>SharedPreferences</code>
	 * persistent storage.
	 * 
	 * @param ctx
	 *            application context
	 * @param showDialog
	 *            value to save in persistent storage
	 */
	public static void setPrefStartupDialogOnUpdate(Context ctx, boolean showDialog) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(PREF_STARTUP_DIALOG_ON_UPDATE_KEY, showDialog).commit();
	}
	
	public static int getItemView(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// The value is stored as a string. Non-numeric text makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(prefs.getString("itemView", "0"));
	}
	
	public static int getPrefMaxItems(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Stored as a string and defaults to 20. Non-numeric text throws NumberFormatException.
		return Integer.parseInt(prefs.getString("maxItems", "20"));
	}
	
	public static void setPrefUsageData(Context ctx, boolean sendUsageData) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		prefs.edit().putBoolean("usageData", sendUsageData).commit();
	}

	public static CharSequence getVersionName(Context ctx) {
		// Returns an empty string if the package lookup fails.
		CharSequence version_name = "";
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version_name = packageInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException nnfe) {
			errorId++;
			nnfe.printStackTrace();
		}
		return version_name;
	}
	
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which counts as offline.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			// True while still connecting, so "online" can be reported before traffic flows.
			return ni.isConnectedOrConnecting();
		} else {
			return false;
		}
	}
	
	// Opml url of resource.
	private static String urlStr;
	// Opml title of resource.
	private static String titleStr;
	
	/**
	 * These statics are shared process-wide and are lost when the process dies.
	 * ForeignFeedListActivity.onCreate sets them before they are read.
	 */
	public static void setUrl(String url) {
	  urlStr = url;
	}
	public static String getUrl() {
	  return urlStr;
	}
	
	public static void setTitle(String title) {
	  titleStr = title;
	}
	public static String getTitle() {
	  return titleStr;
	}

}
