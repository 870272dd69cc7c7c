/*
 * Lists rank entries under status and text; each Result names a user with nickname, picture,
 * rank_money, user_type, crown name and four icon strings.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class GetRankListInfo {

    public String status;
    public String text;
    public List<Result> result;


    public class Result {
        public String user_id;
        public String nickname;
        public String perfect_number;
        public String head_pic;
        public String rank_money;
        public String user_type;
        public String crown_name;
        public String icon;
        public String ex_icon;
        public String svip_icon;
    }
}
