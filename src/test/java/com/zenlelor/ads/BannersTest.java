/*
 * Robolectric test of banner control through NMALib. After a recorded start it switches visibility
 * and checks both the ad layout and the AdView, changes the alignment flags and reads the layout
 * rules. It ends by showing that, with no network, a request to show banners leaves the layout
 * hidden.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannersTest {
	@Test
	public void bannerShowsHidesAndMoves() throws Exception {
		Context main = App.startRecording().get();
		RelativeLayout adLayout = NMALib.getAdLayout();
		AdView banner = (AdView) adLayout.getChildAt(0);

		NMALib.setBannersVisible(true);
		// Visibility changes run through the main looper, so idle applies them before the asserts.
		App.idle();
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());

		NMALib.setBannersVisible(false);
		App.idle();
		assertEquals(View.GONE, adLayout.getVisibility());
		assertEquals(View.GONE, banner.getVisibility());

		// Alignment flags combine with bitwise OR: TOP with RIGHT sets the parent-top and
		// parent-right rules and clears horizontal centring, with no idle needed.
		NMALib.setBannerAlign(NMALib.BannerAlign.TOP | NMALib.BannerAlign.RIGHT);
		int[] rules = ((RelativeLayout.LayoutParams) adLayout.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);

		// With no active network the show request does not take effect, and the layout stays GONE
		// from the previous step.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NMALib.setBannersVisible(true);
		App.idle();
		assertEquals(View.GONE, adLayout.getVisibility());
	}
}
