/*
 * Maps a result with string code and msg around one DataBean that groups three nested beans and
 * three _h5 strings. Every class has getters only, so any value absent from the input stays null.
 */
package com.garsatec.vioce.entity;

public class AppVersion {

    /**
     * code is a String here, so compare it with equals, not ==; other entities such as BuyList use
     * an int code.
     */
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

        /**
         * Field names such as connect_info keep the input's spelling; when read by Gson, which
         * matches names exactly by default, renaming a field leaves it null.
         */
        private MqttBean mqtt;
        private ConnectInfoBean connect_info;
        private AgreementBean agreement;
        private String share_h5;
        private String guid_h5;
        private String finance_h5;

        public MqttBean getMqtt() {
            return mqtt;
        }

        public ConnectInfoBean getConnect_info() {
            return connect_info;
        }

        public AgreementBean getAgreement() {
            return agreement;
        }

        public String getShare_h5() {
            return share_h5;
        }

        public String getGuid_h5() {
            return guid_h5;
        }

        public String getFinance_h5() {
            return finance_h5;
        }

        /**
         * Settings kept as strings, port included, so port must be parsed to an int before use;
         * Integer.parseInt throws on a null or non-numeric value.
         */
        public static class MqttBean {

            private String host;
            private String port;
            private String topic;
            private String topic_barrage;
            /**
             * These three fields keep capitalised names, unlike the rest of the class, so their
             * input keys must match that case.
             */
            private String GroupId;
            private String AccessKeyId;
            private String AccessKeySecret;
            private String instanceId;

            public String getHost() {
                return host;
            }

            public String getPort() {
                return port;
            }

            public String getTopic() {
                return topic;
            }

            public String getTopic_barrage() {
                return topic_barrage;
            }

            public String getGroupId() {
                return GroupId;
            }

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public String getInstanceId() {
                return instanceId;
            }
        }

        /**
         * Three contact strings, each null when absent.
         */
        public static class ConnectInfoBean {

            private String email;
            private String weixin_img;
            private String kefu;

            public String getEmail() {
                return email;
            }

            public String getWeixin_img() {
                return weixin_img;
            }

            public String getKefu() {
                return kefu;
            }
        }

        /**
         * Two agreement strings; nothing here checks them for null.
         */
        public static class AgreementBean {

            private String user_agreement;
            private String user_secret;

            public String getUser_agreement() {
                return user_agreement;
            }

            public String getUser_secret() {
                return user_secret;
            }
        }
    }
}
