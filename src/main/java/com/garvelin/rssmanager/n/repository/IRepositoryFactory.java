/*
 * Hands out the four repositories, so callers get them without constructing them against a
 * Context.
 */
package com.garvelin.rssmanager.n.repository;

public interface IRepositoryFactory {

    ICategoriesRepository GetCategoriesRepository();

    IFeedRepository GetFeedRepository();

    IForeignFeedRepository GetForeignFeedRepository();

    IUserPreferenceRepository GetUserPreferenceRepository();
    
}
