/*
 * Checks that a null or empty config file name is refused, and that the asset config then decides
 * which placements are valid even after App.start with the stub configs: asset_level is valid,
 * level_end is not.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {
	@Test
	public void configComesFromTheAssetFile() throws Exception {
		assertFalse(NMALib.loadConfigFromFile(null));
		assertFalse(NMALib.loadConfigFromFile(""));
		assertTrue(NMALib.loadConfigFromFile("local_config.json"));

		App.start(App.STUB_CONFIGS);

		assertTrue(NMALib.isInterstitialValid("asset_level"));
		assertFalse(NMALib.isInterstitialValid("level_end"));
	}
}
