/*
 * Builds each repository from the Context given at construction the first time its getter runs.
 * Later calls keep and return that same object. Each repository makes its own Storage on that
 * Context, so the repositories share only what is on disk.
 */
package com.garvelin.rssmanager.n.repository;

import android.content.Context;

public class RepositoryFactory implements IRepositoryFactory
{
    private Context mContext;
    private ICategoriesRepository mCategoriesRepository;
    private IFeedRepository mFeedRepository;
    private IUserPreferenceRepository mUserPreference;
    private IForeignFeedRepository mForeignFeedRepository;
    
    
    public RepositoryFactory(Context context) 
    {
        this.mContext = context;
    }

    public ICategoriesRepository GetCategoriesRepository()
    {
        // The field stays null until this first call builds the repository; the getters use no
        // locking.
        if (mCategoriesRepository == null) 
        {
            mCategoriesRepository = new CategoriesRepository(mContext);
        }
        return mCategoriesRepository;
    }

    public IFeedRepository GetFeedRepository()
    {
    	if (mFeedRepository == null) 
        {
            mFeedRepository = new FeedRepository(mContext);
        }
        return mFeedRepository;
    }
    
    public IUserPreferenceRepository GetUserPreferenceRepository()
    {
    	if(this.mUserPreference == null)
    	{
    		mUserPreference = new UserPreferenceRepository(mContext);
    	}
    	return mUserPreference;
    }
    
    public IForeignFeedRepository GetForeignFeedRepository()
    {
    	if(this.mForeignFeedRepository == null)
    	{
    		mForeignFeedRepository = new ForeignFeedRepository(mContext);
    	}
    	return this.mForeignFeedRepository;
    }
}
