/*
 * Runs one device request with AsyncTask and hands the outcome to a RequestCallback. runRequest
 * executes the request named by the first argument and stores that type in a field. deliverResult,
 * called from onPostExecute, later reads that field so the callback learns which request finished.
 * Errors go to onError and non-null values go to onResult. A null Result reaches neither.
 */
package app.requests;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.List;

import connection.RequestType;
import deviceinfo.DeviceInfo;
import network.Device;
import net.rentarex.RequestExecutor;
import net.rentarex.Response2;

public class RequestTask extends AsyncTask {
    private RequestExecutor executor;
    private RequestType request;
    private RequestCallback callback;

    public RequestTask(RequestExecutor executor, RequestCallback callback) {
        this.executor = executor;
        setCallback(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    protected Result runRequest(RequestType... params) {
        // A task that is cancelled before it starts, or that is given no request type, yields
        // null, which deliverResult ignores.
        if (isCancelled()) return null;
        if (params == null || params.length <= 0) return null;

        Result callResult = null;

        try {
            request = params[0];
            if (request.equals(RequestType.query_active_app)) {
                Object data = executor.execute().getData();
                List apps = (List) data;
                callResult = new Result(apps);
            } else if (request.equals(RequestType.query_device_info)) {
                Response2 response = executor.execute();
                DeviceInfo deviceInfo = (DeviceInfo) response.getData();
                // Device info is converted to a Device before delivery, unlike DeviceRequestTask,
                // which returns the DeviceInfo itself.
                Device myDevice = Device.FACTORY.create(deviceInfo);
                callResult = new Result(myDevice);
            } else if (request.equals(RequestType.query_icon)) {
                Response2 response = executor.execute();
                ByteArrayOutputStream stream = (ByteArrayOutputStream) response.getData();
                byte[] imageData = stream.toByteArray();
                callResult = new Result(imageData);
            } else {
                // Other request types are sent only for their effect. callResult stays null, so
                // the callback is not called when they succeed.
                executor.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callResult = new Result(e);
        }
        return callResult;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest((RequestType[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Result) result);
    }

    @Override
    protected void onCancelled(Object result) {
        onRequestCancelled((Result) result);
    }

    protected void deliverResult(Result result) {
        if (result == null || callback == null) return;
        if (result.error != null) {
            callback.onError(result);
        } else if (result.value != null) {
            callback.onResult(request, result);
        }
    }

    /**
     * Does nothing by default. Subclasses can override it to react to cancellation, because a
     * cancelled task skips onPostExecute and never reaches the callback.
     */
    protected void onRequestCancelled(Result result) {
    }

    void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public static class Result {
        public Object value;
        public Exception error;

        public Result(Object value) {
            this.value = value;
        }

        public Result(Exception e) {
            this.error = e;
        }
    }
}
