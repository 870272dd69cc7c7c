/*
 * Holds code, msg and a list of id and content pairs.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class FastCategoryListInfo implements Serializable {

    public String code;
    public String msg;
    public List<Result> data;

    /**
     * Non-static inner class, so creating one with new needs an outer instance.
     */
    public class Result  implements Serializable{
        public String id;
        public String content;
    }
}
