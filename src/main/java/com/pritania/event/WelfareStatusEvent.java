package com.pritania.event;

/**
 * 金币改变，刷新福利列表的兑换状态
 *
 */
public class WelfareStatusEvent {
}
