package com.pritania.core.challenge.event;

/**
 * PK弹幕展示 暂停/播放状态改变
 *
 */
public class DanMuStateEvent {
}
