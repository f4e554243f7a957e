/*
 * Persistence used by the repositories: whole strings kept under a file name, the user's email and
 * name, and name-to-URL pairs of feeds.
 */
package com.garvelin.rssmanager.n.repository;

import com.garvelin.rssmanager.n.model.ForeignFeed;
import com.garvelin.rssmanager.n.model.UserInformation;

import java.util.ArrayList;

public interface IStorage {

    void Write(String data, String fileName);

    String Read(String fileName);

    void WriteUserPreference(String email, String userName);
    
    UserInformation ReadUserInfoPreference();
    
    void WriteForeignFeedItem(String name, String url);
    
    ArrayList<ForeignFeed> ReadForeignFeedItem();
}
