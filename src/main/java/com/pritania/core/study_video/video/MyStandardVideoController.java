/*
 * Behaves as the library's StandardVideoController but switches gesture control off in its only
 * constructor, so every instance starts without gestures.
 */
package com.pritania.core.study_video.video;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * 教程视频的控制器：标准控制器，关闭手势调节（只看不拖）
 */
public class MyStandardVideoController extends StandardVideoController {

    public MyStandardVideoController(@NonNull Context context) {
        super(context);
        setGestureEnabled(false);
    }
}
