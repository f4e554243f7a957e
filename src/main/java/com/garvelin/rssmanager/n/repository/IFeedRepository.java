package com.garvelin.rssmanager.n.repository;

/**
 * Stores feed text, keyed by category name.
 */
public interface IFeedRepository {

    /**
     * In FeedRepository, categoryName is used as the file name.
     */
    void CreateRssFeed(String feedData, String categoryName);

    String ReadRssFeed(String categoryName);
}
