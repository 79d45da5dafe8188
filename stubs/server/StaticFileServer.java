// Stand-in for the app's download hosts (the frame host and the exit page's ad feed host): a small
// static file server over stubs/server/files, so runs and tests on this machine can download.
// It is not part of the app; the code reaches it through a setting (Frames: system property
// "frames.host", e.g. http://127.0.0.1:<port>/).
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StaticFileServer {
    public static final File ROOT = new File("stubs/server/files");

    /** Serves the files under ROOT at their relative paths on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(ROOT, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("serving " + ROOT + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
