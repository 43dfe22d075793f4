package videos;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend server. It answers from a data file {"playlists": [...],
 * "videos": [...]} (a video's Hcat names its playlist) and serves the files beside it.
 */
public class Backend {

    public static HttpServer start(String dataFile, int port) throws IOException, JSONException {
        Path data = Paths.get(dataFile);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        JSONArray videos = json.getJSONArray("videos");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = data.resolveSibling(path.substring(path.lastIndexOf('/') + 1));
            Object answer = path.endsWith("/howto-all-api.php") ? videos
                    : path.endsWith("/howto-api-playlist.php") ? json.optJSONArray("playlists")
                    : path.endsWith("/howto-api.php") ? playlist(videos, exchange.getRequestURI().getQuery())
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            byte[] body = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static JSONArray playlist(JSONArray videos, String query) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            if (video != null && ("&" + query + "&").contains("&cat_id=" + video.optString("Hcat") + "&")) found.put(video);
        }
        return found;
    }

    /** Backend DATA_FILE PORT */
    public static void main(String[] args) throws IOException, JSONException {
        start(args[0], Integer.parseInt(args[1]));
    }
}
