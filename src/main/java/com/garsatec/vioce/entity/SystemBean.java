/*
 * Holder for a status/text reply whose result is a list of entries, each with an ID, a display add
 * time, content text and a head picture.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class SystemBean implements Serializable {

    /**
     * status : 1
     * text : 成功
     */
    public String status;
    public String text;
    public List<ResultInfo> result;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing SystemBean; Java
     * serialization of an entry therefore also writes that outer object.
     */
    public class ResultInfo implements Serializable {
        /**
         * id : 2
         * add_time : 05月15日 18:10
         * content : 苟利国计民生，岂因祸福避趋之。
         */
        public String id;
        /**
         * A preformatted display string such as "05月15日 18:10", with no year, not a parseable
         * timestamp.
         */
        public String add_time;
        public String content;
        public String head_pic;
    }
}
