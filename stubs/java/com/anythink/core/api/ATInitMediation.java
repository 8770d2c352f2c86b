// Stand-in for the TopOn SDK's ATInitMediation: the helper that reads a server-extra value.
package com.anythink.core.api;

import java.util.Map;

public class ATInitMediation {

    /**
     * The value as text, or "" when the key is missing.
     */
    public static String getStringFromMap(Map<String, Object> map, String key) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return map.get(key).toString();
    }
}
