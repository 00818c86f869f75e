/*
 * Initialises NMALib for the iOS store against the stub config server and checks that each of the
 * four launch calls is refused. It first waits for the Flurry manager to be initialised, so the
 * refusals cannot come from an unfinished start.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreRefusalTest {
	@Test
	public void iosStoreLaunchesNothing() throws Exception {
		App.s_server = new configserver.ConfigServer(App.STUB_CONFIGS).useAsProxy();
		Activity activity = Robolectric.setupActivity(Activity.class);
		NMALib.init("YOUR_NMA_APP_ID", NMALib.Store.IOS, activity, new RelativeLayout(activity), false);
		App.waitFor(() -> FlurryAdManager.getInstance().isInitialised());

		assertFalse(NMALib.launchInterstitial("level_end"));
		assertFalse(NMALib.launchMoreGames());
		assertFalse(NMALib.launchOfferWall("user-1", true));
		assertFalse(NMALib.launchRewardedVideo("cherry_video", "", true));
	}
}
