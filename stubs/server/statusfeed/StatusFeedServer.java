/*
 * Keeps all counts in static maps of this JVM only, so they outlive stop and a later start but not
 * the process. answer is synchronized on the class, as start and stop are, so no two requests are
 * handled at once.
 */
package statusfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the status feed server (https://statusfeed.example/lyricalv2/status/): keeps per
 * video id the devices that like it (one like a device) and its download and share counts, and
 * answers addLike.php and removeLike.php with [{"likes":n}], addDownloads.php with
 * [{"downloads":n}], addShares.php with [{"shares":n}]. It listens on 127.0.0.1:443 with the key
 * in the javax.net.ssl.trustStore keystore; the JVM's hosts file points the name here.
 */
public class StatusFeedServer {
    private static final Map<String, Set<String>> likes = new HashMap<>();
    private static final Map<String, Integer> downloads = new HashMap<>();
    private static final Map<String, Integer> shares = new HashMap<>();
    private static HttpsServer server;

    /** Starts serving, unless this JVM serves already. */
    public static synchronized void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            // Start returns quietly whenever the port is already taken, even if another process
            // holds it and not this JVM.
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/lyricalv2/status/", StatusFeedServer::answer);
        server.start();
    }

    /** Stops serving, as when the server is down. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String id = query.get("id");
        Set<String> devices = likes.computeIfAbsent(id, key -> new HashSet<>());
        String path = exchange.getRequestURI().getPath();
        String body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "addLike.php":
                devices.add(query.get("device-id"));
                body = "[{\"likes\":" + devices.size() + "}]";
                break;
            case "removeLike.php":
                devices.remove(query.get("device-id"));
                body = "[{\"likes\":" + devices.size() + "}]";
                break;
            case "addDownloads.php":
                body = "[{\"downloads\":" + downloads.merge(id, 1, Integer::sum) + "}]";
                break;
            case "addShares.php":
                body = "[{\"shares\":" + shares.merge(id, 1, Integer::sum) + "}]";
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
