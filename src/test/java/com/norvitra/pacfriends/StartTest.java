/*
 * End-to-end Robolectric test of startup. App.start launches the main activity against the stub
 * config directory and waits for the managers. The test then checks the view tree, one setting
 * taken from the config, the saved JSON file, each manager's init flag and where the banner sits.
 */
package com.norvitra.pacfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.zenlelor.ads.App;
import com.zenlelor.ads.ChartBoostManager;
import com.zenlelor.ads.FlurryAdManager;
import com.zenlelor.ads.FyberManager;
import com.zenlelor.ads.NMALib;
import com.zenlelor.ads.PlayhavenManager;
import com.zenlelor.ads.AdMobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherFetchesConfigAndInitialisesEveryManager() throws Exception {
		MainActivity activity = App.start(App.STUB_CONFIGS).get();

		RelativeLayout layout = activity.findViewById(R.id.id1);
		assertNotNull(layout);
		assertTrue(activity.findViewById(R.id.id2) instanceof SurfaceView);
		// The Fyber key comes from the stub config, so this shows that the config was fetched and
		// parsed.
		assertEquals("fyber-app-0001", NMALib.getSetting("ApplicationKey_fyber"));
		// The fetched config is saved in the app's files directory under this name.
		assertTrue(new File(activity.getFilesDir(), "NMA_Save_Json.json").isFile());
		assertTrue(ChartBoostManager.getInstance().isInitialised());
		assertTrue(FlurryAdManager.getInstance().isInitialised());
		assertTrue(FyberManager.getInstance().isInitialised());
		assertTrue(PlayhavenManager.getInstance().isInitialised());
		assertTrue(AdMobManager.getInstance().isInitialised());
		RelativeLayout adLayout = NMALib.getAdLayout();
		// The ad layout must sit directly under the id1 layout, and its first child must be the
		// AdView that AdMobManager added.
		assertTrue(adLayout.getParent() == layout && adLayout.getChildAt(0) instanceof AdView);
	}
}
