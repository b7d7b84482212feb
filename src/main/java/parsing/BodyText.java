package parsing;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.rentarex.ResponseBody;

/**
 * The body of a response as UTF-8 text; "" when the response was empty.
 */
final class BodyText {
    private BodyText() {
    }

    static String of(ResponseBody response) {
        Object body = response.getBody();
        return body == null ? "" : new String(((ByteArrayOutputStream) body).toByteArray(), StandardCharsets.UTF_8);
    }
}
