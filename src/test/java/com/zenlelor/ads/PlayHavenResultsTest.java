/*
 * Feeds PlayHaven screen results through NMALib.onActivityResult and checks, in order, the event
 * each dismiss type yields. The placement tag in the result decides the reported ad type:
 * more_games is reported as MORE_GAMES and shop as INTERSTITIAL. result builds such an intent from
 * a tag, a dismiss type and an optional data bundle.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvitra.pacfriends.MainActivity;
import com.playhaven.android.data.Reward;
import com.playhaven.android.view.PlayHavenView.DismissType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayHavenResultsTest {
	@Test
	public void fullScreenResultsAreReportedByDismissType() throws Exception {
		ActivityController<MainActivity> controller = App.startRecording();
		assertTrue(NMALib.launchInterstitial("shop"));
		App.idle();
		ShadowActivity.IntentForResult screen = shadowOf(controller.get()).getNextStartedActivityForResult();
		App.s_events.clear();

		Bundle rewards = new Bundle();
		// The first two back-button results, one carrying a single reward and one an empty bundle,
		// together yield one rewards event counting that reward and one shop dismiss.
		rewards.putParcelableArrayList("data.reward", new ArrayList<Reward>(Arrays.asList(new Reward("cherries", 3))));
		shadowOf(controller.get()).receiveResult(screen.intent, Activity.RESULT_OK, result("shop", DismissType.BackButton, rewards));
		NMALib.onActivityResult(screen.requestCode, Activity.RESULT_OK, result("shop", DismissType.BackButton, new Bundle()));
		NMALib.onActivityResult(screen.requestCode, Activity.RESULT_OK, result("more_games", DismissType.BackButton, null));
		// A SelfClose dismiss is reported as closed with error.
		NMALib.onActivityResult(screen.requestCode, Activity.RESULT_OK, result("shop", DismissType.SelfClose, null));
		// Launch and Purchase dismisses are both reported as clicks, not dismisses.
		NMALib.onActivityResult(screen.requestCode, Activity.RESULT_OK, result("more_games", DismissType.Launch, null));
		NMALib.onActivityResult(screen.requestCode, Activity.RESULT_OK, result("shop", DismissType.Purchase, null));

		assertEquals(Arrays.asList("rewards:shop:1",
				"dismiss:shop:PLAYHAVEN:NMA_DISMISS_STATUS_CLOSED:INTERSTITIAL",
				"dismiss:more_games:PLAYHAVEN:NMA_DISMISS_STATUS_CLOSED:MORE_GAMES",
				"dismiss:shop:PLAYHAVEN:NMA_DISMISS_STATUS_CLOSED_WITH_ERROR:INTERSTITIAL",
				"click:more_games:PLAYHAVEN:MORE_GAMES",
				"click:shop:PLAYHAVEN:INTERSTITIAL"), App.s_events);
	}

	/**
	 * A null data bundle is still put into the intent as a null extra.
	 */
	private static Intent result(String tag, DismissType type, Bundle data) {
		return new Intent().putExtra("placementTag", tag).putExtra("dismissType", type).putExtra("data", data);
	}
}
