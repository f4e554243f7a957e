/*
 * Declares the callbacks of the home screen: ads, an announcement, and opening the categories or
 * foreign feed screen.
 */
package com.garvelin.rssmanager.n.view;

public interface IHomeView
{
	public void ShowAdvertisement();

	public void SetAnnouncement(String announcement);

	public void ShowCategoriesView();

	public void ShowForeignFeedView();

}
