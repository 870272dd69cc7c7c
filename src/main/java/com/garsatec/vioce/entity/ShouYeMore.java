/*
 * Holds a follow-up home response with categories and rooms only. Its room list reuses
 * ShouYe.DataBean.RoomListBean, so rooms from both responses can feed the same code. Its
 * categories use a separate ChatCateBean of the same shape.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class ShouYeMore {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ChatCateBean> chat_cate;
        private List<ShouYe.DataBean.RoomListBean> room_list;

        public List<ChatCateBean> getChat_cate() {
            return chat_cate;
        }

        public List<ShouYe.DataBean.RoomListBean> getRoom_list() {
            return room_list;
        }

        public static class ChatCateBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
