/*
 * Serves HTTP over loopback on ports 80 and 81, and TLS on 443 using the key in target/server.p12;
 * each port has its own accept thread, and all connections share one cached thread pool. serve
 * reads one request after another with Request.read, which handles the start line, lowercased
 * headers, the query string, a chunked or Content-Length body, and form or multipart parameters. A
 * WebSocket upgrade under /chatserver/robot/chat/ is handed to RobotChat.run, which takes over the
 * socket. Every other request goes through handle, which picks a reply by path: pages only on port
 * 81, uploaded files, the caller's address, Api calls, nearby places, placeholder images, an empty
 * .apk, and 404 for anything else. Each reply carries an ETag taken from the body's hash, and the
 * connection stays open until the client sends Connection: close or stops.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server (the hosts chat.example, api.example, server.example and the
 * others listed in stubs/hosts, which this machine answers for through that hosts file). One small
 * HTTP/1.1 server listens on 80 and 81 and, with a self-signed certificate, on 443; it answers the
 * /chatserver API (see Api; /api/ip answers the caller's address as plain text), the robot chat
 * WebSocket (see RobotChat), the two pages under /qinq/, placeholder images for any other picture
 * URL and for the map host's static maps (/ws/staticmap/), the map host's nearby places
 * (/ws/place/v1/explore, see Api.nearby) and an empty package for an update's .apk.
 * The JDK's com.sun.net.httpserver cannot hand a connection over to the WebSocket upgrade the ws://
 * URLs on port 80 need, hence the own loop.
 *
 * Usage: java stubserver.ChatServer DIR, DIR holding data/ and target/ (keystore, uploads).
 */
public class ChatServer {

    static File dir;
    static Api api;
    static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void main(String[] args) throws Exception {
        dir = new File(args.length > 0 ? args[0] : ".");
        api = new Api(new File(dir, "data"), new File(dir, "target/uploads"));
        InetAddress local = InetAddress.getLoopbackAddress();
        listen(new ServerSocket(80, 50, local), "http");
        listen(new ServerSocket(81, 50, local), "http");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "target/server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        listen(ssl.getServerSocketFactory().createServerSocket(443, 50, local), "https");
        System.out.println("chat server stand-in listening on 127.0.0.1:80, 81, 443");
    }

    static void listen(ServerSocket server, String scheme) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket, scheme));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /** One connection: requests one after another until the client closes or asks to. */
    static void serve(Socket socket, String scheme) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                Request req = Request.read(in, scheme);
                if (req != null) {
                    req.port = s.getLocalPort();
                    req.remote = s.getInetAddress().getHostAddress();
                }
                if (req == null) {
                    return;
                }
                if ("websocket".equalsIgnoreCase(req.headers.get("upgrade")) && req.path.startsWith("/chatserver/robot/chat/")) {
                    RobotChat.run(req, in, out);
                    return;
                }
                Response res = handle(req);
                byte[] body = res.body;
                String head = "HTTP/1.1 " + res.status + (res.status == 200 ? " OK" : " Not Found") + "\r\n"
                        + "Content-Type: " + res.type + "\r\n"
                        + "ETag: \"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"\r\n" // as web servers tag what they serve (the update's download reads it)
                        + "Content-Length: " + body.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                if (!"HEAD".equals(req.method)) {
                    out.write(body);
                }
                out.flush();
                if ("close".equalsIgnoreCase(req.headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    static Response handle(Request req) throws IOException {
        String path = req.path;
        System.out.println(req.method + " " + req.headers.get("host") + path + " " + req.params.keySet());
        if (path.startsWith("/qinq/") && req.port == 81) {
            File page = new File(dir, "data/pages/" + path.substring(6));
            if (page.isFile() && !path.contains("..")) {
                return new Response(200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
            }
        } else if (path.startsWith("/chatserver/files/")) {
            byte[] file = api.uploaded(path.substring(18));
            if (file != null) {
                return new Response(200, contentType(path), file);
            }
        } else if (path.equals("/chatserver/api/ip")) {
            return new Response(200, "text/plain; charset=utf-8", req.remote.getBytes(StandardCharsets.US_ASCII));
        } else if (path.startsWith("/chatserver/")) {
            String json = api.call(path.substring(11), req);
            if (json != null) {
                return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/ws/place/v1/explore")) {
            return new Response(200, "application/json; charset=utf-8", api.nearby(req.param("boundary")).getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)") || path.startsWith("/ws/staticmap/")) {
            return new Response(200, "image/png", Images.placeholder(path));
        } else if (path.endsWith(".apk")) {
            // the update's package (config.json version.appUrl): an empty zip
            return new Response(200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
        return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    static class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A parsed request: path with doubled slashes collapsed, parameters from query, form or multipart body. */
    static class Request {
        String method;
        String path;
        String scheme;
        int port;
        /** The caller's address as this server sees it. */
        String remote;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The base the client used, e.g. http://server.example, for URLs handed back to it. */
        String base() {
            return scheme + "://" + headers.getOrDefault("host", "chat.example");
        }

        static Request read(InputStream in, String scheme) throws IOException {
            String line = line(in);
            while (line != null && line.isEmpty()) {
                line = line(in);
            }
            if (line == null) {
                return null;
            }
            Request req = new Request();
            req.scheme = scheme;
            String[] parts = line.split(" ");
            req.method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            int q = target.indexOf('?');
            req.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            if (q >= 0) {
                form(target.substring(q + 1), req.params);
            }
            byte[] body = body(in, req.headers);
            String type = req.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
            } else if (body.length > 0 && !req.headers.containsKey("upgrade")) {
                form(new String(body, StandardCharsets.UTF_8), req.params);
            }
            return req;
        }

        static String line(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    buf.write(c);
                }
            }
            return c == -1 && buf.size() == 0 ? null : buf.toString(StandardCharsets.UTF_8);
        }

        static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                    buf.write(in.readNBytes(n));
                    line(in);
                }
                for (String l = line(in); l != null && !l.isEmpty(); l = line(in)) {
                    // trailers
                }
                return buf.toByteArray();
            }
            String length = headers.get("content-length");
            return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
        }

        static void form(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        /** get2 appends its values unencoded, so a value that does not decode is kept as it is. */
        static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        static void multipart(byte[] body, String boundary, Request req) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = text.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (text.startsWith("--", start)) {
                    break;
                }
                int headEnd = text.indexOf("\r\n\r\n", start);
                int next = text.indexOf("\r\n" + delimiter, headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = text.substring(start, headEnd);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                if (name != null) {
                    if (fileName != null) {
                        req.files.put(name, value);
                        req.fileNames.put(name, fileName);
                    } else {
                        req.params.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
                pos = next + 2;
            }
        }

        static String attribute(String head, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }
}
