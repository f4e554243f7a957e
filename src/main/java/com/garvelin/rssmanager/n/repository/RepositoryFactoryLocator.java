/*
 * Static holder for one IRepositoryFactory that code anywhere can fetch.
 */
package com.garvelin.rssmanager.n.repository;

public class RepositoryFactoryLocator 
{

    private RepositoryFactoryLocator()
    {
    }

    /**
     * Null until SetRepositoryFactory has run; a later set replaces the factory.
     */
    public static IRepositoryFactory GetRepositoryFactory()
    {
        return sRepositoryFactory;
    }

    public static void SetRepositoryFactory(IRepositoryFactory repositoryFactory)
    {
        sRepositoryFactory = repositoryFactory;
    }

    private static IRepositoryFactory sRepositoryFactory;
}
