// Stand-in for the SVGA player's SVGAImageView: an ImageView that plays an SVGADrawable. Nothing
// is drawn; a clock on the main thread steps the frames at the entity's fps and reports them
// through SVGACallback (onStep per frame, onRepeat per further loop, onFinished after `loops`
// plays; loops 0 plays without end). From XML it reads source (an asset name), autoPlay,
// loopCount, clearsAfterStop and fillMode (res/values/attrs.xml, styleable SVGAImageView).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward,
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepRunnable = this::step;

    private int loops;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;

    private boolean animating;
    private int frame;
    private int playedLoops;
    /** Counts startAnimation calls. */
    private int play;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            loadAttrs(context, attrs);
        }
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            loadAttrs(context, attrs);
        }
    }

    /** The attributes are matched by name, whatever namespace the layout gives them. */
    private void loadAttrs(Context context, AttributeSet attrs) {
        String source = null;
        boolean autoPlay = true;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "source":
                    source = attrs.getAttributeValue(i);
                    break;
                case "autoPlay":
                    autoPlay = attrs.getAttributeBooleanValue(i, true);
                    break;
                case "loopCount":
                    loops = attrs.getAttributeIntValue(i, 0);
                    break;
                case "clearsAfterStop":
                    clearsAfterStop = attrs.getAttributeBooleanValue(i, true);
                    break;
                case "fillMode":
                    fillMode = attrs.getAttributeIntValue(i, 1) == 0 ? FillMode.Backward : FillMode.Forward;
                    break;
            }
        }
        if (source != null && !source.isEmpty()) {
            final boolean autoStart = autoPlay;
            new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (autoStart) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            }, list -> {
            });
        }
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays the SVGADrawable set by setVideoItem or setImageDrawable from its first frame. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        handler.removeCallbacks(stepRunnable);
        ((SVGADrawable) drawable).cleared = false;
        frame = 0;
        playedLoops = 0;
        animating = true;
        play++;
        handler.post(stepRunnable);
    }

    private void step() {
        Drawable drawable = getDrawable();
        if (!animating || !(drawable instanceof SVGADrawable)) {
            animating = false;
            return;
        }
        // A callback may stop or restart the play; then this step ends without going on.
        int thisPlay = play;
        SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        SVGAVideoEntity videoItem = svgaDrawable.videoItem;
        if (frame >= videoItem.frames) {
            playedLoops++;
            if (loops > 0 && playedLoops >= loops) {
                animating = false;
                if (fillMode == FillMode.Backward) {
                    svgaDrawable.currentFrame = 0;
                }
                if (clearsAfterStop) {
                    svgaDrawable.cleared = true;
                }
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
            if (!animating || play != thisPlay) {
                return;
            }
        }
        int current = frame++;
        svgaDrawable.currentFrame = current;
        invalidate();
        if (callback != null) {
            callback.onStep(current, (current + 1) / (double) videoItem.frames);
        }
        if (animating && play == thisPlay) {
            // Frames are spaced 1000 / fps ms, truncated, so fps 30 gives 33 ms and a 30-frame
            // play takes about 990 ms plus main-thread delays. The library runs one ValueAnimator
            // over the whole play instead of posting each frame to a Handler.
            handler.postDelayed(stepRunnable, 1000L / videoItem.fps);
        }
    }

    /** Stops the clock where it is; with clearsAfterStop the drawable is cleared. */
    public void stopAnimation() {
        handler.removeCallbacks(stepRunnable);
        animating = false;
        Drawable drawable = getDrawable();
        if (clearsAfterStop && drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).cleared = true;
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
