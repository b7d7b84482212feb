package com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI;

import android.Manifest;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.MirroringService;
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.ServiceMessage;

import java.util.function.Consumer;

/**
 * Base for mirroring screens that fixes the content layout through the constructor. While the
 * screen is started it receives MirroringService's messages in onServiceMessage; it asks the user
 * for the screen-capture consent when the service needs it.
 */
public abstract class BaseMirroringActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 123;

    private final Consumer<ServiceMessage> serviceMessageListener = this::onServiceMessage;

    private final ActivityResultLauncher<Intent> projectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    MirroringService.StartMirroringAction.start(this, result.getResultCode(), result.getData());
                } else {
                    MirroringService.StopMirroringAction.stop(this);
                }
            });

    /**
     * Base class constructor for BaseMirroringActivity.
     *
     * @param contentLayoutId The resource ID of the layout that the subclass shows.
     */
    public BaseMirroringActivity(int contentLayoutId) {
        // Passing the layout ID to AppCompatActivity makes it inflate that layout during onCreate,
        // so subclasses need not call setContentView themselves.
        super(contentLayoutId);
    }

    /**
     * From Android 12 the screen first asks for the permission the service's notification needs
     * (request 123); subclasses act on its result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.POST_NOTIFICATIONS : Manifest.permission.FOREGROUND_SERVICE;
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MirroringService.addServiceMessageListener(serviceMessageListener);
    }

    @Override
    protected void onStop() {
        MirroringService.removeServiceMessageListener(serviceMessageListener);
        super.onStop();
    }

    public void onServiceMessage(ServiceMessage message) {
        if (message instanceof ServiceMessage.ProjectionPermissionRequest) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            projectionLauncher.launch(projectionManager.createScreenCaptureIntent());
        }
    }
}
