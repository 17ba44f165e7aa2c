/*
 * Stand-in for the app's remote config host, https://config.example/ (read by
 * com.syvolor.machine.connect.server.Calls: index_11.json, the Qureka config, the app list, and the images the
 * config names). A small HTTPS file server on 127.0.0.1:443 that serves the files under stubs/config/www/,
 * with the self-signed certificate for config.example in stubs/config/server.jks.
 *
 * The app's code is not changed for it: two JVM settings point the host at this machine,
 *   -Djdk.net.hosts.file=stubs/config/hosts                    (config.example -> 127.0.0.1)
 *   -Djavax.net.ssl.trustStore=stubs/config/trust.jks -Djavax.net.ssl.trustStorePassword=changeit
 * Paths are relative to the project folder (the working directory of Maven's tests). Port 443 needs root.
 * Test code only: ConfigHost.start() / ConfigHost.stop(). ConfigHost.start(folder)
 * serves a test's own files (e.g. a broken config) first, and stubs/config/www/ for those the folder lacks.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigHost {
    public static final Path ROOT = Paths.get("stubs/config/www").toAbsolutePath().normalize();
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;
    private static Path overlay = ROOT;

    private ConfigHost() {
    }

    /** Starts the server on 127.0.0.1:443; does nothing when it already runs. */
    public static synchronized void start() throws Exception {
        start(ROOT);
    }

    /** As start(), but files under root take the place of stubs/config/www/'s files of the same path. */
    public static synchronized void start(Path root) throws Exception {
        if (server != null) {
            return;
        }
        overlay = root.toAbsolutePath().normalize();
        KeyStore keyStore = KeyStore.getInstance(new File("stubs/config/server.jks"), PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", ConfigHost::serve);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Path file = overlay.resolve(name).normalize();
        if (!file.startsWith(overlay) || !Files.isRegularFile(file)) {
            file = ROOT.resolve(name).normalize();
        }
        if (!(file.startsWith(ROOT) || file.startsWith(overlay)) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}
