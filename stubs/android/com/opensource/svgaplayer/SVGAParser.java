// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: "parsing" downloads
// and decodes nothing. A URL completes with a placeholder entity; an asset name completes if the
// asset exists and fails otherwise. The completion is posted to the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    /** One play of a placeholder animation: 30 frames at 15 fps, 2 s. */
    private static final int FRAMES = 30;
    private static final int FPS = 15;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void parse(URL url, final ParseCompletion callback) {
        final SVGAVideoEntity entity = new SVGAVideoEntity(url.toString(), FRAMES, FPS);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(entity);
            }
        });
    }

    public void parse(String assetName, final ParseCompletion callback) {
        boolean found;
        try {
            InputStream in = mContext.getAssets().open(assetName);
            in.close();
            found = true;
        } catch (IOException e) {
            found = false;
        }
        final SVGAVideoEntity entity = found ? new SVGAVideoEntity(assetName, FRAMES, FPS) : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }
}
