/*
 * Stand-in for the sticker host, which can't be had here: a small HTTP server on loopback that
 * serves one folder by the request's path, 404 for what is not there. The app's sticker hosts are
 * fixed names, so a run points the JVM's plain HTTP at it as a proxy (useAsHttpProxy); a proxy
 * request carries the whole URL, and only its path is read.
 */
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StickerServer {
    private final HttpServer mServer;

    public StickerServer(final File root) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(root, path);
                if (path.contains("..") || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file.toPath());
                    String type = Files.probeContentType(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** Sends the JVM's plain HTTP requests, whatever their host, to this server. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", mServer.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        mServer.stop(0);
    }
}
