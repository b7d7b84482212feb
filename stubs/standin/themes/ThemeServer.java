// Stand-in for the app's theme host (R.string.base_url, not recorded in the sources): HTTP on a loopback port,
// serving the theme list /themes.json {"themes":[{theme_name, theme_folder, thumbnail}]}, each theme's 34 button
// images under /jalverix/uz_tv_remote_themes/<folder>/<name>.png and its thumbnail under the two thumbnail paths the
// app uses (examplevendor/tv_remote_themes/, sampleco/sc_tv_remote_themes/). A <name> the project has as its own
// placeholder (src/main/res/drawable/<name>.png, read relative to the working directory, the project root) is served
// as that file, so each key keeps its word; the others (theme_bg_iv, remote_transparent, the thumbnails) as a
// solid PNG of the theme's colour that it makes.
package standin.themes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import fi.iki.elonen.NanoHTTPD;

public class ThemeServer extends NanoHTTPD {
    /** folder -> colour (0xRRGGBB) of the theme's images. */
    public static final Map<String, Integer> THEMES = new LinkedHashMap<>();

    static {
        THEMES.put("neon", 0x39FF14);
        THEMES.put("ocean", 0x1E88E5);
    }

    /** Paths of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ThemeServer() throws IOException {
        super("127.0.0.1", 0);
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** The base URL to give the app (ends in '/'). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        requests.add(uri);
        if (uri.equals("/themes.json")) {
            StringBuilder json = new StringBuilder("{\"themes\":[");
            for (String folder : THEMES.keySet()) {
                if (json.charAt(json.length() - 1) != '[') {
                    json.append(',');
                }
                json.append("{\"theme_name\":\"").append(Character.toUpperCase(folder.charAt(0))).append(folder.substring(1))
                        .append("\",\"theme_folder\":\"").append(folder).append("\",\"thumbnail\":\"").append(folder).append(".png\"}");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", json.append("]}").toString());
        }
        String[] prefixes = {"/jalverix/uz_tv_remote_themes/", "/examplevendor/tv_remote_themes/", "/sampleco/sc_tv_remote_themes/"};
        for (String prefix : prefixes) {
            if (uri.startsWith(prefix) && uri.endsWith(".png")) {
                String folder = uri.substring(prefix.length()).split("[/.]")[0];
                if (THEMES.containsKey(folder)) {
                    byte[] png = image(uri.substring(uri.lastIndexOf('/') + 1), THEMES.get(folder));
                    return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
                }
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    /** The project's placeholder of that file name if it has one, else a PNG of the theme's colour. */
    private static byte[] image(String fileName, int rgb) {
        File placeholder = new File("src/main/res/drawable", fileName);
        if (!placeholder.isFile()) {
            return solidPng(rgb);
        }
        try {
            return Files.readAllBytes(placeholder.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An 8x8 PNG of one colour. */
    public static byte[] solidPng(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 8; y++) {
                    z.write(0);
                    for (int x = 0; x < 8; x++) {
                        z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
