/*
 * Wraps a status and text around a result that pairs token_rtm and a channel name with tag strings
 * and a list of ChatPMsg posts.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class ChatPMsgInfo implements Serializable {

    public String status;
    public String text;
    public Result result;

    public static class Result implements Serializable {
        public String token_rtm;
        public String channel_name;
        public List<String> tag;
        public List<ChatPMsg> list;
    }
}
