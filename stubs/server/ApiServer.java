// Stand-in for the app's API server, which can't be had: run `java stubs/server/ApiServer.java [port]`.
// On loopback it keeps each feedback it receives and answers from it, and answers an update check
// from latest.properties beside this file. Replies: {"code":0,"data":...} or {"code":1,"msg":"..."}.
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class ApiServer {
    static final List<String> feedbacks = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path latest = Paths.get(System.getProperty("latest", "stubs/server/latest.properties"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply;
            if (exchange.getRequestURI().getPath().equals("/api/feedback")) {
                reply = feedback(field(body, "content"));
            } else if (exchange.getRequestURI().getPath().equals("/api/update")) {
                reply = update(Integer.parseInt(field(body, "versionCode")), latest);
            } else {
                reply = error("没有这个接口");
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    static synchronized String feedback(String content) {
        if (content == null || content.trim().isEmpty()) return error("反馈内容不能为空");
        feedbacks.add(content);
        return "{\"code\":0,\"data\":" + quote("已收到第" + feedbacks.size() + "条反馈：" + content) + "}";
    }

    static String update(int versionCode, Path latest) throws IOException {
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(latest)) {
            p.load(in);
        }
        int newest = Integer.parseInt(p.getProperty("versionCode"));
        if (versionCode >= newest) return error("已是最新版本");
        return "{\"code\":0,\"data\":{\"versionCode\":" + newest + ",\"versionName\":" + quote(p.getProperty("versionName"))
                + ",\"url\":" + quote(p.getProperty("url")) + "}}";
    }

    /** A string or number field of a flat JSON object, unescaped; null when it is missing. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?\\d+)").matcher(json);
        if (!m.find()) return null;
        if (m.group(2) == null) return m.group(1);
        String s = m.group(2);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (c == 'n') c = '\n';
                else if (c == 't') c = '\t';
                else if (c == 'r') c = '\r';
                else if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    static String error(String msg) {
        return "{\"code\":1,\"msg\":" + quote(msg) + "}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
