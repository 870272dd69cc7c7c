// Stand-in for Umeng push (com.umeng.message) written for this project: holds the alias-result callback type.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
