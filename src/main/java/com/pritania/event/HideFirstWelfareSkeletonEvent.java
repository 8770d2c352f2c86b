package com.pritania.event;

/**
 * 第一页福利已加载，隐藏骨架屏
 *
 */
public class HideFirstWelfareSkeletonEvent {
}
