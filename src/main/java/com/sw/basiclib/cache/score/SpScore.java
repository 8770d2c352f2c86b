package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.StringUtil;

/**
 * 金币缓存. The balance is the one the server returned at the last login.
 */
public class SpScore {

    private static final String SCORE = "user_score";

    public static void saveScore(double score) {
        // Stored as text, so the double keeps its exact value.
        SPUtils.put(SCORE, String.valueOf(score));
    }

    /**
     * Returns 0.0 when nothing is stored.
     */
    public static Double getScore() {
        String score = (String) SPUtils.get(SCORE, "0");
        try {
            return Double.valueOf(score);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * The balance as text without a trailing ".0", e.g. 1200.0 gives "1200".
     */
    public static String getNoZeroScoreStr() {
        return StringUtil.getNoZeroScoreStr(getScore());
    }

}
