/*
 * Handles each frame the inherited reader delivers from the TV: it prints the raw bytes, parses
 * them as a RemoteMessage and routes them by content. Ping requests are answered at once on the
 * shared output stream, the first confirmation fires the listener, and every other message is put
 * on the queue that RemoteSession blocks on in takeResponse. A frame that fails to parse is
 * rethrown as a RuntimeException.
 */
package androidtv.remote;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

import wg.FrameReader;

public class MessageReader extends FrameReader {

    private final OutputStream output;
    private final MessageEncoder encoder;
    /**
     * Keeps listener.onConnected to a single call even when several confirmations arrive.
     */
    private boolean connectedNotified = false;
    private final ConnectionListener listener;
    /**
     * Receives every message that is neither a ping request nor a confirmation; RemoteSession
     * passes an unbounded LinkedBlockingQueue, so put does not wait for space.
     */
    BlockingQueue queue;

    public MessageReader(InputStream input, OutputStream output, BlockingQueue queue, ConnectionListener listener) {
        super(input);
        this.output = output;
        this.encoder = new MessageEncoder();
        this.listener = listener;
        this.queue = queue;
    }

    @Override
    public void onMessage(byte[] message) {
        System.out.println(Arrays.toString(message));
        try {
            RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.parseFrom(message);
            if (outerMessage.hasPingRequest()) {
                try {
                    // Written from the reader's thread, on the same stream the session's send
                    // methods use.
                    output.write(encoder.encodePing(outerMessage.getPingRequest().getValue()));
                } catch (SocketException se) {
                    se.printStackTrace();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }catch (RuntimeException e){
                    e.printStackTrace();
                }
            } else if (outerMessage.hasConfirmation()) {
                if (!connectedNotified) {
                    listener.onConnected();
                }
                connectedNotified = true;
            } else {
                try {
                    queue.put(outerMessage);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }


    }
}
