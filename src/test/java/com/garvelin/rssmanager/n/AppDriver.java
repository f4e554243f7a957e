package com.garvelin.rssmanager.n;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvelin.rssmanager.n.view.CategoriesActvity;
import com.garvelin.rssmanager.n.view.FeedDescriptionActivity;
import com.garvelin.rssmanager.n.view.FeedHeaderActivity;
import com.garvelin.rssmanager.n.view.HomeActivity;
import com.garvelin.rssmanager.n.view.SplashActivity;

import java.io.File;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does, against the stubs/ news server, for the tests and the start.
 */
public final class AppDriver {

	private static NewsServer sServer;

	private AppDriver() {
	}

	/** The stub server, started once; the JVM's HTTP and the Twitter setting point at it. */
	public static synchronized NewsServer server() throws Exception {
		if (sServer == null) {
			sServer = NewsServer.start(new File("stubs/data"));
			System.setProperty("twitter.base.url", "http://api.twitter.example");
		}
		return sServer;
	}

	/** Runs the main looper until the condition holds, letting background threads work. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static void offline() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The activity that the given one started, created as Android creates it. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Launches the app from its launcher and waits out the splash. */
	public static HomeActivity launch() throws Exception {
		server();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(splash::isFinishing);
		return next(splash, HomeActivity.class);
	}

	public static CategoriesActvity openCategories() throws Exception {
		return openCategories(launch());
	}

	/** Home's Local button. */
	public static CategoriesActvity openCategories(HomeActivity home) {
		home.findViewById(R.id.home_btn_local).performClick();
		return next(home, CategoriesActvity.class);
	}

	public static String name(GridView grid, int position) {
		return ((HashMap<?, ?>) grid.getAdapter().getItem(position)).get("categText").toString();
	}

	/** Taps a category and waits for its news list. */
	public static FeedHeaderActivity openCategory(CategoriesActvity categories, int position) throws Exception {
		GridView grid = (GridView) categories.findViewById(R.id.gv_categories);
		grid.performItemClick(null, position, position);
		final FeedHeaderActivity feed = next(categories, FeedHeaderActivity.class);
		waitUntil(() -> ((ListView) feed.findViewById(R.id.lv_feed_item)).getAdapter() != null);
		return feed;
	}

	/** Taps a news item and lets its comments load. */
	public static FeedDescriptionActivity openItem(FeedHeaderActivity feed, int position) throws Exception {
		((ListView) feed.findViewById(R.id.lv_feed_item)).performItemClick(null, position, position);
		FeedDescriptionActivity item = next(feed, FeedDescriptionActivity.class);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		return item;
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
