package com.pritania.entity;

/**
 * 抽奖记录
 */
public class DrawRecordBean {
}
