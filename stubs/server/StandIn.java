// Stand-in for the servers the app talks to, which can't be had here: the videos server
// (videosongs.example), YouTube's watch pages (www.youtube.com) and thumbnails (img.youtube.com).
// Every answer is computed from videos.tsv on each request. Run from the project's root, as root:
//   java stubs/server/StandIn.java stubs/server
// It serves https on 127.0.0.1:443 (certificate server.p12, made by make-certs.sh) and http on :80.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {

    static Path dir;

    public static void main(String[] args) throws Exception {
        dir = Paths.get(args[0]);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{https, HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0)}) {
            server.createContext("/Android/Videosong/GovindaVideo/insertdata.php", StandIn::videos);
            server.createContext("/watch", StandIn::watch);
            server.createContext("/vi/", StandIn::thumbnail);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("ready");
    }

    static List<String> data() throws IOException {
        return Files.readAllLines(dir.resolve("videos.tsv"), StandardCharsets.UTF_8);
    }

    /** The rows of videos.tsv of one kind ("category", "video" or "stream"), split at tabs; the first is the header. */
    static List<String[]> rows(List<String> data, String kind) {
        List<String[]> rows = new ArrayList<>();
        for (String line : data) {
            if (line.startsWith(kind + "\t")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    static boolean known(List<String> data, String videoId) {
        List<String[]> videos = rows(data, "video");
        int column = Arrays.asList(videos.get(0)).indexOf("video_id");
        return videos.stream().skip(1).anyMatch(v -> v[column].equals(videoId));
    }

    /** ?function=videodatalist=<cid>: {"data":[...]}, each the category's columns joined to one of its videos'. */
    static void videos(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String cid = query.substring(query.lastIndexOf('=') + 1);
        List<String> lines = data();
        List<String[]> categories = rows(lines, "category"), videos = rows(lines, "video");
        int catId = Arrays.asList(videos.get(0)).indexOf("cat_id");
        StringBuilder data = new StringBuilder();
        for (String[] category : categories.subList(1, categories.size())) {
            for (String[] video : videos.subList(1, videos.size())) {
                if (category[1].equals(cid) && video[catId].equals(cid)) {
                    StringBuilder row = new StringBuilder();
                    fields(row, categories.get(0), category);
                    fields(row, videos.get(0), video);
                    data.append(data.length() == 0 ? "{" : ",{").append(row.substring(1)).append('}');
                }
            }
        }
        send(exchange, 200, "application/json", "{\"data\":[" + data + "]}");
    }

    static void fields(StringBuilder json, String[] header, String[] row) {
        for (int i = 1; i < header.length; i++) {
            json.append(",\"").append(header[i]).append("\":\"")
                    .append(row[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
    }

    /** ?v=<video_id>: the streams that videos.tsv lists for a known video, {"formats":[{"itag":..,"url":..}]}; 404 otherwise. */
    static void watch(HttpExchange exchange) throws IOException {
        // YouTube's /watch answers with an HTML page and reads each query parameter on its own;
        // here the whole query less a leading v= is the id, so v=x&t=1 gives the id x&t=1.
        String videoId = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^v=", "");
        List<String> lines = data();
        if (!known(lines, videoId)) {
            send(exchange, 404, "text/plain", "no such video");
            return;
        }
        StringBuilder formats = new StringBuilder();
        for (String[] stream : rows(lines, "stream")) {
            if (stream[1].equals(videoId)) {
                formats.append(formats.length() == 0 ? "" : ",").append("{\"itag\":").append(stream[2])
                        .append(",\"url\":\"https://www.youtube.com/videoplayback?v=").append(videoId)
                        .append("&itag=").append(stream[2]).append("\"}");
            }
        }
        send(exchange, 200, "application/json", "{\"formats\":[" + formats + "]}");
    }

    /** /vi/<video_id>/hqdefault.jpg: a plain one-colour placeholder for a known video; 404 otherwise. */
    static void thumbnail(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length != 4 || !known(data(), path[2])) {
            send(exchange, 404, "text/plain", "no such thumbnail");
            return;
        }
        // img.youtube.com serves a picture from the video itself; here every known id gets the
        // same flat 480 by 360 JPEG, drawn anew on each request.
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xE6, 0x7E, 0x22));
        graphics.fillRect(0, 0, 480, 360);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
