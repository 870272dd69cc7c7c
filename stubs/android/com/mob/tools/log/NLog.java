// Stand-in for MobTools (MobTech) written for this project: per-SDK loggers writing to android.util.Log, through
// the SDK's LogsCollector when one is set.
package com.mob.tools.log;

import android.util.Log;

import com.mob.commons.logcollector.LogsCollector;

import java.util.HashMap;

public class NLog {
    private static final HashMap<String, NLog> loggers = new HashMap<String, NLog>();
    private String tag;
    private LogsCollector collector;

    protected NLog() {
    }

    protected String getSDKTag() {
        return tag;
    }

    public void setCollector(String sdkTag, LogsCollector collector) {
        this.collector = collector;
        synchronized (loggers) {
            loggers.put(sdkTag, this);
        }
    }

    /** The logger registered for the SDK; if there is none, a plain one is made when create is true. */
    public static NLog getInstanceForSDK(String sdkTag, boolean create) {
        synchronized (loggers) {
            NLog log = loggers.get(sdkTag);
            if (log == null && create) {
                log = new NLog();
                log.tag = sdkTag;
                loggers.put(sdkTag, log);
            }
            return log;
        }
    }

    public void d(Object msg) {
        log(Log.DEBUG, msg);
    }

    public void w(Object msg) {
        log(Log.WARN, msg);
    }

    public void e(Object msg) {
        log(Log.ERROR, msg);
    }

    private void log(int priority, Object msg) {
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        if (collector != null) {
            collector.log(priority, text);
        } else {
            Log.println(priority, String.valueOf(getSDKTag()), text);
        }
    }
}
