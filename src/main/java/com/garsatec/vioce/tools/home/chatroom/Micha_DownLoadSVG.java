/*
 * Downloads one file named by a loader task's URL into /sdcard/mokafile and returns the saved
 * File; the file name is derived from that URL. Micha_SVGLoader's worker thread calls
 * downLoadFile. The loader checks for the same derived name before queuing, so the two derivations
 * must stay identical.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Micha_DownLoadSVG {
    private Context context;
    private String path;
    private String fileName;
    private String savePath;


    private File fileapk;

    public Micha_DownLoadSVG(Micha_SVGLoader.LoaderTask task, Context context) {
        this.context = context;
        this.path = task.path;

        fileName =path;
        fileName =fileName.replaceAll("/",".");
        fileName =fileName.replaceAll("http","");
        fileName =fileName.replaceAll(":","");
        fileName =fileName.replaceFirst(".","");
        fileName =fileName.replaceFirst(".","");

        this.savePath = new File("/sdcard/mokafile").getPath();
    }
    /**
     * 从服务器下载文件
     *
     * @return
     * @throws IOException
     */
    protected File downLoadFile() throws IOException {

        // 下载文件
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(3000);
        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; "
                + "Windows NT; DigExt)");
        // The whole response body is held in memory before the file is written, and an existing
        // file with the same name is overwritten.
        InputStream is = conn.getInputStream();

        // 读取全部内容
        byte[] getData = readInputStream(is);


        File file = null;
        // 判断文件目录是否存在
        File dir = new File(savePath);
        if (!dir.exists()) {
            // mkdir creates only the last directory level.
            dir.mkdir();
        }
        file = new File(savePath + File.separator + fileName);

        FileOutputStream fos = new FileOutputStream(file);
        fos.write(getData);

        fos.close();
        if (is != null) {
            is.close();
        }
        System.out.println("info:" + url + " download success");
        return file;
    }

    /**
     * Reads to the end of the stream in 1 KB chunks and returns all the bytes. The input stream is
     * left open for the caller.
     */
    public static byte[] readInputStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {

            outStream.write(buffer, 0, len);
        }
        outStream.close();
        return outStream.toByteArray();
    }

    private void delete(String filePath) {
        /* 建立File对象 */
        File file = new File(filePath);
        // 存在，则删除
        if(file.exists()){
            file.delete();
        }
    }
}
