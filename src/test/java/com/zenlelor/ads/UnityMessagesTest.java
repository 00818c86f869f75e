/*
 * Checks which ad outcomes reach the Unity game object as messages, read back from log lines under
 * the Unity tag. Only rewarded-video outcomes appear: a completed Chartboost video arrives as a
 * dismiss message, and an aborted dismiss or a load failure arrives as a failure message. The
 * interstitial dismiss and the interstitial failure send nothing.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.norvitra.pacfriends.NMAPlugin.NMAPlugin;
import com.zenlelor.ads.NMALib.ADType;
import com.zenlelor.ads.NMALib.ManagerType;
import com.zenlelor.ads.NMALib.NMAStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityMessagesTest {
	@Test
	public void rewardedVideoOutcomesReachTheGameObject() throws Exception {
		App.start(App.STUB_CONFIGS);
		NMAPlugin.SetGameObject("Cherry");
		// Passing null afterwards does not clear the name, since the messages still go to Cherry.
		NMAPlugin.SetGameObject(null);

		assertTrue(NMALib.launchRewardedVideo("cherry_video", "", true));
		App.idleFor(Chartboost.s_videoLengthMs);
		NMALib.onAdDismiss("fyber_video", ManagerType.FYBER, NMAStatus.NMA_DISMISS_STATUS_ABORTED, ADType.REWARDED_VIDEO);
		NMALib.onAdFailure("flurry_video", ManagerType.FLURRY, NMAStatus.NMA_FAILED_STATUS_NO_FILL, ADType.REWARDED_VIDEO, "no fill");
		NMALib.onAdDismiss("level_end", ManagerType.CHARTBOOST, NMAStatus.NMA_DISMISS_STATUS_COMPLETED, ADType.INTERSTITIAL);
		NMALib.onAdFailure("pause", ManagerType.FLURRY, NMAStatus.NMA_FAILED_STATUS_NO_FILL, ADType.INTERSTITIAL, "no fill");

		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		assertEquals(Arrays.asList("Cherry.didDismissVideoAdForCherry(cherry_video)",
				"Cherry.didFailToLoadVideoAdForCherry(fyber_video)",
				"Cherry.didFailToLoadVideoAdForCherry(flurry_video)"), messages);
	}
}
