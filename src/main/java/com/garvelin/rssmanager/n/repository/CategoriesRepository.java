/*
 * Stores and reads category text through its own Storage, one private file per name the caller
 * gives.
 */
package com.garvelin.rssmanager.n.repository;

import android.content.Context;

public class CategoriesRepository implements ICategoriesRepository{

	private Storage mStorage; 
	
	public CategoriesRepository(Context context)
	{
		mStorage = new Storage(context);
	}
	
	@Override
	public void CreateCategories(String categories, String categoriesFileName)
	{
		mStorage.Write(categories, categoriesFileName);
	}

	
	@Override
	public String ReadCategories(String categoriesFileName)
	{
		// Gives "" when the file is missing.
		return mStorage.Read(categoriesFileName);
	}
}
