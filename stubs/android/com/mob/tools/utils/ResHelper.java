// Stand-in for MobTools (MobTech) written for this project: lenient number parsing.
package com.mob.tools.utils;

public class ResHelper {
    /** 0 when the text is not a whole number. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
