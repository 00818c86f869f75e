/*
 * Checks that Fyber coin requests are refused until a user ID is set and recording starts, and
 * that each granted request then reports the coins gained since the one before.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fyber.requesters.VirtualCurrencyRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FyberCoinsTest {
	@Test
	public void newCoinsReachTheDelegateOnceFyberIsStarted() throws Exception {
		assertFalse(NMALib.requestFyberNewTokens("user-1", false));
		NMALib.setUserIdForFyber("user-1");
		App.startRecording();
		assertEquals("started for user user-1", ShadowLog.getLogsForTag("Fyber").get(0).msg);

		VirtualCurrencyRequester.credit(25);
		// Start-up events are cleared so the list holds only the two rewards: 25 from the credit,
		// then 0 because nothing was credited between the two requests.
		App.s_events.clear();
		assertTrue(NMALib.requestFyberNewTokens("user-1", false));
		App.idle();
		assertTrue(NMALib.requestFyberNewTokens("user-1", false));
		App.idle();
		assertEquals(Arrays.asList("reward:25.0", "reward:0.0"), App.s_events);
	}
}
