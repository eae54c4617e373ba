// Stand-in for the Exchange22 game server, which is not rebuilt here (README, "stubs/").
// It answers GET and POST /<path> with stubs/server/data/<path>.json, any image path with a PNG of
// one solid shape (its colour taken from the path), and 404 otherwise; it keeps no state and prints
// one line per request (method, path, query, form body) so that a run shows what the app sent.
// Run from the project's root: java stubs/server/StubServer.java [port] [data folder]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8022;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " /" + path
                    + " query=" + exchange.getRequestURI().getRawQuery() + " body=" + body);
            Path file = data.resolve(path + ".json");
            if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                send(exchange, 200, "image/png", image(path));
            } else if (!path.isEmpty() && Files.isRegularFile(file)) {
                send(exchange, 200, "application/json", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Stand-in server on http://localhost:" + port + "/ with " + data);
    }

    // A stand-in photo, logo or banner as large as the app shows one (56dp, a banner 360x120dp): one solid
    // shape whose hue comes from the path, so that two teams or two players tell apart.
    private static byte[] image(String path) throws IOException {
        boolean banner = path.contains("banner");
        BufferedImage image = new BufferedImage(banner ? 360 : 64, banner ? 120 : 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
        graphics.fillRoundRect(0, 0, image.getWidth(), image.getHeight(), 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
