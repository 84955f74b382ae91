/*
 * Stand-in for the ad config server, an outside ad service that is not rebuilt here.
 * JDK classes only; run it with: java stubs/AdConfigServer.java PORT DIR
 * It listens on 127.0.0.1:PORT. For GET /<pkg><vn> it reads the plain JSON file DIR/<pkg><vn>.json,
 * DES-encrypts and Base64-encodes it with the key of com.ads.control.utils.DES, and answers 200 with
 * it; for an app with no file it answers 404.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdConfigServer {
    // The key of com.ads.control.utils.DES.
    private static final String KEY = "adctrl01";

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Path file = dir.resolve(exchange.getRequestURI().getPath().substring(1) + ".json");
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body;
            try {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
                body = Base64.getEncoder().encode(cipher.doFinal(Files.readAllBytes(file)));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
