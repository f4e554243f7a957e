package com.garvelin.rssmanager.n.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;

import java.nio.charset.StandardCharsets;

/**
 * Loads an image off the main thread through the app's network layer and sets it on an
 * ImageView on the main thread. Offline, or when the fetch or the decoding fails, the view keeps
 * what it showed.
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
				String byteArrayString = netConnectionHandler.DoMediaService(url);
				if (byteArrayString == null)
					return;
				// ConnectionProvider keeps each byte as one char, so ISO-8859-1 gives the bytes back.
				byte[] imageBytes = byteArrayString.getBytes(StandardCharsets.ISO_8859_1);
				final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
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
