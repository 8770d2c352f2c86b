package com.pritania.entity;

/**
 * 通天塔弹窗信息
 */
public class TowerPopEntity {
}
