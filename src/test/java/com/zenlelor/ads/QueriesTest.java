/*
 * Checks the answers NMALib gives from the stub config: settings, placement validity, which
 * managers have interstitials or videos, the version and the launch gate. It then counts the log
 * lines under the NMALib tag to show what each development level lets through.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlelor.ads.NMALib.DevelopementLevel;
import com.zenlelor.ads.NMALib.ManagerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QueriesTest {
	@Test
	public void queriesAnswerFromTheConfig() throws Exception {
		App.startRecording();

		assertEquals("cb-app-0001", NMALib.getSetting("appID"));
		// A key missing from the settings gives null.
		assertNull(NMALib.getSetting("PLC"));
		assertTrue(NMALib.hasMoreGames());
		assertTrue(NMALib.isInterstitialValid("level_end"));
		assertFalse(NMALib.isInterstitialValid("cherry_video"));
		assertTrue(NMALib.existInterstitialsFromManager(ManagerType.PLAYHAVEN));
		assertFalse(NMALib.existInterstitialsFromManager(ManagerType.ADMOB));
		assertTrue(NMALib.existVideosFromManager(ManagerType.FLURRY));
		assertFalse(NMALib.existVideosFromManager(ManagerType.PLAYHAVEN));
		assertEquals("1.3.6.9", NMALib.getVersion());
		assertTrue(NMALib.canLaunchAd());

		ShadowLog.clear();
		NMALib.logAllSDKsVersions();
		NMALib.setDevelopement(DevelopementLevel.NORMAL);
		NMALib.logAllSDKsVersions();
		NMALib.Log.credentials("NMALib", "credential at NORMAL");
		NMALib.setDevelopement(DevelopementLevel.CREDENTIALS);
		NMALib.Log.credentials("NMALib", "credential at CREDENTIALS");
		NMALib.setDevelopement(DevelopementLevel.LOG_EVERYTING);
		NMALib.logAllSDKsVersions();
		assertEquals(14 + 1 + 14, ShadowLog.getLogsForTag("NMALib").size());
		// Index 5 is the sixth version line, so this fixes the order in which the SDK versions are
		// logged.
		assertEquals("Fyber version is 8.0.0", ShadowLog.getLogsForTag("NMALib").get(5).msg);
		assertEquals("credential at CREDENTIALS", ShadowLog.getLogsForTag("NMALib").get(14).msg);
	}
}
