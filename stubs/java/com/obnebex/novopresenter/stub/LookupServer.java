/*
 * A stand-in for the lookup server (a server that lists the receiver boxes of a site). It serves
 * HTTP on 127.0.0.1: boxes register themselves with GET /register?name=..&ip=..&id=.. every few
 * seconds, and GET /lookup answers the NovoLookup XML that the app's utils/LookupServerXmlParser
 * reads, listing every box that ever registered, Online when it was heard from in the last 30
 * seconds and Offline otherwise. Start: java ... LookupServer [port] (default 20123).
 */
package com.obnebex.novopresenter.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class LookupServer {
    private static final long ONLINE_TIME = 30000;

    private static class Box {
        String name;
        String ip;
        long lastSeen;
    }

    private final Map<String, Box> boxes = new LinkedHashMap<String, Box>();
    private HttpServer server;

    public LookupServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String id = q.get("id");
                if (id == null || q.get("ip") == null) {
                    answer(ex, 400, "id and ip are needed");
                    return;
                }
                synchronized (boxes) {
                    Box box = boxes.get(id);
                    if (box == null) {
                        box = new Box();
                        boxes.put(id, box);
                        System.out.println("[lookup] new box " + q.get("name") + " at " + q.get("ip"));
                    }
                    box.name = q.containsKey("name") ? q.get("name") : "";
                    box.ip = q.get("ip");
                    box.lastSeen = System.currentTimeMillis();
                }
                answer(ex, 200, "ok");
            }
        });
        server.createContext("/lookup", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NovoLookup><Devices>");
                long now = System.currentTimeMillis();
                synchronized (boxes) {
                    for (Map.Entry<String, Box> e : boxes.entrySet()) {
                        Box b = e.getValue();
                        xml.append("<Device DeviceName=\"").append(escape(b.name)).append("\" IP=\"")
                                .append(escape(b.ip)).append("\" MAC=\"\" ID=\"").append(escape(e.getKey()))
                                .append("\" Status=\"").append(now - b.lastSeen < ONLINE_TIME ? "Online" : "Offline")
                                .append("\"></Device>");
                    }
                }
                xml.append("</Devices></NovoLookup>\n");
                answer(ex, 200, xml.toString());
            }
        });
        server.start();
        System.out.println("[lookup] listening on 127.0.0.1:" + getPort());
        return this;
    }

    /** How many boxes have registered. */
    public int boxCount() {
        synchronized (boxes) {
            return boxes.size();
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void answer(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", code == 200 && body.startsWith("<?xml") ? "text/xml" : "text/plain");
        ex.sendResponseHeaders(code, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        new LookupServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 20123);
    }
}
