// Stand-in for the PlayHaven SDK's version.
package com.playhaven.android;

public final class Version {
    public static final String PROJECT_VERSION = "2.1.0";

    private Version() {
    }
}
