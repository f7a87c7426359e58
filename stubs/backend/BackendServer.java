/*
 * Stand-in for the app's backend at https://api.example:9443 and https://im.service.example:9443,
 * which can't be had here: an HTTPS server on 127.0.0.1:9443 that answers the screens' form posts
 * with {"code":…,"message":…}. It prints each SMS code in place of sending it.
 * By itself, from the project's root: java stubs/backend/BackendServer.java
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** The code last sent to each phone. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The push setting last sent for each phone: 1 on, 0 off. */
    public static final Map<String, String> pushes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on https://127.0.0.1:9443");
    }

    public static HttpsServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        byte[] reply = answer(exchange.getRequestURI().getPath() + " " + form.get("action"), form)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private static String answer(String request, Map<String, String> form) {
        switch (request) {
            case "/pp/sms login":
                String phone = form.get("phone");
                if (phone == null || phone.isEmpty()) {
                    return reply(1, "手机号不能为空");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to +" + form.get("prefix") + phone + ": " + code);
                return reply(0, "验证码已发送");
            case "/pp/buser signin_code":
                String sent = codes.get(String.valueOf(form.get("mobile")));
                return sent != null && sent.equals(form.get("otp")) ? reply(0, "登录成功") : reply(1, "验证码错误");
            case "/pp/buser logoff":
                return reply(0, "");
            case "/pp/extra update":
                pushes.put(String.valueOf(form.get("phone")), String.valueOf(form.get("push")));
                return reply(0, "");
            case "/pp/extra query":
                return "{\"code\":0,\"message\":\"\",\"data\":{}}";
            default:
                return reply(1, "未知请求");
        }
    }

    private static String reply(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }
}
