// Stand-in for the game's server (not the real one): a JDK HttpServer on loopback that answers
// sdk/game/switch and param/get from a JSON file, and counts sdk/oppo/adshow and adclick per appid.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The answers file holds {"switch": answer, "param": {key: answer}}; it is read on every request,
 * so a test may rewrite it. An answer that is a JSON string is sent as it stands, so a file can
 * make the server answer an empty or a broken body.
 */
public class GameServer {
    private final File answers;
    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private HttpServer server;

    public GameServer(File answers) {
        this.answers = answers;
    }

    /** Starts on a free loopback port and returns its base URL, the value for merge.server. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body;
                try {
                    body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
                } catch (Exception e) {
                    body = null;
                }
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int shows(String appid) {
        return shows.getOrDefault(appid, 0);
    }

    public synchronized int clicks(String appid) {
        return clicks.getOrDefault(appid, 0);
    }

    private synchronized String answer(String path, Map<String, String> query) throws Exception {
        JSONObject file = new JSONObject(new String(Files.readAllBytes(answers.toPath()), StandardCharsets.UTF_8));
        switch (path) {
            case "/sdk/game/switch":
                return text(file.opt("switch"));
            case "/param/get":
                return text(file.getJSONObject("param").opt(query.get("key")));
            case "/sdk/oppo/adshow":
                return count(shows, query.get("appid"));
            case "/sdk/oppo/adclick":
                return count(clicks, query.get("appid"));
            default:
                return null;
        }
    }

    private static String count(Map<String, Integer> counts, String appid) throws Exception {
        int count = counts.getOrDefault(appid, 0) + 1;
        counts.put(appid, count);
        return new JSONObject().put("code", 0).put("biz", count).toString();
    }

    private static String text(Object answer) {
        return answer == null ? null : answer.toString();
    }

    private static Map<String, String> query(String rawQuery) throws Exception {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
