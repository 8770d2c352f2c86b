/*
 * Persists four separate boolean flags through SPUtils: whether the account is bound, whether the
 * binding reward was taken, whether the good-comment reward was taken, and whether that reward may
 * be taken. Each flag has its own fixed key that does not change with user or date. Setters catch
 * and print any exception from the put. Getters default to false, so an unset flag reads as not
 * bound, not rewarded and not eligible.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

public class SpBindPrize {

    private static final String IS_BIND = "is_bind";

    /**
     * Values already saved are found only under this exact key string, so changing it makes them
     * read as the default false.
     */
    private static final String IS_BIND_GET_PRIZE = "is_band_get_prize";

    private static final String GOOD_COMMENT = "good_comment_self";

    private static final String CAN_GET_PRIZE_GOOD_COMMENT = "CAN_GET_PRIZE_GOOD_COMMENT";

    /**
     * 设置是否绑定
     * @param isBind
     */
    public static void setIsBind(boolean isBind){
        try {
            SPUtils.put(IS_BIND, isBind);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取是否绑定
     * @return
     */
    public static boolean getIsBind(){
        // The cast relies on the key holding a boolean, as setIsBind writes it.
        return (boolean) SPUtils.get(IS_BIND, false);
    }


    /**
     * 设置是否获取了绑定的奖励
     * @param isBindGetPrize
     */
    public static void setIsBindGetPrize(boolean isBindGetPrize){
        try {
            SPUtils.put(IS_BIND_GET_PRIZE, isBindGetPrize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取是否获取了绑定的奖励
     * @return
     */
    public static boolean getIsBindGetPrize(){
        return (boolean) SPUtils.get(IS_BIND_GET_PRIZE, false);
    }

    /**
     * 获取是否获取了好评的奖励
     * @return
     */
    public static boolean getGoodCommentPrize(){
        return (boolean) SPUtils.get(GOOD_COMMENT, false);
    }

    /**
     * 设置是否获取了好评的奖励
     * @param isGoodPrize
     */
    public static void setGoodCommentPrize(boolean isGoodPrize){
        try {
            SPUtils.put(GOOD_COMMENT, isGoodPrize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否可以获取好评的奖励
     * @return
     */
    public static boolean getCanGetGoodCommentPrize(){
        // This eligibility flag is kept apart from GOOD_COMMENT, which records that the reward was
        // taken, so the two are read and set on their own.
        return (boolean) SPUtils.get(CAN_GET_PRIZE_GOOD_COMMENT, false);
    }

    /**
     * 设置是否可以获取好评奖励
     * @param canGetGoodCommentPrize
     */
    public static void setCanGetGoodCommentPrize(boolean canGetGoodCommentPrize){
        try {
            SPUtils.put(CAN_GET_PRIZE_GOOD_COMMENT, canGetGoodCommentPrize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
