/*
 * Holds one category's name, which is null until it is set.
 */
package com.garvelin.rssmanager.n.model;

public class Categories {

	private String	categoriesName;

	
	public String getCategoriesName()
	{
		return this.categoriesName;
	}
	
	public void setCategoriesName(String mCategoriesName)
	{
		this.categoriesName = mCategoriesName;
	}
}
