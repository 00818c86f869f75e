/*
 * Drives MainActivity through its lifecycle and checks, through log lines, that each step reaches
 * Chartboost, AdView and PlayHaven. It then checks that closing a PlayHaven screen and a
 * Chartboost view each arrive as a dismiss event. logged scans the log lines of one tag for a
 * substring.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norvitra.pacfriends.MainActivity;
import com.playhaven.android.view.PlayHavenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void activityLifecycleReachesEveryManager() throws Exception {
		ActivityController<MainActivity> controller = App.startRecording();
		ShadowLog.clear();

		// A full round trip from pause to resume, so both halves of each pair of calls should be
		// logged.
		controller.pause().stop().restart().start().resume();
		assertTrue(logged("Chartboost", "onPause") && logged("Chartboost", "onResume"));
		assertTrue(logged("Chartboost", "onStop") && logged("Chartboost", "onStart"));
		assertTrue(logged("AdView", "pause") && logged("AdView", "resume"));
		assertTrue(logged("PlayHaven", "opened"));

		assertTrue(NMALib.launchInterstitial("shop"));
		ShadowActivity.IntentForResult screen = shadowOf(controller.get()).getNextStartedActivityForResult();
		// The PlayHaven screen's result carries the placement tag and a back-button dismiss type,
		// and that dismiss type is reported as a plain close.
		shadowOf(controller.get()).receiveResult(screen.intent, Activity.RESULT_OK,
				new Intent().putExtra("placementTag", "shop").putExtra("dismissType", PlayHavenView.DismissType.BackButton));
		assertTrue(App.s_events.contains("dismiss:shop:PLAYHAVEN:NMA_DISMISS_STATUS_CLOSED:INTERSTITIAL"));

		assertTrue(NMALib.launchInterstitial("level_end"));
		App.idle();
		// The back press goes to the activity itself. The open Chartboost view takes it, so the
		// activity must not start finishing.
		controller.get().onBackPressed();
		assertTrue(App.s_events.contains("dismiss:level_end:CHARTBOOST:NMA_DISMISS_STATUS_CLOSED:INTERSTITIAL"));
		assertFalse(controller.get().isFinishing());

		controller.pause().stop().destroy();
		assertTrue(logged("Chartboost", "onDestroy") && logged("AdView", "destroy"));
	}

	/**
	 * Returns true as soon as any log line under the tag contains the text, and false when the tag
	 * has no matching lines or no lines at all.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text))
				return true;
		}
		return false;
	}
}
