// Stand-in for the Fyber SDK's base of the mediation adapters, which the SDK's mediation creates
// with the network's configuration.
package com.fyber.mediation;

import java.util.Map;

public abstract class MediationAdapter {
    /** Returns the value under key when it is of the given type, and null otherwise. */
    public static <T> T getConfiguration(Map<String, Object> configs, String key, Class<T> type) {
        if (configs == null) {
            return null;
        }
        Object value = configs.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
