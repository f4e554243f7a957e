package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads an image off the main thread and sets it on an ImageView on the main thread. The app's
 * network layer tells whether it is online; the bytes are read from the URL itself, as the
 * network layer gives text. Offline, or when the fetch or the decoding fails, the view keeps what
 * it showed.
 */
public class ImageLoader
{
	private Handler mHandler;

	public ImageLoader(Context context)
	{
		mHandler = new Handler(Looper.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView)
	{
		final INetworkConnectionHandler netConnectionHandler = NetworkFactoryLocator.GetNetworkFactory()
				.GetNetworkConnectionHandler();
		if (!netConnectionHandler.IsNetworkAvailable())
			return;

		new Thread()
		{
			@Override
			public void run()
			{
				Bitmap image;
				try
				{
					// The same timeouts as the network layer's requests.
					URLConnection connection = new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(10000);
					InputStream in = connection.getInputStream();
					try
					{
						image = BitmapFactory.decodeStream(in);
					} finally
					{
						in.close();
					}
				} catch (Exception e)
				{
					return;
				}
				final Bitmap bitmap = image;
				if (bitmap == null)
					return;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}
}
