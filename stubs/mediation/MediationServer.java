// Stand-in for the mediation server (an ad service, not rebuilt): a small HTTP server on this machine's
// loopback that answers the SDK's calls from a small data file, and records every request it gets.
package mediation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediationServer {
    /** The shipped data: apps (app key, then its networks) and ad positions (id, then networks in order). */
    public static final String DATA = "stubs/mediation/server-data.json";
    /** What the server answers for an app key or ad position it does not know. */
    public static final int UNKNOWN = 2;

    private final JSONObject apps;
    private final JSONObject positions;
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    /** Starts on the loopback; port 0 takes a free one. */
    public MediationServer(String dataFile, int port) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        apps = data.getJSONObject("apps");
        positions = data.getJSONObject("positions");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base of every URL the SDK calls: what its oset.server setting takes. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each request so far, as its path without the leading slash, then its query. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(path.substring(1) + (query == null ? "" : "?" + query));
        }
        JSONObject answer;
        if (path.startsWith("/app/init/")) {
            answer = networks(apps, path.substring("/app/init/".length()), "unknown app key");
        } else if (path.equals("/ad/sdk/sequence")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = JSON.parseObject(body);
            // a position is served only to an app the server knows
            answer = apps.containsKey(request.getString("appKey"))
                    ? networks(positions, request.getString("advertId"), "unknown ad position")
                    : networks(apps, null, "unknown app key");
            if (answer.getIntValue("code") == 1) {
                answer.put("requestId", UUID.randomUUID().toString().replace("-", ""));
            }
        } else {
            // tracking, error log and reward verify
            answer = new JSONObject();
            answer.put("code", 1);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JSONObject networks(JSONObject table, String name, String unknown) {
        JSONArray list = name == null ? null : table.getJSONArray(name);
        JSONObject answer = new JSONObject();
        if (list == null) {
            answer.put("code", UNKNOWN);
            answer.put("message", unknown);
        } else {
            answer.put("code", 1);
            answer.put("data", list);
        }
        return answer;
    }
}
