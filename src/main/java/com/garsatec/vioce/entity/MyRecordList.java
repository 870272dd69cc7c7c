/*
 * Parsed reply for a page of records: status and text, then result with a record count and the
 * record list. Each record carries author details, text, pictures, an optional video, share
 * fields, tags, the users who liked it and its comments. All scalar values are Strings and every
 * list can be null, so callers parse numbers and guard iteration. The nested LikeUserBean and
 * RecordCommentBean belong to this class, distinct from same-named classes in the other record
 * replies.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class MyRecordList {

    private String status;
    private String text;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * record_count is text and is parsed separately from record_list, so its value is not
         * derived from the list size.
         */
        private String record_count;
        private List<RecordListBean> record_list;

        public String getRecord_count() {
            return record_count;
        }

        public List<RecordListBean> getRecord_list() {
            return record_list;
        }

        public static class RecordListBean {

            private String record_id;
            private String user_id;
            private String nickname;
            private String head_pic;
            private String content;
            private String age;
            private String add_time;
            private String level;
            private String sex;
            /**
             * comment_count is a String here, while the matching record type in RecordFindInfo
             * declares it as an int.
             */
            private String comment_count;
            /**
             * if_like is text rather than a boolean, so a like check compares strings.
             */
            private String if_like;
            /**
             * pic_url is a list of plain strings and is null, not empty, when its key is absent.
             */
            private List<String> pic_url;
            private String video_url;
            private String video_image;
            private String share_image;
            private String share_title;
            private String share_content;
            private String share_url;
            /**
             * tag exists only in this record type; the record in RecordFindInfo has no tag field.
             */
            private List<String> tag;
            /**
             * The getters for like_user and record_comment return the backing lists themselves, so
             * code that adds to or removes from them changes this record.
             */
            private List<LikeUserBean> like_user;
            private List<RecordCommentBean> record_comment;

            public String getRecord_id() {
                return record_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getContent() {
                return content;
            }

            public String getAge() {
                return age;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getLevel() {
                return level;
            }

            public String getSex() {
                return sex;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getIf_like() {
                return if_like;
            }

            public List<String> getPic_url() {
                return pic_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_image() {
                return video_image;
            }

            public String getShare_image() {
                return share_image;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public String getShare_url() {
                return share_url;
            }

            public List<String> getTag() {
                return tag;
            }

            public List<LikeUserBean> getLike_user() {
                return like_user;
            }

            public List<RecordCommentBean> getRecord_comment() {
                return record_comment;
            }

            /**
             * Only user_id and nickname are kept for each liker.
             */
            public static class LikeUserBean {

                private String user_id;
                private String nickname;

                public String getUser_id() {
                    return user_id;
                }

                public String getNickname() {
                    return nickname;
                }
            }

            /**
             * This is a distinct type from the RecordCommentBean in RecordFindInfo and
             * RecordRecordInfo even though the fields match, so converting between them means
             * copying each field.
             */
            public static class RecordCommentBean {

                private String id;
                private String user_id;
                private String to_user_id;
                private String nickname;
                private String reply_name;
                private String content;

                public String getId() {
                    return id;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getTo_user_id() {
                    return to_user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getReply_name() {
                    return reply_name;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
