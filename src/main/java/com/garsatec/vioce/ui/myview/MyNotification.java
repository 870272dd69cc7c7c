/*
 * Shows and removes one ongoing notification for the current voice room. setData must be called
 * before openNotification, which returns silently unless the whole roomInfo chain down to
 * room_info is present. On Android O and later it first creates a low-importance channel. A tap
 * sends a PendingIntent to Activity_ChatRoom carrying the stored roomInfo. closNotification
 * cancels by the same id.
 */
package com.garsatec.vioce.ui.myview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

/**
 * The ongoing notification shown while the user is in a voice room but not on its screen. A tap
 * brings the room screen back (or opens it again with the same "roomInfo").
 */
public class MyNotification {
    /**
     * Serves as both the notification id and the PendingIntent request code, so notify, cancel and
     * the content intent all refer to one slot.
     */
    private static final int NOTIFICATION_ID = 2;
    private final Context context;
    private ChatRoomData roomInfo;

    public MyNotification() {
        context = MyApplication.getContext();
    }

    public void setData(ChatRoomData roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void openNotification() {
        if (roomInfo == null || roomInfo.data == null || roomInfo.data.mq_info == null
                || roomInfo.data.mq_info.data == null || roomInfo.data.mq_info.data.room_info == null)
            return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later require a channel before posting. Creating a channel that already
        // exists again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.garsatec.vioce";
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getResources().getString(R.string.channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, Activity_ChatRoom.class)
                .putExtra("roomInfo", roomInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // carries the latest roomInfo. FLAG_IMMUTABLE exists from API 23 on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("" + roomInfo.data.mq_info.data.room_info.room_name)
                .setContentText("你正在房间中，点击返回房间")
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void closNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
