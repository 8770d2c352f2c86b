// Stand-in for the TopOn SDK's ATAdConst: the bid currencies and the local-extra keys that
// TopOnPlug sets on its requests.
package com.anythink.core.api;

public class ATAdConst {

    public enum CURRENCY {
        RMB, RMB_CENT
    }

    public static class KEY {
        public static final String AD_WIDTH = "key_width";
        public static final String AD_HEIGHT = "key_height";
        public static final String USER_CUSTOM_DATA = "user_custom_data";
    }
}
