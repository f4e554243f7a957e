package com.garvelin.rssmanager.n.repository;

/**
 * Stores feed text, keyed by page ID.
 */
public interface IFeedRepository {

    /**
     * In FeedRepository, pageID is used as the file name.
     */
    void CreateRssFeed(String feedData, String pageID);

    String ReadRssFeed(String pageID);
}
