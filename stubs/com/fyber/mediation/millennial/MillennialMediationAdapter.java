// Stand-in for the Fyber SDK's Millennial Media mediation adapter, the parent of the Millennial
// interstitial adapter.
package com.fyber.mediation.millennial;

import com.fyber.mediation.MediationAdapter;

public class MillennialMediationAdapter extends MediationAdapter {
}
