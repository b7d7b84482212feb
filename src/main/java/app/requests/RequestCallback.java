/*
 * Receives the outcome of a RequestTask: either its error, or its result together with the request
 * type.
 */
package app.requests;

import connection.RequestType;

public abstract class RequestCallback {
    public abstract void onError(RequestTask.Result result);

    public abstract void onResult(RequestType request, RequestTask.Result result);
}
