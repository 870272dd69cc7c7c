// Stand-in for the Tencent IM SDK (com.tencent.imsdk), written for this project: only the members the app calls.
package com.tencent.imsdk;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** A file sent by path. In process both sides share the file system, so getToFile copies from that path. */
public class TIMFileElem extends TIMElem {
    String path;
    private String fileName;

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void getToFile(final String target, final TIMCallBack callBack) {
        try {
            Files.copy(Paths.get(path), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        } catch (final Exception e) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(6004, "file copy failed: " + e);
                }
            });
        }
    }
}
