// Stand-in for NMALib's configuration server (the ad network's server is not rebuilt). It listens
// on a free loopback port and answers GET .../appId/<id>/... with the config <id>.json of its
// folder: encrypted as {"iv", "request"} (AES/CBC/PKCS5Padding, hex) when <id>.key holds the app's
// 16-byte key, as plain JSON otherwise, and 404 for an unknown app. NMALib reaches it through the
// JVM's http.proxyHost and http.proxyPort.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {
    private final File folder;
    private final HttpServer server;

    public ConfigServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server. */
    public ConfigServer useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", Integer.toString(getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        List<String> parts = Arrays.asList(exchange.getRequestURI().getPath().split("/"));
        int index = parts.indexOf("appId");
        String appId = index >= 0 && index + 1 < parts.size() ? parts.get(index + 1) : "";
        File config = new File(folder, appId + ".json");
        byte[] body;
        int status = 200;
        if (appId.isEmpty() || appId.contains("..") || !config.isFile()) {
            status = 404;
            body = ("unknown app " + appId).getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(config.toPath());
            File key = new File(folder, appId + ".key");
            if (key.isFile()) {
                body = encrypt(body, Files.readAllBytes(key.toPath()));
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] encrypt(byte[] json, byte[] key) throws IOException {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"), new IvParameterSpec(iv));
            String answer = "{\"iv\":\"" + hex(iv) + "\",\"request\":\"" + hex(cipher.doFinal(json)) + "\"}";
            return answer.getBytes(StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
