/*
 * Holds one INetworkFactory in a static field for the whole process; SetNetworkFactory must run
 * before callers such as ImageLoader use GetNetworkFactory's result.
 */
package com.garvelin.rssmanager.n.network;

public class NetworkFactoryLocator 
{

    /**
     * Private, so the class is used only through its static methods.
     */
    private NetworkFactoryLocator()
    {
    }

    /**
     * Returns null until SetNetworkFactory has been called.
     */
    public static INetworkFactory GetNetworkFactory()
    {
        return sNetworkFactory;
    }

    public static void SetNetworkFactory(INetworkFactory networkFactory)
    {
        sNetworkFactory = networkFactory;
    }

    private static INetworkFactory sNetworkFactory;
}
