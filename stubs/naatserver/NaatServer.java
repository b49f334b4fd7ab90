// Stand-in for the app's naat web server (http://naatserver.example/naatsharif/*.php), which
// can't be reached here: it answers the app's four requests from the reciters and naats in
// naats.tsv beside this file. The app's urls stay as they are; start() points the JVM's http
// proxy setting at this server on 127.0.0.1.
package naatserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaatServer {
    private final HttpServer server;
    private final JSONArray khwans = new JSONArray();
    private final List<JSONObject> naats = new ArrayList<>();

    private NaatServer(String dataFile) throws IOException, JSONException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("khwan")) {
                khwans.put(new JSONObject().put("pri_key", Integer.parseInt(f[1])).put("khwan_name", f[2]));
            } else if (f[0].equals("naat")) {
                naats.add(new JSONObject().put("primary_key", Integer.parseInt(f[1]))
                        .put("foreign_key", Integer.parseInt(f[2])).put("naat_title", f[3])
                        .put("naat_url", f[4]).put("naat_time", f[5]));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/naatsharif/", this::handle);
        server.start();
    }

    /** Starts the server on a free port of 127.0.0.1 and routes the JVM's http requests to it. */
    public static NaatServer start() throws IOException, JSONException {
        NaatServer naatServer = new NaatServer("stubs/naatserver/naats.tsv");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + naatServer.server.getAddress().getPort());
        return naatServer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange);
        JSONArray answer = new JSONArray();
        try {
            if (path.endsWith("/naatkhwan_list.php")) {
                answer = khwans;
            } else if (path.endsWith("/NumOfNaats.php")) {
                JSONObject counts = new JSONObject();
                for (int i = 0; i < Integer.parseInt(form.get("length")); i++) {
                    counts.put("Foreign" + i, naatsOf(form.get("Foreign_Key" + i)).size());
                }
                answer.put(counts);
            } else if (path.endsWith("/naatkhuwanNaatList.php")) {
                answer = new JSONArray(naatsOf(form.get("foreign_key")));
            } else if (path.endsWith("/getRandomNaats.php")) {
                List<JSONObject> shuffled = new ArrayList<>(naats);
                Collections.shuffle(shuffled);
                answer = new JSONArray(shuffled.subList(0, (shuffled.size() + 1) / 2));
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<JSONObject> naatsOf(String khwanId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject naat : naats) {
            if (String.valueOf(naat.getInt("foreign_key")).equals(khwanId)) {
                found.add(naat);
            }
        }
        return found;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
