package com.garsatec.vioce.entity;

/**
 * One audio file found on the device by ScanMusic (not read from JSON). isCheck is the list's
 * selection flag.
 */
public class Music {

    private String name;
    private String singerName;
    private String url;
    private boolean isCheck;

    public Music(int id, String title, String artist, String url, String album, int duration, long size) {
        this.name = title;
        this.singerName = artist;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getUrl() {
        return url;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
