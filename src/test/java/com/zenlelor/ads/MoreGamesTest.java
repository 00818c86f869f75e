package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	@Test
	public void moreGamesGoesToItsProviderAndKeepsItsCooldown() throws Exception {
		App.startRecording();

		assertTrue(NMALib.launchMoreGames());
		App.idle();
		assertTrue(App.s_events.contains("display:more_games:CHARTBOOST:MORE_GAMES"));
		assertFalse(NMALib.launchMoreGames());
	}
}
