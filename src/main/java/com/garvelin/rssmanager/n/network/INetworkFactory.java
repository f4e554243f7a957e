/*
 * Supplies the INetworkConnectionHandler used for network calls.
 */
package com.garvelin.rssmanager.n.network;

public interface INetworkFactory
{
	public INetworkConnectionHandler GetNetworkConnectionHandler();
}
