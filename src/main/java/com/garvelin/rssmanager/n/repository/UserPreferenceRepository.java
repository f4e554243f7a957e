/*
 * Forwards the user's email and name to its own Storage, which keeps them in the "USER_DATA"
 * preferences.
 */
package com.garvelin.rssmanager.n.repository;

import android.content.Context;

import com.garvelin.rssmanager.n.model.UserInformation;

public class UserPreferenceRepository implements IUserPreferenceRepository
{
	private Storage mStorage;
	
	public UserPreferenceRepository(Context context) 
	{
        this.mStorage = new Storage(context);
    }
	
	@Override
	public void CreateUserPreference(String email, String userName)
	{
		mStorage.WriteUserPreference(email, userName);
	}
	
	@Override
	public UserInformation ReadUserInfoPreference()
	{
		// Fields never written come back null.
		return 	mStorage.ReadUserInfoPreference();
	}
}
