/*
 * Backpack data: a list of item entries, each with a name, an image string, a description and a
 * count, all readable only through getters.
 */
package com.pritania.entity;

import java.util.List;

/**
 * 背包道具
 */
public class PropertyBean {

    /**
     * This is null until assigned, since nothing initializes it.
     */
    private List<item> list;

    public List<item> getList() {
        return list;
    }

    public static class item {
        private String name;
        private String img;
        /**
         * 道具说明
         */
        private String desc;
        /**
         * 数量
         */
        private int count;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public int getCount() {
            return count;
        }
    }
}
