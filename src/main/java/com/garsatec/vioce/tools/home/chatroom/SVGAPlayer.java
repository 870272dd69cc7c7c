/*
 * Plays SVGA animations loaded from URLs one after another, in a full-size view added to a root
 * layout. initSVGAPlayer must run first: it creates the view, the parser and the queue of URL
 * strings, and installs the callback. startSVGAPlay appends a URL and starts parsing only when the
 * queue was empty. Each finish or load failure removes the head and parses the next URL, and the
 * view stops once the queue is empty.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garsatec.vioce.common.base.BaseActivity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class SVGAPlayer {

    private RelativeLayout rlRoot;
    private BaseActivity activity;
    private SVGAImageView svgaImage;
    private SVGAParser parser;
    private ArrayList<String> stringList;

    public SVGAPlayer(BaseActivity activity, RelativeLayout rlRoot) {
        this.activity = activity;
        this.rlRoot = rlRoot;
    }

    public void initSVGAPlayer() {
        svgaImage = new SVGAImageView(activity);
        svgaImage.isAnimating();
        // One loop per entry, so onFinished fires after a single play and moves the queue forward.
        svgaImage.setLoops(1);
        // The view fills the root, drawn over whatever rlRoot already holds.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlRoot.addView(svgaImage, layoutParams);
        parser = new SVGAParser(activity);
        stringList = new ArrayList<String>();

        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                Log.e("setCallback", "onPause");
            }

            @Override
            public void onFinished() {
                Log.e("setCallback", "onFinished: stringList.size()=" + stringList.size());
                // The head is the URL that just finished; removing it makes the next queued URL
                // the head.
                if (stringList != null && stringList.size() > 0) {
                    stringList.remove(0);
                    if (stringList != null && stringList.size() > 0) {
                        try {
                            parseSVGA();
                        } catch (Exception e) {
                            boolean failed;
                            failed = true;
                            System.out.print(failed);
                        }
                    } else {
                        stopSVGAAnima();
                    }
                } else {
                    stopSVGAAnima();
                }

            }

            @Override
            public void onRepeat() {
                Log.e("setCallback", "onRepeat=" + stringList.size());
                stopSVGAAnima();
            }

            @Override
            public void onStep(int i, double v) {
            }
        });

    }

    /**
     * Appends to the end of the queue, and only a queue that was empty starts parsing; otherwise
     * the finish callback picks the URL up later. For example, "a" gives size 1 and starts at
     * once; "b" added during playback gives size 2 and waits until "a" finishes.
     */
    public void startSVGAPlay(String type) {
        stringList.add(stringList.size(), type);
        if (stringList.size() == 1) {
            parseSVGA();
        }
    }

    private void parseSVGA() {
        if (stringList.size() > 0) {
            try {
                // The head string must be an absolute URL; a string that cannot be parsed as one
                // throws MalformedURLException before any loading starts.
                parser.parse(new URL(stringList.get(0)), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImage.setImageDrawable(drawable);
                        svgaImage.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A failed load skips the head and tries the next URL, recursing until one
                        // loads or the queue empties.
                        if (stringList.size() > 0) {
                            stringList.remove(0);
                            parseSVGA();
                        } else {
                            stopSVGAAnima();
                        }
                    }
                });
            } catch (MalformedURLException e) {
                // An unparsable head is logged, dropped and skipped, so one bad entry does not
                // block the ones behind it.
                Log.e("parseSVGA", "invalid URL: " + stringList.get(0), e);
                stringList.remove(0);
                parseSVGA();
            } catch (Exception e) {
            }
        } else {
            stopSVGAAnima();
        }
    }

    /**
     * Stops only when the view is animating and nothing is queued, so a URL still waiting keeps
     * the player going.
     */
    private void stopSVGAAnima() {
        if (svgaImage.isAnimating() && stringList.size() == 0) {
            svgaImage.stopAnimation();
        }
    }


    /**
     * Stops and clears the view and drops the parser; initSVGAPlayer must run again before any
     * further parsing.
     */
    public void closeSVGAAnima() {
        if (svgaImage != null) {
            svgaImage.stopAnimation();
            svgaImage.clearAnimation();
        }
        if (parser != null) {
            parser = null;
        }
    }
}
