// Stand-in for the Fyber SDK's HyprMX mediation adapter, the parent of its video adapter.
package com.fyber.mediation.hyprmx;

import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.hyprmx.rv.HyprMXVideoMediationAdapter;

public class HyprMXMediationAdapter extends MediationAdapter {
    private final HyprMXVideoMediationAdapter videoAdapter = new HyprMXVideoMediationAdapter();

    public HyprMXVideoMediationAdapter getVideoMediationAdapter() {
        return videoAdapter;
    }
}
