/*
 * Mutable holder for raw response content; the HTTP request classes store a ByteArrayOutputStream
 * or null in it.
 */
package net.rentarex;

public class ResponseBody {
    private Object body;

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
