/*
 * Checks that closing Fyber's offer wall reports a dismiss, followed by the 50 coins credited
 * beforehand as a reward. The wall is started as an activity for result under Fyber's offer-wall
 * request code, and its result, with no intent, is handed back through the shadow activity.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fyber.requesters.VirtualCurrencyRequester;
import com.norvitra.pacfriends.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	@Test
	public void offerWallResultReportsDismissThenCoins() throws Exception {
		ActivityController<MainActivity> controller = App.startRecording();
		VirtualCurrencyRequester.credit(50);

		assertTrue(NMALib.launchOfferWall("user-1", true));
		App.idle();
		ShadowActivity.IntentForResult wall = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(FyberManager.REQUEST_CODE_OFFER_WALL, wall.requestCode);
		shadowOf(controller.get()).receiveResult(wall.intent, Activity.RESULT_OK, null);
		assertTrue(App.s_events.contains("dismiss:offer_wall:FYBER:NMA_DISMISS_STATUS_CLOSED:OFFER_WALL"));

		// The reward arrives later than the dismiss, so the test waits for it instead of asserting
		// at once.
		App.waitFor(() -> App.s_events.contains("reward:50.0"));
		assertTrue(App.s_events.contains("reward:50.0"));
	}
}
