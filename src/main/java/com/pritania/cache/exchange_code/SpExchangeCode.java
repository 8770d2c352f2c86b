/*
 * Keeps the whole card list as one Gson JSON string. setExchangeCardListShow reads the list,
 * changes one item and writes every card back.
 */
package com.pritania.cache.exchange_code;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.ExchangeCardListBean;
import com.sw.basiclib.utils.SPUtils;

/**
 * 兑换码列表缓存（app/getCardList 的结果，Gson JSON），记录每张卡看广告后是否已显示兑换码。
 */
public class SpExchangeCode {

    private static final String EXCHANGE_CARD_LIST = "exchange_card_list";

    private static Gson mGson = new Gson();

    /**
     * 从未保存时返回空的 bean，不返回 null
     */
    public static ExchangeCardListBean getExchangeCardList() {
        String json = (String) SPUtils.get(EXCHANGE_CARD_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return new ExchangeCardListBean();
        }
        // If the stored string is not valid JSON for ExchangeCardListBean, Gson throws here
        // instead of falling back to the empty bean.
        return mGson.fromJson(json, ExchangeCardListBean.class);
    }

    public static void saveExchangeCodes(ExchangeCardListBean bean) {
        SPUtils.put(EXCHANGE_CARD_LIST, mGson.toJson(bean));
    }

    /**
     * 设置第 position 张卡的兑换码是否显示，并写回缓存
     */
    public static void setExchangeCardListShow(int position, boolean show) {
        // The list is read fresh from storage on each call, so the change applies to whatever was
        // last saved.
        ExchangeCardListBean bean = getExchangeCardList();
        // position indexes the cached list, so it has to match the order saveExchangeCodes stored.
        bean.getList().get(position).setShow(show);
        saveExchangeCodes(bean);
    }
}
