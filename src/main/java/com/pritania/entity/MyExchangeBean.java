/*
 * Wraps a list of exchange records, each with an id, a pid, a name and a status code.
 */
package com.pritania.entity;

import java.util.List;

/**
 * 我的兑换记录
 */
public class MyExchangeBean {

    /**
     * There is no initializer, so this is null when never assigned.
     */
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private int id;
        private int pid;
        private String name;
        /**
         * 1、2、4、5：垒楼正在进行中
         */
        private int status;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
