/*
 * Returns an int status with text and a two-level tree of named ids, where each Result holds its
 * own Children list.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable {

    public int status;
    public String text;
    public List<Result> result;
    /**
     * Result and Children are non-static inner classes, so creating one with new needs an
     * enclosing AreaBean instance.
     */
    public class Result implements Serializable {

        public String id;
        public String name;
        public List<Children> children;

    }

    public class Children implements Serializable {

        public String id;
        public String name;

    }
}
