package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlelor.ads.NMALib.ManagerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ConfigParsingTest {
	@Test
	public void parsingRules() throws Exception {
		NMALib.loadConfigFromFile("parsing_config.json");
		NMALib.setUserIdForFyber("user-1");
		App.startRecording();
		// Fyber with an empty application key is not started
		assertFalse(FyberManager.getInstance().isInitialised());

		// The Mediator list skips the credentials of the providers it names
		assertNull(NMALib.getSetting("appID"));
		assertNull(NMALib.getSetting("token"));
		assertEquals("fl", NMALib.getSetting("appID_flurry"));
		// A duplicate placement keeps its first provider
		assertTrue(NMALib.isInterstitialValid("dup"));
		assertFalse(NMALib.existInterstitialsFromManager(ManagerType.PLAYHAVEN));
		// Campaign names match whatever their case; a campaign the list lacks groups nothing
		assertTrue(NMALib.launchInterstitial("member"));
		assertFalse(NMALib.launchInterstitial("member2"));
		assertTrue(NMALib.launchInterstitial("orphan"));

		// A config of another app or protocol stops the parse
		Method parse = NMALib.class.getDeclaredMethod("parseJSONData", String.class);
		parse.setAccessible(true);
		parse.invoke(null, config("OTHER_APP", "2", "other_app"));
		parse.invoke(null, config("YOUR_NMA_APP_ID", "1", "old_protocol"));
		assertFalse(NMALib.isInterstitialValid("other_app"));
		assertFalse(NMALib.isInterstitialValid("old_protocol"));
		assertTrue(NMALib.isInterstitialValid("dup"));
	}

	private static String config(String appId, String protocol, String placement) {
		return "{\"application\":{\"id\":\"" + appId + "\",\"country\":\"USA\",\"protocol\":\"" + protocol
				+ "\",\"placements\":[{\"name\":\"" + placement + "\",\"provider\":\"flurry\",\"cooldown\":0}]},"
				+ "\"ApplicationCredentials\":{}}";
	}
}
