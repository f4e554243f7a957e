/*
 * Defines the network operations: a connectivity check, fetches that return a response body as a
 * String, path-segment encoding, and storing or reading comments.
 */
package com.garvelin.rssmanager.n.network;

import com.garvelin.rssmanager.n.model.Comments;

import java.util.ArrayList;

public interface INetworkConnectionHandler
{
	public boolean IsNetworkAvailable();
	public String DoAnnouncementService(String url);
	public String DoCategoriesService(String url);
	public String DoFeedService(String feedItemUrl);
	public String DoMediaService(String mediaUrl);
	public String DoEncodeUrlService(String data);
	public boolean DoCommentService(ArrayList<Comments> commentItems);
	public String GetCommentService(String categoryName, String feedTitle);
}
