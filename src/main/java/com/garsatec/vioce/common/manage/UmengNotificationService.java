/*
 * Handles Umeng push messages by parsing the JSON in the intent's "body" extra, then parsing that
 * payload's body.custom field again as TouChuanData. Only type "12" produces an action, an
 * EventBus event with code 1048648.
 */
package com.garsatec.vioce.common.manage;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.garsatec.vioce.entity.PushTouChuanInfo;
import com.garsatec.vioce.entity.TouChuanData;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        // A missing extra, malformed JSON or a null type is caught here and printed, so a bad
        // message is dropped without any further effect.
        try {
            String message = intent.getStringExtra("body");
            Gson gson = new Gson();
            PushTouChuanInfo root = gson.fromJson(message, PushTouChuanInfo.class);
            TouChuanData type = gson.fromJson(root.body.custom, TouChuanData.class);
            String strType = type.type;
            if (strType.equals("12"))
                EventBusUtil.sendEvent(new Event<String>(1048648));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
