/*
 * Immutable holder for a parser's result, which is null when no parser was given.
 */
package net.rentarex;

public class Response2 {
    private Object data;
    public Response2(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
