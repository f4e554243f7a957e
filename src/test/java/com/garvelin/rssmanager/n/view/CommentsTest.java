/*
 * Drives the comment flow on a news item screen through real dialogs. On the first comment, the
 * menu opens a credential dialog asking for email and name. Its OK button leads to the comment
 * dialog, whose save button sends the text. The test then reads the server's comment list to
 * confirm the text arrived. The helpers click a button and return the newest dialog, since each
 * step opens the next one. Comment texts carry System.nanoTime so that repeated runs against the
 * same server leave distinguishable entries.
 */
package com.garvelin.rssmanager.n.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvelin.rssmanager.n.AppDriver;
import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.network.ConnectionProvider;
import com.garvelin.rssmanager.n.network.IAppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	/**
	 * The result is whatever dialog is newest after the click: the one the button opened, or the
	 * same dialog if nothing new appeared.
	 */
	private static Dialog click(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	/**
	 * The first time, the menu item shows the credential dialog; once credentials are entered, it
	 * shows the comment dialog directly.
	 */
	private static Dialog openComment(FeedDescriptionActivity item) {
		shadowOf(item).clickMenuItem(R.id.menu_comment);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Nothing is returned, because a successful save closes the dialog; callers check toasts and
	 * the server instead.
	 */
	private static void sendComment(Dialog comment, String text) {
		type(comment, R.id.et_feed_comment_dialog, text);
		comment.findViewById(R.id.btn_feed_comment_save).performClick();
	}

	@Test
	public void theFirstCommentAsksNameAndEmailThenReachesTheServer() throws Exception {
		// Category 2, item 0 is the World News item whose title appears in the retrieve URL below.
		FeedDescriptionActivity item = AppDriver.openItem(AppDriver.openCategory(AppDriver.openCategories(), 2), 0);
		Dialog credential = openComment(item);
		type(credential, R.id.et_comment_dialog_email, "ann@example.com");
		type(credential, R.id.et_comment_dialog_uname, "Ann");
		Dialog comment = click(credential, R.id.btn_comment_dialog_ok);
		// The credential dialog closes once both the email and the name pass their checks.
		assertFalse(credential.isShowing());

		String text = "First! " + System.nanoTime();
		sendComment(comment, text);
		assertEquals("Your comment is submitted.", ShadowToast.getTextOfLatestToast());
		assertFalse(comment.isShowing());
		// After a successful send, the save button is disabled and switched to the disabled
		// drawable, so a second tap cannot send again.
		Button save = (Button) comment.findViewById(R.id.btn_feed_comment_save);
		assertFalse(save.isEnabled());
		assertEquals(R.drawable.btn_small_disable, shadowOf(save.getBackground()).getCreatedFromResId());

		// The retrieve URL takes the category and the item title as percent-encoded path parts.
		// The response must hold the name and the text as adjacent elements.
		String held = new ConnectionProvider().doGetRequest(IAppConstants.RETRIEVE_COMMENT_URL + "World%20News/Leaders%20meet%20for%20climate%20talks");
		assertTrue(held, held.contains("<user_name>Ann</user_name><comment_text>" + text + "</comment_text>"));

		// From then on the comment dialog opens at once.
		assertTrue(openComment(item).findViewById(R.id.et_feed_comment_dialog) != null);
	}

	@Test
	public void aCommentShowsUnderItsOwnItemOnly() throws Exception {
		// Both items are opened from the same category screen, so item 0 and item 1 belong to one
		// list.
		FeedHeaderActivity feed = AppDriver.openCategory(AppDriver.openCategories(), 1);
		FeedDescriptionActivity itemA = AppDriver.openItem(feed, 0);
		Dialog credential = openComment(itemA);
		type(credential, R.id.et_comment_dialog_email, "bo@example.com");
		type(credential, R.id.et_comment_dialog_uname, "Bo");
		// The slash, question mark and non-ASCII letters check that the text survives sending and
		// reading back unchanged.
		String text = "Well said, 50/50? \u0414\u0430! " + System.nanoTime();
		sendComment(click(credential, R.id.btn_comment_dialog_ok), text);

		// Reopening the item reloads its comments, and the test waits for the comment caption to
		// become visible before reading rows.
		final FeedDescriptionActivity again = AppDriver.openItem(feed, 0);
		AppDriver.waitUntil(() -> again.findViewById(R.id.tv_feed_desc_comment).getVisibility() == View.VISIBLE);
		LinearLayout rows = (LinearLayout) again.findViewById(R.id.rl_comment_uname);
		// The newest comment is expected in the last row, with the name in child 0 and the text in
		// child 1.
		LinearLayout last = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
		assertEquals("Bo", ((TextView) last.getChildAt(0)).getText().toString());
		assertEquals(text, ((TextView) last.getChildAt(1)).getText().toString());

		FeedDescriptionActivity itemB = AppDriver.openItem(feed, 1);
		// Item 1 must show no rows, so a comment posted under item 0 stays with that item.
		assertEquals(0, ((LinearLayout) itemB.findViewById(R.id.rl_comment_uname)).getChildCount());
	}

	@Test
	public void theCredentialAndCommentChecksKeepTheDialogsOpen() throws Exception {
		FeedDescriptionActivity item = AppDriver.openItem(AppDriver.openCategory(AppDriver.openCategories(), 0), 0);
		Dialog credential = openComment(item);
		// The checks run in order. An empty email, then one without an at sign, each give the
		// email toast. Only a well-formed email moves on to the name check. The dialog stays open
		// throughout.
		click(credential, R.id.btn_comment_dialog_ok);
		assertEquals("Please enter your email properly.", ShadowToast.getTextOfLatestToast());
		type(credential, R.id.et_comment_dialog_email, "cy.example.com");
		click(credential, R.id.btn_comment_dialog_ok);
		assertEquals("Please enter your email properly.", ShadowToast.getTextOfLatestToast());
		type(credential, R.id.et_comment_dialog_email, "cy@example.com");
		click(credential, R.id.btn_comment_dialog_ok);
		assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
		assertTrue(credential.isShowing());

		type(credential, R.id.et_comment_dialog_uname, "Cy");
		Dialog comment = click(credential, R.id.btn_comment_dialog_ok);
		// Saving an empty comment shows a toast and keeps the dialog open; cancel closes it.
		comment.findViewById(R.id.btn_feed_comment_save).performClick();
		assertEquals("Please enter your comment.", ShadowToast.getTextOfLatestToast());
		assertTrue(comment.isShowing());
		comment.findViewById(R.id.btn_feed_comment_cancel).performClick();
		assertFalse(comment.isShowing());
	}

	@Test
	public void theMenuShowsOnlyWhenOnline() throws Exception {
		FeedDescriptionActivity item = AppDriver.openItem(AppDriver.openCategory(AppDriver.openCategories(), 0), 0);
		RoboMenu menu = new RoboMenu(item);
		// Online, the menu is created with three items and onCreateOptionsMenu returns true.
		assertTrue(item.onCreateOptionsMenu(menu));
		assertEquals(3, menu.size());
		// The connection drops after the item opened, so only the second menu creation sees it;
		// returning false means no menu is shown.
		AppDriver.offline();
		assertFalse(item.onCreateOptionsMenu(new RoboMenu(item)));
	}
}
