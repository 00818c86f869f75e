/*
 * Feeds the activity results of Fyber's rewarded-video and interstitial screens straight into
 * NMALib.onActivityResult and checks the event each one produces, in order. The request code picks
 * the ad type. The result extras pick the status reported for the placement launched just before.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fyber.ads.interstitials.InterstitialAdCloseReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FyberResultsTest {
	@Test
	public void adScreenResultsAreReportedByStatus() throws Exception {
		App.startRecording();
		int video = FyberManager.REQUEST_CODE_REWARDED_VIDEO;
		int interstitial = FyberManager.REQUEST_CODE_INTERSTITIAL;

		assertTrue(NMALib.launchRewardedVideo("fyber_video", "", true));
		App.idle();
		// Launch events are cleared so that only the events from the results below are compared.
		App.s_events.clear();
		NMALib.onActivityResult(video, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
		NMALib.onActivityResult(video, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED"));
		NMALib.onActivityResult(video, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "ERROR"));
		// A result with no engagement status, and a cancelled one with no intent, are both
		// reported as a plain close, as an aborted video is. Only CLOSE_FINISHED counts as
		// completed, and only ERROR counts as closed with error.
		NMALib.onActivityResult(video, Activity.RESULT_OK, new Intent());
		NMALib.onActivityResult(video, Activity.RESULT_CANCELED, null);
		String dismiss = "dismiss:fyber_video:FYBER:NMA_DISMISS_STATUS_";
		assertEquals(Arrays.asList(dismiss + "COMPLETED:REWARDED_VIDEO", dismiss + "CLOSED:REWARDED_VIDEO",
				dismiss + "CLOSED_WITH_ERROR:REWARDED_VIDEO", dismiss + "CLOSED:REWARDED_VIDEO", dismiss + "CLOSED:REWARDED_VIDEO"), App.s_events);

		assertTrue(NMALib.launchInterstitial("game_over"));
		App.idle();
		App.s_events.clear();
		NMALib.onActivityResult(interstitial, Activity.RESULT_OK, new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonError));
		// A click on the ad is reported as a click rather than a dismiss, so the four results give
		// three dismisses and one click.
		NMALib.onActivityResult(interstitial, Activity.RESULT_OK, new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonUserClickedOnAd));
		NMALib.onActivityResult(interstitial, Activity.RESULT_OK, new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonUserClosedAd));
		NMALib.onActivityResult(interstitial, Activity.RESULT_CANCELED, null);
		dismiss = "dismiss:game_over:FYBER:NMA_DISMISS_STATUS_";
		assertEquals(Arrays.asList(dismiss + "CLOSED_WITH_ERROR:INTERSTITIAL", "click:game_over:FYBER:INTERSTITIAL",
				dismiss + "CLOSED:INTERSTITIAL", dismiss + "CLOSED:INTERSTITIAL"), App.s_events);
	}
}
