package com.garsatec.vioce.tools.common.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Away;
import com.garsatec.vioce.entity.SquareMqtt;
import com.garsatec.vioce.entity.WebSocketDanmaku;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's push channel over MQTT (Eclipse Paho).
 *
 * Connection: set() connects to tcp://host:port with the values AppVersionTools saved from
 * get_common_info (sign SP: host, port, GroupId, AccessKeyId, AccessKeySecret, instanceId, topic,
 * topic_barrage), in the Aliyun MQ-for-MQTT manner:
 *   client id = GroupId + "@@@" + getMD5(deviceToken + sp_userinfo account)  (the clientid join_room sends)
 *   user name = "Signature|" + AccessKeyId + "|" + instanceId
 *   password  = Base64(HmacSHA1(key = AccessKeySecret, data = client id))   (AccessKeySecret must not be empty)
 * and subscribes topic and topic_barrage (QoS 1). addSubscribe(room topic) subscribes the room's topic;
 * the topic of the room subscribed before is unsubscribed. Clean session, automatic reconnect (the
 * topics are subscribed again on every connect).
 *
 * Message format, the same on every topic: one UTF-8 JSON object
 *   {"type": "<kind>", "data": <payload>}
 * where the payload is the JSON of one app entity (field names as in the class):
 *   kind          payload                      what the app does with it
 *   room_info     ChatRoomData.Mq_info         event 1048677 with the payload as a JSON String (room
 *                                              screen), and OnChatRoomSocketListener.onChatRoomSocket
 *                                              (payload String) (floating room bubble)
 *   danmaku       WebSocketDanmaku             MyApplication.addDanmakuLis(it), then event 1048704
 *   award         WebSocketDanmaku.DataInfo    event 1048837 (DataInfo): lottery award line in the room
 *   mic_up        WebSocketDanmaku.DataInfo    event 1048855 (DataInfo): the 上麦 SVGA (svga_url) and msg
 *   award_all     Away                         event 1048856 (Away): award line for everyone
 *   square_stick  SquareMqtt                   event 1048864 (SquareMqtt): the square's pinned gift
 * e.g. {"type":"room_info","data":{"type":"...","data":{"room_info":{...},"user_list":[...],"out_list":[]}}}
 *      {"type":"danmaku","data":{"type":"follow","data":{"data_type":"","user_info":{"avatar":"...","nickname":"..."}}}}
 *      {"type":"award_all","data":{"data":{"user_id":"..","msg":"..","num":"..","gift_icon":"..","money":".."}}}
 *      {"type":"square_stick","data":{"data":{"message":{"seller":{..},"user":{..},"gift":{"icon":"..","name":"..","num":".."}}}}}
 * Any other kind, or a message that does not parse, is logged and dropped. Everything is handled on
 * the main thread.
 */
public class MqttRecvDemo {
    private static final int QOS = 1;

    private MqttAsyncClient mqttClient;
    private volatile boolean closed;
    private final List<String> topics = new ArrayList<>();
    private String roomTopic;
    private OnChatRoomSocketListener chatRoomSocketListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public interface OnChatRoomSocketListener {
        void onChatRoomSocket(String json);
    }

    public void setChatRoomSocketListerer(OnChatRoomSocketListener listener) {
        chatRoomSocketListener = listener;
    }

