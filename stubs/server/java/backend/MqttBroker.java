/*
 * Backend replacement: the MQTT broker the app's push channel (MqttRecvDemo) connects to, a served
 * Java broker (Moquette) on 127.0.0.1 at a free port. Clients sign in as the app does with an
 * Aliyun-style MQTT instance: user name "Signature|<AccessKeyId>|<instanceId>", password
 * Base64(HmacSHA1(key = AccessKeySecret, data = client id)); the broker checks that signature.
 * get_common_info hands out the address and these three values (made when the broker starts).
 * Messages are published with Backend.publish (see there for the envelope).
 */
package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MqttBroker {
    public final String accessKeyId = "LTAI" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    public final String accessKeySecret = UUID.randomUUID().toString().replace("-", "");
    public final String instanceId = "mqtt-vioce-" + UUID.randomUUID().toString().substring(0, 8);
    private final Server server = new Server();
    /** "client topic" of each subscription the broker holds. */
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    static void register(Backend b) {
        b.mqtt = new MqttBroker();
        b.state.mqttPort = b.mqtt.start();
    }

    private int start() {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("allow_anonymous", "false");
        try {
            server.startServer(new MemoryConfig(p), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "backend";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage m) {
                subscriptions.add(m.getClientID() + " " + m.getTopicFilter());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage m) {
                subscriptions.remove(m.getClientID() + " " + m.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }), null, this::checkValid, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stopServer));
        // the bound port is recorded a moment after the start returns
        for (int i = 0; i < 500 && server.getPort() == 0; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return server.getPort();
    }

    /** The app's sign-in: the user name names this instance and key, the password signs the client id. */
    private boolean checkValid(String clientId, String username, byte[] password) {
        if (clientId == null || password == null || !("Signature|" + accessKeyId + "|" + instanceId).equals(username))
            return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(clientId.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(new String(password, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether some client holds a subscription to the topic, so what is published there reaches it. */
    public boolean subscribed(String topic) {
        return subscriptions.stream().anyMatch(s -> s.endsWith(" " + topic));
    }

    void publish(String topic, String json) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8))).build(), "backend");
    }
}
