// Stand-in for SVGAPlayer's decoded movie (com.opensource.svgaplayer): only the movie parameters
// (view box, frame rate, frame count); the shapes and images are not decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final float width;
    final float height;
    final int fps;
    final int frames;

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
