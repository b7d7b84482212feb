/*
 * Shows the bundled open-source licence page in a WebView and loads it off the main thread.
 * onCreateView hides the WebView behind a progress bar, creates a Handler and starts a
 * LicenseLoader thread with it. The loader posts one message, and the handler turns it into
 * showLicense or showLoadError.
 */
package tvremote.proto;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;

public class LicenseFragment extends Fragment {
    private WebView licenseView;
    private ProgressBar progressBar;
    private Handler handler;

    public LicenseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_license, container, false);
        licenseView = view.findViewById(R.id.license);
        licenseView.setVisibility(View.INVISIBLE);

        progressBar = view.findViewById(R.id.license_progress);
        progressBar.setVisibility(View.VISIBLE);

        // A Handler built with no looper argument binds to the creating thread's looper, here the
        // main thread, so showLicense and showLoadError run where touching views is allowed. what
        // 0 carries the HTML string in obj; any other value means the read failed.
        handler = new Handler () {
            @Override
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                if (msg.what == 0)
                    showLicense((String)msg.obj);
                else
                    showLoadError();
            }
        };

        Thread loader = new Thread(new LicenseLoader(
                handler,
                getResources()));
        loader.start();

        return view;
    }

    public void showLoadError() {
        Toast.makeText(getActivity(),
                R.string.license_activity_unavailable,
                Toast.LENGTH_LONG).show();
    }

    public void showLicense(String content) {
        licenseView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        licenseView.loadDataWithBaseURL(
                null,
                content,
                "text/html",
                "utf-8",
                null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
