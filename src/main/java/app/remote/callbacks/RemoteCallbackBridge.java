/*
 * Adapts RemoteCallback events into calls on an Events.Listener, passing the RemoteInputFragment
 * as the first argument. Most handlers wrap the listener call in a Runnable handed to
 * controller.post. A few first act on the controller directly: prepare before itemSelected,
 * complete before finished, and the monitor flag before editorStarted. Payloads go to handleReply
 * without any listener call. startStreaming hooks the AudioStream so that each buffer is sent as a
 * packet and turned into a level for the listener. onTick, onTock and onUnhandled do nothing.
 */
package app.remote.callbacks;

import android.os.Bundle;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import java.util.Map;

import tvremote.proto.PacketBuilder;
import tvremote.proto.Reply;
import tvremote.proto.TransportState;

public abstract class RemoteCallbackBridge implements RemoteCallback {
    /**
     * controller, listener and codec are public; transport is private and used only by
     * startStreaming and stopStreaming.
     */
    public  final RemoteInputFragment controller;
    public  final Events.Listener listener;
    private final AudioStream transport;
    public  final PacketBuilder codec;

    protected RemoteCallbackBridge(RemoteInputFragment fragment, Events.Listener listener,
                                   AudioStream transport, PacketBuilder codec) {
        this.controller = fragment;
        this.listener = listener;
        this.transport = transport;
        this.codec = codec;
    }

    @Override
    public final void onItemSelected(final int itemId) {
        controller.prepare();
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.itemSelected(controller, itemId);
            }
        });
    }

    @Override
    public final void onFinished(int code, String message, Reply reply) {
        // complete is called before finished is posted, so it has returned before the listener
        // runs.
        controller.complete(code, message, reply);
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.finished(controller);
            }
        });
    }

    @Override
    public final void onEditorStarted(final EditorInfo info, final boolean restarting,
                                      final ExtractedText text, boolean monitor) {
        // The monitor flag is set immediately; the remaining arguments are captured as finals for
        // the posted call.
        controller.monitor = monitor;
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.editorStarted(controller, info, restarting, text);
            }
        });
    }

    @Override
    public final void onFailure(final Exception e) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.failed(controller, e);
            }
        });
    }

    @Override
    public void onPayload(long id, Object payload) {
        // Payloads are handled on the calling thread and produce no listener notification.
        controller.handleReply(id, payload);
    }

    @Override
    public void onEnabledChanged(final boolean enabled) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.enabledChanged(controller, enabled);
            }
        });
    }

    @Override
    public void onCodeChanged(final int code) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.codeChanged(controller, code);
            }
        });
    }

    @Override
    public void onStateChanged(final TransportState state) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.stateChanged(controller, state);
            }
        });
    }

    @Override
    public final void onTick(byte tickId) {}

    @Override
    public final void startStreaming() {
        transport.start(new AudioStream.Callback() {
            @Override
            public void onData(byte[] pcm) {
                // Each PCM buffer is sent as a bytes packet before its level is measured.
                controller.send(codec.buildBytesPacket(pcm));
                float level = LevelMeter.rms(pcm, 0, pcm.length);
                // The smoothed level rises slowly and falls faster
                if (smoothedLevel < level) {
                    // The level rises by 0.1% of the gap per buffer and falls by 5%. Starting from
                    // 0.75, a level of 1.0 gives 0.75025, and a level of 0.5 gives 0.7375.
                    smoothedLevel = smoothedLevel * 0.999f + 0.001f * level;
                } else {
                    smoothedLevel = smoothedLevel * 0.95f + 0.05f * level;
                }
                // ratio is the buffer level relative to the updated smoothed level in decibels,
                // 10·log10(level/smoothed); level 1.0 over 0.75025 gives about 1.25. A zero
                // smoothed level, or a quotient at or below 1e-06, as with a silent buffer, gives
                // -120.
                float ratio = smoothedLevel > 0 && level / smoothedLevel > 1e-06
                        ? (float) Math.log10(level / smoothedLevel) * 10.0f : -120.0f;
                // level1 is final so that the posted Runnable can capture it.
                final int level1 = LevelMeter.toLevel(ratio);
                controller.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.levelChanged(controller, level1);
                    }
                });
            }

            @Override
            public void onRaw(int counter, int lowByte, int highByte) {
                controller.send(codec.buildRawPacket(counter, lowByte, highByte));
                controller.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.packetReady(controller);
                    }
                });
            }

            @Override
            public void onStop() {
                // The closing header packet is sent before the listener hears streamStopped.
                controller.send(codec.getHeader12());
                controller.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.streamStopped(controller);
                    }
                });
            }
        });
    }

    @Override
    public final void stopStreaming() {
        transport.stop();
    }

    @Override
    public void onCustomEvent(final int eventId, final Bundle extras) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.customEvent(controller, eventId, extras);
            }
        });
    }

    @Override
    public final void onTock(byte tockId) {}

    @Override
    public void onMessage(final String type, final Map headers, final byte[] body) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.message(controller, type, headers, body);
            }
        });
    }

    @Override
    public final void onConnected() {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.connected(controller);
                // The listener hears connected before controller.start runs, and both run inside
                // the same posted Runnable.
                controller.start();
            }
        });
    }

    @Override
    public final void onClosed() {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.closed(controller);
            }
        });
    }

    @Override
    public final void onError(Exception e) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                // Unlike onFailure, this passes the listener only the controller, not the
                // exception.
                listener.error(controller);
            }
        });
    }

    @Override
    public final void onDisconnected() {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.disconnected(controller);
            }
        });
    }

    @Override
    public final void onPaused() {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.paused(controller);
            }
        });
    }

    @Override
    public final void onBatchResult(final CompletionInfo[] results) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                listener.batchResult(controller, results);
            }
        });
    }

    @Override
    public final void onUnhandled(int type) {}

    /**
     * This smoothed level is shared by every onData call. It starts at 0.75 and startStreaming
     * does not reset it, so a new stream continues from the last value.
     */
    public float smoothedLevel = 0.75f;
}
