// Stand-in for the app's backend server, whose host can't be had here. It answers the four paths
// that RequestMaker posts to from data.json beside it, and serves the placeholder images in images/.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Run with the port of the app's backend.url setting (18089 in the build):
 * mvn -q compile exec:java -Dexec.mainClass=backend.StandInBackend
 */
public class StandInBackend {

    private static final File HOME = new File("stubs/backend");
    private final JsonObject data;
    private final HttpServer server;

    public StandInBackend(int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = formParams(exchange);
        JsonElement answer = null;
        if (path.contains("/images/")) {
            File image = new File(HOME, "images/" + new File(path).getName());
            if (image.isFile()) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(image.toPath()));
                return;
            }
        } else if (path.endsWith("all_image_common_pagination.php")) {
            answer = imagePage(exchange, params.get("name"), params.get("count"));
        } else if (!params.containsKey("package_name")) {
            // The app's own calls always name their package; an answer needs it.
            answer = null;
        } else if (path.endsWith("apps/get_status.php")) {
            answer = data.get("status");
        } else if (path.endsWith("apps/get_moreapps.php")) {
            answer = listFor(data.getAsJsonArray("moreapps"), params.get("package_name"), false);
        } else if (path.endsWith("apps/get_music.php")) {
            answer = listFor(data.getAsJsonArray("music"), params.get("package_name"), true);
        }
        if (answer == null) {
            send(exchange, 404, "{\"success\":0}".getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * More apps are the apps other than the asking one; songs are the asking app's own.
     */
    private JsonObject listFor(JsonArray items, String packageName, boolean own) {
        JsonArray list = new JsonArray();
        for (JsonElement item : items) {
            if (packageName.equals(item.getAsJsonObject().get("package_name").getAsString()) == own) {
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("final", list);
        answer.addProperty("success", 1);
        return answer;
    }

    /**
     * Page count (from 1) of the category's images, page_size a page, each screenshot a url of
     * this server; total counts the whole category. An unknown category or page gives no images.
     */
    private JsonObject imagePage(HttpExchange exchange, String name, String count) {
        JsonArray files = name == null ? null : data.getAsJsonObject("images").getAsJsonArray(name);
        int pageSize = data.get("page_size").getAsInt();
        int page;
        try {
            page = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return null;
        }
        JsonArray images = new JsonArray();
        int total = files == null ? 0 : files.size();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/dp_pic_2017/images/";
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(total, page * pageSize); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("screenshot", base + files.get(i).getAsString());
            images.add(image);
        }
        JsonObject answer = new JsonObject();
        answer.add("final", images);
        answer.addProperty("total", total);
        answer.addProperty("success", images.size() > 0 ? 1 : 0);
        return answer;
    }

    private static Map<String, String> formParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        URI url = URI.create(System.getProperty("backend.url", "http://127.0.0.1:18089/"));
        new StandInBackend(url.getPort()).start();
        System.out.println("Stand-in backend on " + url);
    }
}
