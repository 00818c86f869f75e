/*
 * Robolectric tests of the Millennial interstitial adapter. Each test builds the adapter from a
 * config map, calls the SDK callbacks by hand and checks the adapter's log messages, which a
 * logger listener appends in order to events. setUp has to run first so that the listener catches
 * the messages logged while the adapter is being made.
 */
package com.fyber.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fyber.mediation.millennial.MillennialMediationAdapter;
import com.fyber.mediation.millennial.interstitial.MillennialInterstitialMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.millennialmedia.InterstitialAd.InterstitialErrorStatus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MillennialInterstitialAdapterTest {
	private final List<String> events = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() {
		FyberLogger.enableLogging(true);
		// The adapter's class-name prefix is stripped, so events hold only the message text, such
		// as "ad available".
		FyberLogger.addLoggerListener((level, tag, message, exception) -> events.add(message.replace("MillennialInterstitialMediationAdapter ", "")));
		activity = Robolectric.setupActivity(Activity.class);
	}

	private MillennialInterstitialMediationAdapter create(String siteId) throws Exception {
		Map<String, Object> configs = new HashMap<String, Object>();
		configs.put("app.id", siteId);
		// The metadata keys and the runtime metadata list become the ad's keywords, in the order
		// sports, music, news, as the first test asserts.
		configs.put("metadata", new JSONObject("{\"sports\": 1, \"music\": 2}"));
		configs.put("runtimeMetadata", new ArrayList<String>(Arrays.asList("news")));
		MillennialInterstitialMediationAdapter adapter = new MillennialInterstitialMediationAdapter(new MillennialMediationAdapter(), activity, configs);
		// Runs the work posted to the main looper, so the ad has been created and loaded before
		// the test inspects anything.
		ShadowLooper.idleMainLooper();
		return adapter;
	}

	@Test
	public void loadsWithKeywordsAndShowsALoadedAd() throws Exception {
		MillennialInterstitialMediationAdapter adapter = create("site-1");
		// The InterstitialAd tag logs the load call with the site id and the comma-joined
		// keywords.
		assertEquals("load site-1 keywords=sports,music,news", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);

		assertTrue(adapter.show(activity));
		ShadowLooper.idleMainLooper();
		adapter.onClicked(null);
		// The second onClosed adds no event, and after the close a show fails with the not-loaded
		// error, so one loaded ad gives one show.
		adapter.onClosed(null);
		adapter.onClosed(null);
		assertFalse(adapter.show(activity));
		assertEquals(Arrays.asList("ad available", "impression", "click", "close",
				"show error: Unable to show interstitial. Ad not loaded."), events);
	}

	@Test
	public void loadErrorsOtherThan203FireAValidationError() throws Exception {
		MillennialInterstitialMediationAdapter adapter = create("site-1");
		events.clear();
		// Status 203 is logged as "ad available" rather than as an error, while status 5 becomes a
		// validation error written as code, colon, message.
		adapter.onLoadFailed(null, new InterstitialErrorStatus(203, "expired"));
		adapter.onLoadFailed(null, new InterstitialErrorStatus(5, "no fill"));
		assertEquals(Arrays.asList("ad available", "validation error: 5: no fill"), events);
	}

	@Test
	public void anAdThatCannotBeCreatedIsNeverShown() throws Exception {
		// An empty site id makes creation fail, so the adapter logs the creation error and a later
		// show returns false with the not-loaded message.
		MillennialInterstitialMediationAdapter adapter = create("");
		assertFalse(adapter.show(activity));
		assertEquals(Arrays.asList("Error creating interstitial ad", "show error: Unable to show interstitial. Ad not loaded."), events);
	}
}
