// Stand-in for the project's login server (a game's server, not rebuilt here): a small HTTP server
// on 127.0.0.1 that answers the login form as LoginTask.AnalyticalData reads it.
package loginserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class LoginServerStub {

    /** Starts the server on a free port of 127.0.0.1; LoginTask's URL is url(server). */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/authorize", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                JsonObject answer = answer(scanner.hasNext() ? scanner.next() : "");
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders("P1111".equals(answer.get("error_code").getAsString()) ? 200 : 400, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/authorize";
    }

    private static JsonObject answer(String form) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String account = fields.get("username");
        String password = fields.get("password");
        JsonObject answer = new JsonObject();
        if (account == null || account.isEmpty()) {
            answer.addProperty("error_code", "A1001");
            answer.addProperty("message", "account is missing");
        } else if (password == null || password.isEmpty()) {
            answer.addProperty("error_code", "A1003");
            answer.addProperty("message", "password is empty");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("access_token", UUID.randomUUID().toString());
            data.addProperty("refresh_token", UUID.randomUUID().toString());
            data.addProperty("username", account);
            data.addProperty("password", password);
            data.addProperty("fid", UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString());
            answer.addProperty("error_code", "P1111");
            answer.add("data", data);
        }
        return answer;
    }
}
