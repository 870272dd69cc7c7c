/*
 * Backend replacement: app-wide settings (get_common_info; the service QR is a stored placeholder), the agreement and other H5 pages from
 * the seed data, and uploaded files served back by URL.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class CommonApi {
    /** The service's QR picture (connect_info's weixin_img): a plain placeholder in the seed's colour. */
    private static String weixinImg;

    static void register(Backend b) {
        weixinImg = b.state.storeFile("weixin.png", HomeApi.png(java.awt.Color.decode(
                b.state.seed.getAsJsonObject("connect_info").get("weixin_img").getAsString())));
        b.route("api/v1/get_common_info", CommonApi::commonInfo);
    }

    static Object commonInfo(Request req) {
        Backend b = Backend.start();
        JsonObject seed = b.state.seed;
        Map<String, Object> mqtt = new LinkedHashMap<>();
        mqtt.put("host", "127.0.0.1");
        mqtt.put("port", String.valueOf(b.state.mqttPort));
        mqtt.put("topic", seed.get("mqtt_topic").getAsString());
        mqtt.put("topic_barrage", seed.get("mqtt_topic_barrage").getAsString());
        mqtt.put("GroupId", seed.get("mqtt_group_id").getAsString());
        mqtt.put("AccessKeyId", b.mqtt.accessKeyId);
        mqtt.put("AccessKeySecret", b.mqtt.accessKeySecret);
        mqtt.put("instanceId", b.mqtt.instanceId);
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("user_agreement", b.base + "h5/user_agreement");
        agreement.put("user_secret", b.base + "h5/user_secret");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mqtt", mqtt);
        Map<String, Object> connect = Backend.GSON.fromJson(seed.get("connect_info"), Map.class);
        connect.put("weixin_img", weixinImg);
        data.put("connect_info", connect);
        data.put("agreement", agreement);
        data.put("share_h5", b.base + "h5/share");
        data.put("guid_h5", b.base + "h5/guild");
        data.put("finance_h5", b.base + "h5/finance");
        return Backend.ok(data);
    }

    /** h5/<name>: a page from the seed's "pages". */
    static Object page(Request req) {
        JsonObject pages = Backend.start().state.seed.getAsJsonObject("pages");
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (!pages.has(name))
            return new Backend.Raw(404, "text/plain", ("no page " + name).getBytes(StandardCharsets.UTF_8));
        JsonObject p = pages.getAsJsonObject(name);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("title").getAsString()
                + "</title></head><body><h3>" + p.get("title").getAsString() + "</h3><p>" + p.get("body").getAsString()
                + "</p></body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** files/<key>: an upload stored by State.storeFile. */
    static Object file(Request req) {
        byte[] data = Backend.start().state.files.get(req.path.substring(req.path.lastIndexOf('/') + 1));
        if (data == null)
            return new Backend.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        return new Backend.Raw(200, "application/octet-stream", data);
    }
}
