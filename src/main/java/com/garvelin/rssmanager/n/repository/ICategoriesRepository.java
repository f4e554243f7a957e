/*
 * Writes and reads category text stored under a file name.
 */
package com.garvelin.rssmanager.n.repository;

public interface ICategoriesRepository {

    void CreateCategories(String categoriesData, String categoriesFileName);

    String ReadCategories(String categoriesFileName);
}
