/*
 * Reads command-line options into a host, port and root directory and hands the server to
 * ServerLauncher. Each request maps its URI onto the root directory. It answers 403 for a null URI
 * or one containing "../", and 404 when no regular file is there. Otherwise it streams the file,
 * either whole or as the one byte range given by the Range header.
 */
package fileserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.server.HttpServer;
import logging.ServerLauncher;

/**
 * Serves the files under one root directory over HTTP (GET, with byte ranges), so that a Cast
 * receiver can fetch the media the phone casts.
 */
public class FileServer extends HttpServer {

    private final File rootDir;

    public FileServer(String host, int port, File rootDir) {
        super(host, port);
        this.rootDir = rootDir;
    }

    /**
     * Options: -h host, -p port, -d root directory (each followed by its value in the next
     * argument). Unknown arguments are ignored. Blocks while the server runs.
     */
    public static void startServer(String[] args) throws IOException {
        String host = null;
        // Defaults are port 8080, the current directory as root, and a null host.
        int port = 8080;
        String root = ".";
        for (int i = 0; i < args.length; ++i) {
            if ("-h".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
                host = args[i + 1];
            } else if ("-p".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
                // A port that is not a number throws NumberFormatException out of startServer.
                port = Integer.parseInt(args[i + 1]);
            } else if ("-d".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
                root = args[i + 1];
            }
        }
        ServerLauncher.runServer(new FileServer(host, port, new File(root)));
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri == null || uri.contains("../")) {
            return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden");
        }
        File file = new File(rootDir, uri);
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        try {
            return serveFile(session.getHeaders().get("range"), file, getMimeTypeForFile(uri));
        } catch (IOException e) {
            // A failure opening the file gives a 500 answer instead of an exception.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Read error");
        }
    }

    private Response serveFile(String range, File file, String mime) throws IOException {
        long fileLength = file.length();
        long start = 0;
        long end = fileLength - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            // The limit -1 keeps an empty part after the dash, so "bytes=200-" gives ["200", ""]
            // and the end stays at the last byte.
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            try {
                start = Long.parseLong(bounds[0]);
                if (bounds.length > 1 && !bounds[1].isEmpty()) {
                    // An end past the file is clamped; for a 1000-byte file "bytes=0-5000" ends at
                    // 999.
                    end = Math.min(Long.parseLong(bounds[1]), fileLength - 1);
                }
                partial = true;
            } catch (NumberFormatException ignored) {
                // A range that does not parse falls back to the whole file, including the suffix
                // form "bytes=-500", whose empty start cannot be parsed.
                start = 0;
            }
        }
        if (partial && start >= fileLength) {
            Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
            response.addHeader("Content-Range", "bytes */" + fileLength);
            return response;
        }
        InputStream input = new FileInputStream(file);
        if (partial) {
            long skipped = input.skip(start);
            // For "bytes=200-" on a 1000-byte file the length is 800 and Content-Range is "bytes
            // 200-999/1000".
            long length = end - start + 1;
            Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, input, length);
            response.addHeader("Content-Range", "bytes " + skipped + "-" + end + "/" + fileLength);
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        }
        Response response = newFixedLengthResponse(Response.Status.OK, mime, input, fileLength);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }
}
