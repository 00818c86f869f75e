// Stand-in for the PlayHaven SDK's full-screen content screen (the renderer is not rebuilt): the
// Intent that shows a placement. The screen's result carries "placementTag", "dismissType" and
// "data".
package com.playhaven.android.view;

import android.content.Context;
import android.content.Intent;

import com.playhaven.android.Placement;

public class FullScreen {
    public static final String ACTION_SHOW_CONTENT = "com.playhaven.android.SHOW_CONTENT";

    public static Intent createIntent(Context context, Placement placement, int flags) {
        return new Intent(ACTION_SHOW_CONTENT)
                .setPackage(context.getPackageName())
                .addFlags(flags)
                .putExtra("placementTag", placement.getPlacementTag());
    }
}
