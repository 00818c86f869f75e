/*
 * Checks the show gate. With setting disabled, setShowAd(false) is ignored. After a launch,
 * withdrawing the ad blocks its display and leaves the gate false. A display that does go ahead
 * consumes the permission, so a later withdrawal is ignored again.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowGateTest {
	@Test
	public void displayCallbacksShowOnlyWhileAllowedAndConsumeThePermission() throws Exception {
		App.startRecording();
		NMALib.setCanSetShowAd(false);
		NMALib.setShowAd(false);
		assertTrue(NMALib.getShowAd());

		// The game withdraws the ad it launched before the SDK shows it
		assertTrue(NMALib.launchInterstitial("level_end"));
		NMALib.setShowAd(false);
		App.idle();
		assertFalse(NMALib.getShowAd());
		assertFalse(App.s_events.contains("display:level_end:CHARTBOOST:INTERSTITIAL"));

		assertTrue(NMALib.launchInterstitial("game_over"));
		App.idle();
		assertTrue(App.s_events.contains("display:game_over:FYBER:INTERSTITIAL"));
		NMALib.setShowAd(false);
		assertTrue(NMALib.getShowAd());
	}
}
