package com.pritania.entity;

/**
 * 实体兑换订单
 */
public class OrderConfirmBean {
}
