package com.pritania.core.card_compose.bean;

/**
 * 指定卡牌的合成信息
 */
public class CardComposeAppointCardInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Success rate of the next compose, in percent.
         */
        private int nextRate;
        /**
         * Copies of the card held after the request.
         */
        private int cardCount;

        public int getNextRate() {
            return nextRate;
        }

        public int getCardCount() {
            return cardCount;
        }
    }
}
