package com.example.zhou.livewallpaper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.charset.StandardCharsets;

import feed.FeedServer;

/** Starts the feed stand-in on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
public class FeedRule extends ExternalResource {
    public HttpServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port.
        server = FeedServer.start(0, new File("stubs/feed/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** From now on every request gets this answer, after the delay. */
    public void answer(int code, String body, long delayMs) {
        // The old handler at "/" is removed first, since createContext rejects a path that is
        // still bound.
        server.removeContext("/");
        server.createContext("/", e -> {
            try {
                // The delay runs on the server thread, so a test can destroy its screens before
                // the answer arrives.
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Length -1 means no body. Length 0 would mean a chunked body of any length.
            e.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            e.getResponseBody().write(bytes);
            e.close();
        });
    }

    @Override
    protected void after() {
        // Properties are cleared so later tests in the same JVM are not proxied.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
