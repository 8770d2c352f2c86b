/*
 * One draw's outcome as a list of items. Each item has an id, a name, an image, a type code and an
 * amount. The list may hold several items or be null.
 */
package com.pritania.core.miaosha.bean;

import java.util.List;

/**
 * 本次抽奖的结果
 */
public class LastDrawRecordBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private int id;
        private String name;
        private String img;
        /**
         * 1 金币，2 活跃度，0 谢谢参与
         */
        private int type;
        /**
         * Count of coins or activity for type 1 or 2; MiaoshaActivity ignores it for other types.
         */
        private int amount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }
    }
}
