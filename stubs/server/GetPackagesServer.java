/*
 * Stand-in for the game server's sy_api/getPackages.php: it answers each POST with the blacklist
 * held in a JSON data file (stubs/getPackages.json). The tests and the launcher start it on a
 * loopback port and point GetPackages at it through the com.bralaro.killprocess.url property.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GetPackagesServer {
    private static final String PATH = "/sy_api/getPackages.php";
    private final HttpServer mServer;

    public GetPackagesServer(final File blacklist) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(PATH, exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                byte[] body = Files.readAllBytes(blacklist.toPath());
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
    }

    public void stop() {
        mServer.stop(0);
    }
}
