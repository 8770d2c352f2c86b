package com.pritania.event;

/**
 * 兑换码兑换的皮肤已放入背包
 *
 */
public class ExchangeCodeToSkinEvent {
}
