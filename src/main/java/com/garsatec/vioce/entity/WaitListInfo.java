/*
 * Holder for a waiting-list reply: a status and text string and a result holding a count string
 * and a list of entries. Each entry carries user, display and position fields as strings, plus a
 * local isCheck flag.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class WaitListInfo {
    /**
     * status : 1
     * text : 成功
     * result : {"count":0,"list":[]}
     */

    public String status;
    public String text;
    public resultData result;

    public static class resultData implements Serializable {
        /**
         * count : 0
         * list : []
         */

        public String count;//person
        /**
         * May be empty, as in the sample reply where count is 0 and list is [].
         */
        public List<listInfo> list;

    }

    public static class listInfo implements Serializable {
        public String user_id;
        public String perfect_number;
        public String status;
        public String crown_name;
        public String icon;
        public String head_pic;
        public String nickname;
        public String user_type;
        public String is_show;
        public String position;
        /**
         * Primitive boolean, false when the key is absent from parsed data; the only non-string
         * field in an entry.
         */
        public boolean isCheck;
    }
}
