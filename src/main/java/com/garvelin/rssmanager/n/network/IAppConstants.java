/*
 * Service endpoint URLs and the XML element names shared across the network code. Every field is
 * implicitly public static final because it sits in an interface, with or without the written
 * modifiers.
 */
package com.garvelin.rssmanager.n.network;

public interface IAppConstants
{
	// constants.
	public String	HOME_URL				= "http://feeds.example/admin/";
	/**
	 * Endpoints ending in "/" take slash-separated path segments appended by callers, as
	 * NetworkConnectionHandler does for the comment URLs.
	 */
	public String	BASE_URL				= HOME_URL + "index.php/mesh_service/";
	public String	ANNOUNCEMENT_URL		= BASE_URL + "GetAnnouncement/";
	public String	CATEGORIES_URL			= BASE_URL + "GetCategories";
	public String	FEED_ITEM_URL			= BASE_URL + "GetRssFeed/";
	public String	STORE_COMMENT_URL		= BASE_URL + "SetComments/";
	public String	RETRIEVE_COMMENT_URL	= BASE_URL + "GetComments/";
	public String	RSS_FEED			 	= "rssfeed";
	public String	COMMENT_FEED			= "commentfeed";
	public String	CATEGORIES				= "categories";
	public final String CATEGORY_NAME       = "category_name";
	/**
	 * TITLE through ITEM match standard RSS element names such as item, title, link and pubDate.
	 */
	public static final String	TITLE					= "title";
	public static final String	LINK					= "link";
	public static final String	DESCRIPTION				= "description";
	public static final String	PUBLISH_DATE			= "pubDate";
	public static final String	MEDIA					= "media";
	public static final String	ITEM					= "item";
	public static final String	NET_PROBLEM				= "Your internet is not working now. please check your internet to get announcement.";
}
