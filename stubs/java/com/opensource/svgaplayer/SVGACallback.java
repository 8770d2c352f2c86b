// Stand-in for the SVGA player's SVGACallback: the events SVGAImageView reports while it plays.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    /** Called once after the last of `loops` plays; never for loops == 0 (endless). */
    void onFinished();

    /** Called at the end of every play that is followed by another one. */
    void onRepeat();

    /** Called once per frame, frame counting from 0, percentage = (frame + 1) / frames. */
    void onStep(int frame, double percentage);
}
