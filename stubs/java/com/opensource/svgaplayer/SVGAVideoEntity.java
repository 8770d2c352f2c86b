// Stand-in for the SVGA player's SVGAVideoEntity: a parsed animation. The .svga content itself is
// not decoded; the entity only carries the timing the player steps through.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    /** Frames per second. */
    static final int FPS = 30;
    /** Frames per play: 4 s at 30 fps, past every frame the app acts on (39, 46..82, 90, 105). */
    static final int FRAMES = 120;

    final String name;
    final int fps = FPS;
    final int frames = FRAMES;

    SVGAVideoEntity(String name) {
        this.name = name;
    }
}
