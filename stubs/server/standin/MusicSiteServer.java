// Stand-in for the music site (watch page, player script, audio stream), the tag API (featured
// tags, search) and the favourites API, which cannot be had here. It serves the songs listed in
// stubs/server/catalogue.tsv (id, "Artist-Song" title, duration, popularity), read from the working
// directory. Run it alone from the project root with: java standin.MusicSiteServer [port]
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves every route from handle on a pool of four threads; songs is filled once in the
 * constructor and only read after, while favourites, the only map requests change, is guarded by
 * locking on itself.
 */
public class MusicSiteServer {
    private static final String PLAYER_JS = "/yts/jsbin/player/base.js";
    /**
     * Mixed with the id in signature, so the signatures written into watch pages and the check on
     * /videoplayback agree only through that one function.
     */
    private static final String SECRET = "stand-in secret";
    /** The player's scrambling steps in order: reverse, slice, splice or swap, each with its argument. */
    private static final String[] STEPS = {"r0", "w13", "s3", "w27", "p2", "r0", "w9"};
    /** The helper object's key for each step letter of "rspw". */
    private static final String[] KEYS = {"Kd", "mT", "Vq", "zA"};
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /** By descending popularity. */
    private final Map<String, Song> songs = new LinkedHashMap<>();
    /** User name to that user's favourites by music id. */
    private final Map<String, Map<String, Tag>> favourites = new HashMap<>();
    private final byte[] picture;

    private static class Song {
        String id, title, duration;
        int popularity;
    }

    private static class Tag {
        String id, title, picture, duration;

        Tag(String id, String title, String picture, String duration) {
            this.id = id;
            this.title = title;
            this.picture = picture;
            this.duration = duration;
        }
    }

    /** The part of a posted MusicItem that is kept; Gson skips the other fields. */
    private static class Item {
        String musicId, title, picture;
    }

