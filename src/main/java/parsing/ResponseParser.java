package parsing;

import net.rentarex.ResponseBody;

/**
 * Turns a raw response body into the value a request's caller reads from Response2.getData().
 */
public interface ResponseParser {
    Object parse(ResponseBody response);
}
