// Stand-in for Tencent MTA analytics (com.tencent.stat) written for this project: no analytics service here.
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }
}
