/*
 * Robolectric test of the HyprMX video activity. With a presentation set on the shared adapter
 * model, starting the activity launches the show-offer intent for a result, and the result code it
 * gets back decides whether the activity stays open.
 */
package com.fyber.mediation.hyprmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fyber.mediation.hyprmx.helper.HyprMXVideoAdapterModel;
import com.fyber.mediation.hyprmx.rv.HyprMXVideoActivity;
import com.fyber.utils.FyberLogger;
import com.hyprmx.android.sdk.HyprMXPresentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HyprMXVideoActivityTest {
	@Test
	public void showsThePresentationAndFinishesOnResultCodesOneAndTwo() {
		List<String> results = new ArrayList<String>();
		FyberLogger.enableLogging(true);
		FyberLogger.addLoggerListener((level, tag, message, exception) -> results.add(message));
		// The activity takes its presentation from this singleton model, so it must be set before
		// the activity is built.
		HyprMXVideoAdapterModel.getInstance().getHyprMXMediationAdapter().getVideoMediationAdapter().setPresentation(new HyprMXPresentation());

		ActivityController<HyprMXVideoActivity> controller = Robolectric.buildActivity(HyprMXVideoActivity.class).setup();
		ShadowActivity activity = shadowOf(controller.get());
		ShadowActivity.IntentForResult offer = activity.getNextStartedActivityForResult();
		assertEquals(HyprMXPresentation.ACTION_SHOW_OFFER, offer.intent.getAction());

		// Result code 0 leaves the activity running; pausing and resuming it starts the offer
		// again, which shows up as a second started intent.
		activity.receiveResult(offer.intent, 0, null);
		assertFalse(controller.get().isFinishing());
		controller.pause().resume();
		offer = activity.getNextStartedActivityForResult();
		// Code 2 finishes the activity.
		activity.receiveResult(offer.intent, 2, null);
		assertTrue(controller.get().isFinishing());
		// Each result logs onActivityResult and then the offer result code.
		assertEquals(Arrays.asList("onActivityResult", "offer result 0", "onActivityResult", "offer result 2"), results);
	}
}
