// Stand-in for the Unity Ads SDK: only its version, which NMALib logs.
package com.unity3d.ads.android;

public class UnityAds {
    public static String getSDKVersion() {
        return "1.5.6";
    }
}
