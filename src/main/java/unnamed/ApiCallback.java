/*
 * Turns an OkHttp response from a background thread into a typed bean and delivers it to
 * onSuccess, onFailure or onError on the thread the callback was built on. handleResponse picks
 * the bean class from the subclass's type argument, parses the body with fastjson and posts a
 * Message whose what code selects the callback method, while reportError posts plain text.
 * MessageHandler holds the callback only weakly, so messages arriving after it is collected are
 * dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.chinapnr.android.adapay.bean.responsebean.BaseRespBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class ApiCallback<T extends BaseRespBean> implements ResponseCallback<T> {
    /**
     * MessageHandler maps 0 to onSuccess with a bean, 1 to onError with a String and 2 to
     * onFailure with a bean.
     */
    private static final int SUCCESS_RESPONSE = 0;
    private static final int ERROR_MESSAGE = 1;
    private static final int ERROR_RESPONSE = 2;

    private Handler handler;

    protected ApiCallback() {
        // Handler() binds to the Looper of the constructing thread, so instances must be created
        // on a Looper thread, and all three callbacks run there.
        handler = new MessageHandler<>(this);
    }

    void handleResponse(Response response) {
        // Reads T from the runtime class's direct superclass, e.g. PayQueryCallback extends
        // ApiCallback<BaseRespBean> gives BaseRespBean.
        ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
        if (superclass == null) {
            sendMessage(ERROR_RESPONSE, "数据解析错误");
            return;
        }

        Type message = superclass.getActualTypeArguments()[0];
        Class<T> beanClass = (Class<T>) message;

        T respBean;
        try {
            if (response.body() == null) {
                reportError("返回数据为空");
                return;
            }
            String data = response.body().string();
            respBean = JSON.parseObject(data, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
            reportError("数据解析错误");
            return;
        }

        if (respBean == null) {
            reportError("返回内容为空");
            return;
        }

        // Any other status, including other 2xx codes, goes to onFailure with the parsed bean.
        if (response.code() == 200) {
            sendMessage(SUCCESS_RESPONSE, respBean);
        } else {
            sendMessage(ERROR_RESPONSE, respBean);
        }
    }

    void reportError(String message) {
        sendMessage(ERROR_MESSAGE, message);
    }

    private void sendMessage(int code, Object data) {
        Message message = new Message();
        message.what = code;
        message.obj = data;

        handler.sendMessage(message);
    }

    static class MessageHandler<T extends BaseRespBean> extends Handler {
        private WeakReference<ApiCallback<T>> apiRef;

        private MessageHandler(ApiCallback<T> holder) {
            apiRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ApiCallback<T> callback = apiRef.get();
            if (callback == null) {
                return;
            }

            switch (msg.what) {
                case SUCCESS_RESPONSE:
                    callback.onSuccess((T) msg.obj);
                    break;
                case ERROR_MESSAGE:
                    callback.onError((String) msg.obj);
                    break;
                case ERROR_RESPONSE:
                    callback.onFailure((T) msg.obj);
                    break;
                default:
                    callback.onError("网络错误，请稍后再试");
            }
        }
    }
}
