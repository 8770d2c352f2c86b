package com.pritania.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.pritania.AppTestCase;
import com.pritania.MyApplication;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.advertisement.config.channel.FreeGetSkinAdConfig;
import com.pritania.advertisement.config.channel.QuYouXiaAdConfig;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.Reports;

/** MyApplication.initApp picks the app's configs from its package name, before anything reads them. */
public class ConfigManagerTest extends AppTestCase {

    /**
     * The app as installed under com.sw.app154, a package initApp lists. Only its start sees that
     * name; afterwards Robolectric resolves the screens' resources under the real one.
     */
    public static class App154 extends MyApplication {
        private boolean started;

        @Override
        public void onCreate() {
            super.onCreate();
            started = true;
        }

        @Override
        public String getPackageName() {
            return started ? super.getPackageName() : "com.sw.app154";
        }
    }

    /** The selection is static: put the default back for the tests that follow in this process. */
    @After
    public void restoreDefaultApp() {
        ConfigManager.app = APP.QuYouXia;
        AdConfigManager.app = APP.QuYouXia;
    }

    /** The app id the app sent with its first ad-config request. */
    private static String appIdSentToTheServer() {
        List<Map<String, Object>> sent = Reports.of("config/showNewAd3");
        return JsonParser.parseString((String) sent.get(0).get("params")).getAsJsonObject().get("appId").getAsString();
    }

    /**
     * com.swpf.dh has no case in initApp, so both managers stay on their common default and the app
     * speaks to the server as QuYouXia.
     */
    @Test
    public void theShippedPackageKeepsBothManagersOnTheirCommonDefault() {
        startApp();
        assertEquals(APP.QuYouXia, ConfigManager.app);
        assertEquals(APP.QuYouXia, AdConfigManager.app);
        assertTrue(AdConfigManager.getInstance() instanceof QuYouXiaAdConfig);
        assertEquals(ConfigManager.getInstance().getAD_ID(), appIdSentToTheServer());
    }

    @Test
    @Config(application = App154.class)
    public void aListedPackageSelectsItsOwnConfigsInBothManagers() {
        startApp();
        assertEquals(APP.FreeGetSkin, ConfigManager.app);
        assertEquals(APP.FreeGetSkin, AdConfigManager.app);
        assertTrue(AdConfigManager.getInstance() instanceof FreeGetSkinAdConfig);
        assertEquals("YOUR_FREEGETSKIN_AD_ID", appIdSentToTheServer());
    }
}
