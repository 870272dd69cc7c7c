// Stand-in for the Banner library 1.4.x BannerConfig (com.youth.banner), written for this project:
// the indicator positions and the one style constant Banner reads.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
