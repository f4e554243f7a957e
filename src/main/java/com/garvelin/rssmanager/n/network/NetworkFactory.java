/*
 * Lazily creates and keeps one NetworkConnectionHandler per factory, built with the context given
 * at construction, so repeated calls return the same handler.
 */
package com.garvelin.rssmanager.n.network;

import android.content.Context;

public class NetworkFactory implements INetworkFactory
{
	private INetworkConnectionHandler	mNetworkConnectionHandler;
	private Context						mContext;

	public NetworkFactory(Context context)
	{
		this.mContext = context;
	}

	@Override
	public INetworkConnectionHandler GetNetworkConnectionHandler()
	{
		// The first call creates the handler; later calls reuse the same object.
		if (mNetworkConnectionHandler == null) mNetworkConnectionHandler = new NetworkConnectionHandler(mContext);
		return mNetworkConnectionHandler;
	}
}
