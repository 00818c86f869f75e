package com.zenlelor.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Network, permission and install id helpers, and the cipher of the local cooldown file.
 */
public class Utils
{
	private static final String DEBUG_TAG = "NMAUtils";
	private static final String s_localSettings = "NMA_SETTINGS";
	private static final String NMA_SP_KEY_UUID = "NMA_KEY_UUID";
	private static final byte[] s_FileKey = "NMA_COOLDOWN_KEY".getBytes();

	public static boolean isNetworkAvailable(Context context)
	{
		if (context == null)
			return false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Returns an id made on the first call and kept in the shared preferences, so it stays the
	 * same for this install.
	 */
	public static String getUUID(Activity activity)
	{
		if (activity == null)
			return null;
		SharedPreferences sharedPreferences = activity.getSharedPreferences(s_localSettings, Context.MODE_PRIVATE);
		String uuid = sharedPreferences.getString(NMA_SP_KEY_UUID, null);
		if (uuid == null)
		{
			uuid = UUID.randomUUID().toString();
			sharedPreferences.edit().putString(NMA_SP_KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	public static boolean hasPermission(Context context, String permission)
	{
		return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static byte[] encrypString(byte[] data)
	{
		return applyCipher(Cipher.ENCRYPT_MODE, data);
	}

	/**
	 * Returns null for bytes that were not made by encrypString.
	 */
	public static byte[] decryptString(byte[] data)
	{
		return applyCipher(Cipher.DECRYPT_MODE, data);
	}

	private static byte[] applyCipher(int mode, byte[] data)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(s_FileKey, "AES"));
			return cipher.doFinal(data);
		}
		catch (GeneralSecurityException e)
		{
			NMALib.Log.w(DEBUG_TAG, "Cipher failed: " + e.getMessage());
			return null;
		}
	}
}
