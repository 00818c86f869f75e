package com.zenlelor.ads.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET client of the configuration server. It goes through HttpURLConnection, so the
 * JVM's proxy settings apply.
 */
public class AdManagerHttpClient
{
	private static AdManagerHttpClient instance = null;

	private AdManagerHttpClient() {}

	public static synchronized AdManagerHttpClient getInstance()
	{
		if (instance == null)
		{
			instance = new AdManagerHttpClient();
		}
		return instance;
	}

	/**
	 * Returns the response body; an answer other than 200 throws an IOException.
	 */
	public String makeHttpRequest(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
