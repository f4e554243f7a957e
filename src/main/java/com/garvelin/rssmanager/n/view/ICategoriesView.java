/*
 * Declares the callbacks of a categories screen: ads, an announcement, showing the list of
 * Categories, and opening the feed header screen for a category name.
 */
package com.garvelin.rssmanager.n.view;

import com.garvelin.rssmanager.n.model.Categories;

import java.util.ArrayList;

public interface ICategoriesView
{
	public void ShowAdvertisement();
	public void SetAnnouncement(String announcement);
	public void ShowCategoriesList(ArrayList<Categories> categoriesList);
	public void ShowFeedHeaderScreen(String categoriesName);

}
