/*
 * Holder for a reply whose result carries temporary credentials: an access key pair, a security
 * token with two expiry fields, the assumed-role identifiers and a request ID. With Gson's default
 * naming each field maps to a key of identical spelling, so the capitalised names must match the
 * reply case for case.
 */
package com.garsatec.vioce.entity;

import java.io.Serializable;

public class VideotokenLnfo implements Serializable {

    public String status;
    public String text;
    public Result result;

    public static class Result implements Serializable {

        public AssumedRoleUserInfo AssumedRoleUser;
        public CredentialsInfo Credentials;
        public String RequestId;
    }

    public static class AssumedRoleUserInfo implements Serializable {

        public String Arn;
        public String AssumedRoleId;
    }

    public static class CredentialsInfo implements Serializable {

        public String AccessKeySecret;
        public String Expiration;
        /**
         * Kept alongside Expiration as a second, separately named expiry string; both are strings
         * and neither is parsed here.
         */
        public String Expiration_time;
        public String AccessKeyId;
        public String SecurityToken;
    }
}
