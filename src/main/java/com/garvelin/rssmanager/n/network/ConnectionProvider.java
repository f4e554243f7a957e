package com.garvelin.rssmanager.n.network;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionProvider
{
	/**
	 * Returns the GET response body, or null for a malformed URL or any I/O failure. The
	 * connection is disconnected on every path.
	 */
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
				return null;
			}
			httpURLConnection = (HttpURLConnection) url.openConnection();
			// Read timeout is 10 s and connect timeout is 15 s.
			httpURLConnection.setReadTimeout(10000);
			httpURLConnection.setConnectTimeout(15000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			InputStream inputStream = httpURLConnection.getInputStream();

			StringBuffer buffer = new StringBuffer();
			for (int ch = 0; (ch = inputStream.read()) != -1;)
			{
				// Each byte becomes one char, so multi-byte characters are not decoded.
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
				httpURLConnection.disconnect();
			}
		}
	}
}
