package com.garsatec.vioce.msg.tools;

public class GiftCutOutTools {

    /**
     * 找到字符串中字符的第几次出现的位置
     * @param str
     * @param index 第几次出现
     * @return
     */
    public static int getPosition(String str,int index){
        // Returns the index just past the index-th '|'. For "[gift]a|u|3|1", index 1 gives 8, 2
        // gives 10 and 3 gives 12. With fewer bars than index, or index 0, it returns 1.
        char[] c=str.toCharArray();
        int count=0;
        for (int i=0;i<c.length;i++){
            if (c[i]=='|'){
                count++;
            }if (count==index) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * 获取礼物名称
     * @param data
     * @return
     */
    public static String getGiftName(String  data){
        // The name is the text between the first ']' and the first '|'.
        return data.substring(data.indexOf("]")+1,data.indexOf("|"));
    }

    /**
     * 获取礼物图片url
     * @param data
     * @return
     */
    public static String getGiftUrl(String  data){
        int num1=getPosition(data,1);
        int  num2=getPosition(data,2);
        // For "[gift]a|u|3|1" this is substring(8, 9), which is "u".
        return data.substring(num1,num2-1);
    }
    /**
     * 获取礼物数量
     * @param data
     * @return
     */
    public static String getGiftNum(String  data){
        int num2=getPosition(data,2);
        int  num3=getPosition(data,3);
        return data.substring(num2,num3-1);
    }

    /**
     * 获取礼物类型
     * @param data
     * @return
     */
    public static String getGiftType(String  data){
        // Only the last character is taken, so the type must be a single character.
        return data.substring(data.length()-1,data.length());
    }


    /**
     * 拼装聊天礼物文字
     * @param name
     * @param url
     * @param num
     * @return
     */
    public static String  connectGiftStr(String  name ,String url,String num,String Type){
        // This layout is what the getters above parse, so name, url and num must not contain '|'.
        return "[gift]"+name+"|"+url+"|"+num+"|"+Type;
    }


}
