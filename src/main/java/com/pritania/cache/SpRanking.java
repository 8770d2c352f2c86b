/*
 * Persists per-id state for the ranking feature through SPUtils: an integer restart counter, a
 * chosen Product saved as JSON with one shared Gson instance, and a prize flag. Restart keys take
 * int ids, while product and prize keys take string ids; each id is appended directly to its
 * prefix.
 */
package com.pritania.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.SPUtils;

public class SpRanking {

    private static final String RANKING_RESTART_TIME = "ranking_restart_time";

    private static final String RANKING_PRIZE_PRODUCT_INFO = "ranking_prize_product_info";

    private static final String RANKING_20_PRIZE = "ranking_20_prize";

    private static Gson mGson = new Gson();

    /**
     * 添加通天塔重新开始次数
     */
    public static void addTime(int id){
        try {
            // Starts from getTime's default of 0, so the first call on an id stores 1.
            SPUtils.put(RANKING_RESTART_TIME + id, getTime(id) + 1);
        }catch (Exception e){
            e
                    .printStackTrace();
        }
    }

    /**
     * 获取通天塔重新开始次数
     * @return
     */
    public static int getTime(int id){
        return (int) SPUtils.get(RANKING_RESTART_TIME + id, 0);
    }

    /**
     * 重置通天塔的重新开始次数
     */
    public static void resetTime(int id){
        try {
            SPUtils.put(RANKING_RESTART_TIME + id, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存通天塔的心仪商品，通天塔独占的
     * @param id 对应的是排行榜品类的id
     * @param product 商品对象
     */
    public static void saveRankingPrizeProduct(String id, Product product) {
        String json = mGson.toJson(product);
        SPUtils.put(RANKING_PRIZE_PRODUCT_INFO + id, json);
    }

    /**
     * 获得通天塔的心仪商品，通天塔独占的
     * @param id 对应的是排行榜品类的id
     * @return 一个商品的对象
     */
    public static Product getRankingPrizeProduct(String id) {
        // An unset key gives the empty default, which returns null without parsing, so callers
        // must handle null.
        String json = (String) SPUtils.get(RANKING_PRIZE_PRODUCT_INFO + id, "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, Product.class);
        }
        return null;
    }

    /**
     * 设置是否获取了20也的奖励该用户
     * @param id
     */
    public static void setPrize(String id){
        try {
            // Only ever writes true, and this class has no method that clears it, so once set the
            // prize stays marked for that id.
            SPUtils.put(RANKING_20_PRIZE + id, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取是否获取了20也的奖励该用户
     * @return
     */
    public static boolean getPrize(String id){
        return (boolean) SPUtils.get(RANKING_20_PRIZE + id, false);
    }

}
