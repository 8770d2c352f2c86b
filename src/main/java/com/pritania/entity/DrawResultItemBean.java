package com.pritania.entity;

/**
 * 抽奖结果
 */
public class DrawResultItemBean {
}
