// Stand-in for the public "what is my IP" service that the router admin screen asks for the
// external address (utils.NetworkInfo.getExternalIp). A small HTTP server on this machine: GET /ip
// answers the caller's address as plain text, any other path 404. Tests point the
// `external_ip_url` preference at url().
package whatismyip;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class WhatIsMyIpServer {

    public final HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();

    /** Starts on the loopback address; port 0 takes a free one. */
    public WhatIsMyIpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean ip = exchange.getRequestURI().getPath().equals("/ip");
            // The server listens only on loopback, so the address returned is always a loopback
            // one, not the external address the public service returns.
            byte[] body = (ip ? exchange.getRemoteAddress().getAddress().getHostAddress() + "\n"
                    : "Not found").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ip ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            requests.incrementAndGet();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
