/*
 * Lists users under status and text; each ResultInfo has id, nickname, picture, icon, sex,
 * reg_time and perfect_number, and is non-static, so it belongs to an enclosing NewPBean.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class NewPBean implements Serializable {

    public String status;
    public String text;
    public List<ResultInfo> result;

    public class ResultInfo implements Serializable {

        public String user_id;
        public String nickname;
        public String head_pic;
        public String icon;
        public String sex;
        public String reg_time;
        public String perfect_number;
    }
}
