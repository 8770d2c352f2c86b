/*
 * Picks the welfare list layout by comparing ConfigManager.app with one fixed APP value per
 * method. Any other app gets false from both methods and so gets the grid.
 */
package com.pritania.util;

import com.pritania.config.APP;
import com.pritania.config.ConfigManager;

/**
 * 福利列表样式按应用区分：竖版单列，或默认的两列网格
 */
public class ConfigStyleHelper {

    /**
     * 竖版单列样式
     */
    public static boolean useVerticalStyle() {
        return ConfigManager.app == APP.SkinTycoon;
    }

    /**
     * 竖版单列样式（SkinChangeKing144 的版本）
     */
    public static boolean useVerticalAndTurkeyStyle() {
        return ConfigManager.app == APP.SkinChangeKing144;
    }
}
