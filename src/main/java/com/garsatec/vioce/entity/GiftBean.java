/*
 * Nests gifts in three levels: Result holds userMoney, gold and a list of categories, each
 * giftListNamw names a category and holds its giftListData items with prices, own count and
 * giftNum choices.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class GiftBean implements Serializable {

    public String status;
    public String text;
    public Result result;

    /**
     * All three nested classes are non-static, so each instance is tied to an enclosing GiftBean.
     */
    public class giftListData implements Serializable {

        public String id;
        public String icon;
        public String yicon;
        public String image_file;
        public String name;
        public String gold;
        public String money;
        public String my_num;
        public String type;
        public List<String> giftNum;
    }

    public class giftListNamw implements Serializable {

        public String cat_name;
        public String id;
        public List<giftListData> list;
    }

    public class Result implements Serializable {

        public String userMoney;
        public String gold;
        public List<giftListNamw> giftList;
    }
}
