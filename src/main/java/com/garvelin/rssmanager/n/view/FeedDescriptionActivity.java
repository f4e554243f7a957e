package com.garvelin.rssmanager.n.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.controller.FacebookManager;
import com.garvelin.rssmanager.n.controller.FeedDescriptionController;
import com.garvelin.rssmanager.n.facebook.DialogError;
import com.garvelin.rssmanager.n.facebook.Facebook;
import com.garvelin.rssmanager.n.facebook.FacebookError;
import com.garvelin.rssmanager.n.model.CommentFeed;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.garvelin.rssmanager.n.twitter.PrepareRequestTokenActivity;
import com.garvelin.rssmanager.n.twitter.TwitterUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 
 * FeedDescriptionActivity Implements IFeedDescriptionView as Base Activity which
 * Handles GUI for FeedDescription Screen.
 * We access Facebok, Twitter API as external API through FeedDescription Screen. 
 * 
 */

public class FeedDescriptionActivity extends Activity implements
		IFeedDescriptionView {

	/**
	 *	handler is use to post or send message
	 *	through different thread.
	 */
	Handler handler;
	
	/**
	 * 	ArrayList<CommentFeed> is use to collect Comment from
	 * 	custom server.
	 */
	ArrayList<CommentFeed> commentFeedsList = null;
	// This screen's own loading dialog, which its handler cancels and onDestroy dismisses.
	private ProgressDialog mProgressDialog;
		
	/**
	 * 	mFeedDescriptionViewGroup, mFeedDescriptionAnnouncementViewGroup,
	 * 	mCategoriesBottomViewGroup are are used to handle reference to the layout.    
	 */
	private ViewGroup mFeedDescriptionViewGroup,
	mFeedDescriptionAnnouncementViewGroup, mCategoriesBottomViewGroup;
	
	/**
	 * mFeedDescTitleTextView, mFeedDescPubDateTextView,
	 * mFeedDescDataTextView are are used 
	 * to handle reference to the layout. 
	 */
	private TextView mFeedDescTitleTextView, mFeedDescPubDateTextView,
			mFeedDescDataTextView;
	
	/**
	 * mCategoriesNameForComment = This value comes from FeedHeaderActivity
	 * mFeedItemTitle = This value comes from FeedHeaderActivity
	 * mFeedDescription = This value comes from FeedHeaderActivity
	 * These three variables are used to create comment for server.
	 */
	private String mCategoriesNameForComment, mFeedItemTitle,
			mFeedDescription;

	/**
	 * mFeedDescMediaImageView = Feed Media (Image) 
	 * mRssManager=Custom Application Reference
	 * mFeedDescriptionController = Custom FeedDescriptionController
	 * mFeedImage = Feed Media (Image) 
	 */
	private ImageView mFeedDescMediaImageView;
	private RssManager mRssManager;
	private FeedDescriptionController mFeedDescriptionController;
	private Bitmap mFeedImage;

	/**
	 * Order matters: loadEnvironment calls requestWindowFeature, which Android only accepts before
	 * setContentView in showFeedDescriptionScreen. loadController must run before
	 * showFeedDescriptionScreen because that calls mFeedDescriptionController.OnViewLoaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load all component and its environment
		loadEnvironment();
		loadController();

		/*
		 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		 * 
		 * Use Handler class to open a new thread,
		 * After completing this thread, we need to show or write any thing on screen
		 * So its always better to send message from current thread to main thread 
		 * and show result on screen.
		 * 
		 * For example, I create new thread for internet connection and getting data
		 * from custom web server. After completing this thread, I sent message here
		 * and display those collected fomr server into comment box/list of feedDescription
		 * screen.   
		 * 
		 * We know that, every app has main thread, we do all sort of thing it main 
		 * thread, but it slowdown process, so we create many thread as child of main thread.
		 * 
		 * But when we want to show as GUI, we can not use child thread, we have to
		 * switch from child thread to main-thread and show GUI items.
		 */
		handler = new Handler() {
			/**
			 * get message from different thread and perform as we desired
			 * 
			 */			
			@Override
			public void dispatchMessage(Message msg) {
				// This Handler is built in onCreate on the main thread, so its messages are
				// handled there, where views may be changed.
				super.dispatchMessage(msg);

				// Only what == 1 is acted on; any other message is ignored.
				switch (msg.what) {

				// 1 is sent by the comment thread in showFeedDescriptionScreen after it has filled
				// commentFeedsList.
				case 1:

					// Cancel ProgressDialog as we got message from child thread
					mProgressDialog.cancel();
					// Add comment in comment view
					ShowCommentOnDescription(commentFeedsList);

				}

			}
		};

		// Show Feed description. The handler above exists before this starts the comment thread
		// that sends it message 1.
		showFeedDescriptionScreen();
	}

	/*
	 * Instantiating and loading application environment
	 */
	private void loadEnvironment() {
		// Retrieve a reference to the RssManager
		mRssManager = (RssManager) getApplication();
		
		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Keep reference of this activity
		mRssManager.setCurrentActivity(this);
	}

	/*
	 * Instantiating and loading controller Controller will only be created
	 * once, on the first instance. For subsequent configuration changes,
	 * we reuse the same controller.
	 */
	private void loadController() {
		// This is the first instance, so retrieve the controller from the
		// RssManager reference and register it
		if (mFeedDescriptionController == null) {
			// The controller gets this activity as its view and calls back SetHeaderTitle,
			// SetAnnouncement, ShowMedia and the other view methods.
			mFeedDescriptionController = new FeedDescriptionController(this);
			// The key "FeedDescriptionController" must match the string used with getController in
			// the else branch.
			mRssManager.registerController("FeedDescriptionController",
					mFeedDescriptionController);
		} else {
			// This is a configuration change (not the first instance), so
			// retrieve the controller from the RssManager reference again ...
			mFeedDescriptionController = (FeedDescriptionController) mRssManager
					.getController("FeedDescriptionController");
		}
	}

	/**
	 * We show feed description screen, where user can read 
	 * details as well as comment on and also sent out 
	 * freshly news/feed to social network.
	 * 
	 */
	private void showFeedDescriptionScreen() {
		// Set content view
		setContentView(R.layout.feed_description);
		
		Log.d("Feed Description", "Creating Feed Description Activity");
		
		/*
			Get Bundle from Intent, 
			We have sent category name, title, description
			for each feed, when users clicked on that feed.
			From FeedHeaderActivity we catch CATEG_NAME, TITLE, DESCRIPTION, MEDIA, PUB_DATE
			as Intent and (CATEG_NAME, TITLE) are needed here to post comment
			on server.
		*/
		Bundle extras = getIntent().getExtras();
		// These keys must match the ones FeedHeaderActivity.ShowFeedDescriptionScreen puts in the
		// Bundle. The activity must be started with extras, because getExtras() is dereferenced
		// directly. The values are final because the comment thread below captures them.
		final String categNameOnHeader = extras.getString("CATEG_NAME");
		mCategoriesNameForComment = categNameOnHeader;
		final String title = extras.getString("TITLE");
		mFeedItemTitle = title;
		final String description = extras.getString("DESCRIPTION");
		mFeedDescription = description;
		// ShowMedia calls media.length(), so MEDIA must not be null.
		String media = extras.getString("MEDIA");
		String pubDate = extras.getString("PUB_DATE");
		
		// Define Header for whole screen
		mFeedDescriptionViewGroup = (ViewGroup) findViewById(R.id.ll_global_header);
		// Define Announcement( feed from home ) for whole screen 
		mFeedDescriptionAnnouncementViewGroup = (ViewGroup) findViewById(R.id.ll_global_announcement);
		// Define Title for that particular feed(clicked feed/news)
		mFeedDescTitleTextView = (TextView) findViewById(R.id.tv_feed_desc_title);
		// Define publication date for that feed(clicked).
		mFeedDescPubDateTextView = (TextView) findViewById(R.id.tv_feed_desc_pub_date);
		// Define Feed Media for that feed(clicked).
		mFeedDescMediaImageView = (ImageView) findViewById(R.id.iv_feed_desc_media);
		
		// Define Full Description(news/feed) for that feed(clicked).
		mFeedDescDataTextView = (TextView) findViewById(R.id.tv_feed_desc_data);
		
		// Define Bottom portion for whole screen
		mCategoriesBottomViewGroup = (ViewGroup) findViewById(R.id.ll_global_bottom);
		// Every call adds a new GlobalBottom into the layout's bottom group.
		mCategoriesBottomViewGroup.addView(new GlobalBottom(this));

		// Set content for header, announcement and feed desc here.
		mFeedDescriptionController.OnViewLoaded(categNameOnHeader, title,
				description, media, pubDate);

		// ProgressDialog stops user from being able to
		// interact with the activity.
		RssManager.sProgressDialog = mProgressDialog = ProgressDialog.show(
				FeedDescriptionActivity.this, "", "Loading..", true);

		// The comment fetch runs off the main thread. It stores its result in the commentFeedsList
		// field, and the handler reads that field on the main thread after message 1 arrives.
		new Thread() {
			public void run() {
				commentFeedsList = mFeedDescriptionController
						.GetCommentFromServer(categNameOnHeader, title);
				handler.sendEmptyMessage(1);
			}

		}.start();
	}

	/*
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * 
	 * 		+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * 		Override Method to use from FeedDescriptionController
	 * 		+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * 			
	 * 			All of the following method are from:
	 * 			com.garvelin.rssmanager.n.controller.FeedDescriptionController
	 * 			here to perform into Gui
	 */

	/**
	 * Set Header Title.
	 * 
	 */
	public void SetHeaderTitle(String categNameOnHeader) {
		// addView appends, so each call adds another header; nothing removes an earlier one.
		mFeedDescriptionViewGroup.addView(new GlobalHeader(this,
				categNameOnHeader));
	}

	/**
	 * Set Announcement.
	 * 
	 */
	public void SetAnnouncement(String announcement) {
		mFeedDescriptionAnnouncementViewGroup.addView(new GlobalAnnouncement(
				this, announcement));
	}

	/**
	 * Set Feed Description Title
	 * 
	 */
	public void SetFeedItemTitle(String title) {
		mFeedDescTitleTextView.setText(title);
	}

	/**
	 * Set Feed Publication Date for each Feed
	 * 
	 */
	public void SetPublicationDate(String pubDate) {
		mFeedDescPubDateTextView.setText("Publication Date : " + pubDate);
	}

	/**
	 * Show Feed Media for each Feed if it has
	 * 
	 */
	public void ShowMedia(String media) {
		// Any media string shorter than 10 characters counts as having no image. For example, ""
		// hides the view, while a 10-character string is passed on to ImageLoader.
		if (media.length() < 10) {
			mFeedDescMediaImageView.setVisibility(ImageView.GONE);
		} else {
			// A new ImageLoader is created on every call.
			new ImageLoader(this).DisplayImage(media, mFeedDescMediaImageView);
		}
	}

	/**
	 * Set Feed Description for each Feed
	 * 
	 */
	public void SetFeedDescription(String description) {
		mFeedDescDataTextView.setText(description);
		// addLinks works on the text already set, so it must come after setText. A later setText
		// would drop the links.
		Linkify.addLinks(mFeedDescDataTextView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}

	/**
	 * Create Menu for FeedDescription Screen
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With no network this returns false and no menu is shown. The check runs when the menu is
		// built, so it does not follow later changes in connectivity.
		boolean retVal = false;
		// If a network connection is available, populate the menu
		// Menu item include Comment, Facebook Posting and Twitter Posting
		// 
		if (NetworkFactoryLocator.GetNetworkFactory()
				.GetNetworkConnectionHandler().IsNetworkAvailable()) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.feed_menu, menu);
			retVal = true;
		}

		return retVal;
	}

	/**
	 * We catch menu item and perform as desired action.
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The three handled items return true, which tells Android the selection was consumed.
		boolean retVal = true;

		switch (item.getItemId()) {

		case R.id.menu_comment:
			// Comment
			mFeedDescriptionController.OnCommentMenuClicked();
			break;

		case R.id.menu_facebook:
			// Facebook posting
			mFeedDescriptionController.OnFacebookMenuClicked();
			break;

		case R.id.menu_twitter:
			// Twitter posting
			mFeedDescriptionController.OnTwitterMenuClicked();
			break;

		default:
			// Items not handled here are passed to the superclass.
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;
	}

	/**
	 * We use this dialog for getting user-preference, 
	 * such as email and username, from first time initialization.
	 */
	public void ShowCommentUserPreferenceDialog() {
		/**
		 * Creates Dialog and set title and content view
		 * Find EditText and Button View
		 * Set Onclick Listener for OK button
		 * 
		 */
		final Dialog alertDialog = new Dialog(this);
		alertDialog.setTitle(getString(R.string.comment_dialog_title));
		alertDialog.setContentView(R.layout.comment_dialog_credential);

		final EditText emailEditText = (EditText) alertDialog
				.findViewById(R.id.et_comment_dialog_email);
		final EditText unameEditText = (EditText) alertDialog
				.findViewById(R.id.et_comment_dialog_uname);

		Button okButton = (Button) alertDialog
				.findViewById(R.id.btn_comment_dialog_ok);
		okButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {

				// The email must be non-empty and contain "@"; nothing else is checked. For
				// example, "a@" is accepted.
				if (emailEditText.getText() != null
						&& emailEditText.getText().toString().length() > 0
						&& emailEditText.getText().toString().contains("@")) {

					String email = emailEditText.getText().toString();

					if (unameEditText.getText() != null
							&& unameEditText.getText().toString().length() > 0) {

						String uName = unameEditText.getText().toString();

						// Preferences are saved only when both fields pass. The dialog then closes
						// and the comment dialog opens directly.
						mFeedDescriptionController.OnSaveUserPreference(email,
								uName);
						alertDialog.dismiss();
						ShowCommentDailog();

					} else {
						Toast.makeText(getApplicationContext(),
								"Please enter your name.", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please enter your email properly.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * We use this dialog for giving comment for each feed.
	 * 
	 */
	public void ShowCommentDailog() {
		/**
		 * Creates Dialog and set content view
		 * Find EditText and Button View
		 * We stored categName and title reference here
		 * Now we are ready to create object of CommentFeed and 
		 * save and comment on server.
		 * Set Onclick Listener for save and cancel buttons
		 * 
		 */
		final Dialog commentDialog = new Dialog(this);
		commentDialog.setContentView(R.layout.comment_feed_dialog);
		
		final EditText feedCommentEditText = (EditText) commentDialog
				.findViewById(R.id.et_feed_comment_dialog);

		final Button feedCommentSaveButton = (Button) commentDialog
				.findViewById(R.id.btn_feed_comment_save);
		
		feedCommentSaveButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				// Only emptiness is checked, so a comment of spaces is accepted.
				if (feedCommentEditText.getText() != null
						&& feedCommentEditText.getText().length() > 0) {

					String commentText = feedCommentEditText.getText()
							.toString();
					
					// Disable Comment Button after click
					Drawable alphaDrawable=getResources().getDrawable(R.drawable.btn_small_disable);
					feedCommentSaveButton.setBackgroundDrawable(alphaDrawable);
					feedCommentSaveButton.setTextColor(getResources().getColor(R.color.darkgray));
					// The button is disabled before the send so a second tap cannot submit the
					// same comment again. Nothing in this dialog enables it again.
					feedCommentSaveButton.setEnabled(false);
					
					// Now prepare comment object for server.
					if (mFeedDescriptionController
							.PrepareCommentAndSendToServer(commentText,
									mCategoriesNameForComment, mFeedItemTitle)) {
						// The dialog closes only when the controller reports success. Otherwise it
						// stays open with Save disabled.
						Toast.makeText(getApplicationContext(),
								"Your comment is submitted.", Toast.LENGTH_SHORT).show();
						commentDialog.dismiss();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Please enter your comment.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		final Button feedCommentCancelButton = (Button) commentDialog
				.findViewById(R.id.btn_feed_comment_cancel);
		feedCommentCancelButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				commentDialog.dismiss();
			}
		});
		commentDialog.show();
	}

	/**
	 * We show comment here for each feed.
	 * 
	 */
	public void ShowCommentOnDescription(ArrayList<CommentFeed> commentFeedsList) {
		/**
		 * We have collected all our comment for specific feed
		 * from our customize web server.
		 * Now all we have to do is that, show each comment here in comment
		 * box from commentFeedsList.
		 *  
		 */
		if (commentFeedsList != null) {
			// A null list leaves the comment area untouched. An empty list adds no rows and leaves
			// this label in its layout visibility.
			TextView descCommentTextView = (TextView) findViewById(R.id.tv_feed_desc_comment);
			
			// if this array has element or Comment, show it.
			if (commentFeedsList.size() > 0) {
				descCommentTextView.setVisibility(LinearLayout.VISIBLE);
			}

			// Rows are appended to what is already in this layout; nothing is cleared first, so a
			// second call adds the comments again.
			LinearLayout commentLinearLayout = (LinearLayout) findViewById(R.id.rl_comment_uname);

			// Create Item and its content
			for (int i = 0; i < commentFeedsList.size(); i++) {

				CommentFeed commentFeed = commentFeedsList.get(i);

				LinearLayout tempLinearLayout = new LinearLayout(this);
				tempLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				// setPadding values are raw pixels, not dp.
				tempLinearLayout.setPadding(5, 5, 5, 5);

				// User Name
				TextView userNameTextView = new TextView(this);
				userNameTextView.setText(commentFeed.getUserName());
				userNameTextView.setTextColor(Color.DKGRAY);
				// The user name is sized at 14 dip. The comment text below uses setTextSize(12),
				// which Android treats as 12 sp.
				userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tempLinearLayout.addView(userNameTextView);

				// Comment
				TextView commentDataTextView = new TextView(this);
				commentDataTextView.setText(commentFeed.getCommentText());
				commentDataTextView.setTextColor(Color.DKGRAY);
				commentDataTextView.setTextSize(12);
				// A 15-pixel left padding separates the comment text from the user name in the
				// same horizontal row.
				commentDataTextView.setPadding(15, 0, 0, 0);
				tempLinearLayout.addView(commentDataTextView);

				commentLinearLayout.addView(tempLinearLayout);
			}
		}
	}

	
	/**
	 * 
	 * 	Listener class for posting in Facebook
	 *  On completion of User Authentication, Facebook calls 
	 * 	onComplete onFacebookError or onError methods
	 * 
	 */
	
	private class LoginDialogListener implements Facebook.DialogListener {
		/**
		 * After a successful login the credentials are stored, and PostOnFacebookWall runs again.
		 * This time restoreCredentials should find a valid session.
		 */
		public void onComplete(Bundle values) {
			FacebookManager.getFacebookManager().saveCredentials(
					FeedDescriptionActivity.this);
			PostOnFacebookWall();
		}

		/**
		 * 
		 * 	Listener Class for Facebook Integration
		 * 
		 */
		public void onFacebookError(FacebookError error) {
			Toast.makeText(getApplicationContext(),
					"Authentication with Facebook failed!", Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * 
		 * 	Listener Class for Facebook Integration
		 * 
		 */
		public void onError(DialogError error) {
			Toast.makeText(getApplicationContext(),
					"Authentication with Facebook failed!", Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * 
		 * 	Listener Class for Facebook Integration
		 * 
		 */
		public void onCancel() {
			Toast.makeText(getApplicationContext(),
					"Authentication with Facebook cancelled!",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 *  Post a Feed in Facebook
	 * 
	 */
	public void PostOnFacebookWall() {
		byte byteArray[] = null;
		// covert bitmap to byte array for posting
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		if (mFeedImage != null) {
			// PNG is lossless, so Android ignores the quality value 100 for this format.
			mFeedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byteArray = baos.toByteArray();
		}
		// restore the session credential
		FacebookManager.getFacebookManager().restoreCredentials(this);

		// check whether session is valid or already is login.
		if (FacebookManager.getFacebookManager().isSessionValid()) {
			Facebook mFacebook = FacebookManager.getFacebookManager()
					.getFacebookObject();
			try {
				mFacebook.request("me");
				Bundle parameters = new Bundle();
				parameters.putString("message", mFeedDescription);
				String response = "";
				// If image found for corresponding feed
				// post that image also
				if (byteArray != null) {
					// With an image, the description is sent as the photo's message to me/photos;
					// without one, it goes to me/feed as a plain post.
					parameters.putByteArray("picture", byteArray);
					response = mFacebook.request("me/photos", parameters,
							"POST");
				} else {
					response = mFacebook.request("me/feed", parameters, "POST");
				}
				// A null response, an empty string or the literal "false" counts as failure.
				if (response != null && !response.equals("")
						&& !response.equals("false")) {
					Toast.makeText(getApplicationContext(),
							"Post Successfully !!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please try again !", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// A failed request is told as a failed post.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"Please try again !", Toast.LENGTH_SHORT).show();
			}
		} else {
			// When there is no valid session, the user is sent to log in.
			// LoginDialogListener.onComplete then calls this method again.
			FacebookManager.getFacebookManager().getFacebookObject().authorize(this,
					FacebookManager.PERMISSIONS, -1, new LoginDialogListener());
		}
	}

	/**
	 * 	We post twitter status in twitter from feedDescription Screen.
	 */
	public void PostOnTwitter() {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// This Handler is created on the calling thread. When that is the main thread,
		// mUpdateTwitterNotification can show its Toast.
		final Handler mTwitterHandler = new Handler();

		// The 140-character cut overwrites mFeedDescription itself, so a later Facebook post or
		// tweet uses the shortened text. For example, a 200-character description keeps its first
		// 140 characters.
		if (TwitterUtils.isAuthenticated(prefs)) {
			// Already authenticated with Twitter

			if (mFeedDescription.length() > 140) {
				// Twitter Status length is only 140 characters
				// so restrict and substring it.
				mFeedDescription = mFeedDescription.substring(0, 140);
			}

			Thread t = new Thread() {
				public void run() {
					try {
						TwitterUtils.sendTweet(prefs, mFeedDescription);
						// The confirmation is posted only if sendTweet returned without throwing.
						mTwitterHandler.post(mUpdateTwitterNotification);
					} catch (Exception ex) {
						ex.printStackTrace();
						mTwitterHandler.post(mFailedTwitterNotification);
					}
				}
			};
			t.start();
		} else {
			Intent i = new Intent(this, PrepareRequestTokenActivity.class);

			Bundle extras = new Bundle();
			// DESCRIPTION is stored before the cut below, so it carries the full text, while
			// tweet_msg carries at most 140 characters.
			extras.putString("DESCRIPTION", mFeedDescription);
			i.putExtras(extras);

			if (mFeedDescription.length() > 140) {
				mFeedDescription = mFeedDescription.substring(0, 140);
			}

			i.putExtra("tweet_msg", mFeedDescription);

			startActivity(i);
		}
	}

	/**
	 * Notifies the user that the tweet has been sent.
	 */
	final Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Tweet sent !",
					Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Notifies the user that the tweet could not be sent.
	 */
	final Runnable mFailedTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Please try again !",
					Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProgressDialog.dismiss();

		// References are dropped when the activity is destroyed. A background thread that is still
		// running keeps its own captured values.
		mRssManager = null;
		mFeedDescriptionController = null;
		mFeedDescriptionViewGroup = null;
		mFeedDescriptionAnnouncementViewGroup = null;
		mCategoriesBottomViewGroup = null;
		mFeedDescTitleTextView = null;
		mFeedDescPubDateTextView = null;
		mFeedDescMediaImageView = null;
		mFeedDescDataTextView = null;
		mFeedItemTitle = null;
		mFeedDescription = null;
		mFeedImage = null;
		mCategoriesNameForComment = null;
		
	}
}
