/*
 * Parsed recharge options: a code and msg, then data with a list of amounts, each paired with a
 * give_amount, and a list of pay methods with a code, icon and name.
 */
package com.garsatec.vioce.entity;

import java.util.List;

public class RechargeList {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private List<PayListBean> pay_list;

        public List<ListBean> getList() {
            return list;
        }

        public List<PayListBean> getPay_list() {
            return pay_list;
        }

        public static class ListBean {

            /**
             * amount and give_amount are text, so add them only after parsing both.
             */
            private String amount;
            private String give_amount;

            public String getAmount() {
                return amount;
            }

            public String getGive_amount() {
                return give_amount;
            }
        }

        public static class PayListBean {

            private String code;
            private String icon;
            private String pay_name;
            /**
             * isClick is a local selection flag that is false after parsing unless the reply has
             * an isClick key; nothing here keeps only one method selected, so any exclusivity is
             * up to the caller.
             */
            private boolean isClick;

            public String getCode() {
                return code;
            }

            public String getIcon() {
                return icon;
            }

            public String getPay_name() {
                return pay_name;
            }

            public boolean getIsClick() {
                return isClick;
            }

            public void setIsClick(boolean isClick) {
                this.isClick = isClick;
            }
        }
    }
}
