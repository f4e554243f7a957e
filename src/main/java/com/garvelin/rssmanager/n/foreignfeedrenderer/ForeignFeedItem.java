package com.garvelin.rssmanager.n.foreignfeedrenderer;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;

/**
 * One entry of a foreign RSS or Atom feed. It travels between the screens as an intent extra.
 */
public class ForeignFeedItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private URL link;
	private Date pubdate;
	private String description;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public URL getLink() {
		return link;
	}

	public void setLink(URL link) {
		this.link = link;
	}

	public Date getPubdate() {
		return pubdate;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The full text: RSS content:encoded or Atom content; null when the feed gives none.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
