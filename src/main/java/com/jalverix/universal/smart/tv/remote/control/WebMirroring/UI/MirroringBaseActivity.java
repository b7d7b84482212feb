package com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for mirroring screens that fixes the content layout through the constructor.
 */
public abstract class MirroringBaseActivity extends AppCompatActivity {
    /**
     * Base class constructor for MirroringBaseActivity.
     *
     * @param contentLayoutId The resource ID of the layout that the subclass shows.
     */
    public MirroringBaseActivity(int contentLayoutId) {
        // Passing the layout ID to AppCompatActivity makes it inflate that layout during onCreate,
        // so subclasses need not call setContentView themselves.
        super(contentLayoutId);
    }

    /**
     * Overrides the base Activity's `onCreate` method. This implementation simply calls the
     * superclass's `onCreate` method.
     *
     * @param savedInstanceState If the activity is being re-initialized after being shut down, can
     *                           be contained in this Bundle. Otherwise, it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
