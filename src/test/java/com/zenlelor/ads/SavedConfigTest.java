/*
 * Copies the stub config into the saved-config file and starts with no config server. It then
 * checks that the saved copy still supplies the placements and initialises Chartboost.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SavedConfigTest {
	@Test
	public void unreachableServerFallsBackToTheSavedConfig() throws Exception {
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "NMA_Save_Json.json");
		Files.copy(new File(App.STUB_CONFIGS, "YOUR_NMA_APP_ID.json").toPath(), saved.toPath());

		App.start(null);

		assertTrue(NMALib.isInterstitialValid("level_end"));
		assertTrue(ChartBoostManager.getInstance().isInitialised());
	}
}
