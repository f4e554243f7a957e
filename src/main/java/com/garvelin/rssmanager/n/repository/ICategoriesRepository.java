package com.garvelin.rssmanager.n.repository;

public interface ICategoriesRepository {

    /**
     * The second argument is the name of the file that holds categoriesData.
     */
    void CreateCategories(String categoriesData, String serializedObject);

    String ReadCategories(String serializedObject);
}
