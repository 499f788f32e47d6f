// Stands in for the football API server the app's Retrofit calls reach: a small HTTP server on
// 127.0.0.1 that answers each call from the JSON files of a data folder.
package footballapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls, all GET under /api with the query names the app sends (security_key is ignored):
 * getlistmatches?league_id&list_match_id=3-7-12, getmatchdetails?league_id&match_id,
 * getallteams?league_id, gettopscores?league_id, getvideos?league_id&page_number (from 1).
 * The data folder holds one league (id 34); another league_id, an unknown call or an unknown
 * match answers 404. Files are read on every call, so edits show at once.
 */
public class FootballApiServer {
    public static final int LEAGUE_ID = 34;
    public static final int PAGE_SIZE = 6;

    private final File dataDir;
    private final HttpServer server;

    /** port 0 binds any free port; getEndpoint() tells which. */
    public FootballApiServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String call = exchange.getRequestURI().getPath().substring("/api/".length());
            answer = String.valueOf(LEAGUE_ID).equals(query.get("league_id")) ? answer(call, query) : null;
            if (answer == null) {
                code = 404;
            }
        } catch (Exception e) {
            code = 500;
            answer = null;
        }
        byte[] body = (answer == null ? "{\"error\":" + code + "}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one call, or null for 404. */
    private JsonElement answer(String call, Map<String, String> query) throws IOException {
        switch (call) {
            case "getlistmatches": {
                // In the data's order; empty parts (the app may send "-3-7") match nothing.
                String ids = query.containsKey("list_match_id") ? query.get("list_match_id") : "";
                List<String> wanted = Arrays.asList(ids.split("-"));
                JsonArray found = new JsonArray();
                for (JsonElement match : read("matches.json")) {
                    if (wanted.contains(idOf(match, "MatchId"))) {
                        found.add(match);
                    }
                }
                return found;
            }
            case "getmatchdetails":
                for (JsonElement match : read("matches.json")) {
                    if (idOf(match, "MatchId").equals(query.get("match_id"))) {
                        return match;
                    }
                }
                return null;
            case "getallteams":
                return read("teams.json");
            case "gettopscores":
                return read("topscores.json");
            case "getvideos": {
                JsonArray all = read("contents.json");
                JsonArray page = new JsonArray();
                int first;
                try {
                    first = (Integer.parseInt(query.get("page_number")) - 1) * PAGE_SIZE;
                } catch (NumberFormatException e) {
                    return page;
                }
                for (int i = Math.max(first, 0); i < all.size() && i < first + PAGE_SIZE; i++) {
                    page.add(all.get(i));
                }
                return page;
            }
            default:
                return null;
        }
    }

    private JsonArray read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(text, JsonArray.class);
    }

    private static String idOf(JsonElement item, String key) {
        return item.getAsJsonObject().get(key).getAsString();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    /** Runs from the project root: optional args[0] is the port (default 8089). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        FootballApiServer server = new FootballApiServer(new File("stubs/footballapi/data"), port);
        server.start();
        System.out.println(server.getEndpoint());
    }
}
