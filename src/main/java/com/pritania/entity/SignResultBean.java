package com.pritania.entity;

/**
 * 签到结果
 */
public class SignResultBean {
}
