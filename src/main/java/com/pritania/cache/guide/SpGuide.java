/*
 * Seven independent boolean flags for the app's guide screens are kept in SPUtils, each under its
 * own key with its own getter and setter. The flags cover main index, free, ranking, exchange,
 * exchange bidding, and the first and end steps of the draw guide. Every getter passes false as
 * the default to SPUtils.get. Every call catches NumberFormatException, prints it, and a failed
 * read returns false. No call order is needed between the flags.
 */
package com.pritania.cache.guide;

import com.sw.basiclib.utils.SPUtils;

public class SpGuide {
    /**
     * Stored data depends on these exact key strings, including the upper-case FREE in GUIDE_FREE,
     * so renaming a key makes a saved flag read as its default again.
     */
    private static final String GUIDE_INDEX = "guide_index";
    private static final String GUIDE_FREE = "guide_FREE";
    private static final String GUIDE_RANKING = "guide_ranking";
    private static final String GUIDE_EXCHANGE = "guide_exchange";
    private static final String GUIDE_EXCHANGE_BIDDING = "guide_exchange_bidding";
    //抽奖新手指引
    private static final String GUIDE_DRAW_FRAGMENT_FIRST = "guide_draw_fragment_first";
    /**
     * Stored apart from GUIDE_DRAW_FRAGMENT_FIRST, so one of the pair can be true while the other
     * is false.
     */
    private static final String GUIDE_DRAW_FRAGMENT_END = "guide_draw_fragment_end";

    /**
     * Returns false both when the default is used and when the read throws NumberFormatException.
     * Other exceptions, such as a failed boolean cast of a value of another type, are not caught
     * here.
     */
    public static boolean isGuide() {
        try {
            return (boolean) SPUtils.get(GUIDE_INDEX, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A NumberFormatException on write is only printed, so the caller gets no sign that the flag
     * was not saved.
     */
    public static void setGuide(boolean guide) {
        try {
            SPUtils.put(GUIDE_INDEX, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static boolean isGuideFree() {
        try {
            return (boolean) SPUtils.get(GUIDE_FREE, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setGuideFree(boolean guide) {
        try {
            SPUtils.put(GUIDE_FREE, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static boolean isGuideRanking() {
        try {
            return (boolean) SPUtils.get(GUIDE_RANKING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setGuideRanking(boolean guide) {
        try {
            SPUtils.put(GUIDE_RANKING, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static boolean isGuideExchange() {
        try {
            return (boolean) SPUtils.get(GUIDE_EXCHANGE, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setGuideExchange(boolean guide) {
        try {
            SPUtils.put(GUIDE_EXCHANGE, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Separate from GUIDE_EXCHANGE, so changing one exchange flag leaves the other as it was.
     */
    public static boolean isGuideExchangeBidding() {
        try {
            return (boolean) SPUtils.get(GUIDE_EXCHANGE_BIDDING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setGuideExchangeBidding(boolean guide) {
        try {
            SPUtils.put(GUIDE_EXCHANGE_BIDDING, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses get/set names, unlike the is-prefixed readers above, but reads the same way: false by
     * default or on NumberFormatException.
     */
    public static boolean getGuideDrawFragmentFirst() {
        try {
            return (boolean) SPUtils.get(GUIDE_DRAW_FRAGMENT_FIRST, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setGuideDrawFragmentFirst(boolean guide) {
        try {
            SPUtils.put(GUIDE_DRAW_FRAGMENT_FIRST, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static boolean getGuideDrawFragmentEnd() {
        try {
            return (boolean) SPUtils.get(GUIDE_DRAW_FRAGMENT_END, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setGuideDrawFragmentEnd(boolean guide) {
        try {
            SPUtils.put(GUIDE_DRAW_FRAGMENT_END, guide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
