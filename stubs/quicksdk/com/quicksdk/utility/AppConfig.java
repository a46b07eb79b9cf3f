/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/** Config values the host code puts; a key never put reads as null. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public void setConfigValue(String key, String value) {
        values.put(key, value);
    }

    public String getChannelType() {
        return values.get("channelType");
    }

    public String getProductCode() {
        return values.get("productCode");
    }
}
