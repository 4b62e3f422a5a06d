// Stand-in for the cloud account server that the app calls through CloudApiClient (outside code
// that can't be had): an HTTPS server on 127.0.0.1 keeping real state, answering each request in
// the shape the app's callers read, with the app's own AesCipher for the protocol's encryption.
// Each area's calls are in its own *Api class; start() registers them all.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.util.AesCipher;
import dalralia.jinhe.tool.UtilSSLValue;

public final class CloudServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8463;
    /** The plain-HTTP storage host of the files the calls hand out (pictures, recordings, avatars). */
    public static final int STORAGE_PORT = 8465;

    /** A call's handling: returns the reply the app reads. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** The file a storage path names (the path below its folder), or null. */
    public interface Files {
        byte[] get(String name) throws Exception;
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Map<String, Files> folders = new HashMap<>();
    private static HttpsServer server;
    static final Gson gson = new Gson();

    private CloudServer() {
    }

    static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves a storage folder, e.g. "/event/", from the given files. */
    static void folder(String folder, Files files) {
        folders.put(folder, files);
    }

    /** Starts the server once and points the app at it (the cloud.host setting). */
    public static synchronized void start() {
        System.setProperty("cloud.host", HOST);
        if (server != null) {
            return;
        }
        try {
            // Another Robolectric sandbox of this JVM may hold the port with its own copy of this
            // class: that server is stopped, and this one keeps the port from now on.
            Object other = System.getProperties().get(CloudServer.class.getName());
            if (other instanceof HttpServer[]) {
                for (HttpServer old : (HttpServer[]) other) {
                    old.stop(0);
                }
            }
            UserApi.register();
            AccountApi.register();
            DeviceApi.register();
            BindApi.register();
            EventApi.register();
            ShareApi.register();
            PayApi.register();
            HttpsServer s = HttpsServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.createContext("/", CloudServer::serve);
            HttpServer storage = HttpServer.create(new InetSocketAddress(HOST, STORAGE_PORT), 0);
            storage.createContext("/", CloudServer::serveFile);
            for (HttpServer started : new HttpServer[]{s, storage}) {
                started.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "cloud-standin");
                    t.setDaemon(true);
                    return t;
                }));
                started.start();
            }
            server = s;
            System.getProperties().put(CloudServer.class.getName(), new HttpServer[]{s, storage});
        } catch (Exception e) {
            throw new IllegalStateException("cloud stand-in did not start", e);
        }
    }

    /** Forgets every account, device, event, share and order. */
    public static synchronized void reset() {
        UserApi.reset();
        AccountApi.reset();
        DeviceApi.reset();
        BindApi.reset();
        EventApi.reset();
        ShareApi.reset();
        PayApi.reset();
    }

    private static void serve(HttpExchange exchange) {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            synchronized (CloudServer.class) {
                reply = handler.handle(new Request(exchange));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(-1);
        }
        try {
            byte[] body = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static void serveFile(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            synchronized (CloudServer.class) {
                for (Map.Entry<String, Files> folder : folders.entrySet()) {
                    if (path.startsWith(folder.getKey())) {
                        body = folder.getValue().get(path.substring(folder.getKey().length()));
                    }
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static SSLContext sslContext() throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Certificate cert = factory.generateCertificate(
                new ByteArrayInputStream(UtilSSLValue.getCertificate().getBytes(StandardCharsets.US_ASCII)));
        String pem = ServerKey.PEM.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("cloud", key, new char[0], new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** One request: its decrypted form fields, and the account its token header names. */
    public static final class Request {
        public final Map<String, String> params = new HashMap<>();
        public final UserApi.Account account;

        Request(HttpExchange exchange) throws Exception {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                params.put("file.bytes", Base64.getEncoder().encodeToString(raw));
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            account = token == null ? null : UserApi.byToken(AesCipher.decryptUrl(token));
        }

        private void parseForm(String form) throws Exception {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                // Each value is what encryptUrl returned (sent as encoded); decryptUrl undoes both.
                params.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), AesCipher.decryptUrl(pair.substring(eq + 1)));
            }
        }

        /** A field sent in plain form after decryption. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The JSON object wrapped by CloudApiClient.wrapData, as a map of its fields. */
        public Map<String, Object> data() {
            Map<String, Object> map = gson.fromJson(get("data"), Map.class);
            return map == null ? new HashMap<>() : map;
        }

        private static byte[] readAll(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A reply: its code, and the data the app decrypts (an object is sent as JSON). */
    public static final class Reply {
        final int code;
        final Object data;

        private Reply(int code, Object data) {
            this.code = code;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, data);
        }

        public static Reply error(int code) {
            return new Reply(code, null);
        }

        Map<String, Object> body() {
            Map<String, Object> body = new HashMap<>();
            body.put("code", code);
            if (data != null) {
                body.put("data", AesCipher.encryptUrl(data instanceof String ? (String) data : gson.toJson(data)));
            }
            return body;
        }
    }
}
