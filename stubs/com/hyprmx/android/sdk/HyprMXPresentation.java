// Stand-in for a HyprMX offer presentation (the HyprMX player is not rebuilt): show starts the
// offer's screen for a result from the hosting activity.
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;

public class HyprMXPresentation {
    public static final String ACTION_SHOW_OFFER = "com.hyprmx.android.sdk.SHOW_OFFER";
    public static final int REQUEST_CODE = 0x4859;

    public void show(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_SHOW_OFFER).setPackage(activity.getPackageName()), REQUEST_CODE);
    }
}
