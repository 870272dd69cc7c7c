// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project. No animation is
// decoded here: the entity only names its source and the length of one play (frames at FPS).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String mSource;
    private final int mFrames;
    private final int mFPS;

    SVGAVideoEntity(String source, int frames, int fps) {
        mSource = source;
        mFrames = frames;
        mFPS = fps;
    }

    public String getSource() {
        return mSource;
    }

    public int getFrames() {
        return mFrames;
    }

    public int getFPS() {
        return mFPS;
    }
}
