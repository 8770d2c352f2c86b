package com.pritania.event;

/**
 * 一笔画全部通关
 *
 */
public class PassOneLineDataEvent {
}
