// Stand-in for Flurry's ad error types.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH,
    RENDER
}