    /**
     * Each catalogue line needs at least four tab-separated fields with an integer last, or
     * construction throws; a blank line throws too. For a repeated id, the map keeps the more
     * popular entry's position but the later line's data.
     */
    private MusicSiteServer(int port) throws IOException {
        List<Song> list = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/catalogue.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            Song song = new Song();
            song.id = f[0];
            song.title = f[1];
            song.duration = f[2];
            song.popularity = Integer.parseInt(f[3]);
            list.add(song);
        }
        // List.sort is stable, so songs of equal popularity keep their catalogue order, which
        // fixes the content of each featured page.
        list.sort((a, b) -> b.popularity - a.popularity);
        for (Song song : list) {
            songs.put(song.id, song);
        }
        picture = placeholderPng();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts serving on 127.0.0.1; port 0 picks a free port. */
    public static MusicSiteServer start(int port) {
        try {
            return new MusicSiteServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** For example "http://127.0.0.1:8089". */
    public String url() {
        // getAddress gives the bound port, so after start(0) this names the port the system chose.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // Delay 0 stops at once without waiting for open exchanges; shutdown then lets tasks
        // already queued finish but accepts no new ones.
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        // The path alone picks the route; offset for /featured/tr/ and q for /search/ must be
        // present, or parsing them throws before any reply.
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        // Stream and picture urls are read by the media player, the download manager and Picasso
        // directly, so they name this server as the client reached it.
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/featured/tr/")) {
            List<Song> all = new ArrayList<>(songs.values());
            // Pages of 15 by popularity, with offset clamped to the list size: with 20 songs,
            // offset 15 gives the last 5 and offset 30 an empty list.
            int from = Math.min(Integer.parseInt(query.get("offset")), all.size());
            sendTags(ex, all.subList(from, Math.min(from + 15, all.size())), host);
        } else if (path.equals("/search/")) {
            String text = query.get("q").toLowerCase(Locale.ROOT);
            List<Song> found = new ArrayList<>();
            for (Song song : songs.values()) {
                // Substring match on the title or exact match on the id, ignoring case under
                // Locale.ROOT so the default locale can't change the result; an empty q matches
                // every song.
                if (song.title.toLowerCase(Locale.ROOT).contains(text) || song.id.equalsIgnoreCase(text)) {
                    found.add(song);
                }
            }
            sendTags(ex, found, host);
        } else if (path.equals("/watch") && songs.containsKey(query.get("v"))) {
            send(ex, 200, "text/html; charset=utf-8", watchPage(songs.get(query.get("v")), host));
        } else if (path.equals(PLAYER_JS)) {
            send(ex, 200, "application/javascript", playerScript());
        } else if (path.equals("/videoplayback") && songs.containsKey(query.get("id"))) {
            // The itag isn't checked, so both formats get the same sound; a missing signature
            // never matches and gets 403.
            if (signature(query.get("id")).equals(query.get("signature"))) {
                // Pitch is 220 + popularity % 440, e.g. popularity 500 gives 280 Hz.
                send(ex, 200, "audio/wav", tone(220 + songs.get(query.get("id")).popularity % 440));
            } else {
                send(ex, 403, "text/plain", "wrong signature");
            }
        } else if (path.startsWith("/img/") && path.endsWith(".png")
                && songs.containsKey(path.substring(5, path.length() - 4))) {
            // The id is the path between "/img/" and ".png"; only catalogue ids get the picture,
            // others fall through to 404.
            send(ex, 200, "image/png", picture);
        } else if (path.startsWith("/setFavorite/") && ex.getRequestMethod().equals("POST")) {
            // Any POST under /setFavorite/ counts, and the user name is whatever follows those 13
            // characters, possibly nothing.
            Item item = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Item.class);
            // Duration comes from the catalogue, or is left empty for an unknown id; title and
            // picture are kept as the client posted them.
            Song song = songs.get(item.musicId);
            Collection<Tag> tags;
            // Copying the values inside the lock lets Gson serialise them after the lock is
            // released, without racing other posts.
            synchronized (favourites) {
                Map<String, Tag> mine = favourites.computeIfAbsent(path.substring(13), k -> new LinkedHashMap<>());
                // Posting an id again replaces its entry in place, so the reply keeps first-posted
                // order.
                mine.put(item.musicId, new Tag(item.musicId, item.title, item.picture, song == null ? "" : song.duration));
                tags = new ArrayList<>(mine.values());
            }
            send(ex, 200, "application/json", GSON.toJson(Collections.singletonMap("items", tags)));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private void sendTags(HttpExchange ex, List<Song> list, String host) throws IOException {
        List<Tag> tags = new ArrayList<>();
        for (Song song : list) {
            tags.add(new Tag(song.id, song.title, host + "/img/" + song.id + ".png", song.duration));
        }
        send(ex, 200, "application/json", GSON.toJson(Collections.singletonMap("items", tags)));
    }

    /**
     * The page with the metadata and the player config the app reads. Half the songs (by the id's
     * hash) carry the plain signature as sig, the others a scrambled one as s.
     */
    private static String watchPage(Song song, String host) throws IOException {
        String sig = signature(song.id);
        // Parity of hashCode picks the form, so a given id always gets the same one.
        String signature = (song.id.hashCode() & 1) == 0 ? "sig=" + sig : "s=" + scramble(sig);
        String stream = host + "/videoplayback?id=" + song.id + "&itag=";
        String formats = "itag=251\\u0026type=" + URLEncoder.encode("audio/webm", "UTF-8")
                + "\\u0026url=" + URLEncoder.encode(stream + 251, "UTF-8") + "\\u0026" + signature
                + ",itag=140\\u0026type=" + URLEncoder.encode("audio/mp4", "UTF-8")
                + "\\u0026url=" + URLEncoder.encode(stream + 140, "UTF-8") + "\\u0026" + signature;
        // The channel link text is the title up to its first '-', so every catalogue title must
        // contain one, or indexOf's -1 makes substring throw.
        return "<!DOCTYPE html><html><head><title>" + song.title + "</title>\n"
                + "<meta property=\"og:title\" content=\"" + song.title + "\">\n"
                + "<meta property=\"og:image\" content=\"" + host + "/img/" + song.id + ".png\">\n"
                + "</head><body>\n<div class=\"yt-user-info\"><a href=\"/channel/" + song.id + "\">"
                + song.title.substring(0, song.title.indexOf('-')) + "</a></div>\n"
                + "<script>var ytplayer = {\"config\":{\"assets\":{\"js\":\"//www.youtube.com" + PLAYER_JS
                + "\"},\"args\":{\"adaptive_fmts\":\"" + formats + "\"}}};</script>\n"
                + "</body></html>\n";
    }

    /** The helper object with all four functions and the transform function that calls STEPS. */
    private static String playerScript() {
        // Each step becomes one call, e.g. "s3" gives "a=Hx.mT(a,3);": slice returns a new array,
        // so only its result is assigned back, while the other three change a in place.
        StringBuilder calls = new StringBuilder();
        for (String step : STEPS) {
            calls.append(step.charAt(0) == 's' ? "a=" : "").append("Hx.").append(KEYS["rspw".indexOf(step.charAt(0))])
                    .append("(a,").append(step.substring(1)).append(");");
        }
        return "var Hx={" + KEYS[0] + ":function(a){a.reverse()},\n"
                + KEYS[1] + ":function(a,b){return a.slice(b)},\n"
                + KEYS[2] + ":function(a,b){a.splice(0,b)},\n"
                + KEYS[3] + ":function(a,b){var c=a[0];a[0]=a[b%a.length];a[b]=c}};\n"
                + "var Tw=function(a){a=a.split(\"\");" + calls + "return a.join(\"\")};\n";
    }

    /** The real signature: a hash of the id and a secret, as 32 hex digits. */
    private static String signature(String id) {
        // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same id always yields the same
        // value; removing the dashes leaves 32 lowercase hex digits.
        return UUID.nameUUIDFromBytes((SECRET + id).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** Undoes STEPS from the last one back, so that applying them to the result gives sig. */
    private static String scramble(String sig) {
        // For a 32-digit sig, undoing the splice adds 2 characters and undoing the slice adds 3,
        // so s has 37, which the player's slice then splice cut back to 32. Reverse and swap undo
        // themselves, and the swap indexes 9, 27 and 13 fall within lengths 32, 34 and 37.
        StringBuilder a = new StringBuilder(sig);
        for (int k = STEPS.length - 1; k >= 0; k--) {
            char step = STEPS[k].charAt(0);
            int n = Integer.parseInt(STEPS[k].substring(1));
            if (step == 'r') {
                a.reverse();
            } else if (step == 'w') {
                char c = a.charAt(0);
                a.setCharAt(0, a.charAt(n));
                a.setCharAt(n, c);
            } else {
                // Slice and splice drop n leading characters: put n junk ones there.
                a.insert(0, "QXZW".substring(0, n));
            }
        }
        return a.toString();
    }

    /** One second of a sine tone as a 16-bit mono WAV file. */
    private static byte[] tone(int hz) {
        // 8000 samples of 2 bytes give 16000 data bytes after the 44-byte header, 16044 in all.
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * rate).order(ByteOrder.LITTLE_ENDIAN);
        // Standard WAV header: RIFF size (file length less 8), a 16-byte fmt chunk with PCM format
        // 1, one channel, the rate, byte rate 2 × rate, block align 2 and 16 bits, then the data
        // size.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * rate)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * rate);
        for (int i = 0; i < rate; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return b.array();
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F51B5));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            // Splitting before decoding keeps encoded & and = inside values; a pair without = maps
            // to "", a repeated key keeps its last value, and + decodes to a space.
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        // Encoding first makes the content length a byte count, which differs from the character
        // count for non-ASCII titles.
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length goes out before the body and must match it exactly; close then ends the
        // exchange.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
