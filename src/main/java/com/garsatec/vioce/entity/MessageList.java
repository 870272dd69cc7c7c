/*
 * Parsed message list reply with an int code and msg, and data holding channel details, the
 * message list and stick info.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class MessageList {

    /**
     * code is an int here, so an absent key reads as 0, not null.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String channel_name;
        private String token_rtm;
        private String dating_id;
        /**
         * datinglist stays null, not empty, when its key is absent.
         */
        private List<MessageBean> datinglist;
        private StickInfo stick_info;

        public String getChannel_name() {
            return channel_name;
        }

        public String getToken_rtm() {
            return token_rtm;
        }

        public String getDating_id() {
            return dating_id;
        }

        public List<MessageBean> getDatinglist() {
            return datinglist;
        }

        public StickInfo getStick_info() {
            return stick_info;
        }
    }
}
