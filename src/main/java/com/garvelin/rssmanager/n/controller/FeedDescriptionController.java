package com.garvelin.rssmanager.n.controller;

import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.model.CommentFeed;
import com.garvelin.rssmanager.n.model.Comments;
import com.garvelin.rssmanager.n.model.UserInformation;
import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.garvelin.rssmanager.n.parser.CommentParser;
import com.garvelin.rssmanager.n.repository.IUserPreferenceRepository;
import com.garvelin.rssmanager.n.repository.RepositoryFactoryLocator;
import com.garvelin.rssmanager.n.view.IFeedDescriptionView;

import java.util.ArrayList;

/**
 * This class drives the feed description screen, where the user reads the
 * title, description, media and publication date of a feed item.
 * 
 * @see OnViewLoaded
 * 
 * Here also users can post RSS news to Facebook and Twitter  
 * 
 * @see OnFacebookMenuClicked
 * @see OnTwitterMenuClicked
 * 
 * Users can write comment and also read comments of the fullnews given by other users. User need to give user name and email address
 * in order to write a comment.
 * 
 * @see OnCommentMenuClicked
 * @see GetCommentFromServer
 * @see PrepareCommentAndSendToServer
 * 
 * @see UserInformation
 * 
 * Finally this class also take data from view and store it using Repository model
 * 
 * @see IUserPreferenceRepository 
 *
 */
public class FeedDescriptionController {

	public static final String TAG = "FeedDescriptionController";
	private IFeedDescriptionView mFeedDescriptionView;
	private IUserPreferenceRepository mUserPreferenceRepository;
	private INetworkConnectionHandler netConnectionHandler;

	public FeedDescriptionController(IFeedDescriptionView feedDescriptionView) {
		mFeedDescriptionView = feedDescriptionView;
		mUserPreferenceRepository = RepositoryFactoryLocator.GetRepositoryFactory()
				.GetUserPreferenceRepository();
		netConnectionHandler = NetworkFactoryLocator.GetNetworkFactory().GetNetworkConnectionHandler();
	}

	/**
	 * Every value is handed to the view as given. The announcement is the shared text set by
	 * SplashController.
	 */
	public void OnViewLoaded(String categNameForTitleHeader, String title, String description,
			String media, String pubDate) {
		// 1. Set Title on Header
		// 2. Set Announcement
		// 3. Set Item Title for feed description
		// 4. Set Description
		// 5. Show Media
		// 6. Set Publication Date
		mFeedDescriptionView.SetHeaderTitle(categNameForTitleHeader);
		mFeedDescriptionView.SetAnnouncement(Announcement.getInstance().getAnnouncement());
		mFeedDescriptionView.SetFeedItemTitle(title);
		mFeedDescriptionView.SetFeedDescription(description);
		mFeedDescriptionView.ShowMedia(media);
		mFeedDescriptionView.SetPublicationDate(pubDate);
	}

	/**
	 * Returns null when offline, and otherwise whatever the media service returns for the image
	 * URL.
	 */
	public String DownloadImages(String imgUrlSource) {
		String byteArrayString = null;
		if (netConnectionHandler.IsNetworkAvailable()) {
			byteArrayString = netConnectionHandler
					.DoMediaService(imgUrlSource);
		}
		
		return byteArrayString;
	}

	/**
	 * Shows the preference setting view  if the user has not already provided their 
	 * email id and username 
	 * 
	 * @see IUserPreferenceRepository
	 * 
	 */
	public void OnCommentMenuClicked() {
		// A null user name means no preference has been saved yet, so the user is asked for name
		// and email before the comment dialog.
		if (mUserPreferenceRepository.ReadUserInfoPreference().getUserName() == null) {
			mFeedDescriptionView.ShowCommentUserPreferenceDialog();
		} else {
			mFeedDescriptionView.ShowCommentDailog();
		}
	}

	public void OnSaveUserPreference(String emailAddress, String userName) {
		mUserPreferenceRepository.CreateUserPreference(emailAddress, userName);
	}

	public boolean PrepareCommentAndSendToServer(String commentText,
			String categoriesNameForComment, String feedItemTitleForComment) {
		
		// Name and email come from the stored preference, which OnCommentMenuClicked ensures is
		// asked for before the comment dialog opens.
		UserInformation userInformation = mUserPreferenceRepository.ReadUserInfoPreference();
		//Comments will be created and sent to server from here
		Comments comments = new Comments();
		comments.setUserName(userInformation.getUserName());
		comments.setEmailAddress(userInformation.getEmailAdress());
		comments.setCommentText(commentText);
		comments.setCategoryTitle(categoriesNameForComment);
		comments.setFeedItemTitle(feedItemTitleForComment);

		// The comment service takes a list, so the single comment is wrapped in one. The service's
		// boolean result is passed back unchanged.
		ArrayList<Comments> commentArrayList = new ArrayList<Comments>();
		commentArrayList.add(comments);

		return netConnectionHandler.DoCommentService(commentArrayList);
	}

	/**
	 * This method returns comments from a Comment Feed Service
	 * 
	 * @param categName:String
	 * 					name of the category_title
	 * 
	 * @param feedItemTitle:String
	 * 					 name of the RSS_item_title
	 *  
	 * @return commentFeedsList - ArrayList<CommentFeed>()
	 * 					  A list of comments
	 */
	public ArrayList<CommentFeed> GetCommentFromServer(String categName, String feedItemTitle) {
		ArrayList<CommentFeed> commentFeedsList = null;
		// Returns null both when offline and when parsing throws, so callers cannot tell the two
		// cases apart from the result.
		if (netConnectionHandler.IsNetworkAvailable()) {
			String commentData = netConnectionHandler.GetCommentService(categName, feedItemTitle);
			System.out.println("commentData == " + commentData);

			CommentParser commentParser = new CommentParser();
			try {
				commentFeedsList = commentParser.parseCommentFeed(commentData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return commentFeedsList;
	}
	
	
	public void OnFacebookMenuClicked() {
		mFeedDescriptionView.PostOnFacebookWall();
	}
	
	
	public void OnTwitterMenuClicked() {
		mFeedDescriptionView.PostOnTwitter();
	}
	
	

}
