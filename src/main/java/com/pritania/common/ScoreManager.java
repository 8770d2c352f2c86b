/*
 * Holds the app's score rules and a few counters in shared preferences, behind one lazily created
 * instance. The score itself comes from SpScore, while ad views, a capped rate, a critical-hit
 * count and the last hit record are kept under fixed keys. The ad-view count is the only value
 * here keyed by date, so it starts again each day. The last hit record is stored as Gson JSON.
 */
package com.pritania.common;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.GetHitBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;
import java.util.Random;

public class ScoreManager {
    private static volatile ScoreManager _instance = null;
    private Random random;
    /**
     * Shared by all instances and used to serialize GetHitBean to and from the stored JSON string.
     */
    private static Gson mGson = new Gson();

    private ScoreManager() {
        random = new Random();
    }

    public static ScoreManager getInstance() {
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Only computes an amount and stores nothing. At a score of 1000 or less it gives a flat 500;
     * above that it gives 210 to 309, because nextInt(100) yields 0 to 99.
     */
    public int addRandomScore(Activity activity) {
        if (SpScore.getScore() <= 1000) {
            return 500;
        } else {
            return random.nextInt(100) + 210;
        }
    }

    public double getScore() {
        return SpScore.getScore();

    }

    public String getScoreStr() {
        return String.valueOf(getScore());
    }

    public long getTimes(Activity activity) {
        // The key ends with today's yyyyMMdd date, so a new day reads 0 until addTimes runs.
        return (long) SPUtils.get("ad_times" + DateUtil.format("yyyyMMdd", new Date()), 0L);
    }

    public void addTimes(Activity activity) {
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        long times = (long) SPUtils.get(key, 0L);
        SPUtils.put(key, times + 1);
    }

    public void clearTimes(Activity activity) {
        SPUtils.put("ad_times" + DateUtil.format("yyyyMMdd", new Date()), 0L);
    }

    public long getRate(Activity activity) {
        return (long) SPUtils.get("rate", 0L);
    }

    /**
     * Adds a random 5 to 24 and caps the stored value at 1000, but returns the increment, not the
     * total. For example, 990 plus 20 gives 1010, which is stored as 1000, and the call returns
     * 20.
     */
    public long addRate(Activity activity) {
        Long rate = (long) SPUtils.get("rate", 0L);
        long rand = random.nextInt(20) + 5;
        rate += rand;
        SPUtils.put("rate", rate > 1000 ? 1000 : rate);
        return rand;
    }

    public long getCriticalTimes(Activity activity) {
        // Unlike the ad-view count, this key has no date, so the count grows across days.
        return (long) SPUtils.get("critical_time", 0L);
    }

    public void addCriticalTimes(Activity activity) {
        long times = (long) SPUtils.get("critical_time", 0L);
        SPUtils.put("critical_time", times + 1);
    }

    public void saveHitRecordBean(Activity activity, GetHitBean getHitBean) {
        SPUtils.put("get_hit_record_bean", mGson.toJson(getHitBean));
    }

    public GetHitBean getHitRecordBean(Activity activity) {
        String json = (String) SPUtils.get("get_hit_record_bean", "");
        // A missing or empty entry gives null: no hit recorded yet.
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, GetHitBean.class);
        } else {
            return null;
        }
    }
}
