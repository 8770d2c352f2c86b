package com.pritania.core.card_compose.event;

/**
 * 卡牌数量变了，刷新卡牌列表
 */
public class CardComposeRefreshCardListEvent {
}
