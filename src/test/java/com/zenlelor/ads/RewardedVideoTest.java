/*
 * Seeds the saved cooldown file with fyber_video shown a minute ago and checks that it is refused
 * after start. It then checks that Chartboost and Flurry videos complete and report their
 * outcomes. Afterwards the file must keep the old fyber_video time and hold newer times for the
 * two videos shown. It also checks that a withdrawn interstitial does not take the place of a
 * later video.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.ads.FlurryAdInterstitial;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
	@Test
	public void completedVideosAreReportedAndTheirCooldownSurvivesARestart() throws Exception {
		// An earlier start showed fyber_video a minute ago; its cooldown is 120 s
		long shownAt = System.currentTimeMillis() - 60000;
		File cooldowns = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cooldown_settings.json");
		// The file holds encrypted JSON that maps each placement to the time it was shown in
		// milliseconds, so it is written through Utils.encrypString.
		Files.write(cooldowns.toPath(), Utils.encrypString(("{\"fyber_video\":" + shownAt + "}").getBytes()));
		App.startRecording();
		assertFalse(NMALib.launchRewardedVideo("fyber_video", "", true));

		assertTrue(NMALib.launchRewardedVideo("cherry_video", "info", true));
		// Idling for the Chartboost video length runs its delayed completion, which brings the
		// reward of 10.
		App.idleFor(Chartboost.s_videoLengthMs);
		assertTrue(App.s_events.contains("dismiss:cherry_video:CHARTBOOST:NMA_DISMISS_STATUS_COMPLETED:REWARDED_VIDEO"));
		assertTrue(App.s_events.contains("reward:10.0"));

		// An interstitial that the game withdrew stays fetched, and is not shown for another placement
		NMALib.setDevelopement(NMALib.DevelopementLevel.NORMAL);
		assertTrue(NMALib.launchInterstitial("pause"));
		NMALib.setShowAd(false);
		App.idle();
		assertTrue(NMALib.launchRewardedVideo("flurry_video", "info", true));
		App.idle();
		App.idleFor(FlurryAdInterstitial.s_videoLengthMs);
		// The last onRender logged must be the video's, so the withdrawn pause interstitial was
		// not rendered in its place.
		assertEquals("onRender FlurryAdInterstitial[flurry_video]", ShadowLog.getLogsForTag("FlurryAdManager").stream()
				.filter(item -> item.msg.startsWith("onRender")).reduce((first, second) -> second).get().msg);
		assertEquals(1, Collections.frequency(App.s_events, "display:flurry_video:FLURRY:REWARDED_VIDEO"));
		assertTrue(App.s_events.contains("dismiss:flurry_video:FLURRY:NMA_DISMISS_STATUS_COMPLETED:REWARDED_VIDEO"));

		JSONObject saved = new JSONObject(new String(Utils.decryptString(Files.readAllBytes(cooldowns.toPath()))));
		assertEquals(shownAt, saved.getLong("fyber_video"));
		assertTrue(saved.getLong("cherry_video") > shownAt);
		assertTrue(saved.getLong("flurry_video") > shownAt);
	}
}
