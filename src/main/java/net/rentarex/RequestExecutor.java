/*
 * Turns a BaseRequest into a concrete HTTP call chosen by its method name, runs it, and wraps the
 * parsed result in a Response2.
 */
package net.rentarex;

import java.io.IOException;

import parsing.ResponseParser;

public class RequestExecutor {

    private BaseRequest request;
    private ResponseParser parser;

    public RequestExecutor(BaseRequest request,
                           ResponseParser parser) {
        this.request = request;
        this.parser = parser;
    }

    public Response2 execute() throws IOException {
        String fullUrl = request.getFullUrl();
        HttpRequest httpRequest = null;

        // Method names match case-insensitively, so "get" and "GET" both choose HttpGetRequest;
        // POST always sends an empty body.
        if (request.getMethod().equalsIgnoreCase("GET")) {
            httpRequest = new HttpGetRequest(fullUrl);
        } else if (request.getMethod().equalsIgnoreCase("POST")) {
        	httpRequest = new HttpPostRequest(fullUrl, "");
        } else if (request.getMethod().equalsIgnoreCase("DISCOVERY")) {
            httpRequest = new HttpDiscoveryRequest(fullUrl);
        }
        ResponseBody responseBody = httpRequest.execute();
        // The body is a ByteArrayOutputStream or null, so this prints its bytes decoded with the
        // platform charset, or the text "null".
        System.out.println("Request response: " + responseBody.getBody());
        return new Response2(parseResponse(responseBody, parser));
    }

    private Object parseResponse(ResponseBody response, ResponseParser parser) {
        // Without a parser the data is null even when the request succeeded.
        if (parser == null) {
            return null;
        }
        return parser.parse(response);
    }
}
