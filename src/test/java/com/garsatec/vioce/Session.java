package com.garsatec.vioce;

import android.content.Context;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.entity.SendCode;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.login.LoginTools;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.LoginApi;

import static org.junit.Assert.assertEquals;

/**
 * A signed-in user for tests of the jobs behind the login: the same send_code / login_code /
 * update_user_info calls the login screens make, through the app's ApiService, then the app's own
 * LoginTools.Login with the answer. (The login screens themselves are tested in LoginTest.)
 */
public final class Session {
    private Session() {
    }

    /**
     * Signs in the phone's user (created on first sign-in, with a finished profile) and returns its
     * info. The previous user's requests land first: each answer hands the app its request's token.
     */
    public static LoginInfo.DataBean.UserInfoBean login(String phone, String nickname) throws Exception {
        Ui.quiet();
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, String> send = new HashMap<>();
        send.put("phone", phone);
        send.put("country_code", "+86");
        SendCode sent = Api.getApiService().send_code(HttpEncrypt.sendArgumentString(send, ctx)).execute().body();
        Map<String, String> login = new HashMap<>();
        login.put("key", sent.getData());
        login.put("code", LoginApi.lastCode(phone));
        login.put("parent_account", "");
        LoginInfo info = Api.getApiService().login_code(HttpEncrypt.sendArgumentString(login, ctx)).execute().body();
        assertEquals("2000", info.getCode());
        MyApplication.getThis().setToken(info.getData().getToken());
        LoginTools.Login(info.getData().getUser_info(), ctx);
        if (!"1".equals(info.getData().getUser_info().getSet_info())) {
            Map<String, String> profile = new HashMap<>();
            profile.put("nickname", nickname);
            profile.put("sex", "1");
            profile.put("birthday", "2000-01-01");
            assertEquals("2000", Api.getApiService().update_user_info(HttpEncrypt.sendArgumentString(profile, ctx)).execute().body().getCode());
            return login(phone, nickname);
        }
        Ui.waitFor(() -> true);
        return info.getData().getUser_info();
    }
}
