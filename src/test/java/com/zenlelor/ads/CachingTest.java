/*
 * Robolectric test that caching settings made before startup take effect: with caching on for all
 * managers but off for PlayHaven, ChartBoost logs its cached placements and PlayHaven logs no
 * caching.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CachingTest {
	@Test
	public void enabledManagersCacheTheConfiguredPlacements() throws Exception {
		NMALib.setDevelopement(NMALib.DevelopementLevel.NORMAL);
		NMALib.setCachingEnabled(true);
		// The per-manager switch, set after the global one, overrides it for PlayHaven only.
		NMALib.setCachingEnabled(NMALib.ManagerType.PLAYHAVEN, false);
		App.start(App.STUB_CONFIGS);
		App.idle();

		assertTrue(logged("ChartBoostManager", "didCacheInterstitial: level_end"));
		assertTrue(logged("ChartBoostManager", "didCacheMoreApps"));
		assertFalse(logged("PlayHavenManager", "Caching"));
	}

	/**
	 * Matches a substring against every log entry of the tag, so messages with extra text still
	 * count.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text))
				return true;
		}
		return false;
	}
}
