/*
 * Saves a feed URL under a name and lists all saved pairs.
 */
package com.garvelin.rssmanager.n.repository;

import com.garvelin.rssmanager.n.model.ForeignFeed;

import java.util.ArrayList;

public interface IForeignFeedRepository {

    void CreateForeignFeed(String name, String url);

    ArrayList<ForeignFeed> ReadForeignFeed();
}
