/*
 * Marks the device as high risk when more than one display is present.
 */
package com.pritania.util.risk;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;

import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 录屏、投屏检测（防刷）：录屏和投屏都会多出一个显示屏。检测到时记为高风险设备，
 * 领奖时（非开屏页）再提示用户关闭。
 */
public class ScreenRecordingHelper {

    public static void checkScreenRecording(Activity activity, boolean atSplash) {
        DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        // A single display is the device's own screen, so one display or none ends the check.
        if (displayManager == null || displayManager.getDisplays().length <= 1) {
            return;
        }
        // RISK_FZ is only set, never cleared, here.
        AdConfig.RISK_FZ = true;
        if (!atSplash) {
            ToastUtil.show("检测到录屏或投屏，请关闭后再领取奖励");
        }
    }
}
