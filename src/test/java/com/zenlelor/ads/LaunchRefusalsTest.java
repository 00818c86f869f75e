/*
 * Checks the reasons NMALib refuses a launch once minimum-time checks are on: a placement missing
 * from the config, too short a wait after a dismiss or while an ad is on screen, and a placement's
 * own cooldown.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlelor.ads.NMALib.ADType;
import com.zenlelor.ads.NMALib.ManagerType;
import com.zenlelor.ads.NMALib.NMAStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchRefusalsTest {
	@Test
	public void launchesAreRefusedByTheMinimumTimesUnknownPlacementsAndCooldowns() throws Exception {
		App.startRecording();
		NMALib.setMinTimeChecksDisabled(false);

		assertFalse(NMALib.launchInterstitial("unknown"));

		NMALib.onAdDismiss("level_end", ManagerType.CHARTBOOST, NMAStatus.NMA_DISMISS_STATUS_CLOSED, ADType.INTERSTITIAL);
		assertFalse(NMALib.launchInterstitial("pause"));
		// Waiting just over one second after the dismiss is enough for canLaunchAd to allow
		// launches again.
		Thread.sleep(1100);
		assertTrue(NMALib.canLaunchAd());

		NMALib.onAdDisplay("level_end", ManagerType.CHARTBOOST, ADType.INTERSTITIAL);
		assertFalse(NMALib.launchInterstitial("pause"));
		NMALib.setMinTimeChecksDisabled(true);
		assertTrue(NMALib.launchInterstitial("pause"));

		assertFalse(NMALib.launchInterstitial("pause"));
		assertTrue(NMALib.launchInterstitial("game_over"));
	}
}
