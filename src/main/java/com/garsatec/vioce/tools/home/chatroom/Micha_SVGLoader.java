/*
 * Fetches files by URL on one background thread and hands each result to openSVG on the handler's
 * thread. addSVG opens an already saved file at once. Otherwise it queues a LoaderTask and wakes
 * the worker, which downloads through Micha_DownLoadSVG and posts the File back in a
 * HANDLER_LOAD_IMAGE_SUCCESS message. The worker sleeps on its own Thread object as a monitor
 * while the queue is empty, and stopThread ends its loop.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.os.Handler;
import android.os.Message;

import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * svg图片加载类
 *
 */
public class Micha_SVGLoader {
    public static final int HANDLER_LOAD_IMAGE_SUCCESS = 0;
    /**
     * The list is synchronized because addSVG adds from the caller's thread while the worker
     * removes from it.
     */
    private List<LoaderTask> tasks = Collections.synchronizedList(new ArrayList<LoaderTask>());
    private Activity_ChatRoom activity;
    private boolean isLoop = true;

    private Thread workThread;


    /**
     * A Handler built without a Looper uses the looper of the thread that creates it, so this
     * loader must be created on a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_IMAGE_SUCCESS:
                    File svg = (File) msg.obj;
                    try {
                        openSVG(svg);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    public Micha_SVGLoader(Activity_ChatRoom activity) {
        this.activity = activity;
        workThread = new Thread() {
            @Override
            public void run() {
                while (isLoop) {
                    if (!tasks.isEmpty()) {
                        try {
                            // A task is removed before its download starts. A task that
                            // throws is dropped and the next task runs.
                            LoaderTask task = tasks.remove(0);
                            File svg = new Micha_DownLoadSVG(task, activity).downLoadFile();
                            Message m = new Message();
                            m.what = HANDLER_LOAD_IMAGE_SUCCESS;
                            m.obj = svg;
                            handler.sendMessage(m);
                        } catch (Exception e) {
                        }
                    } else {
                        synchronized (workThread) {
                            try {
                                // Emptiness is checked again while holding the lock. addSVG adds a
                                // task before taking the same lock to notify, so a task added
                                // after the outer check is either seen here or its notify arrives
                                // after wait releases the lock.
                                if (tasks.isEmpty()) {
                                    workThread.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        workThread.start();
    }

    public void addSVG(String path) {
        isLoop = true;
        // This cache name must match Micha_DownLoadSVG's derivation; otherwise saved files are
        // never found and every call downloads again.
        String fileName =path;
        fileName =fileName.replaceAll("/",".");
        fileName =fileName.replaceAll("http","");
        fileName =fileName.replaceAll(":","");
        fileName =fileName.replaceFirst(".","");
        fileName =fileName.replaceFirst(".","");
        File mokaFile = new File("/sdcard/mokafile");
        if (!mokaFile.exists()) {
            mokaFile.mkdir();
        }
        File svg =new File("/sdcard/mokafile/"+fileName);
        if(svg.exists()){
            openSVG(svg);
        }else{
            LoaderTask task = new LoaderTask();
            task.path = path;
            tasks.add(task);
            synchronized (workThread) {
                workThread.notify();
            }
        }
    }

    /**
     * The worker sees isLoop as false after its current task or after being woken, and then the
     * thread ends.
     */
    public void stopThread() {
        isLoop = false;
        synchronized (workThread) {
            workThread.notify();
        }
    }

    public class LoaderTask {
        public String path;
    }

    public List<LoaderTask> getTasks() {
        return tasks;
    }

    private void openSVG(File svg){

    }
}
