/*
 * Test harness that starts MainActivity through Robolectric, with the config server answering from
 * a directory, and then waits for FlurryAdManager to finish initialising by running the main
 * looper. As an NMALibDelegate it turns each callback into a short string in the static s_events
 * list, which tests compare with expected sequences. startRecording installs the delegate only
 * after startup has finished.
 */
package com.zenlelor.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvitra.pacfriends.MainActivity;
import com.playhaven.android.data.Reward;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/** Starts the app as Android does, with the config server stand-in, and records NMALib's events. */
public final class App implements NMALibDelegate {
	public static final File STUB_CONFIGS = new File("stubs/configserver");
	public static ConfigServer s_server;
	public static final List<String> s_events = new ArrayList<String>();

	/** Starts the app; with null configs the config server is unreachable. */
	public static ActivityController<MainActivity> start(File configs) throws Exception {
		s_server = new ConfigServer(configs).useAsProxy();
		if (configs == null) {
			s_server.stop();
		}
		// setup drives create, start, postCreate, resume and visible, as Android does on launch.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Flurry's init flag marks the end of startup; if it never turns true, waitFor gives up
		// after 15 seconds and the controller is returned anyway.
		waitFor(() -> FlurryAdManager.getInstance().isInitialised());
		return controller;
	}

	/** Starts the app and records NMALib's events in s_events, in place of the game's delegate. */
	public static ActivityController<MainActivity> startRecording() throws Exception {
		return startRecording(STUB_CONFIGS);
	}

	public static ActivityController<MainActivity> startRecording(File configs) throws Exception {
		ActivityController<MainActivity> controller = start(configs);
		// The delegate is set after startup, so events from the first config load are not
		// recorded.
		NMALib.setDelegate(new App());
		NMALib.setMinTimeChecksDisabled(true);
		return controller;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 15000 ms of wall time, running pending main-looper tasks
		// each round so callbacks posted there can make the condition true; the last idle runs
		// tasks posted after the final check. A timeout returns normally, so callers must assert
		// the condition themselves.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Moves the looper clock forward by ms and runs the tasks delayed up to that time.
	 */
	public static void idleFor(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * Each callback appends one string to s_events; a reward of 5 is recorded as reward:5.0, and
	 * the success flag is dropped.
	 */
	public void onRewardReceived(double amount, boolean success) { s_events.add("reward:" + amount); }
	public void onInterstitialDismissedWithReward(String name, ArrayList<Reward> rewards) { s_events.add("rewards:" + name + ":" + rewards.size()); }
	/**
	 * Only the size of the placement map is kept, for example config:3.
	 */
	public void onConfigurationListLoaded(Map<String, Placement> placements, Placement moreGames) { s_events.add("config:" + placements.size()); }
	public void didDisplayAd(String id, NMALib.ManagerType type, NMALib.ADType adType) { s_events.add("display:" + id + ":" + type + ":" + adType); }
	public void didClickOnAd(String id, NMALib.ManagerType type, NMALib.ADType adType) { s_events.add("click:" + id + ":" + type + ":" + adType); }
	public void didDismissAd(String id, NMALib.ManagerType type, NMALib.NMAStatus status, NMALib.ADType adType) { s_events.add("dismiss:" + id + ":" + type + ":" + status + ":" + adType); }
	public void didFailToLoadAd(String id, NMALib.ManagerType type, NMALib.NMAStatus status, NMALib.ADType adType, String error) { s_events.add("fail:" + id + ":" + type + ":" + status + ":" + adType); }
}
