/*
 * Wraps a single video entry, typed as videoListInfo's ListBean, as its result, so single items
 * and list items share the same fields and setters.
 */
package com.garsatec.vioce.entity;

public class videoInfo {

    private String status;
    private String text;
    private videoListInfo.ResultBean.VideoListBean.ListBean result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public videoListInfo.ResultBean.VideoListBean.ListBean getResult() {
        return result;
    }
}
