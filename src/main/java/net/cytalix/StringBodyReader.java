/*
 * Collects the whole response body through CallbackTaskFactory, then decodes the collected buffer
 * into a string in a chained TransformTask.
 */
package net.cytalix;

import java.nio.charset.Charset;

import future.Task;
import future.TransformTask;
import stream.DataBuffer;
import stream.DataSource;

/**
 * Read the response body as a string asynchronously.
 */
public class StringBodyReader implements RequestTaskFactory {
    /**
     * When set, overrides the request's own charset name; it is read only when the body is
     * converted.
     */
    Charset charset;

    @Override
    public Task execute(DataSource request) {
        // Captured before the body is collected, so the charset name comes from the request as it
        // was at call time.
        final String charsetName = request.charsetName();
        return new CallbackTaskFactory()
                .execute(request)
                .then(new TransformTask() {
                    protected void convert(DataBuffer result) {
                        // The field wins over the request's name. For example, with the field null
                        // and the name "UTF-8", Charset.forName("UTF-8") is used; if both are
                        // null, null is passed to readString.
                        Charset gotCharset = charset == null ? charsetName == null ? null : Charset.forName(charsetName) : charset;
                        complete(result.readString(gotCharset));
                    }

                    @Override
                    protected void transform(Object result) {
                        convert((DataBuffer) result);
                    }
                });
    }
}
