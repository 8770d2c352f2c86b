/*
 * Wraps a list of ListBean cards, each holding a code and two flags. show is the only field with a
 * setter, so it is the one value the app changes after the data is loaded.
 */
package com.pritania.entity;

import java.util.List;

/**
 * app/getCardList 返回的免费兑换码卡片
 */
public class ExchangeCardListBean {

    /**
     * There is no initializer, so this is null when never assigned; callers must check before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 兑换码
         */
        private String cardNum;
        /**
         * 是否已兑换
         */
        private boolean hasExchange;
        /**
         * 看广告后是否已显示兑换码（本地记录）
         */
        private boolean show;

        public String getCardNum() {
            return cardNum;
        }

        public boolean isHasExchange() {
            return hasExchange;
        }

        public boolean getShow() {
            return show;
        }

        /**
         * Writes the show flag on this card object.
         */
        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
