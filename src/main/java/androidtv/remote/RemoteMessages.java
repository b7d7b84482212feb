/*
 * Outgoing traffic starts with a nested message filled through chained setters. That message is
 * placed in a RemoteMessage envelope, whose toByteArray writes each set member as a
 * length-delimited field. Nesting works by first serializing the inner message to its own byte
 * array through the shared Message.toByteArray, then embedding those bytes. Incoming bytes go
 * through RemoteMessage.parseFrom, which picks out only ping requests and the confirmation. The
 * two enums supply the numbers KeyEvent writes.
 */
package androidtv.remote;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Messages of the remote channel (Android TV remote protocol v2), in protobuf wire format through
 * protobuf-javalite's coded streams. The tree holds no schema; the field numbers follow the public
 * protocol where a message has a counterpart there (ClientConfig = remote_configure 1,
 * ConfigureRequest = remote_set_active 2, ping 8/9, KeyEvent = remote_key_inject 10,
 * Confirmation = remote_start 40, AppLinkRequest = remote_app_link_launch_request 90). TextInput has
 * no plain-text counterpart there and takes field 100. Builders are the messages themselves.
 */
public class RemoteMessages {

    protected RemoteMessages() {
    }

    /** Android key codes, the numbers the TV injects. */
    public enum KeyCode {
        /**
         * getNumber, not the ordinal, is what goes on the wire. For example, KEYCODE_DPAD_CENTER
         * is sent as 23.
         */
        KEYCODE_HOME(3), KEYCODE_BACK(4), KEYCODE_0(7), KEYCODE_1(8), KEYCODE_2(9), KEYCODE_3(10),
        KEYCODE_4(11), KEYCODE_5(12), KEYCODE_6(13), KEYCODE_7(14), KEYCODE_8(15), KEYCODE_9(16),
        KEYCODE_DPAD_UP(19), KEYCODE_DPAD_DOWN(20), KEYCODE_DPAD_LEFT(21), KEYCODE_DPAD_RIGHT(22),
        KEYCODE_DPAD_CENTER(23), KEYCODE_VOLUME_UP(24), KEYCODE_VOLUME_DOWN(25), KEYCODE_POWER(26),
        KEYCODE_ENTER(66), KEYCODE_MEDIA_PLAY_PAUSE(85), KEYCODE_MUTE(91), KEYCODE_CHANNEL_UP(166),
        KEYCODE_CHANNEL_DOWN(167), KEYCODE_TV(170);

        private final int number;

        KeyCode(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * KeyEvent sends ordinal() as the direction, so the declaration order is the wire value:
     * UNKNOWN_DIRECTION 0, START_LONG 1, END_LONG 2, SHORT 3. Reordering these constants changes
     * what the TV receives.
     */
    public enum KeyDirection {
        UNKNOWN_DIRECTION, START_LONG, END_LONG, SHORT
    }

    /**
     * toByteArray gives a message's standalone encoding. That encoding is used both for the final
     * payload and for embedding one message inside another.
     */
    abstract static class Message {
        abstract void writeTo(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                writeTo(out);
                // CodedOutputStream buffers its writes. Without flush, the byte array could come
                // back short or empty.
                out.flush();
            } catch (IOException e) {
                // Writing into a ByteArrayOutputStream does not do I/O. The checked exception is
                // turned into an unchecked one so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
    }

    private static void writeMessage(CodedOutputStream out, int field, Message message) throws IOException {
        // A null member is left out entirely. A set message with no fields of its own is still
        // written, with length 0.
        if (message != null) {
            out.writeByteArray(field, message.toByteArray());
        }
    }

    private static void writeString(CodedOutputStream out, int field, String value) throws IOException {
        // A null string field is omitted from the output rather than written.
        if (value != null) {
            out.writeString(field, value);
        }
    }

    /** Reads the first varint field of a nested message (the value of ping requests and confirmations). */
    private static int readFirstVarint(byte[] message) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(message);
        int tag;
        // readTag returns 0 at the end of input. Any field that is not a varint numbered 1,
        // including a length-delimited field 1, is skipped, and the method returns 0 when none is
        // found.
        while ((tag = in.readTag()) != 0) {
            if (WireFormat.getTagFieldNumber(tag) == 1 && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_VARINT) {
                return in.readInt32();
            }
            in.skipField(tag);
        }
        return 0;
    }

    public static final class TextInput extends Message {
        private String text;

        public static TextInput newBuilder() {
            return new TextInput();
        }

        public TextInput setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * build returns the same instance, so setters called afterwards still change the built
         * message.
         */
        public TextInput build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, text);
        }
    }

    public static final class KeyEvent extends Message {
        private KeyCode keyCode;
        private KeyDirection direction;

        public static KeyEvent newBuilder() {
            return new KeyEvent();
        }

        public KeyEvent setKeyCode(KeyCode keyCode) {
            this.keyCode = keyCode;
            return this;
        }

        public KeyEvent setDirection(KeyDirection direction) {
            this.direction = direction;
            return this;
        }

