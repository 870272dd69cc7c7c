package com.garsatec.vioce.msg.tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时器
 */
public class ScheduledThreadPoolTime {
    private ScheduledExecutorService scheduExec;

    /**
     *
     * @param initialDelay   第一次延迟的时间
     * @param time  间隔的时间
     */
    public void setData( long initialDelay,long time,final ThredPoolTimeListener  listener) {

        // Each call starts a new pool in place of the previous one, which is shut down.
        cancel();
        scheduExec = Executors.newScheduledThreadPool(4);

        // listener runs after initialDelay ms, then every time ms. If it throws, later runs stop.
        scheduExec.scheduleAtFixedRate(new   Runnable(){
            @Override
            public   void  run() {
                listener.Listener();

            }
        }, initialDelay, time, TimeUnit.MILLISECONDS);

    }

    /**
     * 停止定时器，它的线程随之结束
     */
    public void cancel() {
        if (scheduExec != null)
            scheduExec.shutdownNow();
    }
}
