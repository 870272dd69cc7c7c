/*
 * Holder shaped after the JSON order-submission reply in its doc comment: a status and message
 * string plus a nested result with order, payment and red-packet fields and a room sub-object.
 * Amounts, IDs and the creation value are all strings here, so callers must parse them before
 * doing arithmetic or numeric comparison.
 */
package com.garsatec.vioce.entity;

public class SubmitOrderInfo {

    /**
     * status : 1
     * text : 提交订单成功！
     * result : {"pay_status":"1","order_sn":"1588769171152336","redpack_status":1,"redpack_num":"1","order_id":"4355","total_amount":"0.00","order_amount":"2000.00","created":"1588769171","prepay_id":"ggwtpk3","fast_id":"13101","decline":"XXXXX拒绝了你的红包，退回本金","room_info":{"room_status":"0","room_id":"1249645648"}}
     */

    public String status;
    public String text;
    public infoData result;

    public static class infoData {
        /**
         * pay_status : 1
         * order_sn : 1588769171152336
         * redpack_status : 1
         * redpack_num : 1
         * order_id : 4355
         * total_amount : 0.00
         * order_amount : 2000.00
         * created : 1588769171
         * prepay_id : ggwtpk3
         * fast_id : 13101
         * decline : XXXXX拒绝了你的红包，退回本金
         * room_info : {"room_status":"0","room_id":"1249645648"}
         */

        public String pay_status;
        public String order_sn;
        /**
         * In the sample reply this value is an unquoted number, unlike its neighbours; Gson reads
         * a JSON number into a String field as its text, so 1 becomes "1".
         */
        public String redpack_status;
        public String redpack_num;
        public String order_id;
        public String total_amount;
        /**
         * Amounts arrive as decimal text such as "2000.00"; comparing them as strings orders by
         * characters, so "900.00" would sort after "2000.00".
         */
        public String order_amount;
        public String created;
        public String prepay_id;
        public String fast_id;
        public String decline;
        /**
         * Null when the reply has no room_info key.
         */
        public roomInfo room_info;
    }

    public static class roomInfo {
        /**
         * room_status : 0
         * room_id : 1249645648
         */

        public String room_status;
        public String room_id;
    }
}
