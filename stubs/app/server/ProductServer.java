// Stand-in for the product-lookup server (can't be had here): a small HTTP server on 127.0.0.1
// (ephemeral port) that answers AmazonNetRequest's multipart POST. It looks the "keyword" field
// up in a product data file (lines: code<TAB>title<TAB>lowest<TAB>highest<TAB>detail link) and
// answers code 200 with the product JSON, or code 404 when the code is not listed. The JSON's
// picture address, <server>/image/<code>, is served too: the placeholder product.png beside the
// data file for a listed code, 404 for any other.
package app.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductServer {
    private static final Pattern KEYWORD = Pattern.compile("name=\"keyword\"\r\n\r\n(.*?)\r\n");
    private final Map<String, String[]> products = new HashMap<>();
    private final HttpServer server;
    private final byte[] picture;

    public ProductServer(File dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (cols.length == 5) {
                products.put(cols[0], cols);
            }
        }
        picture = Files.readAllBytes(new File(dataFile.getParentFile(), "product.png").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address to put in the "product.server.url" setting. */
    public String url() {
        return base() + "/product";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/image/")) {
            boolean listed = products.containsKey(path.substring("/image/".length()));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(listed ? 200 : 404, listed ? picture.length : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                if (listed) {
                    os.write(picture);
                }
            }
            return;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = KEYWORD.matcher(body);
        String[] p = m.find() ? products.get(m.group(1)) : null;
        String json;
        if (p == null) {
            json = "{\"code\":404,\"msg\":\"not found\"}";
        } else {
            json = "{\"code\":200,\"data\":{\"searchurl\":\"https://www.amazon.com/s?k=" + p[0] + "\","
                    + "\"item\":{\"images\":{\"primary\":{\"medium\":{\"url\":\"" + base() + "/image/" + p[0] + "\"}}},"
                    + "\"iteminfo\":{\"title\":{\"displayvalue\":\"" + p[1] + "\"}},"
                    + "\"offers\":{\"summaries\":{\"lowestprice\":{\"amount\":" + p[2] + "},"
                    + "\"highestprice\":{\"amount\":" + p[3] + "}}},"
                    + "\"detailpageurl\":\"" + p[4] + "\"}}}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
