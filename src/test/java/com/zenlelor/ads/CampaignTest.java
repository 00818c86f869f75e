package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
	@Test
	public void placementsOfACampaignShareItsCooldown() throws Exception {
		App.startRecording();

		assertTrue(NMALib.launchInterstitial("level_end"));
		assertFalse(NMALib.launchInterstitial("main_menu"));
		assertTrue(NMALib.launchInterstitial("pause"));
	}
}
