/*
 * Backend replacement: the MQTT broker the app's push client (MqttRecvDemo) connects to, a served
 * Java broker (Moquette) on loopback, started with the backend. publish() is how the server pushes
 * to a topic (the envelope {"type":…,"data":…} is documented in MqttRecvDemo).
 */
package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class Mqtt {
    private static Server server;

    private Mqtt() {
    }

    /** Starts the broker on a free loopback port and returns the port. */
    static synchronized int start() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort(); // the broker reports its port only once bound, so it gets a known one
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.mqtt.message_size", "262144");
        server = new Server();
        server.startServer(new MemoryConfig(p));
        return port;
    }

    public static synchronized void publish(String topic, String json) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8))).build(), "backend");
    }
}
