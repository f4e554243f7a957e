/*
 * Declares the callbacks of a feed detail screen. They cover setting the header, announcement,
 * item title, description and publication date, and posting to Facebook or Twitter. They also
 * cover the comment and comment-preference dialogs, showing CommentFeed comments, and showing
 * media from an image link.
 */
package com.garvelin.rssmanager.n.view;

import com.garvelin.rssmanager.n.model.CommentFeed;

import java.util.ArrayList;

public interface IFeedDescriptionView
{
	public void SetHeaderTitle(String hdrTitle);

	public void SetAnnouncement(String announcement);

	public void SetFeedItemTitle(String feedTitle);

	public void SetFeedDescription(String feedDescription);

	public void SetPublicationDate(String publicationDate);

	public void PostOnFacebookWall();

	public void PostOnTwitter();

	public void ShowCommentDailog();

	public void ShowCommentUserPreferenceDialog();

	public void ShowCommentOnDescription(ArrayList<CommentFeed> commentList);

	public void ShowMedia(String imgLink);
}
