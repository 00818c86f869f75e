/*
 * Loads the native game library, initialises NMALib against the stub config server and fires each
 * kind of ad callback. The only assertion is that JNI is initialised, so the callbacks pass as
 * long as none of them throws on its way to the native side.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.zenlelor.ads.NMALib.ADType;
import com.zenlelor.ads.NMALib.ManagerType;
import com.zenlelor.ads.NMALib.NMAStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NativeGameTest {
	@Test
	public void adEventsReachTheNativeGame() throws Exception {
		// The library is loaded by absolute path from the build output, so System.load fails
		// unless the native build has already produced it.
		System.load(new File("target/native/libnmagame.so").getAbsolutePath());
		App.s_server = new configserver.ConfigServer(App.STUB_CONFIGS).useAsProxy();
		Activity activity = Robolectric.setupActivity(Activity.class);

		NMALib.init("YOUR_NMA_APP_ID", NMALib.Store.GOOGLE_PLAY, activity, new RelativeLayout(activity), true);
		assertTrue(new NMALib().isJNIInitialised());

		NMALib.onAdDisplay("level_end", ManagerType.CHARTBOOST, ADType.INTERSTITIAL);
		NMALib.onAdClicked("level_end", ManagerType.CHARTBOOST, ADType.INTERSTITIAL);
		NMALib.onAdDismiss("level_end", ManagerType.CHARTBOOST, NMAStatus.NMA_DISMISS_STATUS_CLOSED, ADType.INTERSTITIAL);
		NMALib.onAdFailure("pause", ManagerType.FLURRY, NMAStatus.NMA_FAILED_STATUS_NO_FILL, ADType.INTERSTITIAL, "no fill");
		NMALib.onRewardReceived(5, true);
	}
}
