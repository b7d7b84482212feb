package wg;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads frames written by FrameEncoder (varint length, then the message) on its own thread and
 * hands each message to onMessage. The thread ends when the stream ends or fails.
 */
public abstract class FrameReader extends Thread {

    private final DataInputStream input;

    public FrameReader(InputStream input) {
        this.input = new DataInputStream(input);
    }

    public abstract void onMessage(byte[] message);

    @Override
    public void run() {
        try {
            while (true) {
                byte[] message = new byte[readLength()];
                input.readFully(message);
                onMessage(message);
            }
        } catch (IOException e) {
            // The socket was closed or reset: nothing more will arrive.
        }
    }

    private int readLength() throws IOException {
        int length = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            int b = input.read();
            if (b < 0) {
                throw new EOFException();
            }
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return length;
            }
        }
        throw new IOException("frame length too long");
    }
}
