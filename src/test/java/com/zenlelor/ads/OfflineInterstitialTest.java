/*
 * With no active network, checks that launches are refused until local interstitials are enabled
 * with a folder. After that, each launch, whatever its kind, opens LocalInterstitialActivity
 * instead, and the events are reported under local_ad and PlayHaven. showLocalAd builds that
 * activity from the started intent, taps its image, checks that the tap finishes the activity, and
 * returns the image so that successive launches can be compared.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitra.pacfriends.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OfflineInterstitialTest {
	@Test
	public void offlineLaunchesShowLocalImages() throws Exception {
		ActivityController<MainActivity> controller = App.startRecording();
		MainActivity main = controller.get();
		// Setting the active network to null is how the offline state is set up.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertFalse(NMALib.launchInterstitial("level_end"));
		assertFalse(NMALib.launchMoreGames());
		assertFalse(NMALib.launchRewardedVideo("cherry_video", "", true));

		NMALib.setLocalInterstitialsEnabled(true);
		NMALib.setLocalInterstitialsFolder("local_ads");
		assertTrue(NMALib.launchInterstitial("pause"));
		ImageView first = showLocalAd(shadowOf(main).getNextStartedActivity());
		assertTrue(App.s_events.contains("display:local_ad:PLAYHAVEN:INTERSTITIAL"));
		assertTrue(App.s_events.contains("dismiss:local_ad:PLAYHAVEN:NMA_DISMISS_STATUS_CLOSED:INTERSTITIAL"));

		// The image fits the portrait screen and keeps its aspect ratio
		BitmapDrawable image = (BitmapDrawable) first.getBackground();
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		// Portrait width and height are the shorter and longer screen sides, whatever the
		// orientation. The scale is the smaller of the two fits. For example, a 480x800 screen and
		// a 320x480 image give scales of 1.5 and about 1.67, so 1.5 wins and the expected size is
		// 480x720.
		float width = Math.min(metrics.widthPixels, metrics.heightPixels);
		float height = Math.max(metrics.widthPixels, metrics.heightPixels);
		float scale = Math.min(width / image.getBitmap().getWidth(), height / image.getBitmap().getHeight());
		// The cast truncates, so the layout size must match the truncated product exactly.
		assertEquals((int) (image.getBitmap().getWidth() * scale), first.getLayoutParams().width);
		assertEquals((int) (image.getBitmap().getHeight() * scale), first.getLayoutParams().height);

		// The next launch shows the other image of the folder, and the next round shows both again
		assertTrue(NMALib.launchMoreGames());
		ImageView second = showLocalAd(shadowOf(main).getNextStartedActivity());
		// The two launches must set different drawable objects as backgrounds.
		assertNotSame(first.getBackground(), second.getBackground());
		// Two offer-wall launches make up the next round, and their two images must differ from
		// each other as well.
		assertTrue(NMALib.launchOfferWall("user-1", true));
		first = showLocalAd(shadowOf(main).getNextStartedActivity());
		assertTrue(NMALib.launchOfferWall("user-1", true));
		assertNotSame(first.getBackground(), showLocalAd(shadowOf(main).getNextStartedActivity()).getBackground());
	}

	/** Shows the local interstitial, then taps it. */
	private static ImageView showLocalAd(Intent intent) {
		// The launch must start LocalInterstitialActivity itself rather than a provider's screen.
		assertEquals(LocalInterstitialActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<LocalInterstitialActivity> ad = Robolectric.buildActivity(LocalInterstitialActivity.class, intent).setup();
		App.idle();
		// The image is taken as the first child of the first child of the content view, so this
		// depends on the layout the activity builds.
		ViewGroup content = ad.get().findViewById(android.R.id.content);
		ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		image.performClick();
		assertTrue(ad.get().isFinishing());
		ad.pause().stop().destroy();
		return image;
	}
}
