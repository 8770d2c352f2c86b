package com.pritania.core.card_compose.event;

/**
 * 引导用户进入卡牌合成
 */
public class GuideCardComposeEvent {
}
