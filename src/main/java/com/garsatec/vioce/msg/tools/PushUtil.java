/*
 * Singleton observer of MessageEvent that turns incoming messages into user alerts. The first use
 * of the class creates the instance, whose constructor registers it with MessageEvent. update
 * passes each TIMMessage payload to PushNotify, which drops messages that are foreground, non-C2C,
 * self-sent, muted or custom. Then, if Check reports the app in front, it plays sound and
 * vibration; otherwise it posts a notification that opens Activity_Chat for the sender. Every
 * notification uses one id, so a new one replaces the last and reset removes it.
 */
package com.garsatec.vioce.msg.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.msg.model.CustomMessage;
import com.garsatec.vioce.msg.model.Message;
import com.garsatec.vioce.msg.model.MessageFactory;
import com.garsatec.vioce.msg.presentation.event.MessageEvent;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.ui.module.news.Activity_Chat;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息推送工具
 */
public class PushUtil implements Observer {
    /**
     * Shared by notify and cancel, so only one message notification is ever showing at a time.
     */
    private final int pushId = 1;
   private static PushUtil instance = new PushUtil();
    private static  int pushNum;

    private PushUtil(){
        // 添加新消息监听者
        MessageEvent.getInstance().addObserver(this);
    }

    public static PushUtil getInstance(){
        return instance;
    }


    /**
     * 发出通知
     */
    private  void PushNotify(TIMMessage msg){
        if (msg == null)
            return;
        // While this foreground tracker reports the app in front, the message produces no sound,
        // vibration or notification.
        if (Foreground.get().isForeground() == true)
            return;

        /**过滤类型*/
        if (msg.getConversation().getType() != TIMConversationType.C2C) return;   //只接收单聊消息
        if (msg.isSelf()) return; //不通知自己发的消息
        if (msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify)
            return;   //设置为接收但不提醒的消息不通知

        Message message=MessageFactory.getMessage(msg);

        // Custom messages never alert, whether the app is in front or not.
        if (message instanceof CustomMessage){
            return;
        }
        Context context = MyApplication.getContext() ;

        // A second foreground check via Check chooses between sound plus vibration only and a
        // posted notification.
        boolean isForeground= Check.isForeground(context);


        if (isForeground){
            MyApplication myApplication=(MyApplication)context;
            // With isFirstOpen set, only the first such message plays sound and vibration, because
            // isWarningTone stays true afterwards. Without it, every message plays them.
            if (myApplication.isFirstOpen){
                if (!myApplication.isWarningTone){
                    MsgTools.setSysVoice();
                    MsgTools.setSysShake();
                    myApplication.isWarningTone=true;
                }
            }
            else {
                MsgTools.setSysVoice();
                MsgTools.setSysShake();
            }
            return;
        }
        // A message the factory could not map is null here, and no notification is posted.
        if (message == null)
            return;

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;

        // On API 26 and later, a notification must name a channel, so a high-importance channel
        // with a fixed id is created before the builder uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "com.garsatec.vioce";
            String CHANNEL_ONE_NAME = "" +
                    context.getResources().getString(R.string.channel);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // 构建通知
        Notification notification = builder.build();
        // 自动消失
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        builder.setTicker("消息通知" +":"+ "你有一条新的消息请查收");

        // 设置图标
        builder.setSmallIcon(R.mipmap.ic_launcher);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);

        //设置通知标题
        builder.setContentTitle("消息通知");
        //设置通知内容
        builder.setContentText("你有一条新的消息请查收");

        builder.setDefaults(Notification.DEFAULT_ALL);// 默认声音、闪光灯和震动
        // 设置点击通知后自动删除通知
        boolean ret=true;
        builder.setAutoCancel(ret);
        // 创建点击通知时的意图
        Intent intent = new Intent(context, Activity_Chat.class);
        // The sender id, the C2C type and showType "0" tell Activity_Chat which conversation to
        // open when the notification is tapped.
        String identify=message.getSender();
        intent.putExtra("identify",identify);
        intent.putExtra("type",TIMConversationType.C2C);
        intent.putExtra("showType","0");
        // setFlags replaces all flags, so NEW_TASK is added afterwards. CLEAR_TOP with SINGLE_TOP
        // delivers the intent to an Activity_Chat already at the top instead of stacking a copy.
        intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The current time in milliseconds, truncated to int, serves as the request code. Each
        // notification therefore gets its own PendingIntent rather than one reused with an earlier
        // sender's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) new Date().getTime(), intent, 0);
        builder.setContentIntent(pendingIntent);
        // 发送通知
        manager.notify(pushId, builder.build());
    }


    public static void resetPushNum(){
        pushNum = 0;
    }


    /**
     * Cancels the shared notification id, clearing whatever message notification is showing.
     */
    public void reset(){
        NotificationManager manager = (NotificationManager) MyApplication.getContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(pushId);
    }


    /**
     * 消息委托通知
     *
     * @param observable
     * @param o
     */
    @Override
    public void update(Observable observable, Object o) {
        // Only MessageEvent notifications count, and only TIMMessage payloads trigger an alert;
        // other payload types are ignored.
        if (!(observable instanceof MessageEvent))
            return;
        /**新消息推送*/
        if (o instanceof TIMMessage) {
            TIMMessage message = (TIMMessage) o;
            if (message != null) {
                PushNotify(message);
            }

        }
    }

}
