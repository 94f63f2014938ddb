/*
 * Stand-in for the app's update server, which can't be had. It answers POST /read.php with the
 * form fields id, api, dir and name by reading <api>/<dir>/<name> under its data folder, as
 * {"content":<the file's text>}, or with an answer that has no content when the file is absent.
 *
 * Run: java stubs/updateserver/UpdateServer.java [data folder] [port]
 * (defaults: stubs/updateserver/data and 8765, the port of R.string.web).
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class UpdateServer {

  public static HttpServer start(File dataDir, int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/read.php", exchange -> answer(exchange, dataDir));
    server.start();
    return server;
  }

  static void answer(HttpExchange exchange, File dataDir) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    File file = new File(dataDir, form.get("api") + "/" + form.get("dir") + "/" + form.get("name"));
    String answer = "POST".equals(exchange.getRequestMethod()) && file.isFile()
        ? "{\"content\":" + Files.readString(file.toPath(), StandardCharsets.UTF_8).trim() + "}"
        : "{\"code\":404,\"msg\":\"no such file\"}";
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    File dataDir = new File(args.length > 0 ? args[0] : "stubs/updateserver/data");
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
    start(dataDir, port);
    System.out.println("Update server stand-in on http://127.0.0.1:" + port + "/ serving " + dataDir);
  }
}
