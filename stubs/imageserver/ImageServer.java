// Stand-in for the image upload server that HttpConfig.SERVICE_IMG names: stores a POSTed multipart part
// "upfile" as /upload/<name> and answers its path as JSON; GET /upload/<name> returns the stored bytes.
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.regex.Pattern;

public class ImageServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("image server on http://127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        Path dir = Files.createTempDirectory("upload");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/controller.ashx", exchange -> {
            byte[] file = upfile(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            String json = "{\"state\":\"NO_UPFILE\"}";
            if (file != null) {
                String name = UUID.randomUUID() + ".jpg";
                Files.write(dir.resolve(name), file);
                json = "{\"state\":\"SUCCESS\",\"url\":\"/upload/" + name + "\"}";
            }
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/upload/", exchange -> {
            Path file = dir.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
        return server;
    }

    // The body of the first multipart part named upfile, or null.
    static byte[] upfile(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps every byte as one char, so the file's bytes come back unchanged
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("\r\n--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"upfile\"")) {
                return part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
