package com.sw.basiclib.http;

/**
 * Base urls of the app's servers. They all come from the system property "app.server" (default
 * http://127.0.0.1:8765/), read once when this class loads, so the property must be set before
 * the first request is built. Every value ends with "/" and paths are appended to it.
 */
public class BaseHttpConfig {

    private static final String SERVER = server();

    /**
     * 接口地址
     */
    public static String BASE_URL = SERVER;

    /**
     * 小程序后台接口地址
     */
    public static String MINI_APP_URL = SERVER;

    /**
     * 题库、反馈接口地址. Switched to HOST_EMERGENT_PROMISUS when the config request fails.
     */
    public static String HOST_PROMISUS = SERVER;

    /**
     * 备用地址
     */
    public static String HOST_EMERGENT_PROMISUS = SERVER;

    /**
     * 备用接口地址, which SplashActivity switches BASE_URL to when the config request fails.
     */
    public static String EMERGENT_BASE_URL = SERVER;

    private static String server() {
        String server = System.getProperty("app.server", "http://127.0.0.1:8765/");
        return server.endsWith("/") ? server : server + "/";
    }

}
