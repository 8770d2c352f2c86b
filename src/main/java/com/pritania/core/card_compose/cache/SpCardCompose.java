/*
 * Static SPUtils wrappers for three card-compose keys: a draw-card show counter defaulting to 0, a
 * guide flag defaulting to false, and a first-entry flag defaulting to true.
 */
package com.pritania.core.card_compose.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 卡牌合成缓存
 *
 */
public class SpCardCompose {
    private static final String CARD_DRAW_COMPOSITION = "card_draw_composition";

    public static void addDrawCardShowTimes() {
        try {
            // Reads and then writes back the count plus one. Any exception, such as a cast failure
            // on a stored value of another type, is printed and the count is left unchanged.
            SPUtils.put(CARD_DRAW_COMPOSITION, getDrawCardShowTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDrawCardShowTimes() {
        return (int) SPUtils.get(CARD_DRAW_COMPOSITION, 0);
    }

    public static void clear() {
        // Removes only the counter key; the two flags keep their values.
        SPUtils.remove(CARD_DRAW_COMPOSITION);
    }

    private static final String CARD_COMPOSE_GUIDE = "card_compose_guide";

    public static boolean getCardComposeGuide() {
        return (boolean) SPUtils.get(CARD_COMPOSE_GUIDE, false);
    }

    public static void setCardComposeGuide(boolean isCardComposeGuide) {
        SPUtils.put(CARD_COMPOSE_GUIDE, isCardComposeGuide);
    }

    private static final String FIRST_INTO_CARD_COMPOSE = "first_into_card_compose";

    public static boolean getFirstIntoCardCompose() {
        return (boolean) SPUtils.get(FIRST_INTO_CARD_COMPOSE, true);
    }

    public static void setFirstIntoCardCompose(boolean isFirst) {
        SPUtils.put(FIRST_INTO_CARD_COMPOSE, isFirst);
    }
}
