/*
 * Builds outgoing remote-control messages as byte frames ready to write to the TV's socket. Each
 * public method fills one field of a RemoteMessage wrapper (text, key event, app link, ping reply,
 * configure request or client config), serializes it with toByteArray and hands the bytes to the
 * inherited encodeFrame. The class adds no fields of its own, so one instance can encode any
 * number of messages in any order, as RemoteSession and MessageReader each do with their own
 * instance.
 */
package androidtv.remote;

import wg.FrameEncoder;

public class MessageEncoder extends FrameEncoder {

    /**
     * The whole string travels in one TextInput message rather than as separate key events.
     */
    public byte[] encodeText(String text) {
        RemoteMessages.TextInput textInputMessage = RemoteMessages.TextInput.newBuilder()
                .setText(text)
                .build();

        RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.newBuilder()
                .setTextInput(textInputMessage)
                .build();

        return encodeFrame(outerMessage.toByteArray());
    }

    public byte[] encodeCommand(RemoteMessages.KeyCode code, RemoteMessages.KeyDirection direction) {
        RemoteMessages.KeyEvent keyEventMessage = RemoteMessages.KeyEvent.newBuilder()
                .setKeyCode(code)
                .setDirection(direction)
                .build();

        RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.newBuilder()
                .setKeyEvent(keyEventMessage)
                .build();

        return encodeFrame(outerMessage.toByteArray());
    }

    /**
     * Asks the TV to open a link (a URL or an app deep link).
     */
    public byte[] encodeAppLink(String url) {
        RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.newBuilder()
                .setAppLinkRequest(RemoteMessages.AppLinkRequest.newBuilder().setAppLink(url).build())
                .build();

        return encodeFrame(outerMessage.toByteArray());
    }

    /**
     * Answers a ping request by echoing its value: MessageReader passes the request's value here,
     * so a request carrying 7 yields a PingResponse carrying 7.
     */
    public byte[] encodePing(int val) {
        RemoteMessages.PingResponse pingResponse = RemoteMessages.PingResponse.newBuilder().setValue(val).build();
        RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.newBuilder().setPingResponse(pingResponse).build();

        return encodeFrame(outerMessage.toByteArray());
    }

    /**
     * The integer becomes the ConfigureRequest code; RemoteSession sends this only after the first
     * queued reply to its client info.
     */
    public byte[] encodeConfigure(int val) {
        RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.newBuilder()
                .setConfigureRequest(RemoteMessages.ConfigureRequest.newBuilder().setCode(val).build())
                .build();

        return encodeFrame(outerMessage.toByteArray());
    }

    /**
     * The package name and app version are fixed.
     */
    public byte[] encodeClientInfo(int code, String model, String vendor, int protocolFlag, String protocolLabel) {
        RemoteMessages.ClientInfo clientInfo = RemoteMessages.ClientInfo.newBuilder().setModel(model).setVendor(vendor).setProtocolFlag(protocolFlag).setProtocolLabel(protocolLabel).setPackageName("androidtv-remote").setAppVersion("1.0.0").build();
        // The ClientInfo is nested inside a ClientConfig carrying the same code, then framed
        // through encodeMessageFrame.
        return encodeMessageFrame(RemoteMessages.ClientConfig.newBuilder().setCode(code).setClientInfo(clientInfo).build());
    }

    /**
     * Public, so a caller can also frame a ClientConfig it built itself.
     */
    public byte[] encodeMessageFrame(RemoteMessages.ClientConfig config) {
        RemoteMessages.RemoteMessage outerMessage = RemoteMessages.RemoteMessage.newBuilder().setClientConfig(config).build();
        return encodeFrame(outerMessage.toByteArray());
    }
}
