package com.norvitra.pacfriends;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Base of the Unity plug-ins: the game object that receives their messages and the Unity
 * player's current activity.
 */
public abstract class AbstractPlugin
{
	protected String m_UnityPluginGameObj = null;

	public Activity getActivity()
	{
		return UnityPlayer.currentActivity;
	}

	public void SetUnityPluginGameObj(String gameObjName)
	{
		m_UnityPluginGameObj = gameObjName;
	}

	/**
	 * Sends the message to the plug-in's game object.
	 */
	public void UnitySendMessage(String method, String message)
	{
		UnityPlayer.UnitySendMessage(m_UnityPluginGameObj, method, message);
	}
}
