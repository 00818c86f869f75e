package com.norvitra.pacfriends;

import com.norvitra.pacfriends.NMAPlugin.NMAPlugin;
import com.zenlelor.ads.App;
import com.zenlelor.ads.FlurryAdManager;
import com.zenlelor.ads.NMALib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import configserver.ConfigServer;

/**
 * The README's start command: launches the app in Robolectric as Android would, with the config
 * server stand-in, plays Unity's part and prints the app's log until the managers are initialised.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		ConfigServer server = new ConfigServer(new File("stubs/configserver")).useAsProxy();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		NMAPlugin.SetGameObject("NMAPlugin");
		NMALib.setDevelopement(NMALib.DevelopementLevel.NORMAL);
		controller.start().postCreate(null).resume().visible();
		App.waitFor(() -> FlurryAdManager.getInstance().isInitialised());
		System.out.println("Managers initialised: " + FlurryAdManager.getInstance().isInitialised());
		server.stop();
	}
}
