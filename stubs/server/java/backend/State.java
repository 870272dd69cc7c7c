/*
 * Backend replacement: the server's state (users and their tokens, uploaded files, …) and the seed
 * data it starts from (resources/backend/seed.json).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {
    public static final class User {
        public String id, account, token, phone = "", nickname = "", avatar = "", sex = "", birthday = "";
        public String app_key = UUID.randomUUID().toString().replace("-", "");
        public String user_sig = UUID.randomUUID().toString();
        public String set_info = "0";
    }

    public final Backend backend;
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 100001;
    /** Port of the MQTT broker the room state is published on (0 until it runs). */
    public int mqttPort;

    State(Backend backend) {
        this.backend = backend;
        seed = new JsonParser().parse(new InputStreamReader(
                State.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public User userByToken(String token) {
        for (User u : users)
            if (token.equals(u.token))
                return u;
        return null;
    }

    public User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.account = u.id;
        users.add(u);
        return u;
    }

    /** Stores an upload and returns the URL it is served back from. */
    public String storeFile(String name, byte[] data) {
        String key = UUID.randomUUID().toString().replace("-", "") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(key, data);
        return backend.base + "files/" + key;
    }
}
