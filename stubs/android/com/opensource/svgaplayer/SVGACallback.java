// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: playback events
// of an SVGAImageView, delivered on the main thread.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
