/*
 * Robolectric test of campaign cooldowns: after a start from a plain JSON copy of the stub config,
 * one launch blocks the other placements of its campaign, while a placement outside it still
 * launches.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
	@Test
	public void placementsOfACampaignShareItsCooldown() throws Exception {
		// The server answers this config as plain JSON
		File plain = Files.createTempDirectory("plain").toFile();
		// Only this one stub file goes into the new directory.
		Files.copy(new File(App.STUB_CONFIGS, "YOUR_NMA_APP_ID.json").toPath(), new File(plain, "YOUR_NMA_APP_ID.json").toPath());
		App.startRecording(plain);

		assertTrue(NMALib.launchInterstitial("level_end"));
		// main_menu falls under the cooldown that level_end started, so it is refused; pause still
		// launches because it is outside that campaign.
		assertFalse(NMALib.launchInterstitial("main_menu"));
		assertTrue(NMALib.launchInterstitial("pause"));
	}
}