    public void set() {
        Context context = MyApplication.getContext();
        String clientId = SharedPreferencesTools.getSignSP(context, "GroupId") + "@@@" + getMD5(SharedPreferencesTools.getSignSP(context, "deviceToken") + SharedPreferencesTools.getSP(context, "sp_userinfo", "account"));
        synchronized (topics) {
            for (String key : new String[]{"topic", "topic_barrage"}) {
                String topic = SharedPreferencesTools.getSignSP(context, key);
                if (!topic.equals("")) {
                    topics.add(topic);
                }
            }
        }
        try {
            mqttClient = new MqttAsyncClient("tcp://" + SharedPreferencesTools.getSignSP(context, "host") + ":" + SharedPreferencesTools.getSignSP(context, "port"), clientId, new MemoryPersistence());
            mqttClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    LogUtil.I("MQTT连接成功 " + serverURI);
                    subscribeAll();
                }

                @Override
                public void connectionLost(Throwable cause) {
                    LogUtil.I("MQTT连接断开: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    final String json = new String(message.getPayload(), StandardCharsets.UTF_8);
                    mHandler.post(() -> onMessage(json));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName("Signature|" + SharedPreferencesTools.getSignSP(context, "AccessKeyId") + "|" + SharedPreferencesTools.getSignSP(context, "instanceId"));
            options.setPassword(macSignature(clientId, SharedPreferencesTools.getSignSP(context, "AccessKeySecret")).toCharArray());
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            mqttClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.I("MQTT连接失败: " + exception);
                    mHandler.postDelayed(() -> {
                        if (closed) {
                            return;
                        }
                        try {
                            mqttClient.connect(options, null, this);
                        } catch (Exception e) {
                            LogUtil.I("MQTT连接失败: " + e);
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            LogUtil.I("MQTT连接失败: " + e);
        }
    }

    private void subscribeAll() {
        synchronized (topics) {
            if (closed || topics.isEmpty()) {
                return;
            }
            int[] qos = new int[topics.size()];
            Arrays.fill(qos, QOS);
            try {
                mqttClient.subscribe(topics.toArray(new String[0]), qos);
            } catch (Exception e) {
                LogUtil.I("MQTT订阅失败: " + e);
            }
        }
    }

    /**
     * Subscribes the room's topic, dropping the previous room's.
     */
    public void addSubscribe(String topic) {
        synchronized (topics) {
            if (topic.equals(roomTopic)) {
                return;
            }
            try {
                if (roomTopic != null) {
                    topics.remove(roomTopic);
                    if (mqttClient != null && mqttClient.isConnected()) {
                        mqttClient.unsubscribe(roomTopic);
                    }
                }
                roomTopic = topic;
                topics.add(topic);
                if (mqttClient != null && mqttClient.isConnected()) {
                    mqttClient.subscribe(topic, QOS);
                }
            } catch (Exception e) {
                LogUtil.I("MQTT订阅失败: " + e);
            }
        }
    }

    public void close() {
        closed = true;
        mHandler.removeCallbacksAndMessages(null);
        final MqttAsyncClient client = mqttClient;
        if (client == null) {
            return;
        }
        // Disconnecting waits for the broker, so it is done off the caller's (main) thread.
        new Thread(() -> {
            try {
                client.disconnectForcibly(0, 1000);
            } catch (Exception e) {
                LogUtil.I("MQTT断开: " + e);
            }
            try {
                client.close(true);
            } catch (Exception e) {
                LogUtil.I("MQTT关闭: " + e);
            }
        }).start();
    }

    private void onMessage(String json) {
        if (closed) {
            return;
        }
        try {
            JsonObject envelope = new JsonParser().parse(json).getAsJsonObject();
            JsonElement data = envelope.get("data");
            switch (envelope.get("type").getAsString()) {
                case "room_info":
                    String roomInfo = data.toString();
                    EventBusUtil.sendEvent(new Event<>(1048677, roomInfo));
                    if (chatRoomSocketListener != null) {
                        chatRoomSocketListener.onChatRoomSocket(roomInfo);
                    }
                    break;
                case "danmaku":
                    MyApplication.getThis().addDanmakuLis(mGson.fromJson(data, WebSocketDanmaku.class));
                    EventBusUtil.sendEvent(new Event<>(1048704));
                    break;
                case "award":
                    EventBusUtil.sendEvent(new Event<>(1048837, mGson.fromJson(data, WebSocketDanmaku.DataInfo.class)));
                    break;
                case "mic_up":
                    EventBusUtil.sendEvent(new Event<>(1048855, mGson.fromJson(data, WebSocketDanmaku.DataInfo.class)));
                    break;
                case "award_all":
                    EventBusUtil.sendEvent(new Event<>(1048856, mGson.fromJson(data, Away.class)));
                    break;
                case "square_stick":
                    EventBusUtil.sendEvent(new Event<>(1048864, mGson.fromJson(data, SquareMqtt.class)));
                    break;
                default:
                    LogUtil.I("MQTT未知消息: " + json);
                    break;
            }
        } catch (Exception e) {
            LogUtil.I("MQTT消息无法解析: " + json);
        }
    }

    private static String macSignature(String text, String secretKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
