/*
 * Runs one device request through a RequestExecutor and wraps the response data or the IOException
 * in a Result. The request type decides how the data is cast: an app list, a DeviceInfo, or icon
 * bytes copied out of a stream, with other types passed through as they are. When the host can't
 * be resolved, the task reloads the device list and saves the entry whose serial number matches
 * the connected device.
 */
package app.requests;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Callable;

import app.mirroring.device.DeviceSession;
import connection.DeviceStore;
import connection.RequestType;
import deviceinfo.DeviceInfo;
import network.Device;
import net.rentarex.RequestExecutor;
import net.rentarex.Response2;

public class DeviceRequestTask implements Callable<DeviceRequestTask.Result> {
    private Context context;
    private RequestExecutor executor;
    private RequestType request;

    public DeviceRequestTask(Context context, RequestExecutor executor, RequestType request) {
        this.context = context;
        this.executor = executor;
        this.request = request;
    }

    /**
     * Loads the device list on this same thread. If no serial number matches, nothing is saved.
     * Any exception, such as having no connected device, is only logged.
     */
    private void reselectDevice() {
        List<Device> myDevices = new DeviceListLoader(context).call();
        try {
            DeviceInfo deviceInfo = DeviceSession.getConnectedDevice(context);
            for(Device myDevice:myDevices){
                if(myDevice.getSerialNumber().equals(deviceInfo.getSerialNumber())){
                    DeviceStore.saveDevice(context,myDevice);
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("RxRequestTask", "Device not found");
        }
    }

    @Override
    public Result call() {
        Result result;
        try {

            if (request.equals(RequestType.query_active_app)) {
                // Each branch calls the executor once. Data of the wrong type throws
                // ClassCastException, which is not caught here and escapes call().
                List myApps = (List) executor.execute().getData();
                result = new Result(myApps);
            } else if (request.equals(RequestType.query_device_info)) {
                DeviceInfo myDevice = (DeviceInfo) executor.execute().getData();
                result = new Result(myDevice);
            } else if (request.equals(RequestType.query_icon)) {
                ByteArrayOutputStream response = (ByteArrayOutputStream) executor.execute().getData();
                byte[] imageData = response.toByteArray();
                result = new Result(imageData);
            } else {
                Response2 response = executor.execute();
                result = new Result(response.getData());
            }

        } catch (IOException e) {
            // Only an unresolvable host triggers reselection. Other IOExceptions are just wrapped.
            if(e instanceof UnknownHostException){
                reselectDevice();
            }
            e.printStackTrace();
            result = new Result(e);
        }
        return result;
    }

    /**
     * Holds a value or an error, and the other field stays null. As an inner class, it can only be
     * created through a DeviceRequestTask instance.
     */
    public class Result {
        Object value;
        Exception error;

        public Result(Object value) {
            this.value = value;
        }

        public Result(Exception error) {
            this.error = error;
        }
    }
}
