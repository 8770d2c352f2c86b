/*
 * Gives every SVGACallback method an empty body, so a subclass overrides only the events it needs,
 * such as onFinished, and ignores the rest.
 */
package com.pritania.plugs;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGACallback 的空实现，子类只覆盖需要的回调
 */
public class SimpleSVGACallback implements SVGACallback {
    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
