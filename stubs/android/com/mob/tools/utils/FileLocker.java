// Stand-in for MobTools (MobTech) written for this project: an inter-process lock on a file (java.nio file lock).
package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLocker {
    private String path;
    private RandomAccessFile file;
    private FileLock lock;

    public synchronized void setLockFile(String path) {
        this.path = path;
    }

    /** With block false, answers at once whether the lock was taken; with true, waits for it. */
    public synchronized boolean lock(boolean block) {
        try {
            if (lock == null) {
                file = new RandomAccessFile(path, "rw");
                lock = block ? file.getChannel().lock() : file.getChannel().tryLock();
            }
            return lock != null;
        } catch (Throwable t) {
            return false;
        }
    }
}
