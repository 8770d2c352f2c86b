package com.pritania.core.card_compose.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 卡牌合成抽卡次数缓存
 *
 */
public class SpCardTimes {
    /**
     * The key joins the user id and the yyyyMMdd date, so each user starts each day at the
     * default. key() builds it on each access.
     */
    private static final String TIMES = "card_times";

    private static String key() {
        return TIMES + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes() {
        try {
            SPUtils.put(key(), getTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceTimes() {
        try {
            SPUtils.put(key(), getTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes() {
        // Defaults to 10 when nothing is stored for today's key.
        return (int) SPUtils.get(key(), 10);
    }

    public static void clear() {
        SPUtils.remove(key());
    }
}
