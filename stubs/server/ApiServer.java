// Stand-in for the app's API server, which can't be had: `java stubs/server/ApiServer.java [port]`.
// Keeps each feedback and answers from it; answers update checks from latest.properties.
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

public class ApiServer {
    static final List<String> feedbacks = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            String reply = path.equals("/api/feedback") ? feedback(field(body, "\"((?:[^\"\\\\]|\\\\.)*)\"", "content"))
                    : update(Integer.parseInt(field(body, "(\\d+)", "versionCode")));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    /** The feedback is kept and echoed as it came, still in JSON string form. */
    static synchronized String feedback(String content) {
        if (content == null || content.trim().isEmpty()) return error("反馈内容不能为空");
        feedbacks.add(content);
        return "{\"code\":0,\"data\":\"已收到第" + feedbacks.size() + "条反馈：" + content + "\"}";
    }

    static String update(int versionCode) throws IOException {
        Properties latest = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/server/latest.properties"), StandardCharsets.UTF_8)) {
            latest.load(in);
        }
        int newest = Integer.parseInt(latest.getProperty("versionCode"));
        if (versionCode >= newest) return error("已是最新版本");
        return "{\"code\":0,\"data\":{\"versionCode\":" + newest + ",\"versionName\":\"" + latest.getProperty("versionName")
                + "\",\"url\":\"" + latest.getProperty("url") + "\"}}";
    }

    /** The value of a field of a flat JSON object; null when it is missing. */
    static String field(String json, String value, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*" + value).matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String error(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\"}";
    }
}
