/*
 * Connects a Unity game to the NMALib ad library through a single lazily created plugin instance.
 * The static lifecycle methods forward the hosting activity's events to NMALib. onCreate overlays
 * a full-screen RelativeLayout holding a SurfaceView on the activity. It then installs a delegate
 * that reports rewarded-video outcomes to the game object named through SetGameObject, and finally
 * calls NMALib.init with that layout. Because the delegate is set before init, callbacks go to it
 * from the start.
 */
package com.norvitra.pacfriends.NMAPlugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.norvitra.pacfriends.AbstractPlugin;
import com.norvitra.pacfriends.R;
import com.zenlelor.ads.NMALib;
import com.zenlelor.ads.NMALibDelegate;
import com.zenlelor.ads.Placement;
import com.playhaven.android.data.Reward;

import java.util.ArrayList;
import java.util.Map;

public class NMAPlugin extends AbstractPlugin
{
	private static final String NMA_TAG = "NMAPlugin";
	private static NMAPlugin _instance = null;

	private static String NMAPluginGameObj;

	/**
	 * A null name is ignored. A non-null name is stored on the singleton so later UnitySendMessage
	 * calls target that game object.
	 */
	public static void SetGameObject(String gameObjName)
	{
		if (gameObjName != null)
		{
			NMAPlugin.instance().SetUnityPluginGameObj(gameObjName);

			Log.i(NMA_TAG, "SetGameObject " + NMAPlugin.instance().m_UnityPluginGameObj);
		}
	}

	/**
	 * Created on first use; every static method reaches the same instance through this.
	 */
	public static NMAPlugin instance()
	{
		if (_instance == null)
		{
			_instance = new NMAPlugin();
		}

		return _instance;
	}

	public static void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		NMALib.onActivityResult(requestCode, resultCode, data);
	}

	public static void onCreate(Bundle savedInstanceState)
	{
		Log.i(NMA_TAG, "NMAPlugin onCreate");

		// The layout is added on top of the existing content and fills the activity. The ids from
		// R let the layout and surface be found by id.
		RelativeLayout mRelativeLayout = new RelativeLayout(NMAPlugin.instance().getActivity());
		mRelativeLayout.setId(R.id.id1);
		NMAPlugin.instance().getActivity().addContentView(mRelativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		SurfaceView mSurfaceView = new SurfaceView(NMAPlugin.instance().getActivity());
		mSurfaceView.setId(R.id.id2);
		mRelativeLayout.addView(mSurfaceView);

		// Only the dismissal and load-failure callbacks act; the other callbacks are empty.
		NMALib.setDelegate(new NMALibDelegate()
			{
				@Override
				public void onRewardReceived(double itemAmount, boolean isCompanionShownName)
				{

				}

				@Override
				public void onInterstitialDismissedWithReward(String rewardName, ArrayList<Reward> rewards)
				{

				}

				@Override
				public void onConfigurationListLoaded(Map<String, Placement> placementMap, Placement primaryPlacement)
				{

				}

				@Override
				public void didDisplayAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.ADType adType)
				{

				}

				@Override
				public void didClickOnAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.ADType adType)
				{

				}

				@Override
				public void didDismissAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.NMAStatus nmaStatus, NMALib.ADType adType)
				{
					Log.i(NMA_TAG, "didDismissAd " + adUnitId + " managerType " + nmaManagerType.GetValue() + " nmaStatus " + nmaStatus.GetValue() + " adType " + adType.GetValue());

					// Only rewarded videos reach the game. A completed view sends
					// didDismissVideoAdForCherry, and any other dismissal status is reported as a
					// load failure.
					if (adType == NMALib.ADType.REWARDED_VIDEO)
					{
						if (nmaStatus == NMALib.NMAStatus.NMA_DISMISS_STATUS_COMPLETED)
						{
							NMAPlugin.instance().UnitySendMessage("didDismissVideoAdForCherry", adUnitId);
						}
						else
						{
							NMAPlugin.instance().UnitySendMessage("didFailToLoadVideoAdForCherry", adUnitId);
						}
					}
				}

				@Override
				public void didFailToLoadAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.NMAStatus nmaStatus, NMALib.ADType adType,String error)
				{
					Log.i(NMA_TAG, "didFailToLoadAd " + adUnitId + " managerType " + nmaManagerType.GetValue() + " nmaStatus " + nmaStatus.GetValue() + " adType " + adType.GetValue() + " error " + error);

					// Load failures of other ad types are only logged.
					if (adType == NMALib.ADType.REWARDED_VIDEO)
					{
						NMAPlugin.instance().UnitySendMessage("didFailToLoadVideoAdForCherry", adUnitId);
					}
				}

			});

		Log.i(NMA_TAG, "NMAPlugin onCreate 7");

		if (NMAPlugin.instance().getActivity() == null)
		{
			Log.e(NMA_TAG, "instance().getActivity() == null");
		}

		if (mRelativeLayout == null)
		{
			Log.e(NMA_TAG, "mRelativeLayout == null");
		}

		Log.i(NMA_TAG, "call on create");
		// The layout built above is handed to NMALib here.
		NMALib.init("YOUR_NMA_APP_ID", NMALib.Store.GOOGLE_PLAY, NMAPlugin.instance().getActivity(), mRelativeLayout, false);
	}

	/**
	 * The hosting activity must call this and the next two methods from its matching lifecycle
	 * callbacks.
	 */
	public static void onDestroy()
	{
		NMALib.onDestroy();
	}

	public static void onPause()
	{
		NMALib.onPause();
	}

	public static void onResume()
	{
		NMALib.onResume();
	}
}
