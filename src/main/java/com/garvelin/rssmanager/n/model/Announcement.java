/*
 * Holds one process-wide announcement string in a lazily created singleton; getInstance is
 * synchronized, so concurrent first calls share one instance.
 */
package com.garvelin.rssmanager.n.model;

public class Announcement {
	private static Announcement instance = null;
	/**
	 * Null until setAnnouncement is called.
	 */
	private String announcement;

	public static synchronized Announcement getInstance() {
		if (instance == null) {
			instance = new Announcement();
		}
		return instance;
	}

	public void setAnnouncement(String anouncement) {
		this.announcement = anouncement;
	}

	public String getAnnouncement() {
		return announcement;
	}
}
