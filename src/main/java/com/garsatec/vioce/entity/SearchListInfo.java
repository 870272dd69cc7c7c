/*
 * Search results: status and text wrap a Result with separate room and users lists that share one
 * item type.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;
import java.util.List;

public class SearchListInfo implements Serializable {

    public String status;
    public String text;
    public Result result;

    public class Result {
       public List<item> room;
        public List<item> users;
    }

   /**
    * Holds fields for both rooms and users, such as chat_number and name beside nickname and
    * perfect_number, so a single entry uses only part of them.
    */
   public static class item {
       public String type ;
       public String seller_id ;
       public String user_type ;  //用户类型（0为普通 1为商家）
       public String chat_number ;
       public String name;
       public String head_pic ;
       public String id;
       public String titleName;
       public String nickname ;
       public String perfect_number ;


    }
}
