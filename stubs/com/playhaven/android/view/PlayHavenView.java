// Stand-in for the PlayHaven SDK's view: only its dismiss types.
package com.playhaven.android.view;

public class PlayHavenView {
    public enum DismissType {
        BackButton,
        SelfClose,
        Launch,
        Purchase
    }
}
