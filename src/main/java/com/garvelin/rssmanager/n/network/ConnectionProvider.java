/*
 * Performs a blocking HTTP GET and returns the whole response body as a String, or null on any
 * failure.
 */
package com.garvelin.rssmanager.n.network;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionProvider
{
	public String doGetRequest(String webLink)
	{
		URL url;
		HttpURLConnection httpURLConnection = null;
		try
		{
			try
			{
				url = new URL(webLink);
			} catch (Exception e)
			{
				System.out.println("Error WebConnection : " + e.toString());
				// A malformed URL returns before a connection exists, so the finally block has
				// nothing to disconnect.
				return null;
			}
			httpURLConnection = (HttpURLConnection) url.openConnection();
			// Reads wait up to 10 s and connecting waits up to 15 s; a timeout surfaces as an
			// exception and yields null.
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setConnectTimeout(15000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			// HttpURLConnection throws here for error statuses (400 and above), so those responses
			// also return null.
			InputStream inputStream = httpURLConnection.getInputStream();

			StringBuffer buffer = new StringBuffer();
			// The body is decoded as UTF-8, so a multi-byte character becomes one char.
			InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
			for (int ch = 0; (ch = reader.read()) != -1;)
			{
				buffer.append((char) ch);
			}
			inputStream.close();
			return buffer.toString();
		} catch (Exception e)
		{
			System.out.println("Error WebConnection : " + e.toString());
			return null;
		} finally
		{
			if (httpURLConnection != null)
			{
				// Runs on success and on failure alike, releasing the connection after the body
				// has been read or abandoned.
				httpURLConnection.disconnect();
			}
		}
	}
}
