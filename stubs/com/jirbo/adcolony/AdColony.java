// Stand-in for the AdColony SDK: nothing in this host configures it, so it stays unconfigured and
// pause and resume only log.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColony {
    public static boolean isConfigured() {
        return false;
    }

    public static void pause() {
        Log.d("AdColony", "pause");
    }

    public static void resume(Activity activity) {
        Log.d("AdColony", "resume " + activity);
    }
}
