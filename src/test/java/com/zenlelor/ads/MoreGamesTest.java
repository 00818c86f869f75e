/*
 * Checks that more games launches through Chartboost and is refused again at once by its cooldown.
 * It then checks that it moves to Flurry once a new config names Flurry with a zero cooldown.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	@Test
	public void moreGamesGoesToItsProviderAndKeepsItsCooldown() throws Exception {
		App.startRecording();

		assertTrue(NMALib.launchMoreGames());
		App.idle();
		assertTrue(App.s_events.contains("display:more_games:CHARTBOOST:MORE_GAMES"));
		assertFalse(NMALib.launchMoreGames());

		// A config update moves more games to Flurry, which reports it under its placement and type
		Method parse = NMALib.class.getDeclaredMethod("parseJSONData", String.class);
		parse.setAccessible(true);
		parse.invoke(null, "{\"application\":{\"id\":\"YOUR_NMA_APP_ID\",\"country\":\"USA\",\"protocol\":\"2\","
				+ "\"moregames\":[{\"name\":\"more_games\",\"provider\":\"flurry\",\"cooldown\":0}]},\"ApplicationCredentials\":{}}");
		assertTrue(NMALib.launchMoreGames());
		App.idle();
		assertTrue(App.s_events.contains("display:more_games:FLURRY:MORE_GAMES"));
	}
}
