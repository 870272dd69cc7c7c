// Stand-in for Tiny (com.zxy.tiny), written for this project: result of compressing one image to a file.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
