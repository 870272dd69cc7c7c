/*
 * Holds a push message's display_type, msg_id and random_min with a body of sound, text, title,
 * ticker, custom, after_open and the play_vibrate, play_sound and play_lights flags.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class PushTouChuanInfo implements Serializable {
    public String display_type;
    public String msg_id;
    public String random_min;
    public bodyInfo body;


    public static class bodyInfo implements Serializable {
        public String sound;
        public String text;
        public String after_open;
        public String play_vibrate;
        /**
         * The play_ flags are strings, so check them as text.
         */
        public String play_sound;
        public String title;
        public String custom;
        public String play_lights;
        public String ticker;
    }
}
