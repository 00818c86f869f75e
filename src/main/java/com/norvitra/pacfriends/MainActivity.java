package com.norvitra.pacfriends;

import android.content.Intent;
import android.os.Bundle;

import com.norvitra.pacfriends.NMAPlugin.NMAPlugin;
import com.unity3d.player.UnityPlayerActivity;
import com.zenlelor.ads.NMALib;

/**
 * The launcher activity: the Unity player, with its lifecycle forwarded to NMAPlugin, and to NMALib
 * where NMAPlugin has no entry point.
 */
public class MainActivity extends UnityPlayerActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		NMAPlugin.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		NMALib.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		NMAPlugin.onResume();
	}

	@Override
	protected void onPause()
	{
		NMAPlugin.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		NMALib.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		NMAPlugin.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		NMAPlugin.onActivityResult(requestCode, resultCode, data);
	}

	// The back press goes to the game, as in the Unity player: the activity is not finished.
	@Override
	public void onBackPressed()
	{
		NMALib.onBackPressed();
	}
}
