/*
 * Delivers the result of a mob id request to the ActionListener stored at index 3 of the array
 * built by LinkWorker.sendRequest. When arg1 is 1, obj carries the id, which is wrapped in a map
 * under mobID and passed to onResult. Any other arg1 means obj is a Throwable for onError. A null
 * message, null obj or null listener is ignored.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.os.Message;

import com.mob.moblink.ActionListener;

import java.util.HashMap;

/**
 * 获取到mobid结果的回调处理
 */
class ResultHandler implements Handler.Callback {

    final LinkWorker worker;
    final Object[] args;
	
	ResultHandler(LinkWorker worker, Object[] args) {
        this.worker = worker;
        this.args = args;
    }

	@Override
    public boolean handleMessage(Message msg) {
        if(msg != null && msg.obj != null) {
            ActionListener callback = args[3] != null ? (ActionListener) args[3] : null;

            if(msg.arg1 == 1){
                String mobId = String.valueOf(msg.obj);
                HashMap<String, Object> result = new HashMap<String, Object>();
                result.put("mobID", mobId);
                if(callback != null) {
                    callback.onResult(result);
                }
            }else {
                Throwable throwable = (Throwable) msg.obj;
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        }
        // Returning false lets the Handler run its own handleMessage after this callback, per the
        // Handler.Callback contract.
        return false;
    }
    
}
