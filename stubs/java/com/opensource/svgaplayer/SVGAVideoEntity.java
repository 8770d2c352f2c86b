// Stand-in for the SVGA player's SVGAVideoEntity: a parsed animation. Only the timing that the
// player steps through is kept (SVGAParser reads it from the file); nothing is drawn.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final String name;
    /** Frames per second. */
    final int fps;
    /** Frames per play. */
    final int frames;

    SVGAVideoEntity(String name, int fps, int frames) {
        this.name = name;
        this.fps = fps;
        this.frames = frames;
    }
}
