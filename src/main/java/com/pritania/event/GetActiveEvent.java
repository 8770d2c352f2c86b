package com.pritania.event;

/**
 * 已获得活跃度
 *
 */
public class GetActiveEvent {
}
