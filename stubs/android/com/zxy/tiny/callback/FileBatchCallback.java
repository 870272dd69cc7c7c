// Stand-in for Tiny (com.zxy.tiny), written for this project: result of compressing several images
// to files; outfile[i] belongs to source i (null where that one failed).
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
