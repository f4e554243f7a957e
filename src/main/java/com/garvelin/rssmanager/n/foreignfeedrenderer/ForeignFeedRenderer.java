package com.garvelin.rssmanager.n.foreignfeedrenderer;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A foreign feed: its title, URL, home page, type ("rss" or "atom") and items. It travels between
 * the screens as an intent extra. A new feed has an empty item list.
 */
public class ForeignFeedRenderer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private URL url;
	private URL homePage;
	private String type;
	private List<ForeignFeedItem> items = new ArrayList<ForeignFeedItem>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public URL getURL() {
		return url;
	}

	public void setURL(URL url) {
		this.url = url;
	}

	public URL getHomePage() {
		return homePage;
	}

	public void setHomePage(URL homePage) {
		this.homePage = homePage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ForeignFeedItem> getItems() {
		return items;
	}
}