        public KeyEvent build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            // Both keyCode and direction must be set, or this throws NullPointerException. For
            // example, KEYCODE_HOME with SHORT encodes as 08 03 10 03. Inside the envelope's field
            // 10 it becomes 52 04 08 03 10 03, where 0x52 is (10 << 3) | 2.
            out.writeEnum(1, keyCode.getNumber());
            out.writeEnum(2, direction.ordinal());
        }
    }

    /**
     * This is not a Message and is never serialized. Within this class, only parseFrom creates
     * one.
     */
    public static final class PingRequest {
        private final int value;

        PingRequest(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final class PingResponse extends Message {
        private int value;

        public static PingResponse newBuilder() {
            return new PingResponse();
        }

        public PingResponse setValue(int value) {
            this.value = value;
            return this;
        }

        public PingResponse build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            // writeInt32 writes the field even when value is 0, unlike the string writers, which
            // skip nulls.
            out.writeInt32(1, value);
        }
    }

    public static final class ConfigureRequest extends Message {
        private int code;

        public static ConfigureRequest newBuilder() {
            return new ConfigureRequest();
        }

        public ConfigureRequest setCode(int code) {
            this.code = code;
            return this;
        }

        public ConfigureRequest build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            // code is always written, including 0.
            out.writeInt32(1, code);
        }
    }

    public static final class ClientInfo extends Message {
        private String model;
        private String vendor;
        private int protocolFlag;
        private String protocolLabel;
        private String packageName;
        private String appVersion;

        public static ClientInfo newBuilder() {
            return new ClientInfo();
        }

        public ClientInfo setModel(String model) {
            this.model = model;
            return this;
        }

        public ClientInfo setVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public ClientInfo setProtocolFlag(int protocolFlag) {
            this.protocolFlag = protocolFlag;
            return this;
        }

        public ClientInfo setProtocolLabel(String protocolLabel) {
            this.protocolLabel = protocolLabel;
            return this;
        }

        public ClientInfo setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ClientInfo setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public ClientInfo build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, model);
            writeString(out, 2, vendor);
            // protocolFlag is always written, even when it is 0. The string fields around it are
            // omitted when they are left null.
            out.writeInt32(3, protocolFlag);
            writeString(out, 4, protocolLabel);
            writeString(out, 5, packageName);
            writeString(out, 6, appVersion);
        }
    }

    public static final class ClientConfig extends Message {
        private int code;
        private ClientInfo clientInfo;

        public static ClientConfig newBuilder() {
            return new ClientConfig();
        }

        public ClientConfig setCode(int code) {
            this.code = code;
            return this;
        }

        public ClientConfig setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public ClientConfig build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, code);
            // ClientInfo is encoded into bytes here as field 2. The envelope then encodes this
            // whole ClientConfig again as its field 1.
            writeMessage(out, 2, clientInfo);
        }
    }

    public static final class AppLinkRequest extends Message {
        private String appLink;

        public static AppLinkRequest newBuilder() {
            return new AppLinkRequest();
        }

        public AppLinkRequest setAppLink(String appLink) {
            this.appLink = appLink;
            return this;
        }

        public AppLinkRequest build() {
            return this;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            writeString(out, 1, appLink);
        }
    }

    /** The envelope: one of its fields is set per message. */
    public static final class RemoteMessage extends Message {
        private ClientConfig clientConfig;
        private ConfigureRequest configureRequest;
        /**
         * pingRequest and confirmation are filled only by parseFrom. They have no setters, and
         * writeTo does not send them.
         */
        private PingRequest pingRequest;
        private PingResponse pingResponse;
        private KeyEvent keyEvent;
        private boolean confirmation;
        private AppLinkRequest appLinkRequest;
        private TextInput textInput;

        public static RemoteMessage newBuilder() {
            return new RemoteMessage();
        }

        public RemoteMessage setClientConfig(ClientConfig clientConfig) {
            this.clientConfig = clientConfig;
            return this;
        }

        public RemoteMessage setConfigureRequest(ConfigureRequest configureRequest) {
            this.configureRequest = configureRequest;
            return this;
        }

        public RemoteMessage setPingResponse(PingResponse pingResponse) {
            this.pingResponse = pingResponse;
            return this;
        }

        public RemoteMessage setKeyEvent(KeyEvent keyEvent) {
            this.keyEvent = keyEvent;
            return this;
        }

        public RemoteMessage setAppLinkRequest(AppLinkRequest appLinkRequest) {
            this.appLinkRequest = appLinkRequest;
            return this;
        }

        public RemoteMessage setTextInput(TextInput textInput) {
            this.textInput = textInput;
            return this;
        }

        public RemoteMessage build() {
            return this;
        }

        public boolean hasPingRequest() {
            return pingRequest != null;
        }

        public PingRequest getPingRequest() {
            return pingRequest;
        }

        public boolean hasConfirmation() {
            return confirmation;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            // Members are written in field-number order and every null one is omitted, so setting
            // several members sends them all in one envelope.
            writeMessage(out, 1, clientConfig);
            writeMessage(out, 2, configureRequest);
            writeMessage(out, 9, pingResponse);
            writeMessage(out, 10, keyEvent);
            writeMessage(out, 90, appLinkRequest);
            writeMessage(out, 100, textInput);
        }

        /** Reads what the TV sends that the app acts on: ping requests and the confirmation. */
        public static RemoteMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Empty data leaves the loop at once and returns a message where hasPingRequest and
            // hasConfirmation are both false.
            RemoteMessage message = new RemoteMessage();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                while ((tag = in.readTag()) != 0) {
                    int field = WireFormat.getTagFieldNumber(tag);
                    if (field == 8) {
                        // The field's payload is read as a length-delimited nested message, and
                        // its first varint becomes the ping value. The value is 0 when that varint
                        // is absent.
                        message.pingRequest = new PingRequest(readFirstVarint(in.readByteArray()));
                    } else if (field == 40) {
                        // Only the presence of the confirmation matters. Its bytes are still read
                        // so the stream moves past them.
                        in.readByteArray();
                        message.confirmation = true;
                    } else {
                        // Skipping by wire type lets parsing continue past any message this class
                        // does not handle.
                        in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is a subclass of IOException, so it has to be
                // caught first. Otherwise the next catch would wrap it a second time.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }
    }
}
