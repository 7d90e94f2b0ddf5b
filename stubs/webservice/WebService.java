/*
 * Stand-in for the app's web service, which can't be had here: a small HTTP server on the JDK
 * alone, at the port that the app's Category and moreapps strings name. A POST of form fields
 * is answered with {"data":[...]} from designs.tsv and apps.tsv beside this file, and the likes
 * that users give are kept in memory; a GET serves the PNGs beside this file.
 * Start it from the project's root: java stubs/webservice/WebService.java
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WebService {
    public static final int PORT = 18089;
    private final Path folder;
    /** Rows of id, cat_id, title, img, posted_by, start count of likes. */
    private final List<String[]> designs;
    /** Rows of id, image, title, packagename, api_key, topic_name, category. */
    private final List<String[]> apps;
    /** The users who like each design, by design id. */
    private final Map<String, Set<String>> likes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Path.of(args.length > 0 ? args[0] : "stubs/webservice"));
        System.out.println("web service on http://localhost:" + PORT);
    }

    /** Serves the data files and images of folder; requests are handled one at a time. */
    public static HttpServer start(Path folder) throws IOException {
        WebService service = new WebService(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    WebService(Path folder) throws IOException {
        this.folder = folder;
        designs = read(folder.resolve("designs.tsv"));
        apps = read(folder.resolve("apps.tsv"));
    }

    static List<String[]> read(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, UTF_8))
            if (!line.isBlank() && !line.startsWith("#"))
                rows.add(line.split("\t"));
        return rows;
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type;
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            body = ("{\"data\":[" + String.join(",", answer(form)) + "]}").getBytes(UTF_8);
            type = "application/json";
        } else {
            String name = exchange.getRequestURI().getPath().substring(1);
            if (!name.matches("\\w+\\.png") || !Files.exists(folder.resolve(name))) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(folder.resolve(name));
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** The elements of "data" for one request; none for an unknown action. */
    List<String> answer(Map<String, String> form) {
        List<String> rows = new ArrayList<>();
        String action = form.getOrDefault("action", "");
        String user = form.getOrDefault("user", "");
        switch (action) {
            case "mehendi_design":
                for (String[] design : designs)
                    if (design[1].equals(form.get("cat_id")))
                        rows.add(design(design, user));
                break;
            case "search":
                String title = form.getOrDefault("title", "").toLowerCase(Locale.ROOT);
                for (String[] design : designs)
                    if (design[2].toLowerCase(Locale.ROOT).contains(title))
                        rows.add(design(design, user));
                break;
            case "userlikes":
            case "userunlikes":
                for (String[] design : designs)
                    if (design[0].equals(form.get("post"))) {
                        Set<String> users = likes.computeIfAbsent(design[0], id -> new HashSet<>());
                        boolean changed = action.equals("userlikes") ? users.add(user) : users.remove(user);
                        rows.add(json("status", changed ? "success" : "unchanged", "likes", count(design)));
                    }
                break;
            case "app_list":
                for (String[] app : apps)
                    if (!app[2].equals(form.get("app_name")))
                        rows.add(json("id", Integer.parseInt(app[0]), "image", app[1], "title", app[2],
                                "packagename", app[3], "api_key", app[4], "topic_name", app[5], "category", app[6]));
                break;
        }
        return rows;
    }

    String design(String[] design, String user) {
        boolean liked = likes.getOrDefault(design[0], Set.of()).contains(user);
        return json("id", design[0], "title", design[2], "img", design[3], "likes", count(design),
                "posted_by", design[4], "user", liked ? user : "");
    }

    int count(String[] design) {
        return Integer.parseInt(design[5]) + likes.getOrDefault(design[0], Set.of()).size();
    }

    /** A JSON object of name/value pairs; Integer values are written as numbers. */
    static String json(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':');
            json.append(pairs[i + 1] instanceof Integer ? pairs[i + 1] : quote(pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    static String quote(Object value) {
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
