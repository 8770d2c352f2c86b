/*
 * Names each app variant. ConfigManager.getInstance throws IllegalStateException for any value
 * that has no case of its own.
 */
package com.pritania.config;

/**
 * 应用（马甲包）标识。MyApplication.initApp 按包名选出，ConfigManager 与 AdConfigManager 都按它取配置，
 * 两边的 when/switch 需覆盖每个值。
 */
public enum APP {
    /**
     * ConfigManager.app starts at this value, so it is the variant used when nothing reassigns it.
     */
    QuYouXia,
    GameBox,
    HeHeBoxHuaWei,
    FullSkinBoss,
    V10God,
    FunnySkinGrab,
    HomeOfPlayingSkin,
    AllNationalReceiveWelfare,
    DailyGetSkin,
    FunnySkinGrabOppo,
    FullSkinBossHuaWei,
    FreeGetSkin,
    FreeGetSkinCx,
    KingCall,
    SkinFreeGet,
    ChatLand,
    QuBaiNa,
    SkinChangeKing144,
    YFreeGetSkin203,
    YSkinChangeKing188,
    FreeGetSkin30,
    FreeGetSkin100,
    SkinShenHao,
    IWantToWinSkin,
    YuanQiHuanFu,
    SkinTycoon
}
