/*
 * Runs ping for one packet with the configured timeout and TTL, reads its output, waits for the
 * exit code and fills a PingResult: reachable from a zero exit, average time from the summary
 * line.
 */
package ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * One echo request through the system's ping command; its summary line gives the round-trip time.
 */
abstract class NativePinger {

    static PingResult pingRemote(InetAddress address, PingConfig config)
            throws IOException, InterruptedException {
        PingResult pingResult = new PingResult(address);
        // Milliseconds to whole seconds, at least one: 2500 gives 2, 500 gives 1.
        int timeoutSeconds = Math.max(config.getTimeout() / 1000, 1);
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(timeoutSeconds),
                "-t", String.valueOf(config.getTtl()), address.getHostAddress())
                .redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        String summary = null;
        // Output is drained before waitFor so a full pipe cannot stall the process; stderr is
        // merged into the same stream above.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                // "rtt min/avg/max/mdev = 0.041/0.041/0.041/0.000 ms" (or "round-trip ...")
                if (line.startsWith("rtt ") || line.startsWith("round-trip ")) {
                    summary = line;
                }
            }
        }
        int exit = process.waitFor();
        pingResult.fullString = output.toString();
        pingResult.reachable = exit == 0;
        if (exit != 0) {
            pingResult.error = "ping exited with " + exit;
        } else if (summary != null) {
            pingResult.result = summary;
            // For "= 0.041/0.052/0.060/0.000 ms" the text after '=' splits on '/' into four parts,
            // and index 1, 0.052, is the average.
            pingResult.timeTaken = Float.parseFloat(summary.substring(summary.indexOf('=') + 1).trim().split("/")[1]);
        }
        return pingResult;
    }
}
