// Stand-in for the Fyber SDK's HyprMX model, which holds the HyprMX mediation adapter.
package com.fyber.mediation.hyprmx.helper;

import com.fyber.mediation.hyprmx.HyprMXMediationAdapter;

public final class HyprMXVideoAdapterModel {
    private static final HyprMXVideoAdapterModel INSTANCE = new HyprMXVideoAdapterModel();

    private final HyprMXMediationAdapter adapter = new HyprMXMediationAdapter();

    private HyprMXVideoAdapterModel() {
    }

    public static HyprMXVideoAdapterModel getInstance() {
        return INSTANCE;
    }

    public HyprMXMediationAdapter getHyprMXMediationAdapter() {
        return adapter;
    }
}
