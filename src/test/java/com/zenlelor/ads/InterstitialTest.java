/*
 * Launches one placement per provider and checks where each one goes by the events recorded:
 * level_end goes to Chartboost, pause to Flurry, game_over to Fyber and shop to PlayHaven. After
 * each launch the test calls App.idle before it looks for the display event.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.ads.FlurryAdInterstitial;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.norvitra.pacfriends.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	@Test
	public void placementsGoToTheirProviderAndEventsReachTheDelegate() throws Exception {
		ActivityController<MainActivity> controller = App.startRecording();

		assertTrue(NMALib.launchInterstitial("level_end"));
		App.idle();
		// The Chartboost view stays visible until a back press closes it, so the dismiss asserted
		// below depends on this call.
		NMALib.onBackPressed();
		assertTrue(App.s_events.contains("display:level_end:CHARTBOOST:INTERSTITIAL"));
		assertTrue(App.s_events.contains("dismiss:level_end:CHARTBOOST:NMA_DISMISS_STATUS_CLOSED:INTERSTITIAL"));

		assertTrue(NMALib.launchInterstitial("pause"));
		App.idle();
		// Even after the whole Flurry video length has passed, exactly one display event must be
		// recorded.
		App.idleFor(FlurryAdInterstitial.s_videoLengthMs);
		assertEquals(1, Collections.frequency(App.s_events, "display:pause:FLURRY:INTERSTITIAL"));
		assertTrue(App.s_events.contains("dismiss:pause:FLURRY:NMA_DISMISS_STATUS_CLOSED:INTERSTITIAL"));

		assertTrue(NMALib.launchInterstitial("game_over"));
		App.idle();
		// Fyber's interstitial runs as an activity started for result. Handing back a result that
		// says the user clicked the ad yields the click event.
		ShadowActivity.IntentForResult ad = shadowOf(controller.get()).getNextStartedActivityForResult();
		shadowOf(controller.get()).receiveResult(ad.intent, Activity.RESULT_OK,
				new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonUserClickedOnAd));
		assertTrue(App.s_events.contains("display:game_over:FYBER:INTERSTITIAL"));
		assertTrue(App.s_events.contains("click:game_over:FYBER:INTERSTITIAL"));

		assertTrue(NMALib.launchInterstitial("shop"));
		App.idle();
		assertTrue(App.s_events.contains("display:shop:PLAYHAVEN:INTERSTITIAL"));
	}
}
