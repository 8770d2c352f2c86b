/*
 * Factory methods that each return a new Animation pivoting on the centre of the view, at half its
 * width and height. The caller attaches and starts it.
 */
package com.pritania.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 常用的提示动画，结果交给 setAnimation/startAnimation
 */
public class AnimationUtil {

    /**
     * 左右摇摆，一直重复，用于引导点击确认按钮
     */
    public static Animation shakeAnimation() {
        Animation animation = new RotateAnimation(0f, 5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator(2) maps progress t to sin(4πt), so the 0 to 5 degree range becomes a
        // swing between -5° and +5°, twice in every 800 ms.
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * 一直放大缩小的呼吸效果
     */
    public static Animation scaleBox() {
        Animation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        // REVERSE with INFINITE repeats makes the view grow to 1.1 in 800 ms and shrink back over
        // the next 800 ms, without end.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * 放大再缩回，只做一次
     */
    public static Animation scaleBoxOne() {
        Animation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        // One reverse repeat: the view grows from 1.0 to 1.2 in 300 ms, then returns to 1.0,
        // taking 600 ms in total.
        animation.setRepeatCount(1);
        return animation;
    }
}
