/*
 * Holds a video-list response: an int status, text, and the video entries under
 * result.video_list.list. Each entry carries ids, uploader details, content, a video string and a
 * like count. is_like and is_follow are ints with setters, so a caller can flip them in place.
 * videoInfo reuses the same entry type for a single video.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class videoListInfo {

    /**
     * An int, so a missing status reads as 0.
     */
    private int status;
    private String text;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private VideoListBean video_list;

        public VideoListBean getVideo_list() {
            return video_list;
        }

        public static class VideoListBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String id;
                private String user_id;
                private String room_id;
                private String nickname;
                private String head_pic;
                private String perfect_number;
                private String content;
                private String video;
                /**
                 * like_count is text with no setter, so flipping is_like leaves the count as
                 * loaded, for example still "7".
                 */
                private String like_count;
                /**
                 * An int flag that defaults to 0 when absent; setIs_like overwrites it on this
                 * object only.
                 */
                private int is_like;
                /**
                 * Follows the same rules as is_like: it defaults to 0 and is changed in place by
                 * setIs_follow.
                 */
                private int is_follow;

                public String getId() {
                    return id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getRoom_id() {
                    return room_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public String getPerfect_number() {
                    return perfect_number;
                }

                public String getContent() {
                    return content;
                }

                public String getVideo() {
                    return video;
                }

                public String getLike_count() {
                    return like_count;
                }

                public int getIs_like() {
                    return is_like;
                }

                public void setIs_like(int is_like) {
                    this.is_like = is_like;
                }

                public int getIs_follow() {
                    return is_follow;
                }

                public void setIs_follow(int is_follow) {
                    this.is_follow = is_follow;
                }
            }
        }
    }
}
