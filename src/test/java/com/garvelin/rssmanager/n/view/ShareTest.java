/*
 * Covers sharing a news item to Facebook and Twitter from its menu. Facebook posts are read back
 * from the log under the "Facebook" tag, and the session is kept in the "facebook-credentials"
 * preferences. Twitter sign-in goes through the test server's OAuth pages, with the test playing
 * the browser. Sent tweets are read from NewsServer.statuses. Every test shares item 0 of category
 * 2, whose description is DESCRIPTION.
 */
package com.garvelin.rssmanager.n.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.garvelin.rssmanager.n.AppDriver;
import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.twitter.PrepareRequestTokenActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * This is the exact text each share must carry. It is longer than 140 characters, so a tweet
	 * holds only its first 140.
	 */
	private static final String DESCRIPTION = "Delegates from 40 countries met in Geneva today to agree on new targets for cleaner air"
			+ " and water by the end of the decade. Full coverage at http://news-feeds.example/climate or call 555-0100.";

	private static FeedDescriptionActivity openItem() throws Exception {
		return AppDriver.openItem(AppDriver.openCategory(AppDriver.openCategories(), 2), 0);
	}

	/**
	 * ShadowLog keeps the android.util.Log messages; only those under the Facebook tag that start
	 * with "POST " are kept, in logging order.
	 */
	private static List<String> facebookPosts() {
		return ShadowLog.getLogsForTag("Facebook").stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("POST ")).collect(Collectors.toList());
	}

	@Test
	public void facebookSignsInPostsTheDescriptionThenPostsFromTheSavedSession() throws Exception {
		FeedDescriptionActivity item = openItem();
		shadowOf(item).clickMenuItem(R.id.menu_facebook);
		// The first click signs in, saves an access token and posts the description to me/feed.
		assertEquals("Post Successfully !!", ShadowToast.getTextOfLatestToast());
		SharedPreferences saved = item.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
		String token = saved.getString("access_token", null);
		assertNotNull(token);
		assertEquals(List.of("POST me/feed " + DESCRIPTION), facebookPosts());

		ShadowToast.reset();
		// The second click reuses the saved session: the token is unchanged and the post count
		// reaches two.
		shadowOf(item).clickMenuItem(R.id.menu_facebook);
		assertEquals("Post Successfully !!", ShadowToast.getTextOfLatestToast());
		assertEquals(token, saved.getString("access_token", null));
		assertEquals(2, facebookPosts().size());
	}

	@Test
	public void anExpiredFacebookSessionSignsInAgainAndOneWithoutExpiryDoesNot() throws Exception {
		FeedDescriptionActivity item = openItem();
		SharedPreferences saved = item.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
		// An expires_in one second in the past counts as expired, so a new sign-in replaces the
		// stored token.
		saved.edit().putString("access_token", "old").putLong("expires_in", System.currentTimeMillis() - 1000).commit();
		shadowOf(item).clickMenuItem(R.id.menu_facebook);
		assertNotEquals("old", saved.getString("access_token", null));

		// An expires_in of zero counts as never expiring, so the token is kept; both clicks
		// posted, giving two posts.
		saved.edit().putString("access_token", "forever").putLong("expires_in", 0).commit();
		shadowOf(item).clickMenuItem(R.id.menu_facebook);
		assertEquals("forever", saved.getString("access_token", null));
		assertEquals(2, facebookPosts().size());
	}

	@Test
	public void twitterSignsInThroughOAuthThenTweetsTheCutDescription() throws Exception {
		NewsServer server = AppDriver.server();
		FeedDescriptionActivity item = openItem();
		// The earlier status count marks the index where the new tweet will appear.
		int sent = server.statuses().size();
		shadowOf(item).clickMenuItem(R.id.menu_twitter);
		Intent prepare = shadowOf(item).getNextStartedActivity();
		// The menu starts the sign-in activity with the full, uncut description as the
		// "DESCRIPTION" extra.
		assertEquals(DESCRIPTION, prepare.getStringExtra("DESCRIPTION"));
		ActivityController<PrepareRequestTokenActivity> signIn = Robolectric.buildActivity(PrepareRequestTokenActivity.class, prepare).setup();

		// The test plays the browser: the authorize page sends it back to the callback.
		AppDriver.waitUntil(() -> shadowOf(signIn.get()).peekNextStartedActivity() != null);
		Intent browser = shadowOf(signIn.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Redirects are turned off so the authorize page's Location header, the callback URL, can
		// be read rather than followed.
		HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		assertTrue(callback, callback.startsWith("x-oauthflow-twitter://callback?"));
		// Delivering the callback through newIntent completes sign-in, and the activity then
		// tweets and finishes.
		signIn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		AppDriver.waitUntil(signIn.get()::isFinishing);

		assertEquals(DESCRIPTION.substring(0, 140), server.statuses().get(sent));
		assertEquals("Tweet sent !", ShadowToast.getTextOfLatestToast());

		// Signed in now: the next tweet goes at once.
		ShadowToast.reset();
		shadowOf(item).clickMenuItem(R.id.menu_twitter);
		AppDriver.waitUntil(() -> "Tweet sent !".equals(ShadowToast.getTextOfLatestToast()));
		// The second tweet needs no sign-in, so the count grows by two in total.
		assertEquals(sent + 2, server.statuses().size());
	}

	@Test
	public void aRefusedTweetAsksToTryAgain() throws Exception {
		NewsServer server = AppDriver.server();
		FeedDescriptionActivity item = openItem();
		// The preset token is one the server does not know, so the tweet is refused.
		PreferenceManager.getDefaultSharedPreferences(item).edit().putString("oauth_token", "unknown")
				.putString("oauth_token_secret", "secret").commit();
		int sent = server.statuses().size();
		shadowOf(item).clickMenuItem(R.id.menu_twitter);
		// The wait lets the background request fail, and idling the main looper then runs the
		// toast it posted.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertEquals("Please try again !", ShadowToast.getTextOfLatestToast());
		// The refused tweet adds no status.
		assertEquals(sent, server.statuses().size());
	}
}
