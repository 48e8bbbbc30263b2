/*
 * STAND-IN for the download server (the update file YiuiAppsUpdate.xml and the APKs): a small
 * HTTP server on this machine that serves the files of one folder by the path of the requested
 * URL, whatever its host, and answers 404 for a file it lacks. The code's URLs stay as written:
 * the JVM reaches this server through its http.proxyHost / http.proxyPort settings.
 *
 * Alone: java -cp target/test-classes standin.DownloadServer FOLDER PORT, then run the JVM
 * that loads the launcher with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts the server on a free port and points this JVM's HTTP proxy settings at it. */
    public static HttpServer startAsProxy(File folder) throws IOException {
        HttpServer server = start(folder, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
