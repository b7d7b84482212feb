/*
 * Inflates the about layout and fills in the app name followed by the installed version name. A
 * tap on the licences entry is passed to the hosting activity's openLicenses.
 */
package tvremote.proto;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

/**
 * About the remote: the app's name and version, and the way to the open-source licences.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the text is the app name and a trailing space only; a
            // null versionName gives the same.
            version = "";
        }
        ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
        // The cast means the fragment must be hosted by UZ_RemoteActivity; any other host throws
        // ClassCastException when the entry is tapped.
        view.findViewById(R.id.about_licenses).setOnClickListener(v -> ((UZ_RemoteActivity) requireActivity()).openLicenses());
        return view;
    }
}
