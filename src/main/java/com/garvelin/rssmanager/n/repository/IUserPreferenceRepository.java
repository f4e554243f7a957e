/*
 * Saves the user's email and name and reads them back as UserInformation.
 */
package com.garvelin.rssmanager.n.repository;

import com.garvelin.rssmanager.n.model.UserInformation;

public interface IUserPreferenceRepository {

    void CreateUserPreference(String email, String userName);

    UserInformation ReadUserInfoPreference();
}
