package com.pritania.entity;

/**
 * 好友助力列表
 */
public class FriendHelpBean {
}
