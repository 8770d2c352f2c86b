package com.pritania.core.zero_bidding.exchange;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 记录用户免费领奖过程状态，每天的状态以日期为key独立保存
 */
public class SpZeroBiddingExchange {

    // 每天的savekey都要不一样，这样每一天的结果互不干扰
    private static final String ZERO_BIDDING_EXCHANGE_ID = "ZERO_BIDDING_EXCHANGE_ID";


    public static void saveExchangeStatus(String dataType, int exchangeStatus) {
        // The date part of this key is computed from the current date on every call.
        SPUtils.put(ZERO_BIDDING_EXCHANGE_ID + DateUtil.format("yyyyMMdd", new Date()) + dataType, exchangeStatus);
    }

    public static int getExchangeStatus(String dataType) {
        // Returns -1 when no status has been saved for this dataType under the current key.
        return (int) SPUtils.get(ZERO_BIDDING_EXCHANGE_ID + DateUtil.format("yyyyMMdd", new Date()) + dataType, -1);
    }
}
