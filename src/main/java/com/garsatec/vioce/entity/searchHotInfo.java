/*
 * Holder for a status/text reply with a list of items, each holding a user ID, perfect number and
 * nickname.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class searchHotInfo {

    public String status;
    public String text;
    public List<item> result;

    public static class item {

        public String user_id;
        public String perfect_number;
        public String nickname;
    }
}
